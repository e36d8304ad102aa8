/*
 * Contract for the share dialog: the presenter loads one page of friends, and the view receives
 * either the list or a failure signal.
 */
package com.valvatro.travel.dialog.share;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.FriendListResponse;

import java.util.List;

public interface ShareContacts {
    interface View extends BaseView {
        void getFriendList(List<FriendListResponse>  friendList);
        void getFriendListFailed();
    }

    interface Presenter    {
        void getFriendList(int pageNo);

    }
}
