/*
 * Checks how the HTTP layer reports success, server errors, a lost token and a refused connection,
 * using the local server held by the AppRule. Most tests build a request through ApiManager's
 * service and subscribe to it through call. call wraps the request in a BaseObserver whose
 * presenter comes from a freshly set-up LoginActivity, and the observer writes what it heard into
 * a shared AtomicReference. The test then polls with waitFor until that reference is filled, or
 * until a side effect such as a logout appears. It then checks the stored value's type, the latest
 * toast, LoginUserInfo's login state or the next started activity.
 */
package com.valvatro.travel.http;

import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.IHttpReact;
import com.valvatro.base.http.RxUtils;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.login.splash.SplashActivity;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.request.LoginRequest;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.model.response.UserTypeResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** BaseObserver's rules and HttpUtils.onlyRequest, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Rule
    public AppRule app = new AppRule();

    /** A page's presenter: tips become toasts. */
    private static IHttpReact page() {
        // A new LoginActivity is built and set up on every call. Only its presenter is returned,
        // so each observer gets a presenter belonging to a live page.
        return Robolectric.buildActivity(LoginActivity.class).setup().get().mPresenter;
    }

    private static LoginRequest passwordLogin(String phone, String password) {
        LoginRequest request = new LoginRequest();
        request.setPhone(phone);
        request.setPassword(password);
        request.setLoginType(2);
        return request;
    }

    /** Subscribes a BaseObserver that records what it was told. */
    private static <T> void call(io.reactivex.Observable<com.valvatro.base.http.HttpResult<T>> request,
                                 AtomicReference<Object> outcome) {
        // The answer can arrive after subscribe returns. That is why every caller polls with
        // waitFor instead of reading the reference straight away.
        request.compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<T>(page()) {
            @Override
            protected void onSuccess(T data) {
                // A null payload is stored as the string "null", so a success without data still
                // makes the reference non-null and ends the polling. Without this, it would look
                // the same as no answer and the wait would time out.
                outcome.set(data == null ? "null" : data);
            }

            @Override
            protected void onFailed(ErrorBean error) {
                // The ErrorBean itself is stored, so tests tell failure from success with
                // instanceof.
                outcome.set(error);
            }
        });
    }

    @Test
    public void code200GivesTheParsedData() {
        AtomicReference<Object> outcome = new AtomicReference<>();
        call(ApiManager.getApiService().login(passwordLogin(AppRule.PLAIN_PHONE, AppRule.PASSWORD)), outcome);
        waitFor("answer", () -> outcome.get() != null);
        LoginResponse login = (LoginResponse) outcome.get();
        // The test server answers this phone with user id "10003". LoginTest.passwordLogin asserts
        // the same id.
        assertEquals("10003", login.getAppUser().getUserId());
        assertFalse(login.getSaTokenInfo().getTokenValue().isEmpty());
    }

    @Test
    public void otherCodeShowsTheServerMessageAndFails() {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The same phone with the password "wrong" gets a non-success code. The observer must then
        // call onFailed and toast the server's own message text.
        call(ApiManager.getApiService().login(passwordLogin(AppRule.PLAIN_PHONE, "wrong")), outcome);
        waitFor("answer", () -> outcome.get() != null);
        assertTrue(outcome.get() instanceof ErrorBean);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTokenLogsOutAndRelaunches() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        app.server.stop();
        try {
            app.server.start(); // a fresh server knows no token
        } catch (java.io.IOException e) {
            // An IOException from the restart is rethrown as an AssertionError, so the test fails
            // without declaring a checked exception.
            throw new AssertionError(e);
        }
        AtomicReference<Object> outcome = new AtomicReference<>();
        call(ApiManager.getApiService().getUserType(), outcome);
        // The test waits on the logout rather than on outcome, because this path calls neither
        // onSuccess nor onFailed. The assertion at the end checks that.
        waitFor("logout", () -> !LoginUserInfo.isLogin());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertNull("neither success nor failure", outcome.get());
    }

    @Test
    public void refusedConnectionGivesTheNetworkMessage() {
        // With the server stopped, the connection is refused. The failure path must still deliver
        // an ErrorBean and toast the network message.
        app.server.stop();
        AtomicReference<Object> outcome = new AtomicReference<>();
        call(ApiManager.getApiService().getConfig(), outcome);
        waitFor("answer", () -> outcome.get() != null);
        assertTrue(outcome.get() instanceof ErrorBean);
        assertEquals("网络连接异常，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyRequestReportsSuccessAndFailureWithoutLoggingOut() {
        // onlyRequest reports through its own listener, where a failure arrives as a plain String
        // message instead of an ErrorBean.
        AtomicReference<Object> result = new AtomicReference<>();
        HttpUtils.RequestListener<UserInfoResponse> listener = new HttpUtils.RequestListener<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse user) {
                result.set(user);
            }

            @Override
            public void onFailed(String msg) {
                result.set(msg);
            }
        };
        // This first call runs while signed out and asks for user "10001", which must succeed with
        // a UserInfoResponse that has a nickname.
        HttpUtils.onlyRequest(ApiManager.getApiService().getUserInfo(new GetUserInfoRequest("10001")), listener);
        waitFor("detail", () -> result.get() != null);
        assertNotNull(((UserInfoResponse) result.get()).getNickName());

        // The user is signed in before the failing call, so the final isLogin check shows that a
        // failed onlyRequest leaves the login alone.
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // The reference is reset, so the next waitFor waits for the second answer instead of
        // seeing the first.
        result.set(null);
        HttpUtils.onlyRequest(ApiManager.getApiService().getUserInfo(new GetUserInfoRequest("99999")), listener);
        waitFor("failure", () -> result.get() != null);
        assertEquals("用户不存在", result.get());
        assertTrue(LoginUserInfo.isLogin());
    }
}
