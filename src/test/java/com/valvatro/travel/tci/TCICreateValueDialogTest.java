/*
 * Drives the co-creation value dialog under Robolectric against the stub server that AppRule runs.
 * Each test signs in and shows the dialog from newInstance, passing a callback that sets an
 * AtomicBoolean. It then taps R.id.tv_get three times, calling idle() after each tap so the count
 * text settles before the next tap. The first test checks the count text, the claim line in the
 * server log, the tips view, and that the dialog is gone after two seconds of main-looper time.
 * The second test stops the server first and expects a network toast, no callback, and the dialog
 * still added.
 */
package com.valvatro.travel.tci;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.tci.TCICreateValueDialog;
import com.valvatro.travel.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The co-creation value dialog: three reward ads watched, then the value claimed. */
@RunWith(RobolectricTestRunner.class)
public class TCICreateValueDialogTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void threeRewardAdsClaimTheValue() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicBoolean received = new AtomicBoolean();
        TCICreateValueDialog dialog = TCICreateValueDialog.newInstance(() -> received.set(true));
        dialog.show(main.getSupportFragmentManager(), "tci");
        idle();
        // Read after idle(), once the fragment has created its view; every lookup below reuses
        // this same view.
        View view = dialog.getView();
        for (int watched = 1; watched <= 3; watched++) {
            view.findViewById(R.id.tv_get).performClick();
            idle();
            // The count text tracks the loop index, so the third pass expects "(3/3)".
            assertEquals("已观看(" + watched + "/3)", ((TextView) view.findViewById(R.id.tv_count)).getText().toString());
        }
        assertEquals(View.GONE, view.findViewById(R.id.ll_normal).getVisibility());
        // The callback runs only when the claim's answer arrives, so the flag is polled rather
        // than checked once.
        waitFor("claimed", received::get);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_tips).getVisibility());
        assertTrue(app.server.log().stream().anyMatch(l -> l.contains("user/tci/receiveCreateTogether {\"value\":100} -> 200")));

        // Advances the main looper by two seconds, after which the dialog is expected to have
        // removed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aFailedClaimIsNotShownAsClaimed() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // a page that asks the server for nothing, so that the one failure below is the claim's
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicBoolean received = new AtomicBoolean();
        TCICreateValueDialog dialog = TCICreateValueDialog.newInstance(() -> received.set(true));
        dialog.show(page.getSupportFragmentManager(), "tci");
        idle();
        View view = dialog.getView();
        // The server is stopped only after the dialog is up, so only the requests that the taps
        // cause meet a dead server.
        app.server.stop();
        for (int watched = 1; watched <= 3; watched++) {
            view.findViewById(R.id.tv_get).performClick();
            idle();
        }
        waitFor("the failure", () -> "网络连接异常，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // The same two seconds as in the first test, but here the dialog must still be added after
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(received.get());
        assertEquals(View.GONE, view.findViewById(R.id.tv_tips).getVisibility());
        assertTrue(dialog.isAdded());
    }
}
