/*
 * Connects the activity_release_video layout to code through twelve typed view fields plus the
 * ConstraintLayout root. Both inflate overloads go through resource inflation and then bind, so a
 * binding built either way has passed the same checks. bind walks the twelve IDs in a fixed
 * sequence and leaves the labeled block at the first null. It then turns that ID into its resource
 * name and throws. Only when all twelve views are found does it construct the binding.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityReleaseVideoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRelease;

  @NonNull
  public final DrawableTextView dtAddCollection;

  @NonNull
  public final DrawableTextView dtAddShowMode;

  @NonNull
  public final DrawableTextView dtLocation;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final ShapeableImageView ivCovert;

  @NonNull
  public final RecyclerView rlLocation;

  @NonNull
  public final RecyclerView rlTheme;

  @NonNull
  public final TextView tvAddTheme;

  @NonNull
  public final TextView tvAtFriend;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvShowMode;

  /**
   * The twelve view parameters, several of the same type, must be passed in the order bind uses.
   * The compiler cannot tell a swapped pair of RecyclerView or TextView arguments apart.
   */
  private ActivityReleaseVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRelease, @NonNull DrawableTextView dtAddCollection,
      @NonNull DrawableTextView dtAddShowMode, @NonNull DrawableTextView dtLocation,
      @NonNull EditText etDes, @NonNull ShapeableImageView ivCovert,
      @NonNull RecyclerView rlLocation, @NonNull RecyclerView rlTheme,
      @NonNull TextView tvAddTheme, @NonNull TextView tvAtFriend, @NonNull TextView tvLocation,
      @NonNull TextView tvShowMode) {
    this.rootView = rootView;
    this.btnRelease = btnRelease;
    this.dtAddCollection = dtAddCollection;
    this.dtAddShowMode = dtAddShowMode;
    this.dtLocation = dtLocation;
    this.etDes = etDes;
    this.ivCovert = ivCovert;
    this.rlLocation = rlLocation;
    this.rlTheme = rlTheme;
    this.tvAddTheme = tvAddTheme;
    this.tvAtFriend = tvAtFriend;
    this.tvLocation = tvLocation;
    this.tvShowMode = tvShowMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent: no layout params from a container are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself, which bind
    // needs. The parent is still passed so the root's layout attributes are turned into params.
    View root = inflater.inflate(R.layout.activity_release_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_release;
      // Each step overwrites id before its lookup, so after a break id is the failing ID and not
      // an earlier one that was found.
      MaterialButton btnRelease = rootView.findViewById(id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.dt_add_collection;
      DrawableTextView dtAddCollection = rootView.findViewById(id);
      if (dtAddCollection == null) {
        break missingId;
      }

      id = R.id.dt_add_show_mode;
      DrawableTextView dtAddShowMode = rootView.findViewById(id);
      if (dtAddShowMode == null) {
        break missingId;
      }

      id = R.id.dt_location;
      DrawableTextView dtLocation = rootView.findViewById(id);
      if (dtLocation == null) {
        break missingId;
      }

      id = R.id.et_des;
      EditText etDes = rootView.findViewById(id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.iv_covert;
      ShapeableImageView ivCovert = rootView.findViewById(id);
      if (ivCovert == null) {
        break missingId;
      }

      id = R.id.rl_location;
      // rlLocation and rlTheme are both RecyclerView fields. Only their distinct IDs, rl_location
      // and rl_theme, keep them apart.
      RecyclerView rlLocation = rootView.findViewById(id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rl_theme;
      RecyclerView rlTheme = rootView.findViewById(id);
      if (rlTheme == null) {
        break missingId;
      }

      id = R.id.tv_add_theme;
      TextView tvAddTheme = rootView.findViewById(id);
      if (tvAddTheme == null) {
        break missingId;
      }

      id = R.id.tv_at_friend;
      TextView tvAtFriend = rootView.findViewById(id);
      if (tvAtFriend == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_show_mode;
      TextView tvShowMode = rootView.findViewById(id);
      if (tvShowMode == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout root is a ConstraintLayout. Calling bind on any
      // other view type throws ClassCastException here, after all lookups have succeeded.
      return new ActivityReleaseVideoBinding((ConstraintLayout) rootView, btnRelease,
          dtAddCollection, dtAddShowMode, dtLocation, etDes, ivCovert, rlLocation, rlTheme,
          tvAddTheme, tvAtFriend, tvLocation, tvShowMode);
    }
    // The reported name is the first missing ID in lookup order, for example
    // "com.valvatro.travel:id/rl_theme" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
