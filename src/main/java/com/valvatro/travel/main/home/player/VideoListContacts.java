package com.valvatro.travel.main.home.player;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

/**
 * The mode passed to getPageList is 1 for the general list and 2 for a personal list. Status 1
 * sets praise, collect or follow; 0 clears it.
 */
public interface VideoListContacts {
    interface View extends BaseView {

        void getPageListSuccess(List<VideoListResponse> responseList);

        void getPageListFailed();

        void changeFollowStatus(long followUserId, int followStatus);
    }

    interface Presenter {

        void getPageList(PagerRequest request,int mode);

        void changeVidePraiseStatus(long id, int status);

        void changeVideCollectStatus(long id, int status);

        void changeFollowStatus(long userId, int status);

    }
}
