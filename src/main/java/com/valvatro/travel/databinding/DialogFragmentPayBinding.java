/*
 * Gives typed, non-null access to the views of the dialog_fragment_pay layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind resolves each of the twelve required ids beneath that root and hands the views, plus the
 * root, to the private constructor. A binding exists only once every view was found; otherwise
 * bind throws before any instance is made. The instance keeps no other state, and its final fields
 * never change after construction.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class DialogFragmentPayBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever root it is given to LinearLayout, so the
   * layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final DrawableTextView dtWx;

  @NonNull
  public final DrawableTextView dtYue;

  @NonNull
  public final DrawableTextView dtZfb;

  /**
   * rbWx, rbYue and rbZfb are each found by id anywhere under the root. Nothing here links them to
   * rg; whether they sit inside that RadioGroup depends on the layout alone.
   */
  @NonNull
  public final RadioButton rbWx;

  @NonNull
  public final RadioButton rbYue;

  @NonNull
  public final RadioButton rbZfb;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final ConstraintLayout rlComments;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPrice;

  private DialogFragmentPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull Button btnPay, @NonNull DrawableTextView dtWx, @NonNull DrawableTextView dtYue,
      @NonNull DrawableTextView dtZfb, @NonNull RadioButton rbWx, @NonNull RadioButton rbYue,
      @NonNull RadioButton rbZfb, @NonNull RadioGroup rg, @NonNull ConstraintLayout rlComments,
      @NonNull TextView title, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.dtWx = dtWx;
    this.dtYue = dtYue;
    this.dtZfb = dtZfb;
    this.rbWx = rbWx;
    this.rbYue = rbYue;
    this.rbZfb = rbZfb;
    this.rg = rg;
    this.rlComments = rlComments;
    this.title = title;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static DialogFragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false and adds the view by hand below. Passing
    // parent still lets the inflater build layout params for the root. When attachToParent is
    // true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.dt_wx;
      DrawableTextView dtWx = rootView.findViewById(id);
      if (dtWx == null) {
        break missingId;
      }

      id = R.id.dt_yue;
      DrawableTextView dtYue = rootView.findViewById(id);
      if (dtYue == null) {
        break missingId;
      }

      id = R.id.dt_zfb;
      DrawableTextView dtZfb = rootView.findViewById(id);
      if (dtZfb == null) {
        break missingId;
      }

      id = R.id.rb_wx;
      RadioButton rbWx = rootView.findViewById(id);
      if (rbWx == null) {
        break missingId;
      }

      id = R.id.rb_yue;
      RadioButton rbYue = rootView.findViewById(id);
      if (rbYue == null) {
        break missingId;
      }

      id = R.id.rb_zfb;
      RadioButton rbZfb = rootView.findViewById(id);
      if (rbZfb == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = rootView.findViewById(id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_comments;
      ConstraintLayout rlComments = rootView.findViewById(id);
      if (rlComments == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child lookup succeeded.
      return new DialogFragmentPayBinding((LinearLayout) rootView, btnClose, btnPay, dtWx, dtYue,
          dtZfb, rbWx, rbYue, rbZfb, rg, rlComments, title, tvPrice);
    }
    // Reached only through a break. For example, if btn_pay is absent, the lookup for btn_close
    // succeeds and is discarded, id holds R.id.btn_pay, and the message ends with that id's full
    // resource name in package:id/btn_pay form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
