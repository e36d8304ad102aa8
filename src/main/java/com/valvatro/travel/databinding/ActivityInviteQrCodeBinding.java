/*
 * Binds the nine views of the activity_invite_qr_code layout, whose root is a RelativeLayout, into
 * final fields. inflate builds the tree and passes its root to bind, which looks up each id in
 * turn. bind returns the binding only if all nine are present, and otherwise throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityInviteQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnInvite;

  @NonNull
  public final MaterialButton btnSaveImg;

  @NonNull
  public final CardView card;

  /**
   * R.id.iv_avatar is also used by ActivityEditUserInfoBinding, which casts its view to
   * ShapeableImageView. Here the cast is to ImageView, so this layout's element may be any
   * ImageView subclass.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * t1, t2 and t3 are TextViews found by ids t1, t2 and t3, and the field names match the ids
   * exactly.
   */
  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView tvName;

  /**
   * Several parameters share a type, such as t1 to t3, so swapping two of them still compiles but
   * points the fields at the wrong views.
   */
  private ActivityInviteQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnInvite, @NonNull MaterialButton btnSaveImg,
      @NonNull CardView card, @NonNull ImageView ivAvatar, @NonNull ImageView ivQrCode,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnSaveImg = btnSaveImg;
    this.card = card;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so parent is used only for layout params. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_invite_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If, for example, btn_invite and btn_save_img exist but card does
    // not, id holds R.id.card at the break and the message names card.
    missingId: {
      id = R.id.btn_invite;
      MaterialButton btnInvite = (MaterialButton) rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_save_img;
      MaterialButton btnSaveImg = (MaterialButton) rootView.findViewById(id);
      if (btnSaveImg == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = (ImageView) rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = (TextView) rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = (TextView) rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = (TextView) rootView.findViewById(id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityInviteQrCodeBinding((RelativeLayout) rootView, btnInvite, btnSaveImg, card,
          ivAvatar, ivQrCode, t1, t2, t3, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
