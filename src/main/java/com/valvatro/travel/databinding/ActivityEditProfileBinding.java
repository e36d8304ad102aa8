/*
 * Binds the profile-editing layout, whose only required child is an EditText with ID et_profile.
 * inflate builds the tree, and bind looks that view up, throwing a NullPointerException with its
 * resource name if it is absent.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etProfile;

  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etProfile) {
    this.rootView = rootView;
    this.etProfile = etProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below; parent here only informs layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // With attachToParent true, a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_profile;
      // If the et_profile view is not an EditText, the generic assignment throws
      // ClassCastException.
      EditText etProfile = rootView.findViewById(id);
      if (etProfile == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, etProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
