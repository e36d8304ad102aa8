/*
 * Gives typed access to the four text views of the dialog_get_photo layout, which has a
 * LinearLayout root. Each inflate overload builds the tree and calls bind. bind looks up
 * tv_cancel, tv_select, tv_show_big and tv_take in that order and builds the binding only when all
 * four are present. The first id not found ends in a NullPointerException that names it.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class DialogGetPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvShowBig;

  @NonNull
  public final TextView tvTake;

  /**
   * Only bind calls this, after each view was checked, so no field is ever null.
   */
  private DialogGetPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSelect, @NonNull TextView tvShowBig, @NonNull TextView tvTake) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSelect = tvSelect;
    this.tvShowBig = tvShowBig;
    this.tvTake = tvTake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false and attaches manually, so a non-null parent only
    // supplies layout params unless attaching was asked for.
    View root = inflater.inflate(R.layout.dialog_get_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_show_big;
      TextView tvShowBig = rootView.findViewById(id);
      if (tvShowBig == null) {
        break missingId;
      }

      id = R.id.tv_take;
      TextView tvTake = rootView.findViewById(id);
      if (tvTake == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new DialogGetPhotoBinding((LinearLayout) rootView, tvCancel, tvSelect, tvShowBig,
          tvTake);
    }
    // Only the first gap is reported. If tv_cancel and tv_take are both missing, the message names
    // tv_cancel alone, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
