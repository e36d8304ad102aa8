/*
 * Binds the dialog_fragment_comment layout's LinearLayout root to four children: an EditText, a
 * RecyclerView and two TextViews. inflate builds the tree, optionally attaches it, and passes the
 * root to bind. bind looks up et_comment, rl_comments, send and title in that order and throws
 * naming the first one missing, so a returned binding never has a null field.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class DialogFragmentCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final RecyclerView rlComments;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private DialogFragmentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etComment, @NonNull RecyclerView rlComments, @NonNull TextView send,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.rlComments = rlComments;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent supplying layout params.
   */
  @NonNull
  public static DialogFragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only a source of layout params during inflation. When attachToParent is true, it
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.rl_comments;
      RecyclerView rlComments = rootView.findViewById(id);
      if (rlComments == null) {
        break missingId;
      }

      // For example, if the layout has no title view, the first three lookups succeed, id ends as
      // title, and the exception names it.
      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after every lookup, so a wrong root type surfaces as a
      // ClassCastException only once all four views are found.
      return new DialogFragmentCommentBinding((LinearLayout) rootView, etComment, rlComments, send,
          title);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // "com.valvatro.travel:id/rl_comments".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
