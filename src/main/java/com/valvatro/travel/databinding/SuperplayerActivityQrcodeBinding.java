/*
 * Binds the QR code screen layout of the player, exposing its back button and title text. Both
 * inflate overloads funnel into bind, which finds the two children by id and constructs the
 * binding only when both exist. If either is missing, bind throws a NullPointerException that
 * names the missing id. The root view is expected to be a RelativeLayout.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class SuperplayerActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton superplayerIbtnBack;

  @NonNull
  public final TextView superplayerTitleTextview;

  /**
   * Reached only from bind, after both child views were found.
   */
  private SuperplayerActivityQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton superplayerIbtnBack, @NonNull TextView superplayerTitleTextview) {
    this.rootView = rootView;
    this.superplayerIbtnBack = superplayerIbtnBack;
    this.superplayerTitleTextview = superplayerTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when requested it happens through addView on the
    // next lines.
    View root = inflater.inflate(R.layout.superplayer_activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerActivityQrcodeBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up id so the error message can name it.
    int id;
    missingId: {
      id = R.id.superplayer_ibtn_back;
      ImageButton superplayerIbtnBack = rootView.findViewById(id);
      if (superplayerIbtnBack == null) {
        break missingId;
      }

      id = R.id.superplayer_title_textview;
      TextView superplayerTitleTextview = rootView.findViewById(id);
      if (superplayerTitleTextview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new SuperplayerActivityQrcodeBinding((RelativeLayout) rootView, superplayerIbtnBack,
          superplayerTitleTextview);
    }
    // Reached only by a break, with id still set to the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
