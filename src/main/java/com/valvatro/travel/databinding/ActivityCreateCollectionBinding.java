/*
 * Connects the create-collection layout to code through five typed fields: a commit button, two
 * text inputs and two text views. inflate builds the view tree from
 * R.layout.activity_create_collection and passes it to bind, which checks the IDs in order. bind
 * throws a NullPointerException with the resource name of the first one not found. An instance
 * exists only once all five views are present, so callers can use the fields without null checks.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.LineEditText;
import com.valvatro.travel.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCreateCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final LineEditText etName;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView tvCount;

  private ActivityCreateCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCommit, @NonNull EditText etDes, @NonNull LineEditText etName,
      @NonNull TextView t1, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etDes = etDes;
    this.etName = etName;
    this.t1 = t1;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the branch below; parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.activity_create_collection, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCollectionBinding bind(@NonNull View rootView) {
    // Holds whichever ID was looked up last, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.btn_commit;
      MaterialButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_des;
      // The view under et_des must be an EditText or a subclass, else the generic findViewById
      // assignment throws ClassCastException.
      EditText etDes = rootView.findViewById(id);
      if (etDes == null) {
        break missingId;
      }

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

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Runs only after all five lookups returned views; the cast expects a ConstraintLayout root.
      return new ActivityCreateCollectionBinding((ConstraintLayout) rootView, btnCommit, etDes,
          etName, t1, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
