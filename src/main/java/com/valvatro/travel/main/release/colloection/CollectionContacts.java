/*
 * Declares the callbacks and the request that a list screen and its presenter use to load one page
 * of collections.
 */
package com.valvatro.travel.main.release.colloection;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.CollectionResponse;

import java.util.List;

public interface CollectionContacts {

    interface View extends BaseView {

        void getVideoTeam(List<CollectionResponse> result);

        void getVideoTeamFailed();

    }

    interface Presenter {

        void getVideoTeam(int pageNo);
    }


}
