/*
 * Declares the contract between the recommended-video feed screen and its presenter. The View
 * receives page results, follow-status changes and the checkTciSignIn result. The Presenter takes
 * page requests and praise, collect and follow changes, and starts or stops the progress shown in
 * a CircularProgressView and TextView.
 */
package com.valvatro.travel.main.home.recommend;

import android.widget.TextView;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public interface RecommendContacts {
    /**
     * RecommendFragment implements this, and its two page callbacks read the fragment's current
     * pageNo to tell a first page from a later one.
     */
    interface View extends BaseView {
        void getPageListSuccess(List<VideoListResponse> videoListResponses);

        void getPageListFailed();

        void changeFollowStatus(long userId, int status);

        void checkTciSignIn(boolean isShowAnim);
    }

    interface Presenter {
        void getPageList(int pageNo, int videoTab);

        void changeFollowStatus(long userId, int status);

        void changeVidePraiseStatus(long videoId, int status);

        void changeVideCollectStatus(long videoId, int status);

        void getPageList(int pageNo, int videoTab, int videoType);

        void checkTciSignIn();

        void startProgressTci(CircularProgressView circularProgressView, TextView tvProgress, boolean hasVideoOpen);

        void stopProgressTci();

        void createTravelValLog();
    }

}
