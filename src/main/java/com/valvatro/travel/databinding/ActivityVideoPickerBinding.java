/*
 * Binds the activity_video_picker layout, a LinearLayout root holding one UGCKitVideoPicker.
 * inflate creates the tree and passes it to bind. bind finds the picker by ID and keeps it with
 * the root in final fields.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.tencent.qcloud.ugckit.UGCKitVideoPicker;

public final class ActivityVideoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UGCKitVideoPicker videoPicker;

  private ActivityVideoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull UGCKitVideoPicker videoPicker) {
    this.rootView = rootView;
    this.videoPicker = videoPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_video_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPickerBinding bind(@NonNull View rootView) {
    int id;
    // With a single view, id can only be R.id.video_picker when the block is left early.
    missingId: {
      id = R.id.video_picker;
      UGCKitVideoPicker videoPicker = rootView.findViewById(R.id.video_picker);
      if (videoPicker == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityVideoPickerBinding((LinearLayout) rootView, videoPicker);
    }
    // Resolves the ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
