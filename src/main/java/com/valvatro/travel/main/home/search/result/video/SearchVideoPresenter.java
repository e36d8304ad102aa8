/*
 * Turns a keyword and page number into a search request and hands the outcome back to the view:
 * the result list to getSearchResult, any error to getSearchResultFailed. The request runs through
 * RxUtils.applySchedulers before subscribing, and nothing is stored between calls, so paging state
 * lives only in the view.
 */
package com.valvatro.travel.main.home.search.result.video;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.SearchRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class SearchVideoPresenter extends BasePresenter<SearchVideoContacts.View> implements SearchVideoContacts.Presenter {

    @Override
    public void doSearch(String keyWord, int pageNo) {
        SearchRequest request = new SearchRequest();
        request.setWord(keyWord);
        request.setCurrentPage(pageNo);
        // The page size must be the same Constants.PAGE_SIZE the fragment compares against, since
        // a shorter page is how it detects the last page.
        request.setPageSize(Constants.PAGE_SIZE);
        request.setSearchType(0);
        ApiManager.getApiService().searchVideo(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this) {
                    @Override
                    protected void onSuccess(List<VideoListResponse> data) {
                        mView.getSearchResult(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getSearchResultFailed();
                    }
                });
    }
}
