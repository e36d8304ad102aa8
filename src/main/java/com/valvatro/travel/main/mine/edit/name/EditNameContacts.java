/*
 * MVP contract pairing the rename request with the callback the screen gets when it succeeds.
 */
package com.valvatro.travel.main.mine.edit.name;

import com.valvatro.base.mvp.BaseView;

public interface EditNameContacts {
    interface Presenter{
        void editName(String name);
    }
    interface View extends BaseView {
        void editNameSuccess();
    }
}
