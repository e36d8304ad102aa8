/*
 * Binds the dialog_app_update_hint layout, a LinearLayout root that contains an image header, a
 * close icon, update text views, a bottom row and a loading area with a CircleProgressBar. inflate
 * builds the tree and passes it to bind. bind performs ten child lookups by ID, reuses the root
 * itself as viewLL, and hands all twelve views to the private constructor. If any lookup fails,
 * the whole bind fails with a NullPointerException naming the first absent ID. The root and viewLL
 * are therefore always one object.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.valvatro.travel.widget.CircleProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogAppUpdateHintBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is identical to viewLL, since bind casts the same root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView bgIV;

  @NonNull
  public final LinearLayout bottomLL;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final RelativeLayout dialogViewRL;

  @NonNull
  public final TextView homeTV;

  @NonNull
  public final CircleProgressBar loadPB;

  @NonNull
  public final RelativeLayout loadRL;

  @NonNull
  public final TextView loadTV;

  @NonNull
  public final TextView updateContentTV;

  @NonNull
  public final TextView updateTV;

  @NonNull
  public final LinearLayout viewLL;

  /**
   * Private; bind supplies every argument only after null-checking each child.
   */
  private DialogAppUpdateHintBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView bgIV, @NonNull LinearLayout bottomLL,
      @NonNull ImageView closeIV, @NonNull RelativeLayout dialogViewRL, @NonNull TextView homeTV,
      @NonNull CircleProgressBar loadPB, @NonNull RelativeLayout loadRL, @NonNull TextView loadTV,
      @NonNull TextView updateContentTV, @NonNull TextView updateTV, @NonNull LinearLayout viewLL) {
    this.rootView = rootView;
    this.bgIV = bgIV;
    this.bottomLL = bottomLL;
    this.closeIV = closeIV;
    this.dialogViewRL = dialogViewRL;
    this.homeTV = homeTV;
    this.loadPB = loadPB;
    this.loadRL = loadRL;
    this.loadTV = loadTV;
    this.updateContentTV = updateContentTV;
    this.updateTV = updateTV;
    this.viewLL = viewLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can create suitable layout params, then attaches
    // manually. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_app_update_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateHintBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block covering ten lookups. Before each findViewById, id records that view's ID.
    // The first null breaks out, so later views are never searched and the message reports that
    // first ID. For example, a layout lacking loadRL fails with id equal to R.id.loadRL even if
    // loadTV is also missing.
    missingId: {
      id = R.id.bgIV;
      ShapeableImageView bgIV = rootView.findViewById(R.id.bgIV);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.bottomLL;
      LinearLayout bottomLL = rootView.findViewById(R.id.bottomLL);
      if (bottomLL == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = rootView.findViewById(R.id.closeIV);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.dialogViewRL;
      RelativeLayout dialogViewRL = rootView.findViewById(R.id.dialogViewRL);
      if (dialogViewRL == null) {
        break missingId;
      }

      id = R.id.homeTV;
      TextView homeTV = rootView.findViewById(R.id.homeTV);
      if (homeTV == null) {
        break missingId;
      }

      id = R.id.loadPB;
      CircleProgressBar loadPB = rootView.findViewById(R.id.loadPB);
      if (loadPB == null) {
        break missingId;
      }

      id = R.id.loadRL;
      RelativeLayout loadRL = rootView.findViewById(R.id.loadRL);
      if (loadRL == null) {
        break missingId;
      }

      id = R.id.loadTV;
      TextView loadTV = rootView.findViewById(R.id.loadTV);
      if (loadTV == null) {
        break missingId;
      }

      id = R.id.updateContentTV;
      TextView updateContentTV = rootView.findViewById(R.id.updateContentTV);
      if (updateContentTV == null) {
        break missingId;
      }

      id = R.id.updateTV;
      TextView updateTV = rootView.findViewById(R.id.updateTV);
      if (updateTV == null) {
        break missingId;
      }

      // viewLL is the root itself, not a child, so it is cast rather than found. A
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout viewLL = (LinearLayout) rootView;

      // rootView and viewLL are passed as the same object in both slots.
      return new DialogAppUpdateHintBinding((LinearLayout) rootView, bgIV, bottomLL, closeIV,
          dialogViewRL, homeTV, loadPB, loadRL, loadTV, updateContentTV, updateTV, viewLL);
    }
    // getResourceName maps the recorded ID to its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
