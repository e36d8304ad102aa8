/*
 * Hosts a Tencent TXCloudVideoView for one video and connects a TXVodPlayerWrapper to an inline
 * control set and a fullscreen control set. The wrapper reports progress through seekbarChanged,
 * and handlePlayProgress copies it into both seek bars and their time labels. While either bar is
 * being dragged, mStartSeek blocks those updates, and releasing the bar seeks the wrapper.
 * Fullscreen moves mContainer into the activity's content view and back again, and its controls
 * hide themselves after 7 seconds. Call setTXVodPlayer before startPlay, which registers this view
 * as the wrapper's progress and fullscreen listener; stopPlayer and stopForPlaying remove those
 * listeners.
 */
package com.valvatro.travel.tx.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.valvatro.travel.R;
import com.valvatro.travel.tx.player.core.PlayerManager;
import com.valvatro.travel.tx.player.core.TXVodPlayerWrapper;
import com.valvatro.travel.utils.NiceUtil;
import com.valvatro.travel.widget.MySeekBar;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * Serves as click listener, as the change listener for both seek bars, and as the wrapper's
 * progress and fullscreen callback.
 */
public class TXVideoBaseView2 extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TXVodPlayerWrapper.ISeekBarChangeListener, TXVodPlayerWrapper.FullPlayChangeListener {

    private static final String TAG = "TXVideoBaseView";

    private ImageView mPauseImageView;
    private ImageView mIvCover;
    private TextView mProgressTime;//时间
    private TXCloudVideoView mTXCloudVideoView;

    private MySeekBar mSeekBar;// 进度条
    private TXVodPlayerWrapper mTXVodPlayerWrapper;//如果业务需要，可setTXVodPlayer设置进来
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; handlePlayProgress ignores player
     * progress during that time.
     */
    private boolean mStartSeek = false;//是否在拖动中
    /**
     * Time of the last applied progress update or the last seek release; progress events within
     * 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    private boolean isLive;//是否直播

    //直播标识
    private View ll_live_tag;

    //全屏时的布局
    private View fullScreen;
    /**
     * The view that enterFullScreen and exitFullScreen move between this layout and the activity
     * content view.
     */
    private RelativeLayout mContainer;
    private boolean isFull;
    private LinearLayout fullBottom;
    //全屏时底部的进度条
    private SeekBar pointSeekBar;


    private TextView mTvCurrent;
    private TextView mTvDuration;

    //title
    private LinearLayout fullTitleLayout;
    private ImageView fullBack;
    private TextView fullTitle;
    private ImageView fullPause;


    public TXVideoBaseView2(Context context) {
        super(context);
        init(context);
    }

    public TXVideoBaseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TXVideoBaseView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up the controls; both seek bars report to this
     * same listener.
     */
    private void init(Context context) {
        setClipChildren(true);
        LayoutInflater.from(context).inflate(R.layout.player_item_base_view, this, true);
        mSeekBar = findViewById(R.id.seekbar_short_video);
        mSeekBar.setOnSeekBarChangeListener(this);

        mIvCover = findViewById(R.id.iv_cover);
        mPauseImageView = findViewById(R.id.iv_pause);
        mPauseImageView.setOnClickListener(this);
        mTXCloudVideoView = findViewById(R.id.tcv_video_view);
        mTXCloudVideoView.setOnClickListener(this);
        mProgressTime = findViewById(R.id.tv_progress_time);
        // Runs the layout's initial label text through the same span styling as later progress
        // text.
        setProgressTimeColor(mProgressTime.getText().toString());
        ll_live_tag = findViewById(R.id.ll_live_tag);

        //全屏布局
        fullScreen = findViewById(R.id.btn_full_screen);
        fullScreen.setOnClickListener(this);

        mContainer = findViewById(R.id.video_content);

        fullBottom = findViewById(R.id.superplayer_ll_bottom);
        pointSeekBar = findViewById(R.id.superplayer_seekbar_progress);
        pointSeekBar.setOnSeekBarChangeListener(this);

        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);

        fullTitleLayout = findViewById(R.id.superplayer_ll_title);
        fullBack = findViewById(R.id.superplayer_iv_back);
        //退出全屏
        fullBack.setOnClickListener(this);
        fullTitle = findViewById(R.id.superplayer_tv_title_full_screen);
        fullPause = findViewById(R.id.superplayer_iv_pause);
        // 暂停
        fullPause.setOnClickListener(this);

        //时间进度的显示与隐藏状态
        mSeekBar.setTimeProgressShowListener((isShow) -> {
            mProgressTime.setVisibility(isShow?VISIBLE:GONE);
        });

    }

    public void addCustomView(View view, FrameLayout.LayoutParams params){
        this.addView(view,params);
    }

    /**
     * 处理播放器播放进度
     */
    private void handlePlayProgress(Bundle bundle) {
        if (mStartSeek) {//手动拖动时，拒绝设置
            return;
        }
        // The bundle holds both seconds and milliseconds: seconds feed the inline label,
        // milliseconds feed seek bar max and progress.
        int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);// 当前进度
        int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION); // 总体时间
        int progressMs = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);// 当前进度
        int durationMs = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS); // 总体时间

        long curTS = System.currentTimeMillis();
        // The stamp changes only when an update is applied, so events at 1000 ms and 1300 ms apply
        // the first and drop the second (300 < 500). This also skips events for 500 ms after a
        // seek release.
        if (Math.abs(curTS - mTrackingTouchTS) < 500) {// 避免点击小屏，跳动有个画面，这里500毫秒，不操作滚动条
            return;
        }
        mTrackingTouchTS = curTS;
        if (mSeekBar != null) {
            mSeekBar.setMax(durationMs);
            mSeekBar.setProgress(progressMs);
        }
        //时间
        if (mProgressTime != null) {
            // For example, progress 75 and duration 200 give "01:15/03:20".
            String videoTime = String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60);
            setProgressTimeColor(videoTime);
        }


        //全屏布局的进度展示
        if (pointSeekBar!=null){
            pointSeekBar.setMax(durationMs);
            pointSeekBar.setProgress(progressMs);
            // Converts milliseconds to whole seconds; formattedTime leaves out the hour field when
            // it is zero.
            mTvCurrent.setText(formattedTime(progressMs/1000));
            mTvDuration.setText(formattedTime(durationMs/1000));
        }
    }

    @Override
    public void onClick(View v) {
        // In fullscreen with the controls hidden, a tap on the video only shows them. Otherwise it
        // toggles play and pause in the same way as both pause buttons, keeping the inline overlay
        // and the fullscreen icon in step.
        int vid = v.getId();
        if (vid == R.id.tcv_video_view) {
            if (isFull&&!fullViewIsShow){//全屏且控制栏隐藏时，显示控制栏
                showFullView();
            }else {
                if (!mTXVodPlayerWrapper.isPlaying()) {
                    mTXVodPlayerWrapper.resumePlay();
                    mPauseImageView.setVisibility(View.GONE);
                    fullPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
                } else {
                    pausePlayer();
                }
            }
        } else if (vid == R.id.iv_pause || vid == R.id.superplayer_iv_pause) {
            if (!mTXVodPlayerWrapper.isPlaying()) {
                mTXVodPlayerWrapper.resumePlay();
                mPauseImageView.setVisibility(View.GONE);
                fullPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
            } else {
                pausePlayer();
            }
        } else if (vid == R.id.btn_full_screen) {
            if (mTXVodPlayerWrapper!=null)
            mTXVodPlayerWrapper.enterFullScreen();
        } else if (vid == R.id.superplayer_iv_back) {
            if (mTXVodPlayerWrapper!=null)
            mTXVodPlayerWrapper.exitFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both seek bars, including the programmatic setProgress calls in
        // handlePlayProgress. Progress is in milliseconds: 83500 with max 200000 gives
        // "01:23/03:20".
        if (mProgressTime != null) {
            String videoTime = String.format(Locale.CHINA, "%02d:%02d/%02d:%02d"
                    , (progress / 1000) / 60
                    , (progress / 1000) % 60,
                    (seekBar.getMax() / 1000) / 60,
                    (seekBar.getMax() / 1000) % 60
            );
            setProgressTimeColor(videoTime);
        }
    }

    //时间样式
    private void setProgressTimeColor(String videoTime) {
        // The spans cover characters 0–5 and 5–11, that is "mm:ss" and "/mm:ss" of the
        // 11-character format. setSpan throws if the text is shorter than 11 characters.
        SpannableStringBuilder progressTime = new SpannableStringBuilder(videoTime);
        ForegroundColorSpan durationSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan progressSpan = new ForegroundColorSpan(Color.WHITE);
        progressTime.setSpan(durationSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressTime.setSpan(progressSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProgressTime.setText(progressTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates from moving the bar during a drag, and keeps a scrolling parent
        // from taking over the gesture.
        mStartSeek = true;
        // 请求父布局不要拦截滑动
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        getParent().requestDisallowInterceptTouchEvent(false);
        if (mTXVodPlayerWrapper != null) {
            Log.i(TAG, "[onStopTrackingTouch] seekBar.getProgress() " + seekBar.getProgress());
            // Seeks in whole seconds, so milliseconds are truncated: 83900 seeks to 83.
            mTXVodPlayerWrapper.seekTo(seekBar.getProgress() / 1000);// 转成秒相差有点大
        }
        // Stamped before mStartSeek is cleared, so a progress event carrying the pre-seek position
        // cannot move the bar back within 500 ms.
        mTrackingTouchTS = System.currentTimeMillis();
        mStartSeek = false;
    }

    public void setTXVodPlayer(TXVodPlayerWrapper tXVodPlayer) {
        // Only attaches the render view; progress and fullscreen callbacks are registered later,
        // in startPlay.
        mTXVodPlayerWrapper = tXVodPlayer;
        tXVodPlayer.setPlayerView(mTXCloudVideoView);

        Log.i(TAG, "[setTXVodPlayer] , PLAY_EVT_PLAY_PROGRESS，" + mTXVodPlayerWrapper.getVodPlayer().hashCode() + " url " + tXVodPlayer.getUrl());
    }

    public TXVodPlayerWrapper getTXVodPlayerWrapper() {
        return mTXVodPlayerWrapper;
    }

    public void pausePlayer() {
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper.pausePlay();
            mPauseImageView.setVisibility(View.VISIBLE);
            fullPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);

            Log.i(TAG, "[pausePlay] mTXVodPlayerWrapper.url " + mTXVodPlayerWrapper.getUrl());
        }
    }

    public void startPlay() {
        if (mTXVodPlayerWrapper != null) {
            // PlayerManager keeps the last started wrapper. Stopping it before recording this one
            // means a newly started item stops the previous one.
            if (PlayerManager.getInstance().getLastTXVodPlayerWrapper() != null) {
                PlayerManager.getInstance().getLastTXVodPlayerWrapper().stopPlay();//每次start时，停止上一个视频，多重保险
            }
            PlayerManager.getInstance().setLastPlayer(mTXVodPlayerWrapper);//设置上次点击的播发器
            mPauseImageView.setVisibility(View.GONE);
            fullPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);

            // Progress events reach handlePlayProgress only after this registration.
            mTXVodPlayerWrapper.setVodChangeListener(this);
            //全屏监听
            mTXVodPlayerWrapper.setFullPlayChangeListener(this);
            mTXVodPlayerWrapper.resumePlay();
            Log.i(TAG, "[startPlay] mTXVodPlayerWrapper.url " + mTXVodPlayerWrapper.getUrl());
        }
    }

    public void stopPlayer() {
        if (mTXVodPlayerWrapper != null) {
            mTXVodPlayerWrapper.stopPlay();
            // Removes the listeners and the play callback so the stopped wrapper no longer drives
            // this view; the pause overlay is reset to hidden.
            mTXVodPlayerWrapper.setVodChangeListener(null);
            //全屏监听
            mTXVodPlayerWrapper.setFullPlayChangeListener(null);
            mTXVodPlayerWrapper.getVodPlayer().setPlayCallback(null);
            Log.i(TAG, "[stopPlayer] mTXVodPlayerWrapper.url " + mTXVodPlayerWrapper.getUrl());
            mPauseImageView.setVisibility(View.GONE);
            fullPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
        }
    }

    public void stopForPlaying() {
        if (mTXVodPlayerWrapper != null) {
            // Same teardown as stopPlayer, but through the wrapper's stopForPlaying and with the
            // play callback left in place.
            mTXVodPlayerWrapper.stopForPlaying();
            mTXVodPlayerWrapper.setVodChangeListener(null);
            //全屏监听
            mTXVodPlayerWrapper.setFullPlayChangeListener(null);
            Log.i(TAG, "[stopForPlaying] mTXVodPlayerWrapper.url " + mTXVodPlayerWrapper.getUrl());
            mPauseImageView.setVisibility(View.GONE);
            fullPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
        }
    }

    @Override
    public void seekbarChanged(Bundle bundle) {
        // The wrapper's progress callback; all filtering happens in handlePlayProgress.
        handlePlayProgress(bundle);
    }

    //自动化转换电子屏的图片
    public void setConvertImage(String coverUrl) {
        // Resizes only for .jpg or .png URLs whose file name ends in _width_height. For
        // ".../abc_720_1280.jpg" the last segment "/abc_720_1280" splits into
        // ["/abc","720","1280"], giving w=720 and h=1280. Parts that are not numbers leave the
        // size as it is.
        if (coverUrl.endsWith(".jpg") || coverUrl.endsWith(".png")) {//判断是否是图片
            String tempWH = coverUrl.substring(0, coverUrl.lastIndexOf("."));//去除.jpg后缀
            if (!TextUtils.isEmpty(tempWH)) {
                tempWH = tempWH.substring(tempWH.lastIndexOf("/"));
                Log.e("tempWH", tempWH);
                String[] strings = tempWH.split("_");
                if (strings != null && strings.length >= 2 && strings[strings.length - 2].matches("\\d+") && strings[strings.length - 1].matches("\\d+")) {
                    int w = Integer.valueOf(strings[strings.length - 2]);
                    int h = Integer.valueOf(strings[strings.length - 1]);
                    //通过比例换算宽高
                    Log.e("convert", "w=" + w + ",h=" + h);
                    // Scales the height to the app screen width: with width 1080, H = 1280 / (720
                    // / 1080) = 1920.
                    int H = (int) (h / (((float) w) / (float) ScreenUtils.getAppScreenWidth()));
                    //自动适配电子屏高度
                    ViewGroup.LayoutParams params = mIvCover.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // At or above 80% of TXVodPlayerWrapper.PH, the cover fills its parent and the
                    // player fills the screen. Below that, the cover takes height H and the player
                    // adjusts to the video resolution.
                    if (H >= TXVodPlayerWrapper.PH * 0.8f) {//算出铺满屏幕的宽高(高 = 手机屏幕高 * 0.8)
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        if (mTXVodPlayerWrapper!=null)
                        mTXVodPlayerWrapper.getVodPlayer().setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                    } else {
                        params.height = H;
                        if (mTXVodPlayerWrapper!=null)
                        mTXVodPlayerWrapper.getVodPlayer().setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                    }

                    mIvCover.setLayoutParams(params);
                }
            }
        }

        // Loads the cover for every URL, even when no resize happened; the current drawable is the
        // placeholder, so the old cover stays until the new one arrives.
        Glide.with(getContext()).load(coverUrl).dontAnimate().placeholder(mIvCover.getDrawable()).into(mIvCover);
    }

    /**
     * 1直播，0点播
     */
    public void setPlayType(int liveVideo, int isScreen) {
        // liveVideo 1 means live: the live tag shows, and the seek bar and fullscreen button hide.
        // For on-demand video the fullscreen button shows only when isScreen is 1.
        isLive = liveVideo == 1;
        ll_live_tag.setVisibility(isLive ? VISIBLE : GONE);
        mSeekBar.setVisibility(isLive ? GONE : VISIBLE);
        fullScreen.setVisibility(isLive ? GONE : (isScreen == 1 ? VISIBLE : GONE));
    }

    @Override
    public boolean isFull() {
        return this.isFull;
    }

    //全屏流程***********************************************************************
    @Override
    public void enterFullScreen() {
        // Guard against entering twice, which would add mContainer to the content view a second
        // time.
        if (isFull) return;

        // 隐藏ActionBar，并横屏
        NiceUtil.hideActionBar(getContext());
        isFull = true;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Requires an Activity context. mContainer leaves this view and fills
        // android.R.id.content, so it covers the whole activity.
        ViewGroup contentView = ((Activity) getContext()).findViewById(android.R.id.content);
        removeView(mContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(mContainer, params);
        fullScreen.setVisibility(View.GONE);
        fullBottom.setVisibility(VISIBLE);
        mSeekBar.setVisibility(View.GONE);
        fullTitleLayout.setVisibility(VISIBLE);
        fullViewIsShow = true;
        // Clearing first leaves only one pending hide, which runs 7 seconds after entering.
        if (mHideViewRunnable != null) {
            this.removeCallbacks(mHideViewRunnable);
            this.postDelayed(mHideViewRunnable, 7000);
        }

    }

    @Override
    public void exitFullScreen() {
        if (!isFull) return;
        isFull = false;
        NiceUtil.showActionBar(getContext());
        // Reverses enterFullScreen: mContainer returns to this view, the inline controls come
        // back, and the orientation is forced to portrait.
        ViewGroup contentView = ((Activity) getContext()).findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, params);
        fullScreen.setVisibility(View.VISIBLE);
        fullBottom.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.VISIBLE);
        fullTitleLayout.setVisibility(GONE);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Posted with a delay on this view to hide the fullscreen title and bottom bar.
     */
    protected Runnable mHideViewRunnable = () -> hideFullView();

    private void hideFullView() {
        fullTitleLayout.setVisibility(View.GONE);
        fullBottom.setVisibility(View.GONE);
        fullViewIsShow = false;
    }

    /**
     * Each reveal restarts the 7-second hide timer.
     */
    private void showFullView(){
        fullTitleLayout.setVisibility(VISIBLE);
        fullBottom.setVisibility(VISIBLE);
        fullViewIsShow = true;
        if (mHideViewRunnable != null) {
            this.removeCallbacks(mHideViewRunnable);
            this.postDelayed(mHideViewRunnable, 7000);
        }
    }

    /**
     * Read by onClick: when false in fullscreen, a tap shows the controls instead of toggling
     * playback.
     */
    private boolean fullViewIsShow;

    /**
     * 3725 gives "01:02:05", and 125 gives "02:05".
     */
    private String formattedTime(long second) {
        String hs, ms, ss;
        long h, m, s;
        h = second / 3600L;
        m = (second % 3600) / 60;
        s = second % 60;
        hs = asTwoDigit(h);
        ms = asTwoDigit(m);
        ss = asTwoDigit(s);
        return (h == 0) ? ms + ":" + ss : hs + ":" + ms + ":" + ss;
    }

    /**
     * Pads single digits only: 7 becomes "07", and 123 stays "123".
     */
    private String asTwoDigit(long num) {
        return (num < 10 ? "0" : "") + String.valueOf(num);
    }

    public void setFullTitle(String title){
        if (fullTitle !=null)
            fullTitle.setText(title);
    }


    /**
     * Stops and unregisters the player before destroying the render view.
     */
    public void onDestroy() {
        if (mTXCloudVideoView != null) {
            stopPlayer();
            mTXCloudVideoView.onDestroy();
        }
    }

    /**
     * Has an effect only after setTXVodPlayer; stopPlayer clears the callback again.
     */
    public void setPlayCallback(MyTXVodPlayer.PlayCallback callback){
        if (mTXVodPlayerWrapper!=null&&mTXVodPlayerWrapper.getVodPlayer()!=null)
        mTXVodPlayerWrapper.getVodPlayer().setPlayCallback(callback);
    }

    /**
     * Returns true when the call was handled by leaving fullscreen, and false when not in
     * fullscreen.
     */
    public boolean isNeedToExitFull() {
        if (isFull) {
            exitFullScreen();
            return true;
        }
        return false;
    }

    /**
     * False when no wrapper has been set.
     */
    public boolean isPlaying() {
        if (mTXVodPlayerWrapper != null) {
            return mTXVodPlayerWrapper.isPlaying();
        } else return false;
    }

}
