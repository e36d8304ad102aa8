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

        /**
         * validSize is the number of videos the server sent for the request.
         */
        default void getPageListSuccess(List<VideoListResponse> responseList, int validSize) {
            getPageListSuccess(responseList);
        }

        void getPageListFailed();

        void changeFollowStatus(long followUserId, int followStatus);

        // Pin, delete and the TCI check come only from PlayerListVPActivity.
        default void checkTciSignIn(boolean isSign) {
        }

        default void deleteWorksSuccess(int position) {
        }

        default void setWorksTopStatus(int position, int topStatus) {
        }
    }

    interface Presenter {

        void getPageList(PagerRequest request,int mode);

        void changeVidePraiseStatus(long id, int status);

        void changeVideCollectStatus(long id, int status);

        void changeFollowStatus(long userId, int status);

        void getOnlyOneVideo(long videoId);

        void checkTciSignIn();

        /**
         * status 1 pins the video to the top of its owner's works, 0 unpins it.
         */
        void worksSetTop(int position, long videoId, int status);

        void worksDelete(long videoId, int position);
    }
}
