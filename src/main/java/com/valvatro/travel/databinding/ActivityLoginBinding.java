/*
 * Wraps the thirteen views of the activity_login layout, rooted in a ConstraintLayout, in final
 * typed fields. inflate builds the tree and passes the root to bind, and bind can also wrap an
 * existing tree. bind requires every id to be present and throws NullPointerException naming the
 * first one it cannot find, so all thirteen views must exist in the layout at once.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.LineEditText;
import com.valvatro.base.widget.TimeButton;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only AppCompatButton field, found by btn_forget_password, which is the first id bind
   * checks.
   */
  @NonNull
  public final AppCompatButton btnForgetPassword;

  @NonNull
  public final TimeButton btnGetVerify;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox checkRead;

  /**
   * etAccount, etPassword and etVerifyCode are all LineEditText and are all required together.
   * findViewById also returns views whose visibility is GONE, so hiding one at runtime does not
   * break a later bind.
   */
  @NonNull
  public final LineEditText etAccount;

  @NonNull
  public final LineEditText etPassword;

  @NonNull
  public final LineEditText etVerifyCode;

  @NonNull
  public final RelativeLayout rlInput;

  /**
   * tvCheckRead is a separate TextView from the CheckBox checkRead and is found by its own id
   * tv_check_read. Both must be present.
   */
  @NonNull
  public final TextView tvCheckRead;

  @NonNull
  public final TextView tvEnterMain;

  @NonNull
  public final TextView tvLoginMode;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnForgetPassword, @NonNull TimeButton btnGetVerify,
      @NonNull MaterialButton btnLogin, @NonNull CheckBox checkRead,
      @NonNull LineEditText etAccount, @NonNull LineEditText etPassword,
      @NonNull LineEditText etVerifyCode, @NonNull RelativeLayout rlInput,
      @NonNull TextView tvCheckRead, @NonNull TextView tvEnterMain, @NonNull TextView tvLoginMode,
      @NonNull TextView tvRegister, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnForgetPassword = btnForgetPassword;
    this.btnGetVerify = btnGetVerify;
    this.btnLogin = btnLogin;
    this.checkRead = checkRead;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.rlInput = rlInput;
    this.tvCheckRead = tvCheckRead;
    this.tvEnterMain = tvEnterMain;
    this.tvLoginMode = tvLoginMode;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout root, the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView runs only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirteen ids and which is itself a ConstraintLayout.
   * A different root class fails with ClassCastException at the final constructor call, after all
   * lookups succeed.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is updated before each lookup. If, say, the first twelve views exist and
      // only tv_title is missing, id ends as R.id.tv_title and the message names tv_title.
      id = R.id.btn_forget_password;
      AppCompatButton btnForgetPassword = (AppCompatButton) rootView.findViewById(id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_get_verify;
      TimeButton btnGetVerify = (TimeButton) rootView.findViewById(id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = (MaterialButton) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.check_read;
      CheckBox checkRead = (CheckBox) rootView.findViewById(id);
      if (checkRead == null) {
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

      id = R.id.et_verify_code;
      LineEditText etVerifyCode = (LineEditText) rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = (RelativeLayout) rootView.findViewById(id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.tv_check_read;
      TextView tvCheckRead = (TextView) rootView.findViewById(id);
      if (tvCheckRead == null) {
        break missingId;
      }

      id = R.id.tv_enter_main;
      TextView tvEnterMain = (TextView) rootView.findViewById(id);
      if (tvEnterMain == null) {
        break missingId;
      }

      id = R.id.tv_login_mode;
      TextView tvLoginMode = (TextView) rootView.findViewById(id);
      if (tvLoginMode == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = (TextView) rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, and each found view is passed in field
      // order.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnForgetPassword, btnGetVerify,
          btnLogin, checkRead, etAccount, etPassword, etVerifyCode, rlInput, tvCheckRead,
          tvEnterMain, tvLoginMode, tvRegister, tvTitle);
    }
    // getResourceName gives the name in package:type/entry form, so the message reads as the
    // layout id, for example ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
