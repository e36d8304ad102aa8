/*
 * Gives typed access to the views of the activity_base layout, whose root is a LinearLayout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id, then stores the root and the children in final fields that callers read directly.
 * If any lookup finds nothing, no binding is created and a NullPointerException names the missing
 * id.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;
import com.valvatro.base.widget.DrawableTextView;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final LinearLayout baseParent;

  @NonNull
  public final DrawableTextView btnLeft;

  @NonNull
  public final ViewFlipper layoutContainer;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  private ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseParent,
      @NonNull DrawableTextView btnLeft, @NonNull ViewFlipper layoutContainer,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.baseParent = baseParent;
    this.btnLeft = btnLeft;
    this.layoutContainer = layoutContainer;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets layout params suited to it, but it is not
    // attached here. Attaching happens only in the next step, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    LinearLayout baseParent = (LinearLayout) rootView;

    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any null lookup breaks out of this block, which skips the constructor. Falling through to
    // the return means all five children were found.
    missingId: {
      id = R.id.btn_left;
      DrawableTextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ViewFlipper layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = rootView.findViewById(id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new ActivityBaseBinding((LinearLayout) rootView, baseParent, btnLeft, layoutContainer,
          titleLayout, tvTitle, tvTitleRight);
    }
    // Turns the numeric id into its full resource name so the exception message shows which view,
    // such as tv_title, was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
