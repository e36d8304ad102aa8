/*
 * Contract between the same-city video list presenter, which requests one page by tab, type and
 * coordinates, and its view, which receives the list or a failure.
 */
package com.valvatro.travel.main.home.local;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface SameCityContacts {

    interface Presenter{
        void getPageList(int currentPage, int videoTab, int videoType, String lng, String lat);
    }

    interface View extends BaseView{
        void getPageListSuccess(List<VideoListResponse> data);

        void getPageListFailed();

    }
}
