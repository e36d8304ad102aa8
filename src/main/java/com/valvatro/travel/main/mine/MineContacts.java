/*
 * Declares the profile screen's contract: the presenter loads user info, and the view receives it,
 * the failure, and later the property data.
 */
package com.valvatro.travel.main.mine;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.UserInfoResponse;

public interface MineContacts {

    interface View extends BaseView {
        void getUserInfoSuccess(UserInfoResponse userInfo);

        void getUserInfoFailed();
        void queryProperty(PropertyResponse propertyResponse);
    }

    interface Presenter {
        void getUserInfo();
    }

}
