/*
 * Binds the dialog_cancel_follow layout's LinearLayout root and its two TextViews, tvCancel and
 * tvCancelFollow. inflate builds the tree, adds it to a parent only when attachToParent is true,
 * and passes the root to bind. bind looks up tv_cancel, then tv_cancel_follow, and throws naming
 * the first missing id rather than return a binding with a null field.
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

public final class DialogCancelFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelFollow;

  /**
   * Private, so instances come only from bind, with both views already found.
   */
  private DialogCancelFollowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvCancelFollow) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCancelFollow = tvCancelFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its layout params during inflation; addView then needs that parent
   * to be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogCancelFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelFollowBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // If tv_cancel is missing, the break leaves id at its value, and tv_cancel_follow is never
      // searched.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_follow;
      TextView tvCancelFollow = rootView.findViewById(id);
      if (tvCancelFollow == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast happens only after both views are found.
      return new DialogCancelFollowBinding((LinearLayout) rootView, tvCancel, tvCancelFollow);
    }
    // Gives a message such as "Missing required view with ID:
    // com.valvatro.travel:id/tv_cancel_follow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
