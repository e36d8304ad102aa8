/*
 * Wraps the account security layout: inflate builds the view tree from
 * R.layout.activity_account_security and hands it to bind. bind looks up the five required child
 * views by ID and stores them in public final fields. If any lookup returns null, bind throws a
 * NullPointerException naming the missing resource, so a constructed instance always holds
 * non-null references.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView dtAccount;

  @NonNull
  public final DrawableTextView dtDestroyAccount;

  @NonNull
  public final DrawableTextView dtSetPassword;

  @NonNull
  public final DrawableTextView dtSetPaymentPassword;

  @NonNull
  public final TextView tvAccount;

  private ActivityAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView dtAccount, @NonNull DrawableTextView dtDestroyAccount,
      @NonNull DrawableTextView dtSetPassword, @NonNull DrawableTextView dtSetPaymentPassword,
      @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.dtAccount = dtAccount;
    this.dtDestroyAccount = dtDestroyAccount;
    this.dtSetPassword = dtSetPassword;
    this.dtSetPaymentPassword = dtSetPaymentPassword;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params for the root, but attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws; the
    // one-argument overload passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that came back null.
    int id;
    // Any null lookup jumps past the return to the error path below.
    missingId: {
      id = R.id.dt_account;
      DrawableTextView dtAccount = rootView.findViewById(id);
      if (dtAccount == null) {
        break missingId;
      }

      id = R.id.dt_destroy_account;
      DrawableTextView dtDestroyAccount = rootView.findViewById(id);
      if (dtDestroyAccount == null) {
        break missingId;
      }

      id = R.id.dt_set_password;
      DrawableTextView dtSetPassword = rootView.findViewById(id);
      if (dtSetPassword == null) {
        break missingId;
      }

      id = R.id.dt_set_payment_password;
      DrawableTextView dtSetPaymentPassword = rootView.findViewById(id);
      if (dtSetPaymentPassword == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityAccountSecurityBinding((ConstraintLayout) rootView, dtAccount,
          dtDestroyAccount, dtSetPassword, dtSetPaymentPassword, tvAccount);
    }
    // Resolves the numeric ID to its full resource name, ending in id/tv_account when that view is
    // the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
