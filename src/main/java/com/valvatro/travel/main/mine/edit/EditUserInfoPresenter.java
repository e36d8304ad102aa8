/*
 * Presenter for the profile screen. Every request goes through ApiManager with
 * RxUtils.applySchedulers, and successful results go back to the view. On failure, only the avatar
 * path tells the view anything. The avatar save is a two-step chain: upload the local image to
 * Qiniu storage, then save the returned URL in the profile. Loading the user info also copies its
 * fields into the cached LoginUserInfo.
 */
package com.valvatro.travel.main.mine.edit;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.EditUserInfoRequest;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.utils.QiNiuUploadManger;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContacts.View> implements EditUserInfoContacts.Presenter {

    @Override
    public void editAvatar(String localImgPath) {
        // The loading indicator opened here is closed on each way out: upload failure, save
        // success and save failure.
        mView.showLoading("");
        // Uploads under the "head" category; on success the network path is passed on to
        // saveNewAvatar.
        QiNiuUploadManger.getInstance().uploadImageSingle(localImgPath, "head", new QiNiuUploadManger.SingleUploadCallback() {
            @Override
            public void onUploadSuccess(String netPath) {
                saveNewAvatar(netPath);
            }

            @Override
            public void onUploadFailed() {
                mView.stopLoading();
                mView.showTipMsg("头像上传失败");
            }
        });
    }

    /**
     * Saves an uploaded avatar URL in the profile and only then tells the view, so the screen
     * never shows an unsaved avatar.
     */
    private void saveNewAvatar(String netPath) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAvatar(netPath);
        // Each edit request here also carries the sex value from the cached login user, taken from
        // the cache that getUserInfo refreshes.
        request.setSex(LoginUserInfo.getLoginInfo().getAppUser().getSex());
        ApiManager.getApiService().editUserInfo(request).compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object info) {
                        mView.stopLoading();
                        mView.editAvatarSuccess(netPath);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        mView.stopLoading();
                    }
                });
    }

    @Override
    public void editSex(int newSex) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        // Only the new sex is set on this request; the view gets the same value back on success.
        request.setSex(newSex);
        ApiManager.getApiService().editUserInfo(request).compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object info) {
                        // The view is passed the value that was sent, not a value read from the
                        // response.
                        mView.editSexSuccess(newSex);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

    @Override
    public void editAddress(String province, String city) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setProvince(province);
        request.setCity(city);
        // As with the avatar save, the cached sex goes along with the province and city.
        request.setSex(LoginUserInfo.getLoginInfo().getAppUser().getSex());
        ApiManager.getApiService().editUserInfo(request).compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object info) {
                        // The view receives the same province and city that were sent.
                        mView.editAddressSuccess(province, city);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

    @Override
    public void getApproveInfo() {
        ApiManager.getApiService().getIdentityInformation().compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<ApproveResponse>(this) {
                    @Override
                    protected void onSuccess(ApproveResponse info) {
                        // The status code is passed through unchanged; the view decides what each
                        // code means.
                        mView.getApproveInfo(info);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        // Loads the profile for the user ID held by LoginUserInfo.
        GetUserInfoRequest request = new GetUserInfoRequest(LoginUserInfo.getLoginUserId());
        ApiManager.getApiService().getUserInfo(request).compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<UserInfoResponse>(this) {
                    @Override
                    protected void onSuccess(UserInfoResponse info) {
                        // The view is updated first; the cached login record is then overwritten
                        // with the server's nickname, avatar, signature, sex, province and city
                        // and stored again, so later edit requests send the current sex.
                        mView.getUserInfoSuccess(info);
                        LoginResponse loginInfo = LoginUserInfo.getLoginInfo();
                        LoginResponse.AppUserDTO appUser = loginInfo.getAppUser();
                        appUser.setNickName(info.getNickName());
                        appUser.setAvatar(info.getAvatar());
                        appUser.setSignature(info.getSignature());
                        appUser.setSex(info.getSex());
                        appUser.setProvince(info.getProvince());
                        appUser.setCity(info.getCity());
                        LoginUserInfo.putLoginUserInfo(loginInfo);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }

                });
    }
}
