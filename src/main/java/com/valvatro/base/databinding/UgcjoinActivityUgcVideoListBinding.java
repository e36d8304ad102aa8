/*
 * Binds the ugcjoin_activity_ugc_video_list layout, whose root is a LinearLayout. Inflating builds
 * the tree, and bind then looks up seven required children in a fixed order: a back container and
 * label, a button, a RecyclerView, two text views and an image button. It returns them in one
 * binding, or stops at the first missing id with a NullPointerException naming it.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;

public final class UgcjoinActivityUgcVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final ImageButton webrtcLinkButton;

  private UgcjoinActivityUgcVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLl, @NonNull TextView backTv, @NonNull Button btnOk,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTv, @NonNull TextView tvRight,
      @NonNull ImageButton webrtcLinkButton) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.backTv = backTv;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.tvRight = tvRight;
    this.webrtcLinkButton = webrtcLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgcjoinActivityUgcVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgcjoinActivityUgcVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root is added to it in the next step, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ugcjoin_activity_ugc_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgcjoinActivityUgcVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first null one ends the block. id keeps that view's id,
    // so a layout missing both back_tv and btn_ok reports back_tv.
    missingId: {
      id = R.id.back_ll;
      LinearLayout backLl = rootView.findViewById(id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.back_tv;
      TextView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.webrtc_link_button;
      ImageButton webrtcLinkButton = rootView.findViewById(id);
      if (webrtcLinkButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all seven lookups succeed. A root of another
      // type fails here with ClassCastException rather than the missing-view exception.
      return new UgcjoinActivityUgcVideoListBinding((LinearLayout) rootView, backLl, backTv, btnOk,
          recyclerView, titleTv, tvRight, webrtcLinkButton);
    }
    // Reached only by a break from the block above. The message names the resource whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
