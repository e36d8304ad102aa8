/*
 * MVP contract for a personal page: the presenter loads user info, a paged list of videos for a
 * tab, and follow-state changes. The view receives each result and has a separate callback for a
 * failed list load.
 */
package com.valvatro.travel.main.mine.personal;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface PersonalContacts {
    interface Presenter{
        void getUserInfo(String userId);
        /**
         * personalTab selects which list to load and pageNo which page of it.
         */
        void personalList(String userId, int personalTab, int pageNo);
        void changeFollowStatus(long userId, int isFollow);
    }
    interface View extends BaseView{
        void getUserInfoSuccess(UserInfoResponse userInfoResponse);
        void getPageListSuccess(List<VideoListResponse> videoListResponse);
        void getPageListFailed();
        void changeFollowStatus(long userId, int status);
    }
}
