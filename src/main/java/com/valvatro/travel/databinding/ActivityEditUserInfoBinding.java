/*
 * Holds typed references to the views of the activity_edit_user_info layout so callers need no
 * lookups of their own. inflate builds the layout, optionally adds it to a parent and hands the
 * root to bind, and bind can also be called alone on a tree that already exists. bind looks up
 * eighteen views by id in a fixed order. It either returns a binding with every field set or
 * throws NullPointerException naming the first id it could not find.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableCenterTextView;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * Root passed to bind. bind casts it to NestedScrollView, so the layout's top element must be
   * that class or bind ends in ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The eight DrawableTextView fields from here to dtSex come from ids dt_approve through dt_sex.
   * bind casts each found view to this class, so an element with one of these ids but of another
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final DrawableTextView dtApprove;

  @NonNull
  public final DrawableTextView dtDes;

  @NonNull
  public final DrawableTextView dtId;

  @NonNull
  public final DrawableTextView dtLocation;

  @NonNull
  public final DrawableTextView dtName;

  @NonNull
  public final DrawableTextView dtQrCode;

  @NonNull
  public final DrawableTextView dtRealName;

  @NonNull
  public final DrawableTextView dtSex;

  @NonNull
  public final DrawableCenterTextView dtShade;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * The eight TextView fields from here to tSex come from ids t_des through t_sex. A TextView cast
   * accepts any TextView subclass in the layout, such as a Button.
   */
  @NonNull
  public final TextView tDes;

  @NonNull
  public final TextView tId;

  @NonNull
  public final TextView tLocation;

  @NonNull
  public final TextView tName;

  @NonNull
  public final TextView tQrCode;

  @NonNull
  public final TextView tQualificationAuth;

  @NonNull
  public final TextView tRealName;

  @NonNull
  public final TextView tSex;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   * The constructor only stores references.
   */
  private ActivityEditUserInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull DrawableTextView dtApprove, @NonNull DrawableTextView dtDes,
      @NonNull DrawableTextView dtId, @NonNull DrawableTextView dtLocation,
      @NonNull DrawableTextView dtName, @NonNull DrawableTextView dtQrCode,
      @NonNull DrawableTextView dtRealName, @NonNull DrawableTextView dtSex,
      @NonNull DrawableCenterTextView dtShade, @NonNull ShapeableImageView ivAvatar,
      @NonNull TextView tDes, @NonNull TextView tId, @NonNull TextView tLocation,
      @NonNull TextView tName, @NonNull TextView tQrCode, @NonNull TextView tQualificationAuth,
      @NonNull TextView tRealName, @NonNull TextView tSex) {
    this.rootView = rootView;
    this.dtApprove = dtApprove;
    this.dtDes = dtDes;
    this.dtId = dtId;
    this.dtLocation = dtLocation;
    this.dtName = dtName;
    this.dtQrCode = dtQrCode;
    this.dtRealName = dtRealName;
    this.dtSex = dtSex;
    this.dtShade = dtShade;
    this.ivAvatar = ivAvatar;
    this.tDes = tDes;
    this.tId = tId;
    this.tLocation = tLocation;
    this.tName = tName;
    this.tQrCode = tQrCode;
    this.tQualificationAuth = tQualificationAuth;
    this.tRealName = tRealName;
    this.tSex = tSex;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the inflater can build layout params that suit it, while false stops the
    // inflater from attaching. Attaching happens in the next step only when asked.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so at a break id names the missing view. For
      // example, if dt_approve is found but dt_des is not, the block is left with id equal to
      // R.id.dt_des and the remaining sixteen lookups never run.
      id = R.id.dt_approve;
      DrawableTextView dtApprove = (DrawableTextView) rootView.findViewById(id);
      if (dtApprove == null) {
        break missingId;
      }

      id = R.id.dt_des;
      DrawableTextView dtDes = (DrawableTextView) rootView.findViewById(id);
      if (dtDes == null) {
        break missingId;
      }

      id = R.id.dt_id;
      DrawableTextView dtId = (DrawableTextView) rootView.findViewById(id);
      if (dtId == null) {
        break missingId;
      }

      id = R.id.dt_location;
      DrawableTextView dtLocation = (DrawableTextView) rootView.findViewById(id);
      if (dtLocation == null) {
        break missingId;
      }

      id = R.id.dt_name;
      DrawableTextView dtName = (DrawableTextView) rootView.findViewById(id);
      if (dtName == null) {
        break missingId;
      }

      id = R.id.dt_qr_code;
      DrawableTextView dtQrCode = (DrawableTextView) rootView.findViewById(id);
      if (dtQrCode == null) {
        break missingId;
      }

      id = R.id.dt_real_name;
      DrawableTextView dtRealName = (DrawableTextView) rootView.findViewById(id);
      if (dtRealName == null) {
        break missingId;
      }

      id = R.id.dt_sex;
      DrawableTextView dtSex = (DrawableTextView) rootView.findViewById(id);
      if (dtSex == null) {
        break missingId;
      }

      id = R.id.dt_shade;
      DrawableCenterTextView dtShade = (DrawableCenterTextView) rootView.findViewById(id);
      if (dtShade == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.t_des;
      TextView tDes = (TextView) rootView.findViewById(id);
      if (tDes == null) {
        break missingId;
      }

      id = R.id.t_id;
      TextView tId = (TextView) rootView.findViewById(id);
      if (tId == null) {
        break missingId;
      }

      id = R.id.t_location;
      TextView tLocation = (TextView) rootView.findViewById(id);
      if (tLocation == null) {
        break missingId;
      }

      id = R.id.t_name;
      TextView tName = (TextView) rootView.findViewById(id);
      if (tName == null) {
        break missingId;
      }

      id = R.id.t_qr_code;
      TextView tQrCode = (TextView) rootView.findViewById(id);
      if (tQrCode == null) {
        break missingId;
      }

      id = R.id.t_qualification_auth;
      TextView tQualificationAuth = (TextView) rootView.findViewById(id);
      if (tQualificationAuth == null) {
        break missingId;
      }

      id = R.id.t_real_name;
      TextView tRealName = (TextView) rootView.findViewById(id);
      if (tRealName == null) {
        break missingId;
      }

      id = R.id.t_sex;
      TextView tSex = (TextView) rootView.findViewById(id);
      if (tSex == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast comes after them,
      // so a missing id is reported before a wrong root type shows up.
      return new ActivityEditUserInfoBinding((NestedScrollView) rootView, dtApprove, dtDes, dtId,
          dtLocation, dtName, dtQrCode, dtRealName, dtSex, dtShade, ivAvatar, tDes, tId, tLocation,
          tName, tQrCode, tQualificationAuth, tRealName, tSex);
    }
    // getResourceName returns the full package:type/entry form, so in the dt_des example the
    // message ends with id/dt_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
