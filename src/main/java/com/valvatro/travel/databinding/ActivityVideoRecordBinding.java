/*
 * Binds the activity_video_record layout, whose ConstraintLayout root holds a UGCKitVideoRecord, a
 * FrameLayout, two TextViews, a DrawableTextView and a ScrollerSelectIndication tab bar. inflate
 * produces the tree and bind collects the six children by ID into final fields. If any child is
 * missing, bind throws NullPointerException naming that child. Every field refers to a view inside
 * the root returned by getRoot.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.widget.ScrollerSelectIndication;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;

public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is a child-free reference: bind casts it rather than looking
   * it up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollerSelectIndication bottomTab;

  @NonNull
  public final DrawableTextView btnSelectVideo;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvTake;

  @NonNull
  public final UGCKitVideoRecord videoRecordLayout;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityVideoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollerSelectIndication bottomTab, @NonNull DrawableTextView btnSelectVideo,
      @NonNull FrameLayout content, @NonNull TextView tvLive, @NonNull TextView tvTake,
      @NonNull UGCKitVideoRecord videoRecordLayout) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.btnSelectVideo = btnSelectVideo;
    this.content = content;
    this.tvLive = tvLive;
    this.tvTake = tvTake;
    this.videoRecordLayout = videoRecordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent to compute layout params but never attaches. Attaching is left
    // to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out on the first null leaves it holding
    // exactly the ID that failed. Later lookups are skipped.
    missingId: {
      id = R.id.bottom_tab;
      ScrollerSelectIndication bottomTab = rootView.findViewById(R.id.bottom_tab);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.btn_select_video;
      DrawableTextView btnSelectVideo = rootView.findViewById(R.id.btn_select_video);
      if (btnSelectVideo == null) {
        break missingId;
      }

      // The ID is content, the same entry name as the platform's android.R.id.content. This lookup
      // uses the app's own R.id.content, so it only matches a view declared in this layout.
      id = R.id.content;
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_live;
      TextView tvLive = rootView.findViewById(R.id.tv_live);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tv_take;
      TextView tvTake = rootView.findViewById(R.id.tv_take);
      if (tvTake == null) {
        break missingId;
      }

      id = R.id.video_record_layout;
      UGCKitVideoRecord videoRecordLayout = rootView.findViewById(R.id.video_record_layout);
      if (videoRecordLayout == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ActivityVideoRecordBinding((ConstraintLayout) rootView, bottomTab, btnSelectVideo,
          content, tvLive, tvTake, videoRecordLayout);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
