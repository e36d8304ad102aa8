/*
 * Binds the item_dynamic_bottom_face layout, whose root is a MatchHeightListView that is also
 * exposed as emojiPager. Both inflate overloads end in bind, which does no id lookups and only
 * null-checks and casts the root.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.MatchHeightListView;
import com.valvatro.travel.R;

public final class ItemDynamicBottomFaceBinding implements ViewBinding {
  @NonNull
  private final MatchHeightListView rootView;

  /**
   * The same object as rootView, because bind assigns the one root view to both fields.
   */
  @NonNull
  public final MatchHeightListView emojiPager;

  private ItemDynamicBottomFaceBinding(@NonNull MatchHeightListView rootView,
      @NonNull MatchHeightListView emojiPager) {
    this.rootView = rootView;
    this.emojiPager = emojiPager;
  }

  @Override
  @NonNull
  public MatchHeightListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicBottomFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicBottomFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dynamic_bottom_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicBottomFaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, since there is no child to look up.
    MatchHeightListView emojiPager = (MatchHeightListView) rootView;

    return new ItemDynamicBottomFaceBinding((MatchHeightListView) rootView, emojiPager);
  }
}
