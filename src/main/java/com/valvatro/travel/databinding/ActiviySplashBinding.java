/*
 * Wraps the activiy_splash layout in a binding whose only state is the layout's root. That root is
 * a single ImageView, and no child views are looked up. inflate builds the view and optionally
 * attaches it, then bind checks it for null and casts it.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActiviySplashBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ActiviySplashBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiviySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiviySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching with a null parent throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.activiy_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiviySplashBinding bind(@NonNull View rootView) {
    // Without this check, the cast would let null through and the binding would hold a null root.
    // Here the failure is a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ImageView; any other view type throws a ClassCastException here.
    return new ActiviySplashBinding((ImageView) rootView);
  }
}
