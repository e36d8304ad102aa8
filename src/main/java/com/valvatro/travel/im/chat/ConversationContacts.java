/*
 * Contract between the chat screen and its presenter: the presenter loads a user by id and reports
 * back through getUserInfoSuccess, and shows or hides a warning view passed to it.
 */
package com.valvatro.travel.im.chat;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.UserInfoResponse;

public interface ConversationContacts {
    interface View extends BaseView {

        void getUserInfoSuccess(UserInfoResponse response);
    }

    interface Presenter {


        void getUserInfo(String userId);

        void onWarning(android.view.View warningView);

        void closeWarning(android.view.View warningView);
    }
}
