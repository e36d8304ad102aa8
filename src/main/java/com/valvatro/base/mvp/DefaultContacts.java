package com.valvatro.base.mvp;

/**
 * Contract of the pages that make no requests of their own.
 */
public interface DefaultContacts {

    interface View extends BaseView {
    }
}
