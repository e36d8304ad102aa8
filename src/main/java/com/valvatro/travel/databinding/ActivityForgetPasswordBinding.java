/*
 * Gives typed access to the fourteen views of the activity_forget_password layout, whose root must
 * be a LinearLayout. inflate creates the view tree and passes its root to bind, and bind may also
 * be used on a tree built elsewhere. bind fetches each view by id in declaration order. It returns
 * a populated binding, or throws NullPointerException carrying the name of the first absent id.
 * All fields are final references set once, so an instance holds no mutable state.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.LineEditText;
import com.valvatro.base.widget.TimeButton;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeButton btnGetVerify;

  /**
   * Field names follow the ids with underscores dropped and the next letter capitalised, so
   * btn_reset_next becomes btnResetNext.
   */
  @NonNull
  public final MaterialButton btnResetNext;

  @NonNull
  public final MaterialButton btnVerifyNext;

  /**
   * findViewById searches every level below the root, so these two ConstraintLayouts and the views
   * nested in them are found however deep they sit.
   */
  @NonNull
  public final ConstraintLayout clResetPassword;

  @NonNull
  public final ConstraintLayout clVerifyPhone;

  @NonNull
  public final LineEditText etAccount;

  @NonNull
  public final LineEditText etPassword;

  @NonNull
  public final LineEditText etPasswordVerify;

  @NonNull
  public final LineEditText etVerifyCode;

  @NonNull
  public final RadioButton rbResetPassword;

  @NonNull
  public final RadioButton rbVerifyPhone;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from id tv_title_1. The digit after the underscore is appended as is, giving tvTitle1.
   */
  @NonNull
  public final TextView tvTitle1;

  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TimeButton btnGetVerify, @NonNull MaterialButton btnResetNext,
      @NonNull MaterialButton btnVerifyNext, @NonNull ConstraintLayout clResetPassword,
      @NonNull ConstraintLayout clVerifyPhone, @NonNull LineEditText etAccount,
      @NonNull LineEditText etPassword, @NonNull LineEditText etPasswordVerify,
      @NonNull LineEditText etVerifyCode, @NonNull RadioButton rbResetPassword,
      @NonNull RadioButton rbVerifyPhone, @NonNull RelativeLayout rlInput,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnGetVerify = btnGetVerify;
    this.btnResetNext = btnResetNext;
    this.btnVerifyNext = btnVerifyNext;
    this.clResetPassword = clResetPassword;
    this.clVerifyPhone = clVerifyPhone;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etPasswordVerify = etPasswordVerify;
    this.etVerifyCode = etVerifyCode;
    this.rbResetPassword = rbResetPassword;
    this.rbVerifyPhone = rbVerifyPhone;
    this.rlInput = rlInput;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is then called. A
   * null parent throws NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so the inflater only uses parent to build layout params and
    // the flag alone decides whether addView runs next.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree with a LinearLayout root that holds all fourteen ids, not only one
   * built by inflate.
   */
  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btn_get_verify is absent, this first test already breaks with id set to it. The message
      // then names btn_get_verify and none of the thirteen later lookups run.
      id = R.id.btn_get_verify;
      TimeButton btnGetVerify = (TimeButton) rootView.findViewById(id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btn_reset_next;
      MaterialButton btnResetNext = (MaterialButton) rootView.findViewById(id);
      if (btnResetNext == null) {
        break missingId;
      }

      id = R.id.btn_verify_next;
      MaterialButton btnVerifyNext = (MaterialButton) rootView.findViewById(id);
      if (btnVerifyNext == null) {
        break missingId;
      }

      id = R.id.cl_reset_password;
      ConstraintLayout clResetPassword = (ConstraintLayout) rootView.findViewById(id);
      if (clResetPassword == null) {
        break missingId;
      }

      id = R.id.cl_verify_phone;
      ConstraintLayout clVerifyPhone = (ConstraintLayout) rootView.findViewById(id);
      if (clVerifyPhone == null) {
        break missingId;
      }

      id = R.id.et_account;
      LineEditText etAccount = (LineEditText) rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      LineEditText etPassword = (LineEditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_verify;
      LineEditText etPasswordVerify = (LineEditText) rootView.findViewById(id);
      if (etPasswordVerify == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      LineEditText etVerifyCode = (LineEditText) rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.rb_reset_password;
      RadioButton rbResetPassword = (RadioButton) rootView.findViewById(id);
      if (rbResetPassword == null) {
        break missingId;
      }

      id = R.id.rb_verify_phone;
      RadioButton rbVerifyPhone = (RadioButton) rootView.findViewById(id);
      if (rbVerifyPhone == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = (RelativeLayout) rootView.findViewById(id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = (TextView) rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a tree missing a view always gets
      // the missing-id error rather than a ClassCastException.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, btnGetVerify, btnResetNext,
          btnVerifyNext, clResetPassword, clVerifyPhone, etAccount, etPassword, etPasswordVerify,
          etVerifyCode, rbResetPassword, rbVerifyPhone, rlInput, tvTitle, tvTitle1);
    }
    // Turns the int id into its package:type/entry resource name, so the message shows which id is
    // absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
