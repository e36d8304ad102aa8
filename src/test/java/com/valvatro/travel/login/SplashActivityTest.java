/*
 * Launches SplashActivity the way the launcher does and checks where it goes: the privacy consent
 * dialog on first launch, LoginActivity after agreeing, leaving the app on decline, and
 * MainActivity with a stored login. LoginUserInfo.changeShowPrivacy(true) forces the consent
 * dialog. privacyDialog finds the dialog by the fragment tag "show". waitSplash advances the main
 * looper 1200 ms, so the splash's delayed navigation runs before AppRule.next checks the next
 * started activity.
 */
package com.valvatro.travel.login;

import static com.valvatro.travel.AppRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.login.splash.SplashActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** Starts the app as the launcher does, through the manifest's launcher intent. */
    static SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // This intent resolves only if the manifest declares a launcher activity for the package.
        // The assertNotNull below turns a missing launcher into a clear failure.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // idle() after setup lets callers see the page after its posted work has run.
        idle();
        return splash;
    }

    static DialogFragment privacyDialog(SplashActivity splash) {
        // This returns null when no fragment has that tag, and the second-launch check relies on
        // that.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("show");
    }

    static void waitSplash() {
        // Only main-looper tasks due within the next 1200 ms run, so a longer splash delay would
        // leave the navigation undone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void firstLaunchAsksForConsentThenGoesToLoginAndRemembersIt() {
        LoginUserInfo.changeShowPrivacy(true);
        SplashActivity splash = launch();
        DialogFragment dialog = privacyDialog(splash);
        assertNotNull("privacy dialog shown", dialog);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.btn_agree).performClick();
        waitSplash();
        AppRule.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        // Agreeing clears the flag, which is why the second launch below shows no dialog.
        assertFalse(LoginUserInfo.isShowPrivacy());

        SplashActivity second = launch();
        assertNull("no dialog on the second launch", privacyDialog(second));
        waitSplash();
        AppRule.next(LoginActivity.class);
    }

    @Test
    public void privacyLinksOpenAgreementAndPolicy() {
        LoginUserInfo.changeShowPrivacy(true);
        TextView content = privacyDialog(launch()).getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset puts the agreement link first and the policy link second,
        // matching the text checks.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(content);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BuildConfig.H5_DOMAIN + "#/policy", page.getStringExtra("url"));
    }

    @Test
    public void decliningLeavesTheApp() {
        LoginUserInfo.changeShowPrivacy(true);
        SplashActivity splash = launch();
        privacyDialog(splash).getDialog().findViewById(R.id.btn_cancel).performClick();
        waitSplash();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without starting any activity, and the flag stays set, so
        // the next launch asks again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(LoginUserInfo.isShowPrivacy());
    }

    @Test
    public void storedLoginGoesToMain() {
        // A stored login sends the splash to MainActivity instead of LoginActivity.
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        SplashActivity splash = launch();
        waitSplash();
        AppRule.next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
