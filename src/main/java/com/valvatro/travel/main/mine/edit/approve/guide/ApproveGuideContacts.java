/*
 * Declares the guide screen's success callback and a submit call that takes three local image
 * paths.
 */
package com.valvatro.travel.main.mine.edit.approve.guide;

import com.valvatro.base.mvp.BaseView;

public interface ApproveGuideContacts {


    interface View extends BaseView {

        void approveSuccess();
    }

    interface Presenter{

        void approve(String localGuidePath,String localIdFacePath, String localIdBackPath);
    }
}
