/*
 * Binds the fragment_my_equipment layout, the largest here. Its ConstraintLayout root holds
 * fourteen required views, among them a RecyclerView for the equipment list, a SwipeRefreshLayout,
 * a StateLayout, a LottieAnimationView, a SimpleDraweeView and the app's own ToggleButton. inflate
 * creates the tree, and bind walks the fourteen ids in alphabetical order, returning a holder only
 * when every one is found under the root. Any gap throws a NullPointerException naming the first
 * absent id, so a layout that lacks one of these views cannot be bound by this class.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.drake.statelayout.StateLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.ToggleButton;

public final class FragmentMyEquipmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addEquipmentConnected;

  @NonNull
  public final TextView addEquipmentTitle;

  @NonNull
  public final ConstraintLayout clEquipmentConnected;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView rvEquipment;

  @NonNull
  public final SimpleDraweeView sdvEquipmentConnected;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * ToggleButton here is the app's own class from com.pelvira.fitdisplay2.view, not the platform
   * widget of the same name.
   */
  @NonNull
  public final ToggleButton tbEquipmentConnected;

  @NonNull
  public final LottieAnimationView topAni;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvAddEquipment;

  @NonNull
  public final TextView tvEquipmentNameConnected;

  @NonNull
  public final TextView tvNoEquipment;

  /**
   * The fourteen views plus the root arrive in field order. bind must keep that order when calling
   * this, because several parameters share a type (ConstraintLayout, TextView) and a swap would
   * still compile.
   */
  private FragmentMyEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addEquipmentConnected, @NonNull TextView addEquipmentTitle,
      @NonNull ConstraintLayout clEquipmentConnected, @NonNull ImageView ivAdd,
      @NonNull RecyclerView rvEquipment, @NonNull SimpleDraweeView sdvEquipmentConnected,
      @NonNull StateLayout state, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToggleButton tbEquipmentConnected, @NonNull LottieAnimationView topAni,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvAddEquipment,
      @NonNull TextView tvEquipmentNameConnected, @NonNull TextView tvNoEquipment) {
    this.rootView = rootView;
    this.addEquipmentConnected = addEquipmentConnected;
    this.addEquipmentTitle = addEquipmentTitle;
    this.clEquipmentConnected = clEquipmentConnected;
    this.ivAdd = ivAdd;
    this.rvEquipment = rvEquipment;
    this.sdvEquipmentConnected = sdvEquipmentConnected;
    this.state = state;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tbEquipmentConnected = tbEquipmentConnected;
    this.topAni = topAni;
    this.topBar = topBar;
    this.tvAddEquipment = tvAddEquipment;
    this.tvEquipmentNameConnected = tvEquipmentNameConnected;
    this.tvNoEquipment = tvNoEquipment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout parameters keeps the return value the inflated
    // ConstraintLayout; with true the inflater would return parent and bind would search that
    // instead.
    View root = inflater.inflate(R.layout.fragment_my_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyEquipmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_equipment_connected;
      // findViewById searches the whole subtree under rootView, so each id may sit at any depth;
      // only the first view found with that id is returned.
      ConstraintLayout addEquipmentConnected = rootView.findViewById(id);
      if (addEquipmentConnected == null) {
        break missingId;
      }

      id = R.id.add_equipment_title;
      TextView addEquipmentTitle = rootView.findViewById(id);
      if (addEquipmentTitle == null) {
        break missingId;
      }

      id = R.id.cl_equipment_connected;
      ConstraintLayout clEquipmentConnected = rootView.findViewById(id);
      if (clEquipmentConnected == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rv_equipment;
      RecyclerView rvEquipment = rootView.findViewById(id);
      if (rvEquipment == null) {
        break missingId;
      }

      id = R.id.sdv_equipment_connected;
      SimpleDraweeView sdvEquipmentConnected = rootView.findViewById(id);
      if (sdvEquipmentConnected == null) {
        break missingId;
      }

      id = R.id.state;
      StateLayout state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_equipment_connected;
      // Assigning to a ToggleButton local casts the found view, so the layout must use the app's
      // ToggleButton class under tb_equipment_connected.
      ToggleButton tbEquipmentConnected = rootView.findViewById(id);
      if (tbEquipmentConnected == null) {
        break missingId;
      }

      id = R.id.top_ani;
      LottieAnimationView topAni = rootView.findViewById(id);
      if (topAni == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_add_equipment;
      TextView tvAddEquipment = rootView.findViewById(id);
      if (tvAddEquipment == null) {
        break missingId;
      }

      id = R.id.tv_equipment_name_connected;
      TextView tvEquipmentNameConnected = rootView.findViewById(id);
      if (tvEquipmentNameConnected == null) {
        break missingId;
      }

      // tv_no_equipment is checked last; if it alone is missing, all thirteen earlier lookups have
      // already run before the throw.
      id = R.id.tv_no_equipment;
      TextView tvNoEquipment = rootView.findViewById(id);
      if (tvNoEquipment == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast needs the layout's top
      // element to be a ConstraintLayout.
      return new FragmentMyEquipmentBinding((ConstraintLayout) rootView, addEquipmentConnected,
          addEquipmentTitle, clEquipmentConnected, ivAdd, rvEquipment, sdvEquipmentConnected, state,
          swipeRefreshLayout, tbEquipmentConnected, topAni, topBar, tvAddEquipment,
          tvEquipmentNameConnected, tvNoEquipment);
    }
    // Example: if top_bar and tv_no_equipment are both absent, the block is left at top_bar. Only
    // that id is named, and tv_no_equipment is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
