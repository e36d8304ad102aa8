package com.valvatro.travel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvatro.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README: mvn test -Dtest=AppStart): with the server stand-in running, boots the
 * app through the manifest's launcher intent, prints the screen it reaches and writes it to
 * target/screenshots/start.png. Not part of the test run (the name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the launcher intent, so the run follows whichever activity the
            // manifest marks as launcher.
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            // Runs main-thread work queued during setup, such as posted dialogs, so it shows up in
            // the capture.
            shadowOf(Looper.getMainLooper()).idle();

            View decor = activity.getWindow().getDecorView();
            // Sized to the laid-out decor view: 360x640dp at xhdpi is 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            String screen = activity.getClass().getSimpleName();
            // The launch activity has to be a FragmentActivity for this cast to succeed.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    screen += " + " + fragment.getClass().getSimpleName();
                    View dialogDecor = dialog.getWindow().getDecorView();
                    // Dims the captured page with translucent black before each showing dialog is
                    // drawn over it.
                    canvas.drawColor(Color.argb(0x66, 0, 0, 0));
                    canvas.save();
                    // Centers the dialog: e.g. a 600px-wide dialog on the 720px bitmap is shifted
                    // right by (720-600)/2 = 60px.
                    canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
                    dialogDecor.draw(canvas);
                    canvas.restore();
                }
            }
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // compress returns false when encoding fails, which fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("The app reached: " + screen + " (screenshot: " + out.getPath() + ")");
        } finally {
            server.stop();
        }
    }
}
