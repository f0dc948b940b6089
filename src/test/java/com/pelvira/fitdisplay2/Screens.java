package com.pelvira.fitdisplay2;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Checks the views a job uses: each shown, non-empty, inside its window and not covered by another view of the list. */
public final class Screens {
    private Screens() {
    }

    private static CharSequence shownText(TextView text) {
        // An EditText with no text shows its hint, so the hint counts as its shown text; other
        // text views have no such fallback.
        CharSequence shown = text.length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
        // A null hint or text counts as empty, so callers can take length() without a null check.
        return shown == null ? "" : shown;
    }

    /**
     * Views with no id or an id outside the resources make this throw; they get a hex name
     * instead, e.g. -1 gives "#ffffffff".
     */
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
            // Null and hidden views get only this fault; the overlap pass below skips them as
            // well.
            if (view == null || !view.isShown()) {
                faults.add(name + " not shown");
                continue;
            }
            Rect rect = rect(view);
            Rect window = rect(view.getRootView());
            // The window check runs only for a non-empty rectangle.
            if (rect.width() <= 0 || rect.height() <= 0) {
                faults.add(name + " empty " + rect.toShortString());
            } else if (!window.contains(rect)) {
                faults.add(name + " " + rect.toShortString() + " outside its window " + window.toShortString());
            }
            if (view instanceof TextView && shownText((TextView) view).length() == 0) {
                faults.add(name + " shows no text");
            }
        }
        // Each unordered pair is checked once, e.g. 4 views give 6 pairs.
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                View a = views[i];
                View b = views[j];
                // Views in different windows are never compared. A parent and its child always
                // overlap, so such pairs are left out. Rect.intersects needs a shared area, so
                // views that only touch at an edge pass.
                if (a != null && b != null && a.isShown() && b.isShown() && a.getRootView() == b.getRootView()
                        && !holds(a, b) && !holds(b, a) && Rect.intersects(rect(a), rect(b))) {
                    faults.add(idName(a) + " " + rect(a).toShortString() + " on " + idName(b) + " " + rect(b).toShortString());
                }
            }
        }
        return faults;
    }

    private static boolean holds(View outer, View inner) {
        // The walk ends at the first parent that is not a View, such as the top of the window.
        for (Object parent = inner.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }
}
