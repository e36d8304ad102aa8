/*
 * Collects the start button, label control, name field, cover image and LabelsView of the
 * fragment_live_settting layout under a RelativeLayout root. The inflate methods inflate that
 * layout and pass the result to bind, and bind can also be called alone on a tree that already
 * contains these ids. Every lookup is required: the first absent id ends bind with a
 * NullPointerException that carries its resource name.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.labels.LabelsView;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentLiveSetttingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final DrawableTextView dtLabs;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ShapeableImageView ivCovert;

  @NonNull
  public final LabelsView labels;

  private FragmentLiveSetttingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
      @NonNull DrawableTextView dtLabs, @NonNull EditText etName,
      @NonNull ShapeableImageView ivCovert, @NonNull LabelsView labels) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.dtLabs = dtLabs;
    this.etName = etName;
    this.ivCovert = ivCovert;
    this.labels = labels;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSetttingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout attributes are not
    // turned into layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_settting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSetttingBinding bind(@NonNull View rootView) {
    // The labelled block lets every failed lookup jump past the constructor call to one shared
    // error path, with id left at the lookup that failed.
    int id;
    missingId: {
      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.dt_labs;
      DrawableTextView dtLabs = rootView.findViewById(id);
      if (dtLabs == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_covert;
      ShapeableImageView ivCovert = rootView.findViewById(id);
      if (ivCovert == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a wrong root type shows up as a
      // ClassCastException only when all five children exist.
      return new FragmentLiveSetttingBinding((RelativeLayout) rootView, btnStart, dtLabs, etName,
          ivCovert, labels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
