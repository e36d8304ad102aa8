/*
 * Stores search keywords through SearchHistoryEntityDao and hands the view the three newest.
 * doSearch inserts the keyword, reloads history into the view and then posts a SearchEvent on the
 * default EventBus, so the result fragments can run their own queries for that keyword.
 */
package com.valvatro.travel.main.home.search;

import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.greendao.SearchHistoryEntityDao;
import com.valvatro.travel.model.entity.SearchHistoryEntity;
import com.valvatro.travel.model.event.SearchEvent;
import com.valvatro.travel.utils.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter extends BasePresenter<SearchContacts.View> implements SearchContacts.Presenter {

    /**
     * The DAO is fetched once, when the presenter is constructed, and all three methods share it.
     */
    private SearchHistoryEntityDao searchHistoryEntityDao = DBUtil.getInstance().getSearchHistoryDao();

    @Override
    public void getSearchHistory() {
        List<SearchHistoryEntity> list = new ArrayList<>();
        list.addAll(searchHistoryEntityDao.loadAll());
        // Reversing puts the rows loadAll returns last at the front; with A, B, C, D loaded, the
        // view receives D, C, B.
        Collections.reverse(list);
        if (list.size() > 3) {
            mView.getSearchHistory(list.subList(0, 3));
        } else {
            mView.getSearchHistory(list);
        }
    }

    @Override
    public void deleteSearchHistory(SearchHistoryEntity entity) {
        if (entity != null) {
            // A null entity is ignored rather than passed to the DAO.
            searchHistoryEntityDao.delete(entity);
        }
    }

    @Override
    public void doSearch(String keyword) {
        SearchHistoryEntity historyEntity = new SearchHistoryEntity();
        historyEntity.setKeyWord(keyword);
        searchHistoryEntityDao.insertOrReplace(historyEntity);
        getSearchHistory();
        // The event is posted only after history has been refreshed, so both the list and the
        // result pages reflect the same keyword.
        EventBus.getDefault().post(new SearchEvent(keyword));
    }
}
