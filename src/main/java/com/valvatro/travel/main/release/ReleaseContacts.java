/*
 * Contract for publishing: the presenter gets local video and cover paths and a filled request,
 * and the view hears of success.
 */
package com.valvatro.travel.main.release;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.ReleaseVideoRequest;

public interface ReleaseContacts {

    interface View extends BaseView {
        void releaseVideoSuccess();
    }


    interface Presenter {
        void releaseVideo(String videoPath, String coverPath, ReleaseVideoRequest request);
    }
}
