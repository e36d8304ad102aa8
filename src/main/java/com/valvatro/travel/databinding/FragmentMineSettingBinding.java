/*
 * Binds the fragment_mine_setting layout, a LinearLayout root holding eight DrawableTextView rows.
 * inflate inflates the layout and hands the root to bind. bind finds each row by id in declaration
 * order and reports the first missing one by resource name in a NullPointerException. Otherwise it
 * builds the binding through the private constructor, and all its fields are final.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

/**
 * Exposes the root only through getRoot, typed as LinearLayout.
 */
public final class FragmentMineSettingBinding implements ViewBinding {
  /**
   * The root has no public field of its own, so getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView dtAbout;

  @NonNull
  public final DrawableTextView dtAccountSecurity;

  @NonNull
  public final DrawableTextView dtAythorCenter;

  @NonNull
  public final DrawableTextView dtCleanCache;

  @NonNull
  public final DrawableTextView dtHelpFeedback;

  @NonNull
  public final DrawableTextView dtLogout;

  @NonNull
  public final DrawableTextView dtMyQrCode;

  @NonNull
  public final DrawableTextView dtMyWallet;

  /**
   * The constructor is private, so every instance passes through bind's lookups.
   */
  private FragmentMineSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView dtAbout, @NonNull DrawableTextView dtAccountSecurity,
      @NonNull DrawableTextView dtAythorCenter, @NonNull DrawableTextView dtCleanCache,
      @NonNull DrawableTextView dtHelpFeedback, @NonNull DrawableTextView dtLogout,
      @NonNull DrawableTextView dtMyQrCode, @NonNull DrawableTextView dtMyWallet) {
    this.rootView = rootView;
    this.dtAbout = dtAbout;
    this.dtAccountSecurity = dtAccountSecurity;
    this.dtAythorCenter = dtAythorCenter;
    this.dtCleanCache = dtCleanCache;
    this.dtHelpFeedback = dtHelpFeedback;
    this.dtLogout = dtLogout;
    this.dtMyQrCode = dtMyQrCode;
    this.dtMyWallet = dtMyWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build matching LayoutParams; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_mine_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    // bind receives the layout root, not the parent, even when the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentMineSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id set to the row that failed, for the error message below.
    missingId: {
      // Rows are checked in this order, so if dt_about and dt_logout are both absent only dt_about
      // is reported.
      id = R.id.dt_about;
      DrawableTextView dtAbout = rootView.findViewById(id);
      if (dtAbout == null) {
        break missingId;
      }

      id = R.id.dt_account_security;
      DrawableTextView dtAccountSecurity = rootView.findViewById(id);
      if (dtAccountSecurity == null) {
        break missingId;
      }

      id = R.id.dt_aythor_center;
      DrawableTextView dtAythorCenter = rootView.findViewById(id);
      if (dtAythorCenter == null) {
        break missingId;
      }

      id = R.id.dt_clean_cache;
      DrawableTextView dtCleanCache = rootView.findViewById(id);
      if (dtCleanCache == null) {
        break missingId;
      }

      id = R.id.dt_help_feedback;
      DrawableTextView dtHelpFeedback = rootView.findViewById(id);
      if (dtHelpFeedback == null) {
        break missingId;
      }

      id = R.id.dt_logout;
      DrawableTextView dtLogout = rootView.findViewById(id);
      if (dtLogout == null) {
        break missingId;
      }

      id = R.id.dt_my_qr_code;
      DrawableTextView dtMyQrCode = rootView.findViewById(id);
      if (dtMyQrCode == null) {
        break missingId;
      }

      id = R.id.dt_my_wallet;
      DrawableTextView dtMyWallet = rootView.findViewById(id);
      if (dtMyWallet == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight rows are found. A root of another type
      // therefore throws ClassCastException only when no row is missing.
      return new FragmentMineSettingBinding((LinearLayout) rootView, dtAbout, dtAccountSecurity,
          dtAythorCenter, dtCleanCache, dtHelpFeedback, dtLogout, dtMyQrCode, dtMyWallet);
    }
    // This converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method never returns a binding with a null row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
