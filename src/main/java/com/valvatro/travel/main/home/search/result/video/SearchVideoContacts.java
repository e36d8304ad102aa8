/*
 * Declares the view callbacks and the single presenter call the video search results screen uses
 * to page through search results.
 */
package com.valvatro.travel.main.home.search.result.video;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface SearchVideoContacts {

    interface View extends BaseView {
        void getSearchResult(List<VideoListResponse> data);
        void getSearchResultFailed();
    }

    interface Presenter {
        void doSearch(String keyWord, int pageNo);
    }
}
