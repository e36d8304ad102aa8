/*
 * Contract between the travel screen and its presenter. The presenter fetches featured videos, a
 * paged list, sign-in and rate data, property totals and claimable values, and reports each
 * through its own View callback. It also drives timers on TextViews it is handed: a countdown, and
 * a running TCI total that cancelTciTotalInterval stops.
 */
package com.valvatro.travel.main.travel;

import android.widget.TextView;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.TravelTopRequest;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.QueryEnableTravelResponse;
import com.valvatro.travel.model.response.TravelBottomResponse;
import com.valvatro.travel.model.response.TravelTciResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import java.math.BigDecimal;
import java.util.List;

public interface TravelContacts {

    interface View extends BaseView {

        void getTravelTop(List<VideoListResponse> result);

        void getTravelTopFailed();

        void getTravelBottomList(List<TravelBottomResponse.ListDTO> result);

        void getTravelBottomListFailed();

        void integrationMap(TravelTciResponse result);

        void queryProperty(PropertyResponse result, long signTime, long time);

        void queryEnableTravelValue(QueryEnableTravelResponse result);

        void receiveTravelValSuccess();
    }

    interface Presenter {

        void getTravelTop(TravelTopRequest request);

        void getTravelBottomList(int pageNo);

        void integrationMap();

        void queryProperty(long signTime, long time);

        void tciSignIn();

        /**
         * The view passes differTime in seconds, computed as the sign time plus one day minus the
         * current time.
         */
        void countDownTime(TextView textView, long differTime);

        /**
         * The view passes the displayed TextView, the starting total it computed and the current
         * hourly rate.
         */
        void tciTotalInterval(TextView tvTcl, BigDecimal integration,double speed);

        void cancelTciTotalInterval();

        void receiveTravelVal();

        void queryEnableTravelValue();
    }
}
