/*
 * MVP contract pairing the profile-text update request with the callback the screen receives when
 * it succeeds.
 */
package com.valvatro.travel.main.mine.edit.profile;

import com.valvatro.base.mvp.BaseView;

public interface EditProfileContacts {
    interface Presenter{
        void editProfile(String profile);
    }
    interface View extends BaseView {
        void editProfileSuccess();
    }
}
