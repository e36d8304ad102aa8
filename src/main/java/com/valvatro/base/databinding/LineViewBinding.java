/*
 * Wraps the line_view layout, which has no child views with ids, so the binding holds only its
 * root view.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;

public final class LineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflate-then-optionally-attach pattern as the other bindings: attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineViewBinding bind(@NonNull View rootView) {
    // With no child lookups to catch a bad argument, this explicit check is the only guard against
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineViewBinding(rootView);
  }
}
