/*
 * Declares the user search result contract. The presenter fetches one page of users for a keyword
 * and changes a follow status. The view receives a page, a failure notice or a confirmed follow
 * change. followPosition goes from the tapped row into the request and comes back unchanged, so
 * the view can update that row without searching the list.
 */
package com.valvatro.travel.main.home.search.result.person;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.SearchPersonResponse;

import java.util.List;

@SuppressWarnings("unused")
public interface SearchPersonContacts {

    interface View extends BaseView {

        /**
         * 获取搜索结果
         * @param list
         */
        void getSearchResult(List<SearchPersonResponse> list);

        /**
         * 获取搜索结果失败
         */
        void getSearchResultFailed();

        /**
         * 更新用户关注状态
         * @param followUserId
         * @param status
         */
        void changeFollowStatus(long followUserId, boolean status, int followPosition);

    }

    interface Presenter {

        /**
         * 搜索
         * @param keyword
         * @param pageNo
         */
        void doSearch(String keyword, int pageNo);

        /**
         * 更新用户关注状态
         * @param followUserId
         * @param followStatus
         */
        void changeFollowStatus(long followUserId, boolean followStatus, int followPosition);

    }

}
