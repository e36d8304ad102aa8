/*
 * Declares the create screen's single success callback and the presenter call that submits a name
 * and description request.
 */
package com.valvatro.travel.main.release.colloection.create;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.CreateCollectionRequest;

public interface CreateContacts {

    interface View extends BaseView {

        void createCollectionSuccess();

    }

    interface Presenter {

        void createCollection(CreateCollectionRequest mRequest);

    }


}
