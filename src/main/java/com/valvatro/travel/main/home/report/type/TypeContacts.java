/*
 * Pairs the report category screen with its presenter: the presenter's getAllType builds the list
 * and hands it back through the view method of the same name.
 */
package com.valvatro.travel.main.home.report.type;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.entity.ReportTypeEntity;

import java.util.List;

@SuppressWarnings("unused")
public interface TypeContacts {

    interface View extends BaseView {

        void getAllType(List<ReportTypeEntity> entityList);

    }

    interface Presenter {

        /**
         * 获取所有的举报类型
         */
        void getAllType();

    }

}
