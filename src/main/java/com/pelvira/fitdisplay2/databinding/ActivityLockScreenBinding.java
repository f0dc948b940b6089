/*
 * Gives typed access to the lock-screen layout's ConstraintLayout root and to a line image, a seek
 * bar and a relative layout inside it. Callers either inflate the layout, which passes the new
 * tree straight to bind, or call bind on a tree they already have. Either way, bind finds all
 * three views before any object exists.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityLockScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekbarThumbCurrent;

  /**
   * Only bind calls this, after every lookup has returned a view, so each final field holds a
   * non-null reference for the object's whole life.
   */
  private ActivityLockScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView line,
      @NonNull SeekBar seekBar, @NonNull RelativeLayout seekbarThumbCurrent) {
    this.rootView = rootView;
    this.line = line;
    this.seekBar = seekBar;
    this.seekbarThumbCurrent = seekbarThumbCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout parameters. The addView below
    // attaches instead, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_thumb_current;
      RelativeLayout seekbarThumbCurrent = rootView.findViewById(id);
      if (seekbarThumbCurrent == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout.
      return new ActivityLockScreenBinding((ConstraintLayout) rootView, line, seekBar,
          seekbarThumbCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
