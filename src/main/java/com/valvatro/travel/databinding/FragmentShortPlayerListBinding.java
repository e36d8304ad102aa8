/*
 * Wraps the fragment_short_player_list layout, whose LinearLayout root is the only view it
 * exposes. The inflate methods inflate that layout and hand it to bind, which looks up no children
 * and so never fails on a missing id.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class FragmentShortPlayerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentShortPlayerListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_short_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortPlayerListBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just rootView. Any
    // other view is accepted only if it is a LinearLayout; otherwise the cast below throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentShortPlayerListBinding((LinearLayout) rootView);
  }
}
