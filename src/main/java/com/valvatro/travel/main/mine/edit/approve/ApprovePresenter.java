/*
 * Presenter for the qualification screen; it adds no members to BasePresenter.
 */
package com.valvatro.travel.main.mine.edit.approve;

import com.valvatro.base.mvp.BasePresenter;

public class ApprovePresenter extends BasePresenter<ApproveContacts.View> implements ApproveContacts.Presenter {
}
