/*
 * Binds the activity_register layout into one object whose public fields expose its buttons, check
 * box, label and four LineEditText inputs. inflate creates the views from the resource and hands
 * the root to bind. bind resolves each ID with findViewById and stops at the first one that is
 * absent; otherwise it calls the private constructor with all nine views. Because the fields are
 * final and checked before construction, code using a binding can read any of them without a null
 * test.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.LineEditText;
import com.valvatro.base.widget.TimeButton;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the nine required views of activity_register. The root must be a ConstraintLayout.
 * TimeButton and LineEditText come from com.valvatro.base.widget, and their XML tags must match
 * these types.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimeButton btnGetVerify;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnToLogin;

  @NonNull
  public final CheckBox checkRead;

  @NonNull
  public final LineEditText etAccount;

  @NonNull
  public final LineEditText etInviteCode;

  @NonNull
  public final LineEditText etPassword;

  @NonNull
  public final LineEditText etVerifyCode;

  @NonNull
  public final TextView tvCheckRead;

  /**
   * Stores the views exactly as bind found them. The argument order must match the field list and
   * the call in bind: several parameters share a type, so the compiler would not catch a swap.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimeButton btnGetVerify, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnToLogin, @NonNull CheckBox checkRead,
      @NonNull LineEditText etAccount, @NonNull LineEditText etInviteCode,
      @NonNull LineEditText etPassword, @NonNull LineEditText etVerifyCode,
      @NonNull TextView tvCheckRead) {
    this.rootView = rootView;
    this.btnGetVerify = btnGetVerify;
    this.btnNext = btnNext;
    this.btnToLogin = btnToLogin;
    this.checkRead = checkRead;
    this.etAccount = etAccount;
    this.etInviteCode = etInviteCode;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.tvCheckRead = tvCheckRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment forced off so the inflater always returns the
    // layout's root rather than the parent. When attachment is wanted, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_get_verify;
      // findViewById is generic, so the result is cast to TimeButton implicitly. A view with this
      // ID but of another class fails with a ClassCastException, not with the missing-view
      // message.
      TimeButton btnGetVerify = rootView.findViewById(id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_to_login;
      MaterialButton btnToLogin = rootView.findViewById(id);
      if (btnToLogin == null) {
        break missingId;
      }

      id = R.id.check_read;
      CheckBox checkRead = rootView.findViewById(id);
      if (checkRead == null) {
        break missingId;
      }

      id = R.id.et_account;
      LineEditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_invite_code;
      LineEditText etInviteCode = rootView.findViewById(id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      LineEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      LineEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_check_read;
      TextView tvCheckRead = rootView.findViewById(id);
      if (tvCheckRead == null) {
        break missingId;
      }

      // If every lookup succeeded, the root is cast and the nine views are passed in field order.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnGetVerify, btnNext,
          btnToLogin, checkRead, etAccount, etInviteCode, etPassword, etVerifyCode, tvCheckRead);
    }
    // For example, a layout lacking only et_password and tv_check_read reports et_password,
    // because the checks run top to bottom and stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
