/*
 * Binds the dialog_select_tags layout, a LinearLayout root holding a LabelsView and a TextView.
 * Both inflate overloads produce the view tree and pass it to bind. bind resolves the two children
 * by ID and stores them, together with the root, in final fields that never change afterwards.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.labels.LabelsView;
import com.valvatro.travel.R;

public final class DialogSelectTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelsView imageLabels;

  @NonNull
  public final TextView liveTags;

  /**
   * Private; reached only through bind after both lookups have returned non-null views.
   */
  private DialogSelectTagsBinding(@NonNull LinearLayout rootView,
      @NonNull LabelsView imageLabels, @NonNull TextView liveTags) {
    this.rootView = rootView;
    this.imageLabels = imageLabels;
    this.liveTags = liveTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root is returned. Attaching happens below
    // and requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_select_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTagsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched. A null result breaks out, so image_labels is reported before
    // live_tags when both are missing.
    missingId: {
      id = R.id.image_labels;
      LabelsView imageLabels = rootView.findViewById(R.id.image_labels);
      if (imageLabels == null) {
        break missingId;
      }

      id = R.id.live_tags;
      TextView liveTags = rootView.findViewById(R.id.live_tags);
      if (liveTags == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout. Any other type throws ClassCastException.
      return new DialogSelectTagsBinding((LinearLayout) rootView, imageLabels, liveTags);
    }
    // Translates the recorded numeric ID into a readable resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
