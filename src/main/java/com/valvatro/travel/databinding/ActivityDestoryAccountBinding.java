/*
 * Gives typed access to the six required views of the account-destroy layout: a button, three
 * DrawableTextView rows, an image and a title. The static inflate methods create the tree and
 * always finish in bind, which looks each view up by ID in field order. A missing view stops
 * binding with a NullPointerException naming that ID. The private constructor therefore only ever
 * receives non-null views, and the public final fields stay set for the instance's lifetime.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityDestoryAccountBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDestroy;

  @NonNull
  public final DrawableTextView dt1;

  @NonNull
  public final DrawableTextView dt2;

  @NonNull
  public final DrawableTextView dt3;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvTitle;

  private ActivityDestoryAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDestroy, @NonNull DrawableTextView dt1,
      @NonNull DrawableTextView dt2, @NonNull DrawableTextView dt3, @NonNull ImageView iv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDestroy = btnDestroy;
    this.dt1 = dt1;
    this.dt2 = dt2;
    this.dt3 = dt3;
    this.iv = iv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestoryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestoryAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; the flag check below decides
    // attachment.
    View root = inflater.inflate(R.layout.activity_destory_account, parent, false);
    // Assumes a non-null parent whenever attachToParent is true; null there throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestoryAccountBinding bind(@NonNull View rootView) {
    // Set before each findViewById so the error message reports the failing ID.
    int id;
    // A break from any check skips the return and lands on the exception below.
    missingId: {
      id = R.id.btn_destroy;
      MaterialButton btnDestroy = rootView.findViewById(id);
      if (btnDestroy == null) {
        break missingId;
      }

      id = R.id.dt1;
      DrawableTextView dt1 = rootView.findViewById(id);
      if (dt1 == null) {
        break missingId;
      }

      id = R.id.dt2;
      DrawableTextView dt2 = rootView.findViewById(id);
      if (dt2 == null) {
        break missingId;
      }

      id = R.id.dt3;
      DrawableTextView dt3 = rootView.findViewById(id);
      if (dt3 == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six views were found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ActivityDestoryAccountBinding((ConstraintLayout) rootView, btnDestroy, dt1, dt2,
          dt3, iv, tvTitle);
    }
    // Converts the integer ID to a resource name, for instance one ending in id/dt2 when dt2 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
