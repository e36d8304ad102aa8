package com.valvatro.travel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.stubserver.StubServer;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.login.LoginUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
        // Pages of this test stay registered with the app's EventBus, which outlives the test in this
        // sandbox: unregister them so that they don't answer the next test's events.
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object page : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(page);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Drags a finger across the view from its centre by (dx, dy) pixels in a quarter second: a swipe or a pull. */
    public static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            int action = i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * i / 10, y + dy * i / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws the screen frame by frame, as a device does, until the condition holds: views animate as they are drawn. */
    public static void drawUntil(Activity activity, String what, BooleanSupplier condition) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 120 && !condition.getAsBoolean(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View decor = activity.getWindow().getDecorView();
            // a frame's time, which legacy view animations read
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
        waitFor(what, condition);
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
        // through a Parcel, as a real start copies the extras: the page gets its own objects
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, intent).setup();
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

    /** Draws the page for about a second of frames, so that drawers and animations run their course. */
    public static void frames(Activity page) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            page.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Pulls a SwipeRefreshLayout down and lets go: its spinner shows and its listener runs (the
     * widget calls it at the end of an animation that Robolectric's frames don't advance).
     */
    public static void pull(SwipeRefreshLayout swipe) {
        assertTrue("refresh enabled", swipe.isEnabled() && !swipe.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
