/*
 * Binds the dialog_share_friend_list layout, a LinearLayout root holding a DrawableTextView and a
 * RecyclerView. inflate creates the tree and calls bind. bind finds both children by ID and builds
 * the instance, or throws a NullPointerException naming the first one it could not find.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class DialogShareFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView dtClose;

  @NonNull
  public final RecyclerView rlFriend;

  /**
   * Private; bind is its only caller and passes only views it has confirmed are non-null.
   */
  private DialogShareFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView dtClose, @NonNull RecyclerView rlFriend) {
    this.rootView = rootView;
    this.dtClose = dtClose;
    this.rlFriend = rlFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. When attachToParent is true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFriendListBinding bind(@NonNull View rootView) {
    int id;
    // dt_close is looked up before rl_friend. id keeps whichever ID was searched last, so the
    // message names the first view that is absent.
    missingId: {
      id = R.id.dt_close;
      DrawableTextView dtClose = rootView.findViewById(R.id.dt_close);
      if (dtClose == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      RecyclerView rlFriend = rootView.findViewById(R.id.rl_friend);
      if (rlFriend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // any other type.
      return new DialogShareFriendListBinding((LinearLayout) rootView, dtClose, rlFriend);
    }
    // getResourceName gives the readable name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
