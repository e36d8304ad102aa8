/*
 * Contract between the live setting screen and its presenter: the presenter loads tags and creates
 * a room, and reports each result through the View method of the same name.
 */
package com.valvatro.travel.tx.live.pusher.setting;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.valvatro.travel.model.response.LiveTagResponse;

import java.util.List;

public interface LiveSettingContacts {
    interface View extends BaseView {
        void getLiveTags(List<LiveTagResponse.LiveTagsDTO> list);
        void createLiveRoom(CreateLiveRoomResponse response);
    }

    interface  Presenter{
        void getLiveTags();
        void createLiveRoom(int type, String title, String covert, List<LiveTagResponse.LiveTagsDTO> tagsDTOS);
    }
}
