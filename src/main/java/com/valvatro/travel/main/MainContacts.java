/*
 * Contract between the main screen and its presenter; the presenter's getUserType reports back
 * through the view's success or failure method.
 */
package com.valvatro.travel.main;

import com.valvatro.base.mvp.BaseView;

public interface MainContacts {

    interface View extends BaseView {
        void getUserType(int userType);

        void getUserTypeFailed();
    }

    interface Presenter {
        void getConfig();
        void getUserType();
    }
}
