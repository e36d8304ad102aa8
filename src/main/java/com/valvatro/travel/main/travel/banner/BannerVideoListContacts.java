/*
 * This is the contract for the banner video list. The presenter loads one page by type and page
 * number, and the view receives either that page's list or a bare failure signal, which it uses to
 * undo its page counter.
 */
package com.valvatro.travel.main.travel.banner;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.BannerVideoListResponse;

import java.util.List;

public interface BannerVideoListContacts {

    interface View extends BaseView {

        /**
         * 视频列表成功返回
         * @param responseList
         */
        void getVideoList(List<BannerVideoListResponse> responseList);

        /**
         * 视频列表失败返回
         */
        void getVideoListFailed();
    }


    interface Presenter {

        /**
         * 视频列表
         */
        void getVideoList(int type, int pageNo);

    }
}
