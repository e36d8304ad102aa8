/*
 * Builds the report category list in memory, numbered 1 to 9, and passes it straight to the view.
 * No network or database is involved, so the view callback runs synchronously inside the
 * activity's initData call.
 */
package com.valvatro.travel.main.home.report.type;

import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.model.entity.ReportTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class TypePresenter extends BasePresenter<TypeContacts.View> implements TypeContacts.Presenter {
    @Override
    public void getAllType() {
        // Each entity's id travels with the whole entity when the activity puts the tapped row
        // into the ReportActivity intent.
        List<ReportTypeEntity> list = new ArrayList<>();
        list.add(new ReportTypeEntity(1,"色情低俗"));
        list.add(new ReportTypeEntity(2,"政治敏感"));
        list.add(new ReportTypeEntity(3,"造谣传谣"));
        list.add(new ReportTypeEntity(4,"涉嫌欺诈"));
        list.add(new ReportTypeEntity(5,"违法犯罪"));
        list.add(new ReportTypeEntity(6,"诱导互动体验差"));
        list.add(new ReportTypeEntity(7,"违规卖货假冒商品"));
        list.add(new ReportTypeEntity(8,"疑似唆使自残自杀"));
        list.add(new ReportTypeEntity(9,"网暴他人或其他"));
        mView.getAllType(list);
    }
}
