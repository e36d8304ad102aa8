/*
 * Contract between the region picker screen and its presenter: the presenter loads province names
 * or one province's cities, and hands name lists to the view.
 */
package com.valvatro.travel.main.mine.edit.address;

import com.valvatro.base.mvp.BaseView;

import java.util.List;

public interface SelectAddressContacts {

    interface View extends BaseView {

        void getAllProvinces(List<String> allProvince);

        void getAllCity(List<String> allCity);

    }

    interface Presenter {

        void getAddressData();

        void getAllCity(String currentProvince);
    }

}
