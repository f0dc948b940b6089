package com.pelvira.fitdisplay2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws what the phone shows (every window: activities, dialogs, popups, bottom sheets) into target/screens/NAME.png and
 * checks the views a job uses: each shown, non-empty, inside its window and not covered by another view of the list.
 */
public final class Screens {
    private Screens() {
    }

    /** The windows on the screen, bottom first. */
    public static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.getWidth() > 0) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** Saves the screen as target/screens/NAME.png and prints the views with ids or texts, with their rectangles. */
    public static void save(String name) {
        List<View> windows = windows();
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder list = new StringBuilder("== " + name + "\n");
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            describe(window, list, "");
        }
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.print(list);
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect rect = rect(view);
        String id = view.getId() > 0 ? idName(view) : "";
        CharSequence text = view instanceof TextView ? shownText((TextView) view) : null;
        boolean children = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
        if (!id.isEmpty() || (text != null && text.length() > 0) || children) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id).append(' ')
                    .append(rect.toShortString()).append(text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                    .append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }

    private static CharSequence shownText(TextView text) {
        CharSequence shown = text.length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
        return shown == null ? "" : shown;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    /** The view's rectangle on the screen. */
    public static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The faults a person meets with these views: not shown, empty, outside its window, a text view with no text,
     * two of them lying on each other (unless one holds the other). An empty list when all can be seen and tapped.
     */
    public static List<String> faults(View... views) {
        List<String> faults = new ArrayList<>();
        for (View view : views) {
            String name = view == null ? "null" : idName(view);
            if (view == null || !view.isShown()) {
                faults.add(name + " not shown");
                continue;
            }
            Rect rect = rect(view);
            Rect window = rect(view.getRootView());
            if (rect.width() <= 0 || rect.height() <= 0) {
                faults.add(name + " empty " + rect.toShortString());
            } else if (!window.contains(rect)) {
                faults.add(name + " " + rect.toShortString() + " outside its window " + window.toShortString());
            }
            if (view instanceof TextView && shownText((TextView) view).length() == 0) {
                faults.add(name + " shows no text");
            }
        }
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                View a = views[i];
                View b = views[j];
                if (a != null && b != null && a.isShown() && b.isShown() && a.getRootView() == b.getRootView()
                        && !holds(a, b) && !holds(b, a) && Rect.intersects(rect(a), rect(b))) {
                    faults.add(idName(a) + " " + rect(a).toShortString() + " on " + idName(b) + " " + rect(b).toShortString());
                }
            }
        }
        return faults;
    }

    private static boolean holds(View outer, View inner) {
        for (Object parent = inner.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }
}
