package com.valvatro.base.mvp;

/**
 * Presenter of the pages that make no requests of their own.
 */
public class DefaultPresenter extends BasePresenter<DefaultContacts.View> {
}
