/*
 * Contract for paged video feeds: the presenter loads a page for a tab, optionally of one video
 * type, and changes like or collect states. The view receives either a page of videos or a
 * failure.
 */
package com.valvatro.travel.main.home;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface VideoListContacts {
    interface Presenter {

        void getPageList(int pageNumber, int videoTab);

        void getPageList(int pageNumber, int videoTab, int videoType);

        /**
         * 修改视频的点赞状态
         */
        void changeVidePraiseStatus(long videoId, int status);

        /**
         * 修改视频的收藏状态
         */
        void changeVideCollectStatus(long videoId, int status);
    }

    interface View extends BaseView {
        void getPageListSuccess(List<VideoListResponse> data);

        void getPageListFailed();
    }
}
