/*
 * Declares the expert screen's success callback and a presenter submit call that takes the two
 * local card image paths.
 */
package com.valvatro.travel.main.mine.edit.approve.expert;

import com.valvatro.base.mvp.BaseView;

public interface ApproveExpertContacts {


    interface View extends BaseView {

        void approveSuccess();
    }

    interface Presenter{

        void approve(String localIdFacePath, String localIdBackPath);
    }
}
