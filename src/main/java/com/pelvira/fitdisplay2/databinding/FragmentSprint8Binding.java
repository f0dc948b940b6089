/*
 * Binds the fragment_sprint8 layout to three typed fields: a Fresco SimpleDraweeView, an ImageView
 * and a TextView. inflate creates the view tree and hands its root to bind. bind resolves the
 * children in a fixed order and constructs the binding only when all three are found.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class FragmentSprint8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView workoutSetupBtn;

  private FragmentSprint8Binding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView img,
      @NonNull ImageView title, @NonNull TextView workoutSetupBtn) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
    this.workoutSetupBtn = workoutSetupBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSprint8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSprint8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is done separately below, so root
    // is always the inflated layout and never parent.
    View root = inflater.inflate(R.layout.fragment_sprint8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSprint8Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that lookup's ID,
    // which skips the constructor. The return inside runs only when all three views exist.
    missingId: {
      id = R.id.img;
      SimpleDraweeView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workout_setup_btn;
      TextView workoutSetupBtn = rootView.findViewById(id);
      if (workoutSetupBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // raises ClassCastException here, even though every child lookup has passed.
      return new FragmentSprint8Binding((ConstraintLayout) rootView, img, title, workoutSetupBtn);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry; if
    // workout_setup_btn were the missing view, the message would end in id/workout_setup_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
