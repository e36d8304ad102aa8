/*
 * Binds the rc_conversationlist_item layout, whose root must be a ConstraintLayout, to typed
 * fields for its text, image and layout children. inflate builds the tree and delegates to bind,
 * which finds ten children by ID in a fixed order and returns the binding only if every one is
 * present. The root fills two slots: getRoot() returns it, and it is also stored as
 * rcConversationItem. If any lookup yields null, bind throws a NullPointerException whose message
 * names the first missing ID.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RcConversationlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rcConversationContent;

  @NonNull
  public final TextView rcConversationDate;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rcConversationItem;

  @NonNull
  public final ImageView rcConversationNoDisturb;

  @NonNull
  public final ShapeableImageView rcConversationPortrait;

  @NonNull
  public final RelativeLayout rcConversationPortraitRl;

  @NonNull
  public final ImageView rcConversationReadReceipt;

  @NonNull
  public final TextView rcConversationTitle;

  @NonNull
  public final RelativeLayout rcConversationUnread;

  @NonNull
  public final ImageView rcConversationUnreadBg;

  @NonNull
  public final TextView rcConversationUnreadCount;

  /**
   * Private so instances come only from bind, which passes the root twice, as rootView and as
   * rcConversationItem, after all lookups have succeeded.
   */
  private RcConversationlistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rcConversationContent, @NonNull TextView rcConversationDate,
      @NonNull ConstraintLayout rcConversationItem, @NonNull ImageView rcConversationNoDisturb,
      @NonNull ShapeableImageView rcConversationPortrait,
      @NonNull RelativeLayout rcConversationPortraitRl,
      @NonNull ImageView rcConversationReadReceipt, @NonNull TextView rcConversationTitle,
      @NonNull RelativeLayout rcConversationUnread, @NonNull ImageView rcConversationUnreadBg,
      @NonNull TextView rcConversationUnreadCount) {
    this.rootView = rootView;
    this.rcConversationContent = rcConversationContent;
    this.rcConversationDate = rcConversationDate;
    this.rcConversationItem = rcConversationItem;
    this.rcConversationNoDisturb = rcConversationNoDisturb;
    this.rcConversationPortrait = rcConversationPortrait;
    this.rcConversationPortraitRl = rcConversationPortraitRl;
    this.rcConversationReadReceipt = rcConversationReadReceipt;
    this.rcConversationTitle = rcConversationTitle;
    this.rcConversationUnread = rcConversationUnread;
    this.rcConversationUnreadBg = rcConversationUnreadBg;
    this.rcConversationUnreadCount = rcConversationUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcConversationlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcConversationlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; the parent, when given,
    // only supplies layout parameters, and adding to it is left to the check below.
    View root = inflater.inflate(R.layout.rc_conversationlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcConversationlistItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block past the return, so the constructor runs only when
    // all ten lookups succeed.
    missingId: {
      id = R.id.rc_conversation_content;
      TextView rcConversationContent = rootView.findViewById(id);
      if (rcConversationContent == null) {
        break missingId;
      }

      id = R.id.rc_conversation_date;
      TextView rcConversationDate = rootView.findViewById(id);
      if (rcConversationDate == null) {
        break missingId;
      }

      // No lookup or null check: the root is cast and reused. The cast throws ClassCastException
      // if the root is not a ConstraintLayout, which happens after the content and date lookups
      // but before the rest.
      ConstraintLayout rcConversationItem = (ConstraintLayout) rootView;

      id = R.id.rc_conversation_no_disturb;
      ImageView rcConversationNoDisturb = rootView.findViewById(id);
      if (rcConversationNoDisturb == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait;
      // Declared as ShapeableImageView, so a view with this ID that is a plain ImageView fails
      // with ClassCastException on assignment rather than breaking out.
      ShapeableImageView rcConversationPortrait = rootView.findViewById(id);
      if (rcConversationPortrait == null) {
        break missingId;
      }

      id = R.id.rc_conversation_portrait_rl;
      RelativeLayout rcConversationPortraitRl = rootView.findViewById(id);
      if (rcConversationPortraitRl == null) {
        break missingId;
      }

      id = R.id.rc_conversation_read_receipt;
      ImageView rcConversationReadReceipt = rootView.findViewById(id);
      if (rcConversationReadReceipt == null) {
        break missingId;
      }

      id = R.id.rc_conversation_title;
      TextView rcConversationTitle = rootView.findViewById(id);
      if (rcConversationTitle == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread;
      RelativeLayout rcConversationUnread = rootView.findViewById(id);
      if (rcConversationUnread == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_bg;
      ImageView rcConversationUnreadBg = rootView.findViewById(id);
      if (rcConversationUnreadBg == null) {
        break missingId;
      }

      id = R.id.rc_conversation_unread_count;
      TextView rcConversationUnreadCount = rootView.findViewById(id);
      if (rcConversationUnreadCount == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; it is the same object passed as
      // rcConversationItem.
      return new RcConversationlistItemBinding((ConstraintLayout) rootView, rcConversationContent,
          rcConversationDate, rcConversationItem, rcConversationNoDisturb, rcConversationPortrait,
          rcConversationPortraitRl, rcConversationReadReceipt, rcConversationTitle,
          rcConversationUnread, rcConversationUnreadBg, rcConversationUnreadCount);
    }
    // id still holds the value set just before the failed lookup, so the message names that view
    // in package:type/entry form, e.g. "com.valvatro.travel:id/rc_conversation_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks rc_conversation_read_receipt but has every view checked before
    // it, the title, unread and later lookups never run and only that ID is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
