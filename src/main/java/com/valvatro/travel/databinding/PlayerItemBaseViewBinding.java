/*
 * Collects the views of player_item_base_view into final fields after confirming each one exists.
 * It uses the same ids and lookup order as the player_item_base_view3 binding, but types the
 * short-video seek bar as MySeekBar, so the layout must place that class or a subclass under
 * seekbar_short_video. inflate attaches the layout to the caller's parent and binds against that
 * parent. bind can also be called on its own for any view that already contains these ids. A
 * failed lookup stops at the first missing id and throws rather than returning a partial binding.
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
import com.valvatro.travel.widget.MySeekBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Objects;

public final class PlayerItemBaseViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind searched. Coming from inflate, this is the parent group, so getRoot
   * does not return a view created from the layout.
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

  /**
   * Requires a MySeekBar at seekbar_short_video. A plain SeekBar there makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final MySeekBar seekbarShortVideo;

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

  @NonNull
  public final TXCloudVideoView tcvVideoView;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final RelativeLayout videoContent;

  /**
   * Reachable only through bind, after every view has been found.
   */
  private PlayerItemBaseViewBinding(@NonNull View rootView,
      @NonNull DrawableTextView btnFullScreen, @NonNull ImageView ivCover, @NonNull ImageView ivPause,
      @NonNull LinearLayout llLiveTag, @NonNull MySeekBar seekbarShortVideo,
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes a required parent because the layout is always attached to it; there is no variant that
   * returns detached views.
   */
  @NonNull
  public static PlayerItemBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, since the layout is attached to parent and parent is searched
    // afterwards.
    Objects.requireNonNull(parent, "parent");
    // Because root is non-null in this two-argument call, the inflated views are attached to
    // parent.
    inflater.inflate(R.layout.player_item_base_view, parent);
    // Binding against parent resolves ids across parent's whole subtree, and the first match wins.
    return bind(parent);
  }

  /**
   * Looks up sixteen ids in a fixed order. The first one not found ends the search and determines
   * the error message.
   */
  @NonNull
  public static PlayerItemBaseViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Breaking out of this block leaves id at the lookup that failed; the normal exit is the
    // return at the block's end.
    missingId: {
      id = R.id.btn_full_screen;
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
      // The cast to MySeekBar happens on assignment, so a view of another class throws
      // ClassCastException before the null check is reached; a null result passes the cast and
      // hits the check.
      MySeekBar seekbarShortVideo = rootView.findViewById(id);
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

      // Reached only once every lookup has succeeded, so no constructor argument is null.
      return new PlayerItemBaseViewBinding(rootView, btnFullScreen, ivCover, ivPause, llLiveTag,
          seekbarShortVideo, superplayerIvBack, superplayerIvPause, superplayerLlBottom,
          superplayerLlTitle, superplayerSeekbarProgress, superplayerTvCurrent, superplayerTvDuration,
          superplayerTvTitleFullScreen, tcvVideoView, tvProgressTime, videoContent);
    }
    // Resolves the numeric id to its full resource name for the message. If video_content was
    // missing, the text ends in ":id/video_content" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind on every path that leaves the labeled block by break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
