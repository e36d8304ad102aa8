/*
 * Binds the toolbar_layout views, whose root is a Toolbar. After inflating, bind casts the root to
 * Toolbar and finds four required child text views. It returns a binding with those views in final
 * fields, or throws a NullPointerException naming the first id it cannot find.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;
import com.valvatro.base.widget.DrawableCenterTextView;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the same Toolbar as rootView, taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DrawableCenterTextView tvClose;

  @NonNull
  public final DrawableCenterTextView tvLeft;

  @NonNull
  public final DrawableCenterTextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull DrawableCenterTextView tvClose, @NonNull DrawableCenterTextView tvLeft,
      @NonNull DrawableCenterTextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvClose = tvClose;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent without it being added. It is added
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    Toolbar toolbar = (Toolbar) rootView;

    int id;
    // Each of the four lookups breaks out on null. id then holds the missing view's id for the
    // message built after the block.
    missingId: {
      id = R.id.tv_close;
      DrawableCenterTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_left;
      DrawableCenterTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      DrawableCenterTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both the rootView and toolbar arguments are the same Toolbar instance.
      return new ToolbarLayoutBinding((Toolbar) rootView, toolbar, tvClose, tvLeft, tvRight,
          tvTitle);
    }
    // Converts the failing id to its resource name, for example the name for tv_left if that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
