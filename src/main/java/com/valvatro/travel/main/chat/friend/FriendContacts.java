/*
 * Contract between the friend-list presenter, which requests one page by number, and the view that
 * receives either that page or a failure signal.
 */
package com.valvatro.travel.main.chat.friend;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.FriendListResponse;

import java.util.List;

public interface FriendContacts {
    interface Presenter {
        void getFriendList(int pageNo);
    }
    interface View extends BaseView {
        void getFriendList(List<FriendListResponse> friendList);

        void getFriendListFailed();
    }
}
