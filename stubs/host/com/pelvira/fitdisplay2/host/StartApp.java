/*
 * The start (the host's part, not a test; the normal test run leaves it out): `mvn -B test -Dtest=StartApp`.
 * Plays the phone: starts the back-end stand-in (which points the setting fitdisplay.server at itself) and a powered-on
 * treadmill and heart-rate strap, boots the app in Robolectric from its manifest (AppApplication, then the launcher
 * activity, as Android starts it), lets it run until it shows its first screen, prints the texts shown in its windows
 * and saves the screen as target/start-screen.png. Everything in between is the app's own code.
 */
package com.pelvira.fitdisplay2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String PNG = "target/start-screen.png";

    @Test
    public void start() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        BleStandIn.bluetoothOn();
        new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", "00:11:22:33:55:01").powerOn();
        new HeartRateStrap("HRM-Strap", "00:11:22:33:55:03").powerOn();
        System.out.println("Back end " + server.baseUrl() + "; treadmill JFTMRunner and strap HRM-Strap on");

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();

        // the phone's clock runs until a dialog or another screen comes up (at most a minute of app time)
        for (int i = 0; i < 600 && shownDialogs().isEmpty() && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                    next).setup().get();
        }

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : shownDialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (windows.size() > 1 ? " with " + (windows.size() - 1) + " dialog(s)" : "") + "; texts shown:");
        for (View window : windows) {
            printTexts(window);
        }
        save(windows);
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // the windows drawn one over the other, each at its place on the screen
    private static void save(List<View> windows) throws Exception {
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(PNG)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + PNG + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
