/*
 * Checks two device-facing flows with Robolectric. WeChat pay results are sent back into the app
 * through the SDK's MMessageActV2 from a context that claims WeChat's package, so
 * WXPayEntryActivity receives them as it would on a phone. The pay test opens the VIP page's pay
 * sheet and the H5 VIP page's JavaScript bridge for the same order, fails the payment twice, and
 * asks the server whether the order is still payable. The scan test takes the bitmap of the app's
 * own QR card, paints it into an NV21 preview frame, and feeds that frame through the shadow
 * camera.
 */
package com.valvatro.travel.pay;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvatro.base.http.HttpResult;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.pay.PayDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.scan.QRCodeScanActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.WXPayInfoResponse;
import com.valvatro.travel.vip.BuyVIPActivity;
import com.valvatro.travel.web.WebViewActivity;
import com.valvatro.travel.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;

/** WeChat pay's result coming back through WXPayEntryActivity, and the scan page reading QR codes. */
@RunWith(RobolectricTestRunner.class)
public class PayAndScanTest {

    /**
     * A new rule per test gives each test its own sign-in and server.
     */
    @Rule
    public AppRule app = new AppRule();

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** WeChat answers as it does on a phone: the SDK's own message to the app's pay entry page. */
    private static ActivityController<WXPayEntryActivity> weChatAnswers(int errCode, String prepayId) {
        // Only errCode and prepayId are set; toBundle writes them in the SDK's own bundle form.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = application().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=stub";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token marks the bundle as a message, which is the kind the entry activity reads as a
        // response.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper changes only the package name, so the send appears to come from WeChat while
        // using the application's context.
        Context weChat = new ContextWrapper(application()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The assertion requires the SDK to report that the message was delivered before the entry
        // activity is taken.
        assertTrue(MMessageActV2.send(weChat, args));
        return AppRule.next(WXPayEntryActivity.class);
    }

    @Test
    public void weChatCancelAndFailureCloseTheSheetAndLeaveTheOrderUnpaid() throws Exception {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // The VIP page is ready once its price text is filled.
        BuyVIPActivity vip = Robolectric.buildActivity(BuyVIPActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.tv_price);
        waitFor("VIP info", () -> price.getText().length() > 0);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", BuildConfig.H5_DOMAIN + "#/vip")).setup().get();
        // The H5 page exposes its bridge under the name "app". payAction is looked up by its
        // (String, int, int, String) signature and made accessible so it can be invoked directly.
        Object bridge = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView())
                .getJavascriptInterface("app");
        Method payAction = bridge.getClass().getMethod("payAction", String.class, int.class, int.class, String.class);
        payAction.setAccessible(true);

        // One round each for a user cancel and a general failure. Clearing the log first makes the
        // sendReq count below belong to this round only.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM}) {
            ShadowLog.clear();
            vip.findViewById(R.id.btn_buy).performClick();
            waitFor("pay sheet", () -> vip.getSupportFragmentManager().findFragmentByTag("showPay") != null);
            PayDialog sheet = (PayDialog) vip.getSupportFragmentManager().findFragmentByTag("showPay");
            // The sheet's order number is reused for the bridge call, so both pay requests are for
            // the same order.
            String orderNo = sheet.getArguments().getString("orderNo");
            ((RadioButton) sheet.getView().findViewById(R.id.rb_wx)).setChecked(true);
            sheet.getView().findViewById(R.id.btn_pay).performClick();
            payAction.invoke(bridge, orderNo, 1, 1, "0.01");
            // Two sendReq lines, one from the sheet and one from the web page, mean both requests
            // reached the SDK before WeChat answers.
            waitFor("the sheet's and the web page's requests handed to WeChat",
                    () -> ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("sendReq")).count() == 2);

            ActivityController<WXPayEntryActivity> entry = weChatAnswers(errCode, "wx-prepay");
            // On a failure the entry activity finishes and the sheet is removed, while the VIP
            // page stays open and no success toast is shown.
            idle();
            assertTrue(entry.get().isFinishing());
            assertNull("the sheet closed on " + errCode, vip.getSupportFragmentManager().findFragmentByTag("showPay"));
            assertFalse(vip.isFinishing());
            assertFalse("the web page closes on success only", web.isFinishing());
            assertNotEquals("购买成功", ShadowToast.getTextOfLatestToast());

            // the server still hands out this order's WeChat pay message, which it does only while unpaid
            CreatePayOrderRequest again = new CreatePayOrderRequest();
            again.setOrderNo(orderNo);
            again.setOrderType(1);
            // blockingFirst waits for the reply. The server's message is used as the assertion
            // text if the code is not 200.
            HttpResult<WXPayInfoResponse> answer = ApiManager.getApiService().getWxPayOrder(again).blockingFirst();
            assertEquals(answer.getMsg(), 200, answer.getCode());
        }
    }

    @Test
    public void scanOpensTheQrCardsRegisterAddressAndIgnoresAFrameWithoutCode() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        QrCodeActivity card = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        // The card has loaded once its image is a BitmapDrawable; that bitmap is the code the scan
        // must read.
        waitFor("QR card", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Clearing the card's started activities means the only later start that can be seen is
        // one from the scan page.
        shadowOf(application()).clearNextStartedActivities();

        // CAMERA is granted before setup so the scan page can open the camera.
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        idle();
        // The preview SurfaceView is the first child of the back button's grandparent. Calling
        // surfaceCreated on each registered callback stands in for a real surface coming up, which
        // lets the page open the camera.
        ViewGroup root = (ViewGroup) scan.findViewById(R.id.superplayer_ibtn_back).getParent().getParent();
        SurfaceView preview = (SurfaceView) root.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The page's private camera field is read through reflection; its preview size sets the
        // frame dimensions.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A frame with no code in it starts nothing and leaves the page open.
        shadowOf(camera).invokePreviewCallback(nv21(null, size.width, size.height));
        assertNull(shadowOf(application()).getNextStartedActivity());
        assertFalse(scan.isFinishing());

        // A frame containing the card opens WebViewActivity at the register address carrying the
        // signed-in user's travelId, and the scan page finishes.
        shadowOf(camera).invokePreviewCallback(nv21(code, size.width, size.height));
        Intent web = shadowOf(application()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.travel.example//#/register?travelId=" + LoginUserInfo.getLoginInfo().getAppUser().getTravelId(),
                web.getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }

    /** A camera frame in NV21 of a white scene with the image, if any, at its top left. */
    private static byte[] nv21(Bitmap image, int width, int height) {
        // NV21 is a width*height luma plane followed by half as many interleaved chroma bytes; for
        // example, 640x480 gives 460800 bytes, of which the first 307200 are luma. Filling
        // everything with 128 leaves the chroma neutral before the luma plane is overwritten.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels outside the image count as white, so the code sits at the top left with a
                // white margin that a decoder can find.
                boolean inside = image != null && x < image.getWidth() && y < image.getHeight();
                int pixel = inside ? image.getPixel(x, y) : Color.WHITE;
                // Luma is the plain average of red, green and blue, so white gives 255 and black
                // gives 0. The byte cast keeps the low 8 bits, which the frame format reads as
                // unsigned.
                frame[y * width + x] = (byte) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3);
            }
        }
        return frame;
    }
}
