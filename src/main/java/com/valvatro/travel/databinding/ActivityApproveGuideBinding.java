/*
 * Holds typed references to the six required views of the guide-approval layout under a ScrollView
 * root. Both inflate overloads end in bind, so the same checks run whether the caller inflates
 * here or passes an already inflated view. bind looks up each ID in field order and stops at the
 * first null, raising a NullPointerException that carries that ID's resource name instead of
 * returning a partial binding.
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

public final class ActivityApproveGuideBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  private ActivityApproveGuideBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCommit, @NonNull ImageView ivBack, @NonNull ImageView ivFace,
      @NonNull ImageView ivGuide, @NonNull TextView t1, @NonNull TextView t2) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.ivBack = ivBack;
    this.ivFace = ivFace;
    this.ivGuide = ivGuide;
    this.t1 = t1;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApproveGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApproveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; false here leaves attaching to the branch below.
    View root = inflater.inflate(R.layout.activity_approve_guide, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApproveGuideBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the error path always names the view that was not found.
    int id;
    // Any break leaves this block and skips the constructor call, so no partly filled instance is
    // created.
    missingId: {
      id = R.id.btn_commit;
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

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      // All six views were found; the ScrollView cast throws ClassCastException if the layout root
      // has another type.
      return new ActivityApproveGuideBinding((ScrollView) rootView, btnCommit, ivBack, ivFace,
          ivGuide, t1, t2);
    }
    // getResourceName gives the package:type/entry form of the ID, for example ending in id/t1 if
    // t1 was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
