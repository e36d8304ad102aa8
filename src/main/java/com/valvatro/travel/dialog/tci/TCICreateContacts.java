/*
 * Contract between the reward-ad dialog, which owns the watch count, and its presenter, which
 * shows ads and claims the reward.
 */
package com.valvatro.travel.dialog.tci;

import android.app.Activity;

import com.valvatro.base.mvp.BaseView;

public interface TCICreateContacts {
    interface View extends BaseView {
        void setTimes(int times);

        int getTimes();

        void receiveCreateValSuccess();
    }

    interface Presenter {
        void getADJ(Activity activity);

        void receiveCreateVal();
    }
}
