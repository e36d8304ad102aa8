/*
 * Gives typed access to the five child views of activity_qr_code, which sit under a LinearLayout
 * root: a MaterialButton, a CardView, a ShapeableImageView, an ImageView and a TextView. inflate
 * turns the layout resource into views and delegates to bind, which can also be used on a tree
 * inflated elsewhere. bind looks the five IDs up in a fixed order and either returns a fully
 * populated binding or throws, so no field of an instance is ever null.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveImg;

  @NonNull
  public final CardView card;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveImg, @NonNull CardView card,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivQrCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnSaveImg = btnSaveImg;
    this.card = card;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order matters only for the error. If both btn_save_img and tv_name are absent, the
      // exception names btn_save_img because it is checked first.
      id = R.id.btn_save_img;
      MaterialButton btnSaveImg = rootView.findViewById(id);
      if (btnSaveImg == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityQrCodeBinding((LinearLayout) rootView, btnSaveImg, card, ivAvatar,
          ivQrCode, tvName);
    }
    // Reached only through a break, when id still holds the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
