/*
 * Binds the expert-approval layout, whose root is a ScrollView, to typed fields for its four
 * required child views. inflate creates the tree and defers to bind, which checks btn_commit,
 * iv_back, iv_face and t2 in that order and throws a NullPointerException for the first one
 * absent. Fields are final and set once in the private constructor.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityApproveExpertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final TextView t2;

  private ActivityApproveExpertBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCommit, @NonNull ImageView ivBack, @NonNull ImageView ivFace,
      @NonNull TextView t2) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.ivBack = ivBack;
    this.ivFace = ivFace;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApproveExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApproveExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_approve_expert, parent, false);
    // Requires a non-null parent when true; a null parent here throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApproveExpertBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so the message after the block reports the first missing view.
    int id;
    missingId: {
      id = R.id.btn_commit;
      // findViewById is generic; if the view under this ID is not a MaterialButton, the assignment
      // throws ClassCastException.
      MaterialButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the root is a ScrollView.
      return new ActivityApproveExpertBinding((ScrollView) rootView, btnCommit, ivBack, ivFace, t2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
