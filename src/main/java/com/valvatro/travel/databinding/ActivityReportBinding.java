/*
 * Maps the activity_report layout to a binding that holds nine required child views and its
 * ConstraintLayout root. Creation goes from inflate to bind to the private constructor. bind is
 * public, so it can also wrap a view tree that already exists. Each lookup in bind is checked
 * before the next, and the first failure ends in a NullPointerException naming the resource ID, so
 * a returned binding always has all nine fields set.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnReport;

  @NonNull
  public final DrawableTextView dtTips;

  @NonNull
  public final EditText etReasonDes;

  /**
   * Typed as ImageButton, so the iv_add element in the layout must be an ImageButton or a
   * subclass. A plain ImageView there would fail the implicit cast in bind.
   */
  @NonNull
  public final ImageButton ivAdd;

  @NonNull
  public final TextView tDes;

  @NonNull
  public final TextView tUploadImg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonType;

  /**
   * Only bind calls this constructor, passing the views in parameter order. Five TextView
   * parameters sit side by side, so a reordering would still compile.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnReport, @NonNull DrawableTextView dtTips,
      @NonNull EditText etReasonDes, @NonNull ImageButton ivAdd, @NonNull TextView tDes,
      @NonNull TextView tUploadImg, @NonNull TextView tvCount, @NonNull TextView tvReason,
      @NonNull TextView tvReasonType) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.dtTips = dtTips;
    this.etReasonDes = etReasonDes;
    this.ivAdd = ivAdd;
    this.tDes = tDes;
    this.tUploadImg = tUploadImg;
    this.tvCount = tvCount;
    this.tvReason = tvReason;
    this.tvReasonType = tvReasonType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the result is a detached root that the caller must add to a
    // hierarchy, for example with setContentView(binding.getRoot()).
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_report;
      MaterialButton btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.dt_tips;
      DrawableTextView dtTips = rootView.findViewById(id);
      if (dtTips == null) {
        break missingId;
      }

      id = R.id.et_reason_des;
      EditText etReasonDes = rootView.findViewById(id);
      if (etReasonDes == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageButton ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.t_des;
      TextView tDes = rootView.findViewById(id);
      if (tDes == null) {
        break missingId;
      }

      id = R.id.t_upload_img;
      TextView tUploadImg = rootView.findViewById(id);
      if (tUploadImg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reason_type;
      TextView tvReasonType = rootView.findViewById(id);
      if (tvReasonType == null) {
        break missingId;
      }

      return new ActivityReportBinding((ConstraintLayout) rootView, btnReport, dtTips, etReasonDes,
          ivAdd, tDes, tUploadImg, tvCount, tvReason, tvReasonType);
    }
    // For example, if tv_count is missing but every earlier ID is present, id holds R.id.tv_count
    // here and the message ends with the package-qualified name of tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
