/*
 * Binds the my_view_load_more layout, whose root must be a FrameLayout, to five child views: a
 * DrawableTextView, two LinearLayouts, a ProgressBar and a TextView. inflate creates the tree and
 * passes its root to bind, which looks up each child by ID in a fixed order and constructs the
 * binding only when all five are found. A missing child makes bind throw a NullPointerException
 * naming the first absent ID. Nothing here changes the visibility or text of the views.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class MyViewLoadMoreBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); the FrameLayout type comes from the cast in bind, so a layout
   * with another root type cannot produce a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableTextView dtAccount;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  private MyViewLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull DrawableTextView dtAccount,
      @NonNull LinearLayout loadMoreLoadingView, @NonNull LinearLayout loadView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.dtAccount = dtAccount;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadView = loadView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout parameters,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyViewLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks to the code after it with id still holding the ID
    // just tried, so that ID is the one named in the exception.
    missingId: {
      id = R.id.dt_account;
      DrawableTextView dtAccount = rootView.findViewById(id);
      if (dtAccount == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = rootView.findViewById(id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.load_view;
      LinearLayout loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      return new MyViewLoadMoreBinding((FrameLayout) rootView, dtAccount, loadMoreLoadingView,
          loadView, loadingProgress, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
