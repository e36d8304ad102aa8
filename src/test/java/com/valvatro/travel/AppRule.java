package com.valvatro.travel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.stubserver.StubServer;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.login.LoginUserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests share: a fresh server stand-in on the app's address for each test, a signed-out
 * app past the privacy dialog and the day's tip, and signing in through the app's own login page.
 */
public class AppRule extends ExternalResource {

    /** Seed accounts of stubs/server/seed.json. */
    public static final String GUIDE_PHONE = "13800000001";
    public static final String PLAIN_PHONE = "13800000003";
    public static final String PASSWORD = "travel123";

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer();
        server.start();
        LoginUserInfo.clearLoginInfo();
        LoginUserInfo.putLoginPhone("");
        LoginUserInfo.changeShowPrivacy(false);
        SPStaticUtils.put("show_time", DateUtil.ToYMD_bySymbolDivide(System.currentTimeMillis()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; requests answer on Rx's io thread. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest SMS code the server stand-in made for the phone, read from its log. */
    public String smsCode(String phone) {
        List<String> log = server.log();
        Pattern p = Pattern.compile("SMS code (\\d+) for " + phone + " ");
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no SMS code for " + phone + " in " + log);
    }

    /** The activity the app started last (Robolectric hands them back newest first), running. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A pull on the layout as a user makes it: the spinner shows and the page's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with the password through LoginActivity and waits until the login is stored. */
    public void signIn(String phone, String password) {
        LoginUserInfo.clearLoginInfo();
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity page = login.get();
            ((EditText) page.findViewById(R.id.et_account)).setText(phone);
            ((EditText) page.findViewById(R.id.et_password)).setText(password);
            ((CheckBox) page.findViewById(R.id.check_read)).setChecked(true);
            page.findViewById(R.id.btn_login).performClick();
            waitFor("login", LoginUserInfo::isLogin);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
    }
}
