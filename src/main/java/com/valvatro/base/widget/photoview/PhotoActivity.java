/*
 * Full-screen image previewer that pages through a list of image addresses passed in the launching
 * Intent. initView attaches the inner adapter to the pager. initData copies the list into
 * photoEntities and refreshes both the pager and the "current/total" counter, and initEvent keeps
 * that counter in step with page changes. The adapter reads photoEntities and resKey directly, so
 * initData must run before pages are built. A tap on a page or on the close icon finishes the
 * activity.
 */
package com.valvatro.base.widget.photoview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valvatro.base.R;
import com.valvatro.base.databinding.ActivityPreviewPhotoBinding;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.utils.ToastUtils;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View, View.OnLongClickListener, View.OnClickListener {

    /**
     * Intent extra key for the ArrayList<String> of image addresses; the "resKey" extra is read
     * alongside it.
     */
    public final static String PHOTO_SHOW = "photo_show";
    private HackyViewPager viewPager;
    /**
     * Shared with the adapter and refilled in place, so the adapter always sees the same list
     * reference.
     */
    private ArrayList<String> photoEntities = new ArrayList<>();
    private SamplePagerAdapter samplePagerAdapter;

    private ImageView ivFinish, more;
    private TextView tv_indicator;
    /**
     * Suffix appended to addresses that begin with http before they are loaded.
     */
    private String resKey;

    @Override
    protected ViewBinding initChildViewBinding() {
        return ActivityPreviewPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        ivFinish = findViewById(R.id.iv_finish);
        more = findViewById(R.id.more);
        samplePagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(samplePagerAdapter);
        tv_indicator = findViewById(R.id.tv_indicator);
        hideTitle();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent lets initData read the new extras instead of the ones the
        // activity was first started with.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        resKey = getIntent().getStringExtra("resKey");
        ArrayList<String> arrayList = getIntent().getStringArrayListExtra(PHOTO_SHOW);
        // Cleared first, so a repeated call from onNewIntent replaces the previous list instead of
        // appending to it.
        photoEntities.clear();
        photoEntities.addAll(arrayList);
        int urlSize = photoEntities.size();

        if (urlSize == 0) {
            ToastUtils.showToast(this, "图片路径错误");
            finish();
        } else {
            // A single image hides the counter. For 5 images the counter starts at "1/5", and
            // onPageSelected moves it to "n/5" using position + 1.
            if (urlSize == 1) {
                tv_indicator.setVisibility(View.GONE);
            } else {
                tv_indicator.setVisibility(View.VISIBLE);
                tv_indicator.setText(String.format("%s/%s", 1, urlSize));
            }
            samplePagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initEvent() {
        ivFinish.setOnClickListener(v -> finish());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_indicator.setText(String.format("%s/%s", position + 1, photoEntities.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoEntities.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            String urlStr = photoEntities.get(position);
            // Only remote addresses get resKey appended; local paths are loaded unchanged.
            if (urlStr.startsWith("http")) {
                urlStr += resKey;
            }
            PhotoView photoView = new PhotoView(container.getContext());

            // The activity handles both gestures: a tap finishes it, and a long press returns
            // false, so the press is not consumed.
            photoView.setOnLongClickListener(PhotoActivity.this);
            photoView.setOnClickListener(PhotoActivity.this);

            Glide.with(PhotoActivity.this)
                    .load(urlStr)
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem; isViewFromObject works because each
            // page view is also its own key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
