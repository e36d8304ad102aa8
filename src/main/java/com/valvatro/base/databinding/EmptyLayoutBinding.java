/*
 * Binds the empty_layout views, which must be merged into an existing parent. The layout has no
 * standalone root, so inflate always needs a parent and binds the parent itself as the root.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;

import java.util.Objects;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tv1;

  private EmptyLayoutBinding(@NonNull View rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", because inflating into a parent is the only way this
    // layout can be created.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent right away, so there is no
    // attachToParent choice here.
    inflater.inflate(R.layout.empty_layout, parent);
    // Binds the parent rather than a new root, so getRoot returns the caller's ViewGroup and the
    // lookups below search the parent's whole subtree.
    return bind(parent);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // rootView is kept as a plain View, with no cast, since it may be any parent type.
      return new EmptyLayoutBinding(rootView, ivEmpty, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
