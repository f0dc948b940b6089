/*
 * Stand-in for androidx.viewbinding (not served): the one member the generated bindings under databinding/ implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
