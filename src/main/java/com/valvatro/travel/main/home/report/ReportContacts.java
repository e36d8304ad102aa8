/*
 * Contract between the report screen and its presenter: the presenter takes a request plus local
 * image path, and the view hears of success.
 */
package com.valvatro.travel.main.home.report;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.ReportRequest;

public interface ReportContacts {
    interface Presenter{
        void report(ReportRequest request,String localImgPath);
    }
    interface View extends BaseView{
        void reportSuccess();
    }
}
