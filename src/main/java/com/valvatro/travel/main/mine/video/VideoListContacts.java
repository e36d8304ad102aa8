/*
 * Contract for the personal video list: the presenter loads one page for a user and tab, and the
 * view receives the list or a failure.
 */
package com.valvatro.travel.main.mine.video;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface VideoListContacts {

    interface View extends BaseView {
        void getPageListSuccess(List<VideoListResponse> responseList);

        void getPageListFailed();
    }


    interface Presenter {
        void personalList(String userId, int tab, int pageNo);
    }
}
