/*
 * Binds the views of the activity_reset_deal_password layout to typed final fields, so callers
 * reach them without doing their own lookups. Callers either call inflate, which builds the view
 * tree and hands its root to bind, or call bind directly on a tree that already exists. bind looks
 * up fifteen views by id in a fixed order and stops at the first one that is absent, throwing
 * rather than returning a partly filled object. Once an instance exists, every field is final and
 * non-null, and getRoot returns the LinearLayout at the top of the tree.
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
import com.valvatro.base.widget.VerifyCodeView;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityResetDealPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed LinearLayout because bind casts the supplied root to
   * that type before it reaches the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeButton btnGetVerify;

  @NonNull
  public final MaterialButton btnResetNext;

  @NonNull
  public final MaterialButton btnVerifyNext;

  @NonNull
  public final ConstraintLayout clResetPassword;

  @NonNull
  public final ConstraintLayout clVerifyPhone;

  @NonNull
  public final LineEditText etAccount;

  /**
   * etPassword and etPasswordVerify are VerifyCodeView, while etAccount and etVerifyCode are
   * LineEditText. findViewById's generic result is cast on assignment, so a widget of any other
   * type in the layout makes bind fail with a ClassCastException.
   */
  @NonNull
  public final VerifyCodeView etPassword;

  @NonNull
  public final VerifyCodeView etPasswordVerify;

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

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, so the only caller is bind, and each value stored here has already passed its null
   * check.
   */
  private ActivityResetDealPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TimeButton btnGetVerify, @NonNull MaterialButton btnResetNext,
      @NonNull MaterialButton btnVerifyNext, @NonNull ConstraintLayout clResetPassword,
      @NonNull ConstraintLayout clVerifyPhone, @NonNull LineEditText etAccount,
      @NonNull VerifyCodeView etPassword, @NonNull VerifyCodeView etPasswordVerify,
      @NonNull LineEditText etVerifyCode, @NonNull RadioButton rbResetPassword,
      @NonNull RadioButton rbVerifyPhone, @NonNull RelativeLayout rlInput, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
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
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Returns the same view that bind received, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static ActivityResetDealPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to the inflater lets it supply layout params for the root without adding
   * it. Attaching is then done by hand, so bind always receives the root itself. When
   * attachToParent is true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityResetDealPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_deal_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree under rootView, so views nested at any depth are found
   * from the root.
   */
  @NonNull
  public static ActivityResetDealPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so it always equals the view being sought. For example, if
      // et_account is absent, the break leaves id holding et_account, and the lookups after it
      // never run.
      id = R.id.btn_get_verify;
      TimeButton btnGetVerify = rootView.findViewById(id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btn_reset_next;
      MaterialButton btnResetNext = rootView.findViewById(id);
      if (btnResetNext == null) {
        break missingId;
      }

      id = R.id.btn_verify_next;
      MaterialButton btnVerifyNext = rootView.findViewById(id);
      if (btnVerifyNext == null) {
        break missingId;
      }

      id = R.id.cl_reset_password;
      ConstraintLayout clResetPassword = rootView.findViewById(id);
      if (clResetPassword == null) {
        break missingId;
      }

      id = R.id.cl_verify_phone;
      ConstraintLayout clVerifyPhone = rootView.findViewById(id);
      if (clVerifyPhone == null) {
        break missingId;
      }

      id = R.id.et_account;
      LineEditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      VerifyCodeView etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_verify;
      VerifyCodeView etPasswordVerify = rootView.findViewById(id);
      if (etPasswordVerify == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      LineEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.rb_reset_password;
      RadioButton rbResetPassword = rootView.findViewById(id);
      if (rbResetPassword == null) {
        break missingId;
      }

      id = R.id.rb_verify_phone;
      RadioButton rbVerifyPhone = rootView.findViewById(id);
      if (rbVerifyPhone == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = rootView.findViewById(id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed. A root that is not a LinearLayout
      // therefore throws a ClassCastException here, after the views have been found.
      return new ActivityResetDealPasswordBinding((LinearLayout) rootView, btnGetVerify,
          btnResetNext, btnVerifyNext, clResetPassword, clVerifyPhone, etAccount, etPassword,
          etPasswordVerify, etVerifyCode, rbResetPassword, rbVerifyPhone, rlInput, tvTitle,
          tvTitle1, tvTitle2);
    }
    // Reached only through a break, since the block ends in a return. getResourceName turns the
    // numeric id back into package:type/entry form, giving a message such as "Missing required
    // view with ID: com.valvatro.travel:id/btn_get_verify".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
