/*
 * Contract for the qualification screen; neither interface declares methods.
 */
package com.valvatro.travel.main.mine.edit.approve;

import com.valvatro.base.mvp.BaseView;

public interface ApproveContacts {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
