/*
 * Binds the name-editing layout to three fields: a LineEditText input, a label and an input-count
 * TextView. inflate creates the tree, and bind checks et_name, t1 and tv_input_count in that
 * order. bind throws a NullPointerException for the first missing one, so every returned instance
 * is complete.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.LineEditText;
import com.valvatro.travel.R;

public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineEditText etName;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView tvInputCount;

  private ActivityEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineEditText etName, @NonNull TextView t1, @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.etName = etName;
    this.t1 = t1;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; the explicit addView below handles that when requested.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    // A null parent with this flag true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can read the last ID tried.
    int id;
    missingId: {
      id = R.id.et_name;
      LineEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = rootView.findViewById(id);
      if (tvInputCount == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ActivityEditNameBinding((ConstraintLayout) rootView, etName, t1, tvInputCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
