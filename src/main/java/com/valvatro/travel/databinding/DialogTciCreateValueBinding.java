/*
 * Binds the views of the dialog_tci_create_value layout, a CardView root with a DrawableTextView,
 * a LinearLayout and five TextViews, into one object with final fields. Both inflate methods
 * inflate the layout and end in bind, and bind can also be called on a tree inflated elsewhere.
 * bind looks up every view by id and fails on the first one that is absent, so a returned instance
 * always holds all seven views.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class DialogTciCreateValueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DrawableTextView dtClose;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvTips;

  private DialogTciCreateValueBinding(@NonNull CardView rootView, @NonNull DrawableTextView dtClose,
      @NonNull LinearLayout llNormal, @NonNull TextView tvCancel, @NonNull TextView tvCount,
      @NonNull TextView tvDes, @NonNull TextView tvGet, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.dtClose = dtClose;
    this.llNormal = llNormal;
    this.tvCancel = tvCancel;
    this.tvCount = tvCount;
    this.tvDes = tvDes;
    this.tvGet = tvGet;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTciCreateValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTciCreateValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params that fit it, and the inflater
    // never attaches the view. Attaching happens by hand below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_tci_create_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTciCreateValueBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after a break it names the first view that
    // was not found. Lookups run in the same order as the fields.
    int id;
    missingId: {
      id = R.id.dt_close;
      DrawableTextView dtClose = rootView.findViewById(id);
      if (dtClose == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = rootView.findViewById(id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to CardView only after every child is found, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new DialogTciCreateValueBinding((CardView) rootView, dtClose, llNormal, tvCancel,
          tvCount, tvDes, tvGet, tvTips);
    }
    // Turns the numeric id into its full resource name, such as package:id/tv_get when tv_get is
    // absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
