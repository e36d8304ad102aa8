/*
 * Settings MVP contract: a view with no extra methods and a presenter with one logout action.
 */
package com.valvatro.travel.main.mine.setting;

import com.valvatro.base.mvp.BaseView;

/**
 * 设置 Contacts
 */

public interface SettingContacts {

    interface View extends BaseView {

    }

    interface Presenter {

        void logout();

    }

}
