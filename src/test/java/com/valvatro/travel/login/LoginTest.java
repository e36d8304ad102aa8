/*
 * Drives the login, register and password-reset screens with Robolectric: it types into EditTexts
 * by id, clicks views, then polls with waitFor for the server's answer. The field login holds the
 * newest LoginActivity from openLogin, so the register test can later deliver a result back to it.
 * A success is judged by the page finishing, LoginUserInfo reporting a login and AppRule.next
 * being given MainActivity. A failure is judged by the latest toast. requestCode ties a page to
 * the server: it clicks the code button, waits until the button is disabled, then reads the code
 * the server recorded for that phone.
 */
package com.valvatro.travel.login;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.login.forget.ForgetPasswordActivity;
import com.valvatro.travel.login.register.RegisterActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register and password reset, driven through their screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * This phone is registered in registerLogsInAndClosesLogin and then signed in with the
     * password set there.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * openLogin sets this field, and each call replaces it, so later steps of a test act on the
     * newest login page.
     */
    private LoginActivity login;

    private LoginActivity openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return login;
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /** A view's text, looked up in the page's own layout (the base title bar has ids too). */
    private static String text(Activity page, int id) {
        // getText().toString() flattens any spans, so the result compares directly with plain
        // strings.
        return ((TextView) page.findViewById(R.id.layout_container).findViewById(id)).getText().toString();
    }

    /** Asks for a code on the page and returns the one the server stand-in sent. */
    private String requestCode(Activity page, String phone) {
        click(page, R.id.btn_get_verify);
        // The disabled button is the sign that the request went out and the countdown started.
        // Reading the code before this could find none recorded yet.
        waitFor("code sent", () -> !page.findViewById(R.id.btn_get_verify).isEnabled());
        return app.smsCode(phone);
    }

    private static void assertLoggedInAndOnMain(Activity page) {
        // The page finishes itself after a successful login. Waiting on isFinishing covers the
        // network round trip.
        waitFor("login", page::isFinishing);
        assertTrue(LoginUserInfo.isLogin());
        AppRule.next(MainActivity.class);
    }

    /** Hears the event the login page posts. */
    public static class LoginEvents {
        /**
         * This stays null until a LoginSuccessEvent is posted to the bus the instance is
         * registered on.
         */
        public LoginSuccessEvent event;

        /**
         * EventBus finds subscriber methods by this annotation and needs them to be public.
         */
        @Subscribe
        public void on(LoginSuccessEvent e) {
            event = e;
        }
    }

    @Test
    public void passwordLogin() {
        LoginEvents events = new LoginEvents();
        // The subscriber is registered before the page opens, so the event posted on login is
        // caught.
        EventBus.getDefault().register(events);
        try {
            openLogin();
            // The title shows that the page starts in password mode.
            assertEquals("密码登录", text(login, R.id.tv_title));
            type(login, R.id.et_account, AppRule.PLAIN_PHONE);
            type(login, R.id.et_password, AppRule.PASSWORD);
            ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
            click(login, R.id.btn_login);
            assertLoggedInAndOnMain(login);
            assertEquals("10003", LoginUserInfo.getLoginUserId());
            assertEquals(AppRule.PLAIN_PHONE, LoginUserInfo.getLoginPhone());
            assertTrue("LoginSuccessEvent posted", events.event != null);
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void codeLogin() {
        openLogin();
        // One click switches to code mode, as the title check shows.
        click(login, R.id.tv_login_mode);
        assertEquals("验证码登录", text(login, R.id.tv_title));
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        String code = requestCode(login, AppRule.PLAIN_PHONE);
        // A button text ending in "s" is taken as the running countdown.
        assertTrue("counting down", text(login, R.id.btn_get_verify).endsWith("s"));
        type(login, R.id.et_verify_code, code);
        ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
        click(login, R.id.btn_login);
        assertLoggedInAndOnMain(login);

        // back to password mode and on again
        LoginActivity again = openLogin();
        click(again, R.id.tv_login_mode);
        // Two more clicks bring the page back to password mode, so each click flips the mode.
        click(again, R.id.tv_login_mode);
        assertEquals("密码登录", text(again, R.id.tv_title));
    }

    @Test
    public void pageChecksComeBeforeAnyRequest() {
        openLogin();
        // Clicking with no phone typed must only toast, without any request.
        click(login, R.id.btn_get_verify);
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        type(login, R.id.et_password, AppRule.PASSWORD);
        click(login, R.id.btn_login);
        // The toast is read only after idle(), so the work the click posted has run.
        idle();
        // The agreement box is still unchecked, so this check fires even though the phone and
        // password are filled.
        assertEquals("请先阅读并同意《用户协议&隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
        // With the agreement now checked and the phone cleared, the phone check is the one that
        // fires.
        type(login, R.id.et_account, "");
        click(login, R.id.btn_login);
        idle();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());

        // In code mode with no code typed, the code check fires.
        click(login, R.id.tv_login_mode);
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        click(login, R.id.btn_login);
        idle();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUserInfo.isLogin());
        // The server log proves that none of these refusals produced a login request: any line
        // starting with "POST login" would fail the test.
        assertTrue("no login reached the server", app.server.log().stream().noneMatch(l -> l.startsWith("POST login")));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedByTheServer() {
        openLogin();
        ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        type(login, R.id.et_password, "not-it");
        click(login, R.id.btn_login);
        waitFor("answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.tv_login_mode);
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        String code = requestCode(login, AppRule.PLAIN_PHONE);
        // This picks a code certain to differ from the real one. It is "000000", unless the sent
        // code is "000000", in which case it is "111111".
        type(login, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitFor("answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the page open.
        assertFalse(login.isFinishing());
        assertFalse(LoginUserInfo.isLogin());
    }

    @Test
    public void guestEntersMain() {
        openLogin();
        // The guest entry finishes the login page and starts main without storing a login.
        click(login, R.id.tv_enter_main);
        AppRule.next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(LoginUserInfo.isLogin());
    }

    @Test
    public void registerLogsInAndClosesLogin() {
        openLogin();
        click(login, R.id.tv_register);
        // The intent is kept because the same intent is later passed to receiveResult as the
        // request. Building RegisterActivity with it gives the page the extras that login put
        // there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        type(register, R.id.et_account, NEW_PHONE);
        String code = requestCode(register, NEW_PHONE);
        type(register, R.id.et_verify_code, code);
        type(register, R.id.et_password, "secret9");
        type(register, R.id.et_invite_code, "20230001");
        ((CheckBox) register.findViewById(R.id.check_read)).setChecked(true);
        click(register, R.id.btn_next);
        waitFor("registered", register::isFinishing);
        assertTrue(LoginUserInfo.isLogin());
        // RESULT_OK is how the register page reports success. Handing that result to login below
        // makes login finish too.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        AppRule.next(MainActivity.class);

        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());

        // the new account logs in with its password
        LoginUserInfo.clearLoginInfo();
        app.signIn(NEW_PHONE, "secret9");
        assertTrue(LoginUserInfo.isLogin());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        openLogin();
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        // The phone typed on the login page is carried over to the reset page, which shows it in a
        // disabled field.
        click(login, R.id.btn_forget_password);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertEquals(AppRule.PLAIN_PHONE, text(forget, R.id.et_account));
        assertFalse("a known phone is read-only", forget.findViewById(R.id.et_account).isEnabled());

        String code = requestCode(forget, AppRule.PLAIN_PHONE);
        type(forget, R.id.et_verify_code, code);
        click(forget, R.id.btn_verify_next);
        type(forget, R.id.et_password, "newpass1");
        // A confirmation that does not match must be caught on the page, with a toast and no
        // finish.
        type(forget, R.id.et_password_verify, "newpass2");
        click(forget, R.id.btn_reset_next);
        idle();
        assertEquals("两次输入密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_password_verify, "newpass1");
        click(forget, R.id.btn_reset_next);
        waitFor("reset", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password is refused and the new one signs in.
        openLogin();
        ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        type(login, R.id.et_password, AppRule.PASSWORD);
        click(login, R.id.btn_login);
        waitFor("refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        app.signIn(AppRule.PLAIN_PHONE, "newpass1");
        assertTrue(LoginUserInfo.isLogin());
    }

    @Test
    public void agreementLinksOpenTheWebPages() {
        openLogin();
        CharSequence line = ((TextView) login.findViewById(R.id.tv_check_read)).getText();
        Spanned spanned = (Spanned) line;
        ClickableSpan[] links = spanned.getSpans(0, line.length(), ClickableSpan.class);
        // The agreement line must hold exactly two clickable spans.
        assertEquals(2, links.length);
        // Sorting by start offset clicks the links in text order. The final set comparison does
        // not depend on order, but it needs both distinct URLs.
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(spanned::getSpanStart));
        links[0].onClick(login.findViewById(R.id.tv_check_read));
        links[1].onClick(login.findViewById(R.id.tv_check_read));
        java.util.Set<String> urls = new java.util.HashSet<>();
        Intent page;
        // This drains every recorded start. Each one must be WebViewActivity, and its "url" extra
        // is collected.
        while ((page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            urls.add(page.getStringExtra("url"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                BuildConfig.H5_DOMAIN + "#/agreement", BuildConfig.H5_DOMAIN + "#/policy")), urls);
    }
}
