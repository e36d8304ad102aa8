/*
 * Declares the search screen's view/presenter pair. The presenter loads, deletes and records
 * keywords, and it pushes the current history back through the view's getSearchHistory both on
 * first load and after every search.
 */
package com.valvatro.travel.main.home.search;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.entity.SearchHistoryEntity;

import java.util.List;

@SuppressWarnings("unused")
public interface SearchContacts {

    interface View extends BaseView {

        /**
         * 获取搜索历史关键词
         *
         * @param list
         */
        void getSearchHistory(List<SearchHistoryEntity> list);

    }

    interface Presenter {

        /**
         * 获取搜索历史关键词
         */
        void getSearchHistory();

        /**
         * 删除搜索历史
         *
         * @param entity
         */
        void deleteSearchHistory(SearchHistoryEntity entity);

        /**
         * 搜索
         *
         * @param keyword
         */
        void doSearch(String keyword);

    }

}
