/*
 * Runs Robolectric tests for profile edits, the QR and invite cards, and the qualification page,
 * against the rule's server. Edit pages are built from the intent the profile page started. Their
 * result is then handed back with receiveResult, making the same round trip a returning activity
 * would. Saves are checked through "POST user/save" lines in the server log and their JSON bodies;
 * saves() counts them to show that a cancelled choice sends nothing. Saving a card grants the
 * storage permissions and checks that one more file appears on external storage.
 */
package com.valvatro.travel.mine;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.SelectSexDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.main.mine.edit.EditUserInfoActivity;
import com.valvatro.travel.main.mine.edit.approve.AptitudeApproveActivity;
import com.valvatro.travel.main.mine.edit.name.EditNameActivity;
import com.valvatro.travel.main.mine.edit.profile.EditProfileActivity;
import com.valvatro.travel.main.mine.qrcode.InviteQrCodeActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;
import com.valvatro.travel.model.request.LoginRequest;
import com.valvatro.travel.main.mine.setting.auth.AuthAptitudeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Profile edits (name, signature, sex), the QR and invite cards, and the approval status page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * JUnit applies the rule around each test; it provides signIn, smsCode and the server log.
     */
    @Rule
    public AppRule app = new AppRule();

    private static String text(Activity page, int id) {
        // Searches only inside layout_container, so views with the same id elsewhere on the page
        // are not matched.
        return ((TextView) page.findViewById(R.id.layout_container).findViewById(id)).getText().toString();
    }

    private static TextView save(Activity page) {
        // The save action is the right-hand text of the shared title bar.
        return page.findViewById(com.valvatro.base.R.id.tv_title_right);
    }

    /** The profile page (MineFragment opens it with a plain intent) once it shows the plain account. */
    private EditUserInfoActivity openProfile() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        EditUserInfoActivity page = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The plain account's nickname appearing shows the profile request has come back.
        waitFor("profile", () -> "旅行小白".equals(text(page, R.id.dt_name)));
        return page;
    }

    private long saves() {
        // Counts every save request so far; comparing two counts shows whether an action sent one.
        return app.server.log().stream().filter(l -> l.startsWith("POST user/save")).count();
    }

    @Test
    public void nameIsSavedTrimmedAndEmptyOrUnchangedRefused() {
        EditUserInfoActivity profile = openProfile();
        // The profile shows the plain account's ID, sex and location as the server holds them.
        assertEquals("20230003", text(profile, R.id.dt_id));
        assertEquals("男", text(profile, R.id.dt_sex));
        assertEquals("浙江省杭州市", text(profile, R.id.dt_location));
        profile.findViewById(R.id.dt_name).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The edit page gets the current name through the intent_user_name extra, so it is built
        // from that same intent.
        assertEquals("旅行小白", intent.getStringExtra("intent_user_name"));
        EditNameActivity page = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        EditText name = page.findViewById(R.id.et_name);
        // The counter shows the current length against the limit: the four-character name gives
        // 4/20.
        assertEquals("4/20", text(page, R.id.tv_input_count));

        save(page).performClick();
        idle();
        // Saving an unchanged name is refused with a toast, and the page stays open.
        assertEquals("名字未修改", ShadowToast.getTextOfLatestToast());
        name.setText("");
        // An empty field disables saving, but three spaces keep it enabled, so that case reaches
        // the server and is refused there.
        assertFalse("empty can't be saved", save(page).isEnabled());
        name.setText("   ");
        save(page).performClick();
        waitFor("server refusal", () -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        name.setText("  山海之间 ");
        // Leading and trailing spaces are trimmed: "  山海之间 " must be sent as "山海之间".
        save(page).performClick();
        waitFor("saved", page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.log().stream().anyMatch(l -> l.startsWith("POST user/save {\"nickName\":\"山海之间\"") && l.endsWith("200 success")));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Hands the edit page's result to the profile page, as a returning activity would, so its
        // name row updates.
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("山海之间", text(profile, R.id.dt_name));
    }

    @Test
    public void newAccountWithoutAnAddressShowsThePlaceholder() {
        String phone = "13900000007";
        GetVerifyCodeRequest code = new GetVerifyCodeRequest();
        code.setPhone(phone);
        ApiManager.getApiService().getVerifyCode(code).blockingFirst();
        LoginRequest register = new LoginRequest();
        register.setPhone(phone);
        register.setVerifyCode(app.smsCode(phone));
        register.setPassword(AppRule.PASSWORD);
        // Registers a new number by requesting a code and logging in with it, then signs in with
        // the password like the other accounts.
        ApiManager.getApiService().login(register).blockingFirst();
        app.signIn(phone, AppRule.PASSWORD);
        EditUserInfoActivity page = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        waitFor("profile", () -> "旅友0007".equals(text(page, R.id.dt_name)));
        // The new account's default name ends with the last four digits of its number (13900000007
        // gives 0007), and with no address set the location row shows the placeholder.
        assertEquals("暂不设置", text(page, R.id.dt_location));
    }

    @Test
    public void signatureIsSaved() {
        EditUserInfoActivity profile = openProfile();
        profile.findViewById(R.id.dt_des).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The signature page opens empty, so saving starts disabled.
        assertFalse("empty can't be saved", save(page).isEnabled());
        ((EditText) page.findViewById(R.id.et_profile)).setText("周末去爬山 ");
        save(page).performClick();
        waitFor("saved", page::isFinishing);
        // The trailing space is trimmed before saving.
        assertTrue(app.server.log().stream().anyMatch(l -> l.startsWith("POST user/save {\"signature\":\"周末去爬山\"")));
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("周末去爬山", text(profile, R.id.dt_des));
    }

    @Test
    public void sexIsChosenInTheSheet() {
        EditUserInfoActivity profile = openProfile();
        long before = saves();
        profile.findViewById(R.id.dt_sex).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof SelectSexDialog);
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
        // Cancelling the sheet must close it and send no save.
        assertEquals(before, saves());

        profile.findViewById(R.id.dt_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman).performClick();
        waitFor("saved", () -> "女".equals(text(profile, R.id.dt_sex)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Choosing woman saves sex 0 and shows the new value with the success toast.
        assertTrue(app.server.log().stream().anyMatch(l -> l.startsWith("POST user/save {\"sex\":0}")));
    }

    /** Grants the storage permissions, taps save and returns the new file under travel/shareimg. */
    private static File saveCard(Activity page) {
        // Both storage permissions are granted so the save does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "travel/shareimg");
        // A missing directory counts as zero files; the save must add exactly one.
        int before = dir.exists() ? dir.list().length : 0;
        page.findViewById(R.id.btn_save_img).performClick();
        idle();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, dir.list().length);
        return dir;
    }

    @Test
    public void qrCardDecodesToTheRegisterAddressAndIsSaved() throws Exception {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        QrCodeActivity page = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        assertEquals("旅行小白", text(page, R.id.tv_name));
        ImageView qr = page.findViewById(R.id.iv_qr_code);
        // The QR bitmap is produced after setup, so the test waits until the ImageView holds a
        // bitmap.
        waitFor("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://h5.travel.example//#/register?travelId=20230003", decoded);
        saveCard(page);
    }

    @Test
    public void inviteCardIsSavedAndSharedThroughTheShareStandIn() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        InviteQrCodeActivity page = Robolectric.buildActivity(InviteQrCodeActivity.class).setup().get();
        assertEquals("邀请函", ((TextView) page.findViewById(com.valvatro.base.R.id.tv_title)).getText().toString());
        assertEquals("旅行小白", text(page, R.id.tv_name));
        // The invite card is saved through the same helper and checks as the QR card.
        saveCard(page);
        page.findViewById(R.id.btn_invite).performClick();
        idle();
        // The share must fail and log under the "share onError" tag, while the latest toast is
        // still the one from saving.
        assertFalse("no WeChat here", ShadowLog.getLogsForTag("share onError").isEmpty());
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvalPageShowsTheStatusAsWritten() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        AuthAptitudeActivity guide = Robolectric.buildActivity(AuthAptitudeActivity.class).setup().get();
        // The guide account's status loads asynchronously; the approval row then reads guide.
        waitFor("guide", () -> "导游".equals(text(guide, R.id.dt_approve)));
        assertEquals("已认证", text(guide, R.id.dt_real_name));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.dt_approve).getVisibility());
        guide.findViewById(R.id.dt_approve).performClick();
        // For a guide, tapping the approval row starts nothing.
        assertNull("a guide can't apply again", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        guide.findViewById(R.id.dt_real_name).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The real-name row opens the web page at the H5 domain plus "#/realname".
        assertEquals(BuildConfig.H5_DOMAIN + "#/realname", web.getStringExtra("url"));

        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // Signing in as the plain account within the same test and building a new page shows the
        // status for that account.
        ActivityController<AuthAptitudeActivity> plain = Robolectric.buildActivity(AuthAptitudeActivity.class).setup();
        waitFor("plain", () -> "未认证".equals(text(plain.get(), R.id.dt_approve)));
        assertEquals("未认证", text(plain.get(), R.id.dt_real_name));
        assertEquals(View.GONE, plain.get().findViewById(R.id.dt_approve).getVisibility());
        // performClick runs the listener even on a GONE view, so the click still starts the
        // application page.
        plain.get().findViewById(R.id.dt_approve).performClick();
        AppRule.next(AptitudeApproveActivity.class);
    }
}
