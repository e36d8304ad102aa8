/*
 * Runs Robolectric tests against the rule's server for the account security page, the two pages it
 * opens (payment password and closing the account), and the settings switch. Each account test
 * signs in through the rule and builds the security page. It then reaches the next page by
 * clicking an entry and taking the activity that click started. Asynchronous server replies are
 * awaited with waitFor before views, toasts or the server's request log are checked.
 */
package com.valvatro.travel.mine;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.login.forget.ForgetPasswordActivity;
import com.valvatro.travel.login.splash.SplashActivity;
import com.valvatro.travel.main.mine.setting.SettingActivity;
import com.valvatro.travel.main.mine.setting.account.AccountSecurityActivity;
import com.valvatro.travel.main.mine.setting.account.deal.SetPaymentPasswordActivity;
import com.valvatro.travel.main.mine.setting.account.destory.DestroyAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security and the pages it opens: payment password and closing the account; SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit applies the rule around each test; it supplies signIn, smsCode and the server whose
     * log the payment test reads.
     */
    @Rule
    public AppRule app = new AppRule();

    /** The account security page, as the drawer opens it (a plain intent), for the plain account. */
    private AccountSecurityActivity openSecurity() {
        // The page shows the signed-in account, so signing in must come before the build for the
        // masked phone to match.
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        return Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    }

    /** Clicks the entry and builds the page it started. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // The page the click started is returned so callers can keep driving it; the first test
        // calls open only as a check that each entry starts the expected type.
        return AppRule.next(type).get();
    }

    /**
     * setText notifies the field's text watchers, so buttons whose enabled state follows the input
     * update without key events.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void securityShowsTheMaskedPhoneAndOpensItsThreePages() {
        AccountSecurityActivity page = openSecurity();
        assertEquals("账号与安全", ((TextView) page.findViewById(com.valvatro.base.R.id.tv_title)).getText().toString());
        // The masked form keeps the first three and last four digits and hides the middle four, so
        // the plain account's number ending in 0003 shows as 138****0003.
        assertEquals("138****0003", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        open(page, R.id.dt_set_password, ForgetPasswordActivity.class);
        open(page, R.id.dt_set_payment_password, SetPaymentPasswordActivity.class);
        open(page, R.id.dt_destroy_account, DestroyAccountActivity.class);
    }

    @Test
    public void paymentPasswordNeedsTheCodeAndTwoEqualEntries() {
        // The page is reached by a real click from the security page rather than built directly.
        SetPaymentPasswordActivity page = open(openSecurity(), R.id.dt_set_payment_password, SetPaymentPasswordActivity.class);
        EditText phone = page.findViewById(R.id.et_account);
        assertEquals(AppRule.PLAIN_PHONE, phone.getText().toString());
        // The phone field is prefilled with the signed-in number and locked, and the next button
        // stays disabled until a code has been requested.
        assertFalse(phone.isEnabled());
        assertFalse("no code yet", page.findViewById(R.id.btn_verify_next).isEnabled());

        page.findViewById(R.id.btn_get_verify).performClick();
        // Requesting the code is asynchronous; the next button enabling is the signal that the
        // request came back.
        waitFor("code sent", () -> page.findViewById(R.id.btn_verify_next).isEnabled());
        String code = app.smsCode(AppRule.PLAIN_PHONE);
        // Types a code that is sure to differ from the one issued: if the issued code is 000000 it
        // types 111111, otherwise 000000 (for example, issued 482913 gives 000000).
        type(page, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btn_verify_next).performClick();
        waitFor("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code the reset section must still be GONE, showing the step did not
        // advance.
        assertEquals(View.GONE, page.findViewById(R.id.cl_reset_password).getVisibility());

        type(page, R.id.et_verify_code, code);
        page.findViewById(R.id.btn_verify_next).performClick();
        waitFor("verified", () -> page.findViewById(R.id.cl_reset_password).getVisibility() == View.VISIBLE);
        // The right code swaps the sections: the reset part becomes visible and the verify part
        // goes.
        assertEquals(View.GONE, page.findViewById(R.id.cl_verify_phone).getVisibility());

        assertFalse(page.findViewById(R.id.btn_reset_next).isEnabled());
        type(page, R.id.et_password, "246810");
        type(page, R.id.et_password_verify, "246811");
        // The button enables once both fields are filled even though 246810 and 246811 differ, so
        // equality is checked only on click.
        assertTrue(page.findViewById(R.id.btn_reset_next).isEnabled());
        page.findViewById(R.id.btn_reset_next).performClick();
        idle();
        assertEquals("两次输入交易密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_password_verify, "246810");
        page.findViewById(R.id.btn_reset_next).performClick();
        // Success finishes the page; the log line must show the exact JSON body and a 200 status.
        waitFor("set", page::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.log().stream().anyMatch(l -> l.startsWith("POST user/setPaymentPassword {\"newPassword\":\"246810\"} -> 200")));
    }

    @Test
    public void closedAccountCannotLogInAgain() {
        DestroyAccountActivity page = open(openSecurity(), R.id.dt_destroy_account, DestroyAccountActivity.class);
        page.findViewById(R.id.btn_destroy).performClick();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The confirmation is looked up as the last child added to the activity's content frame,
        // not through ShadowDialog.
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(AppRule.withText(popup, "注销账号可能对您造成不便！") != null);
        AppRule.withText(popup, "确认注销").performClick();
        // Confirming must end the login state and then start the splash page.
        waitFor("closed", () -> !LoginUserInfo.isLogin());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        AppRule.next(SplashActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, AppRule.PLAIN_PHONE);
        type(login, R.id.et_password, AppRule.PASSWORD);
        ((CheckBox) login.findViewById(R.id.check_read)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUserInfo.isLogin());
    }

    @Test
    public void settingSwitchKeepsItsState() {
        // Removing the key first makes the default-on assertion independent of any earlier write.
        SPUtils.getInstance().remove("sw_adj");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) page.findViewById(com.valvatro.base.R.id.tv_title)).getText().toString());
        CompoundButton sw = page.findViewById(R.id.sw_adj);
        assertTrue("on by default", sw.isChecked());
        sw.performClick();
        // One click must flip the switch and store false under sw_adj right away; reading with a
        // true default shows the key was written.
        assertFalse(SPUtils.getInstance().getBoolean("sw_adj", true));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh page reads the stored value, so it starts unchecked.
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_adj)).isChecked());
    }
}
