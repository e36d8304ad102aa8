/*
 * Sends a nickname change through the user-info edit endpoint and, when the call succeeds, calls
 * back into the view so it can report the change and close.
 */
package com.valvatro.travel.main.mine.edit.name;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.EditUserInfoRequest;

public class EditNamePresenter extends BasePresenter<EditNameContacts.View> implements EditNameContacts.Presenter {
    @Override
    public void editName(String name) {
        EditUserInfoRequest editUserInfoRequest = new EditUserInfoRequest();
        editUserInfoRequest.setNickName(name);
        // Sex is copied from the stored login info, so the request carries the user's existing
        // value alongside the new nickname.
        editUserInfoRequest.setSex(LoginUserInfo.getLoginInfo().getAppUser().getSex());
        ApiManager.getApiService().editUserInfo(editUserInfoRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Hands control back to EditNameActivity, which shows a tip, posts the
                        // update event and finishes with the new name as its result.
                        mView.editNameSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
