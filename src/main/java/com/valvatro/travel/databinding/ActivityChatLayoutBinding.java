/*
 * Binds the activity_chat_layout layout's close button, top warning bar and content container to
 * typed fields. bind checks btn_close, then chat_top_warning, then container. Only after all three
 * are found does it build the binding around a ConstraintLayout root. inflate routes through the
 * same check.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivityChatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RelativeLayout chatTopWarning;

  @NonNull
  public final FrameLayout container;

  private ActivityChatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull RelativeLayout chatTopWarning, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chatTopWarning = chatTopWarning;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes have no parent to resolve against and
   * the inflater ignores them.
   */
  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_layout, parent, false);
    // The view is added here, after inflating with attach set to false, so bind receives the
    // layout root; letting the inflater attach would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_close;
      // findViewById searches rootView and its descendants; if a view with this ID exists but is
      // not a TextView, the assignment throws ClassCastException instead of taking the null
      // branch.
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chat_top_warning;
      RelativeLayout chatTopWarning = rootView.findViewById(id);
      if (chatTopWarning == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new ActivityChatLayoutBinding((ConstraintLayout) rootView, btnClose, chatTopWarning,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
