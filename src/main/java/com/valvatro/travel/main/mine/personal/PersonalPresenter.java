/*
 * Makes three API calls for the profile screen: fetching user info, one page of the user's videos,
 * and changing follow status. Each result is passed back to the view. Each call runs through
 * RxUtils.applySchedulers and a BaseObserver bound to this presenter. Only the video-list call
 * reports failures to the view; the other two ignore them.
 */
package com.valvatro.travel.main.mine.personal;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class PersonalPresenter extends BasePresenter<PersonalContacts.View> implements PersonalContacts.Presenter {

  /**
   * One request object is reused for every page load, so getRequest returns the state of the
   * latest personalList call.
   */
  private PersonalVideListRequest request = new PersonalVideListRequest();

  public PersonalVideListRequest getRequest() {
    return request;
  }

  public int getMode() {
    // Fixed mode passed to the player screen with the request.
    return 2;
  }

  @Override
  public void getUserInfo(String userId) {
    GetUserInfoRequest request = new GetUserInfoRequest(userId);
    ApiManager.getApiService().getUserInfo(request)
      .compose(RxUtils.applySchedulers())
      .subscribe(new BaseObserver<UserInfoResponse>(this) {
        @Override
        protected void onSuccess(UserInfoResponse result) {
          mView.getUserInfoSuccess(result);
        }

        // Failure is ignored, so the screen keeps what it showed.
        @Override
        protected void onFailed(ErrorBean error) {

        }
      });
  }

  @Override
  public void personalList(String userId, int personalTab, int pageNo) {
    // Page size is always Constants.PAGE_SIZE, which the fragment compares against to tell a full
    // page from the last one.
    request.setUserId(userId);
    request.setPersonalTab(personalTab);
    request.setPageSize(Constants.PAGE_SIZE);
    request.setCurrentPage(pageNo);
    ApiManager.getApiService().personalList(request)
      .compose(RxUtils.applySchedulers())
      .subscribe(new BaseObserver<List<VideoListResponse>>(this) {
        @Override
        protected void onSuccess(List<VideoListResponse> result) {
          mView.getPageListSuccess(result);
        }

        @Override
        protected void onFailed(ErrorBean error) {
          mView.getPageListFailed();
        }
      });
  }

  @Override
  public void changeFollowStatus(long followUserId, int followStatus) {
    FollowChangeRequest request = new FollowChangeRequest();
    request.setFollowStatus(followStatus);
    request.setFollowUserId(followUserId);
    ApiManager.getApiService().updateFollow(request)
      .compose(RxUtils.applySchedulers())
      .subscribe(new BaseObserver<Object>(this) {
        @Override
        protected void onSuccess(Object result) {
          // The view is told only on success, echoing the values that were sent.
          mView.changeFollowStatus(followUserId, followStatus);
        }

        @Override
        protected void onFailed(ErrorBean error) {

        }
      });
  }
}
