/*
 * Opens PhotoActivity with a list of photo paths under PHOTO_SHOW and checks its pager, its page
 * counter and when it finishes. photos builds the intent and open builds, sets up and idles the
 * activity, so each test sees the viewer after its posted work has run.
 */
package com.valvatro.travel.photo;

import static com.valvatro.travel.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvatro.base.R;
import com.valvatro.base.widget.photoview.PhotoActivity;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The photo viewer: a pager over the photos handed to it, with a page counter. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static Intent photos(String... photos) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra(PhotoActivity.PHOTO_SHOW, new ArrayList<>(Arrays.asList(photos)))
                .putExtra("resKey", "");
    }

    private static PhotoActivity open(String... photos) {
        // Idling after setup lets the posted binding of the pager and counter finish before
        // callers read them.
        PhotoActivity page = Robolectric.buildActivity(PhotoActivity.class, photos(photos)).setup().get();
        idle();
        return page;
    }

    @Test
    public void pagesThroughThePhotos() {
        String media = BuildConfig.BASE_URL.replaceAll("/travel-app/?$", "/media/");
        PhotoActivity page = open(media + "cover1.jpg", media + "cover2.jpg", media + "cover3.jpg");
        TextView counter = page.findViewById(R.id.tv_indicator);
        // The counter is one-based over the list size, so the first of three reads "1/3".
        assertEquals("1/3", counter.getText().toString());
        ViewPager pager = page.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Dragging left by 80% of the width moves one page forward, so item 1 shows "2/3".
        AppRule.drag(pager, -pager.getWidth() * 0.8f, 0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());
        AppRule.drag(pager, -pager.getWidth() * 0.8f, 0);
        assertEquals("3/3", counter.getText().toString());

        // A tap on a page closes the viewer.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void photosHandedToTheRunningViewerReplaceTheOldOnes() {
        String media = BuildConfig.BASE_URL.replaceAll("/travel-app/?$", "/media/");
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class,
                photos(media + "cover1.jpg", media + "cover2.jpg", media + "cover3.jpg")).setup();
        // A new intent to the running viewer replaces its list instead of appending to it, and the
        // counter restarts at the first of the two.
        controller.newIntent(photos(media + "cover4.jpg", media + "cover5.jpg"));
        idle();
        assertEquals("1/2", ((TextView) controller.get().findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void onePhotoHasNoCounterAndNoPhotoIsRefused() {
        // With a single photo, here a local path, the counter is hidden and the viewer stays open.
        PhotoActivity one = open("/sdcard/DCIM/trip.jpg");
        assertEquals(View.GONE, one.findViewById(R.id.tv_indicator).getVisibility());
        assertFalse(one.isFinishing());

        // An empty list makes the viewer finish with an error toast.
        PhotoActivity none = open();
        assertTrue(none.isFinishing());
        assertEquals("图片路径错误", ShadowToast.getTextOfLatestToast());
    }
}
