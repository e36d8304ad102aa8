/*
 * Binds the activity_setting layout, a LinearLayout root with one Switch, sw_adj, exposed as
 * swAdj. bind performs the single lookup and throws if the Switch is missing; inflate feeds its
 * result to bind.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as android.widget.Switch, so a view with sw_adj of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final Switch swAdj;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Switch swAdj) {
    this.rootView = rootView;
    this.swAdj = swAdj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.sw_adj;
      Switch swAdj = rootView.findViewById(id);
      if (swAdj == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root throws ClassCastException even
      // though sw_adj was found.
      return new ActivitySettingBinding((LinearLayout) rootView, swAdj);
    }
    // With only one lookup, id can only be sw_adj here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
