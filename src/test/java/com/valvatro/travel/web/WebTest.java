/*
 * Drives the in-app web page and the VIP purchase flow under Robolectric against the test server
 * that AppRule provides. A shadow of the system web view records every script the page receives,
 * so a test can check what gets written into the page's localStorage. Tests open WebViewActivity
 * with a url extra and call the page's "app" bridge by reflection. They then inspect started
 * activities, toasts, alert dialogs and the server log. Each Alipay attempt first moves the clock
 * forward so the payment call is not refused.
 */
package com.valvatro.travel.web;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.ValueCallback;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.main.mine.qrcode.InviteQrCodeActivity;
import com.valvatro.travel.main.mine.setting.account.deal.SetPaymentPasswordActivity;
import com.valvatro.travel.vip.BuyVIPActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web pages with their JS bridge, and buying VIP through the pay sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTest.ScriptedWebView.class)
public class WebTest {

    /**
     * Supplies signIn, the idle and waitFor helpers, and the server whose log calls() and
     * orderNo() read.
     */
    @Rule
    public AppRule app = new AppRule();

    /** The system web view under X5, keeping every script the page is given. */
    @Implements(android.webkit.WebView.class)
    public static class ScriptedWebView extends ShadowWebView {
        /**
         * Keeps scripts in the order evaluateJavascript received them, so the test can compare the
         * whole list with one assertEquals.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Still delegates, so the shadow's normal handling of the script and callback stays in
            // place.
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * Static, so it keeps growing from one test to the next while each test's clock starts again.
     */
    private static int alipayCalls;

    /** Alipay refuses a call within 3 s of its last one, which it keeps across tests while each test's clock starts anew. */
    private static void clockPastAlipaysLastCall() {
        // Sets elapsed realtime to exactly alipayCalls hours: on the first call, with 500 ms
        // elapsed, it advances 1 h minus 500 ms. On the second call it lands on 2 h. Each call
        // therefore sits at least an hour past the previous one, well beyond the 3 s limit.
        ShadowSystemClock.advanceBy(Duration.ofHours(++alipayCalls).minusMillis(SystemClock.elapsedRealtime()));
    }

    private WebViewActivity page;
    private ScriptedWebView web;

    /** Opens a page the way CommonUtil.showWebView does. */
    private void open(String path) {
        // The url extra is the H5 domain plus the path, for example H5_DOMAIN +
        // "#/integral?num=12.5".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", BuildConfig.H5_DOMAIN + path);
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        // The X5 WebView wraps a system web view, and getView returns that inner view. Because of
        // the @Config shadows entry, Shadow.extract gives back a ScriptedWebView.
        web = Shadow.extract(((WebView) page.findViewById(R.id.web_view)).getView());
    }

    /** Calls the page's "app" bridge as the page's script would. */
    private void js(String action, Object... args) throws Exception {
        // Every declared method named after the action is invoked with the same arguments. An
        // overload with a different parameter list would make invoke throw.
        Object bridge = web.getJavascriptInterface("app");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(action)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
        // Runs the main-looper work the bridge posted before the caller makes its assertions.
        idle();
    }

    private static Intent started() {
        // Removes and returns the oldest started intent, so repeated calls walk through the starts
        // in order. It returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // When nothing was started the intent is null, and getComponent throws
        // NullPointerException instead of an assertion failure.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private long calls(String text) {
        // Counts log lines containing the text, so each request made adds one.
        return app.server.log().stream().filter(line -> line.contains(text)).count();
    }

    private String orderNo() {
        for (String line : app.server.log()) {
            // Only orders for the signed-in user 10003 that are still unpaid match. The first
            // match in the log wins.
            Matcher m = Pattern.compile("order (VIP\\d+) for user 10003 unpaid").matcher(line);
            if (m.find()) {
                return m.group(1);
            }
        }
        // Reaching here means the server never logged an unpaid order for that user.
        throw new AssertionError("no order");
    }

    private static DialogFragment paySheet(FragmentActivity activity) {
        // Returns null until the sheet has been added under the "showPay" tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showPay");
    }

    private static String alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Yields "" when no alert exists, so the startsWith checks in waitFor can poll safely
        // before one appears.
        return alert == null ? "" : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void pageLoadsItsUrlAndOnlyTheAppsOwnPagesGetTheLogin() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open("#/integral?num=12.5");
        assertEquals(BuildConfig.H5_DOMAIN + "#/integral?num=12.5", web.getLastLoadedUrl());

        // a link to another site finishes loading: that page gets nothing
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) page.findViewById(R.id.web_view)).getView();
        // A finished load of a foreign URL must add no scripts, so the login token never reaches
        // other sites.
        web.getWebViewClient().onPageFinished(inner, "https://other.example/");
        assertTrue(web.scripts.isEmpty());
        // the page finishes loading
        web.getWebViewClient().onPageFinished(inner, web.getLastLoadedUrl());
        // Token, user id and version are written in this order, one localStorage script each.
        assertEquals(Arrays.asList("window.localStorage.setItem('token','" + LoginUserInfo.getLoginUserToken() + "');",
                "window.localStorage.setItem('userId','10003');",
                "window.localStorage.setItem('v','1.0.0');"), web.scripts);
    }

    @Test
    public void pageWithoutAUrlIsRefused() {
        // Built without any url extra.
        WebViewActivity none = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("路径错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void bridgeOpensTheAppsPagesAndGoesBack() throws Exception {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open("#/integral");
        js("openVIPAction");
        Intent vip = started();
        assertStarted(WebViewActivity.class, vip);
        // The VIP action opens another WebViewActivity on the #/vip page rather than a native
        // screen.
        assertEquals(BuildConfig.H5_DOMAIN + "#/vip", vip.getStringExtra("url"));
        js("inviteFriendAction");
        assertStarted(InviteQrCodeActivity.class, started());
        js("setPaymentAction");
        assertStarted(SetPaymentPasswordActivity.class, started());
        // The user id argument is passed through unchanged as the userId extra.
        js("userIndexAction", "10002");
        Intent user = started();
        assertStarted(PersonalActivity.class, user);
        assertEquals("10002", user.getStringExtra("userId"));
        assertFalse(page.isFinishing());
        js("backAction");
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeBuysVipIntoThePaySheetAndAlipayLeavesTheOrderUnpaid() throws Exception {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open("#/vip");
        js("buyVIP", "{}");
        // Both parts are checked because the fragment exists before its dialog has been created.
        waitFor("pay sheet", () -> paySheet(page) != null && paySheet(page).getDialog() != null);
        assertEquals("¥ 198.0", ((TextView) paySheet(page).getDialog().findViewById(R.id.tv_price)).getText().toString());

        clockPastAlipaysLastCall();
        js("payAction", orderNo(), 1, 2, "198.0");
        waitFor("Alipay's answer", () -> alert().startsWith("支付失败："));
        // Exactly one pay-message request for this order succeeded with 200, even though Alipay
        // then reported failure.
        assertEquals(1, calls("pay/createAlipayPayMessage {\"orderNo\":\"" + orderNo() + "\",\"orderType\":1} -> 200"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void buyVipRefusesNoMethodAndAlipayLeavesTheOrderUnpaid() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        BuyVIPActivity buy = Robolectric.buildActivity(BuyVIPActivity.class).setup().get();
        // Waits for the product to load before clicking buy, so the sheet opens with a price.
        waitFor("product", () -> "年度会员:198.0".equals(((TextView) buy.findViewById(R.id.tv_price)).getText().toString()));
        buy.findViewById(R.id.btn_buy).performClick();
        waitFor("pay sheet", () -> paySheet(buy) != null && paySheet(buy).getDialog() != null);
        android.app.Dialog sheet = paySheet(buy).getDialog();
        assertEquals("¥ 198.0", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());

        sheet.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        // With no pay method chosen, no request under pay/ reaches the server.
        assertEquals(0, calls("pay/"));

        ((RadioButton) sheet.findViewById(R.id.rb_zfb)).setChecked(true);
        for (int attempt = 1; attempt <= 2; attempt++) {
            // Clears the previous attempt's alert; otherwise waitFor would match the old one
            // immediately.
            ShadowAlertDialog.reset();
            clockPastAlipaysLastCall();
            sheet.findViewById(R.id.btn_pay).performClick();
            waitFor("Alipay's answer", () -> alert().startsWith("支付失败："));
            // the order is still unpaid, so the server makes a pay message for it again
            assertEquals(attempt, calls("pay/createAlipayPayMessage {\"orderNo\":\"" + orderNo() + "\",\"orderType\":1} -> 200"));
            assertTrue(sheet.isShowing());
        }
        // A failed payment leaves both the purchase screen and the pay sheet open, and the success
        // toast never shows.
        assertFalse(buy.isFinishing());
        assertFalse(ShadowToast.showedToast("购买成功"));
    }
}
