/*
 * Drives the video report flow in Robolectric. A signed-in user opens the first feed page, taps
 * its forward button, then the sheet's report entry, picks the first report type and lands on the
 * report page. There, submitting without a photo is refused before any save request reaches the
 * test server. A second test starts both report pages directly, without the reason a type choice
 * supplies, and checks that each finishes itself. The controller field holds the main activity
 * only so the After hook can close it.
 */
package com.valvatro.travel.feed;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.recommend.RecommendFragment1;
import com.valvatro.travel.main.home.report.ReportActivity;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reporting a video: the share sheet's 举报, the nine report types, then the report page up to its photo. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set only by the first test; the second builds its activities without keeping a controller,
     * so close() has to tolerate null.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.close();
        }
    }

    /** The share sheet that the host shows, whichever sheet class it is: the one with 举报. */
    static View sheet(Fragment host) {
        // Only the host's child fragments are searched, so the sheet must be shown through the
        // host's child manager. The view null check skips dialogs whose view doesn't exist yet,
        // and the dt_report lookup picks the share sheet out of any other dialog.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.dt_report) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no share sheet");
    }

    @Test
    public void reportAVideoUpToThePhoto() {
        app.signIn(FeedTest.CAT_PHONE, AppRule.PASSWORD);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecommendFragment1 feed = FeedTest.feed(controller.get());
        RecyclerView pages = feed.getView().findViewById(R.id.viewPage);
        // The pager lays out its first item only after the feed has loaded, so the test polls
        // until position 0 has a view instead of clicking at once.
        waitFor("first page", () -> pages.getLayoutManager().findViewByPosition(0) != null);
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.dt_forward).performClick();
        // Runs the queued main-looper work so the sheet fragment is attached and has a view before
        // sheet() looks for it.
        idle();
        sheet(feed).findViewById(R.id.dt_report).performClick();

        // AppRule.next takes the activity that the report click started; its type list is expected
        // to hold nine entries.
        ActivityController<ReportTypeActivity> types = AppRule.next(ReportTypeActivity.class);
        RecyclerView list = types.get().findViewById(R.id.rl);
        assertEquals(9, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("色情低俗", ((TextView) first.findViewById(R.id.dt)).getText().toString());
        first.performClick();
        // Choosing a type finishes the type page, so the report page replaces it rather than
        // stacking on top of it.
        assertTrue(types.get().isFinishing());

        ReportActivity report = AppRule.next(ReportActivity.class).get();
        Intent sent = report.getIntent();
        // Both extras must have travelled from the type page; a missing one reads as the default 0
        // and fails these checks.
        assertEquals(8, sent.getLongExtra("reportObject", 0));
        assertEquals(1, sent.getIntExtra("type", 0));
        assertEquals("色情低俗", ((TextView) report.findViewById(R.id.tv_reason_type)).getText().toString());
        ((EditText) report.findViewById(R.id.et_reason_des)).setText("虚假宣传");
        // The counter shows typed characters over the limit, so the four-character text gives
        // 4/200.
        assertEquals("4/200", ((TextView) report.findViewById(R.id.tv_count)).getText().toString());
        report.findViewById(R.id.btn_report).performClick();
        idle();
        // The page keeps itself open and the server log holds no report/save line, so the photo
        // check runs on the client before any network call.
        assertEquals("请先上传一张照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertFalse(app.server.log().stream().anyMatch(line -> line.contains("report/save")));
    }

    @Test
    public void reportPagesWithoutWhatToReportClose() {
        // Only type is given, without reportObject; the page toasts its data error and finishes.
        ReportTypeActivity types = Robolectric.buildActivity(ReportTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportTypeActivity.class).putExtra("type", 1)).setup().get();
        idle();
        assertTrue(types.isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("type", 1).putExtra("reportObject", 8L)).setup().get();
        idle();
        assertTrue(report.isFinishing());
    }
}
