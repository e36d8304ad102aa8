/*
 * Pairs the close-account success callback with the presenter call that triggers it.
 */
package com.valvatro.travel.main.mine.setting.account.destory;

import com.valvatro.base.mvp.BaseView;

public interface DestroyAccountContacts {

    interface View extends BaseView {
        // 注销账号成功
        void destroyAccountSuccess();
    }

    interface Presenter {
        //注销账号
        void destroyAccount();
    }
}
