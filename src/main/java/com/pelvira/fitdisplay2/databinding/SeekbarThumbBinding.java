/*
 * Binds the seekbar_thumb layout: a RelativeLayout root with an ImageView, a plain View and two
 * TextViews. Callers get an instance from inflate, which feeds the inflated root into bind, or
 * from bind directly on an existing root. bind checks the four IDs in order and throws on the
 * first one absent.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class SeekbarThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icHeart;

  @NonNull
  public final View line;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final TextView title;

  private SeekbarThumbBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icHeart,
      @NonNull View line, @NonNull TextView progressValueText, @NonNull TextView title) {
    this.rootView = rootView;
    this.icHeart = icHeart;
    this.line = line;
    this.progressValueText = progressValueText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seekbar_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_heart;
      ImageView icHeart = rootView.findViewById(id);
      if (icHeart == null) {
        break missingId;
      }

      id = R.id.line;
      // line is looked up as a plain View, so a view of any class carrying this ID satisfies the
      // lookup.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_value_text;
      TextView progressValueText = rootView.findViewById(id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.title;
      // The title ID is shared with other layouts here; findViewById only searches beneath this
      // root, so the match comes from this layout's tree.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new SeekbarThumbBinding((RelativeLayout) rootView, icHeart, line, progressValueText,
          title);
    }
    // id still holds the ID of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
