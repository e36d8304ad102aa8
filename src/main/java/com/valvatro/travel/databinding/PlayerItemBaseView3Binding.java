/*
 * Looks up the views of the player_item_base_view3 layout by id and keeps them in final fields, so
 * callers can reach each control without their own findViewById calls. inflate adds the layout to
 * a given parent and then passes that parent to bind, so the parent itself becomes the binding's
 * root. bind checks every id in a fixed order. It builds an instance only when all sixteen views
 * are found, and otherwise throws, naming the first id that is absent. Once built, an instance
 * never changes which views it refers to.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Objects;

public final class PlayerItemBaseView3Binding implements ViewBinding {
  /**
   * The view the lookups were run under. After inflate this is the parent passed in, not a view
   * created from the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableTextView btnFullScreen;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final LinearLayout llLiveTag;

  @NonNull
  public final SeekBar seekbarShortVideo;

  @NonNull
  public final ImageView superplayerIvBack;

  @NonNull
  public final ImageView superplayerIvPause;

  @NonNull
  public final LinearLayout superplayerLlBottom;

  @NonNull
  public final LinearLayout superplayerLlTitle;

  @NonNull
  public final SeekBar superplayerSeekbarProgress;

  @NonNull
  public final TextView superplayerTvCurrent;

  @NonNull
  public final TextView superplayerTvDuration;

  @NonNull
  public final TextView superplayerTvTitleFullScreen;

  /**
   * The view at tcv_video_view must be a TXCloudVideoView or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TXCloudVideoView tcvVideoView;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final RelativeLayout videoContent;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private PlayerItemBaseView3Binding(@NonNull View rootView,
      @NonNull DrawableTextView btnFullScreen, @NonNull ImageView ivCover, @NonNull ImageView ivPause,
      @NonNull LinearLayout llLiveTag, @NonNull SeekBar seekbarShortVideo,
      @NonNull ImageView superplayerIvBack, @NonNull ImageView superplayerIvPause,
      @NonNull LinearLayout superplayerLlBottom, @NonNull LinearLayout superplayerLlTitle,
      @NonNull SeekBar superplayerSeekbarProgress, @NonNull TextView superplayerTvCurrent,
      @NonNull TextView superplayerTvDuration, @NonNull TextView superplayerTvTitleFullScreen,
      @NonNull TXCloudVideoView tcvVideoView, @NonNull TextView tvProgressTime,
      @NonNull RelativeLayout videoContent) {
    this.rootView = rootView;
    this.btnFullScreen = btnFullScreen;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.llLiveTag = llLiveTag;
    this.seekbarShortVideo = seekbarShortVideo;
    this.superplayerIvBack = superplayerIvBack;
    this.superplayerIvPause = superplayerIvPause;
    this.superplayerLlBottom = superplayerLlBottom;
    this.superplayerLlTitle = superplayerLlTitle;
    this.superplayerSeekbarProgress = superplayerSeekbarProgress;
    this.superplayerTvCurrent = superplayerTvCurrent;
    this.superplayerTvDuration = superplayerTvDuration;
    this.superplayerTvTitleFullScreen = superplayerTvTitleFullScreen;
    this.tcvVideoView = tcvVideoView;
    this.tvProgressTime = tvProgressTime;
    this.videoContent = videoContent;
  }

  /**
   * Returns the view given to bind; for an instance made by inflate, that is the caller's parent
   * group.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemBaseView3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the layout is attached to parent and bind then reads from
    // it. A null parent fails here with the message "parent" rather than somewhere inside the
    // inflater.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the inflated views to parent, so
    // they are already in its hierarchy when bind runs.
    inflater.inflate(R.layout.player_item_base_view3, parent);
    // findViewById returns the first match in parent's subtree, so any view parent already holds
    // with one of these ids can be the one that gets bound.
    return bind(parent);
  }

  /**
   * Rejects a layout that lacks any required view. The ids are checked in the order below, and the
   * first one absent stops the search.
   */
  @NonNull
  public static PlayerItemBaseView3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still holding
    // the failing resource id. Only the return at the end of the block leaves it normally.
    missingId: {
      id = R.id.btn_full_screen;
      // findViewById casts its result to the variable's type. A view with this id but a different
      // class throws ClassCastException here instead of producing null.
      DrawableTextView btnFullScreen = rootView.findViewById(id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ll_live_tag;
      LinearLayout llLiveTag = rootView.findViewById(id);
      if (llLiveTag == null) {
        break missingId;
      }

      id = R.id.seekbar_short_video;
      SeekBar seekbarShortVideo = rootView.findViewById(id);
      if (seekbarShortVideo == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_back;
      ImageView superplayerIvBack = rootView.findViewById(id);
      if (superplayerIvBack == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_pause;
      ImageView superplayerIvPause = rootView.findViewById(id);
      if (superplayerIvPause == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_bottom;
      LinearLayout superplayerLlBottom = rootView.findViewById(id);
      if (superplayerLlBottom == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_title;
      LinearLayout superplayerLlTitle = rootView.findViewById(id);
      if (superplayerLlTitle == null) {
        break missingId;
      }

      id = R.id.superplayer_seekbar_progress;
      SeekBar superplayerSeekbarProgress = rootView.findViewById(id);
      if (superplayerSeekbarProgress == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_current;
      TextView superplayerTvCurrent = rootView.findViewById(id);
      if (superplayerTvCurrent == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_duration;
      TextView superplayerTvDuration = rootView.findViewById(id);
      if (superplayerTvDuration == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_title_full_screen;
      TextView superplayerTvTitleFullScreen = rootView.findViewById(id);
      if (superplayerTvTitleFullScreen == null) {
        break missingId;
      }

      id = R.id.tcv_video_view;
      TXCloudVideoView tcvVideoView = rootView.findViewById(id);
      if (tcvVideoView == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = rootView.findViewById(id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.video_content;
      RelativeLayout videoContent = rootView.findViewById(id);
      if (videoContent == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new PlayerItemBaseView3Binding(rootView, btnFullScreen, ivCover, ivPause, llLiveTag,
          seekbarShortVideo, superplayerIvBack, superplayerIvPause, superplayerLlBottom,
          superplayerLlTitle, superplayerSeekbarProgress, superplayerTvCurrent, superplayerTvDuration,
          superplayerTvTitleFullScreen, tcvVideoView, tvProgressTime, videoContent);
    }
    // getResourceName turns the int id into its full name. For example, if iv_cover was absent,
    // the message ends with the package followed by ":id/iv_cover".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as this NullPointerException; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
