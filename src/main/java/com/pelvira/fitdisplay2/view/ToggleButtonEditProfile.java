/*
 * Turns a list of TextViews into a button group where a tap selects one button and turns all
 * others off. The constructor sets the shared click listener on each view and tags it with a
 * ViewHolder holding its index and the default and clicked background resources. A tap resets
 * every button, then setClick flips the tapped one and reports its index and checked flag to
 * btnOnClick. The public holder field is scratch that each call overwrites.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;

public abstract class ToggleButtonEditProfile { 
	public static final String TAG = "ToggleButtonEditProfile";
	/**
	 * Result of the last setClick call, not of any one button.
	 */
	public Boolean isChecked = false;
	
	private Context context;
	
	IBottomBarBtnOnClick btnOnClick;
	private ArrayList<View> viewBtnList;
	
	private AnimationDrawable anim;
    
    private int viewBackgrountDefault;
    private int viewBackgrountClicked;
    
    /**
     * Index of the last button switched on; it is not cleared when that button is switched off.
     */
    public int currentSelect;
    
    public ToggleButtonEditProfile(Context ct , 
    		final ArrayList<View> v_btn ,
    		final IBottomBarBtnOnClick clickCallback )
    {
    	
    	viewBackgrountDefault = R.drawable.bg_btn_border;
        viewBackgrountClicked = R.drawable.bg_btn_normal_light_blue;
    	
    	context = ct;
    	viewBtnList = v_btn;
    	
    	Helper.log(TAG, "viewBtnList============" + viewBtnList);
    	
    	// Each view must be a TextView, since setDisable and setEnable cast it.
    	for (int i = 0; i < v_btn.size(); i++) {
    		viewBtnList.get(i).setOnClickListener(onClick);
    		holder = new ViewHolder();
             
    		holder.defaultBg = viewBackgrountDefault;
            holder.clickedBg = viewBackgrountClicked;
            holder.currentBg = viewBackgrountDefault;
            holder.id = i;
            // The tag keeps per-button state between clicks; currentBg equal to defaultBg means
            // the button is off.
            viewBtnList.get(i).setTag(holder);
		}
    	
    	currentSelect = 0;
    	btnOnClick = clickCallback;
    }
      
    private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resetting first turns every button off, so setClick always switches the tapped one
			// on and reports true.
			resetButton();
			holder = (ViewHolder) v.getTag();
			setClick(holder.id, true);
		}
	};
	
	public ViewHolder holder;
	/**
	 * Toggles one button by comparing its current background with its default; id must be a valid
	 * list index, and callback false changes the look without telling btnOnClick.
	 */
	public void setClick(int id,boolean callback)
    {
		View v = viewBtnList.get(id);
		holder = (ViewHolder) v.getTag();
		if (holder.currentBg == holder.defaultBg) {
			currentSelect = holder.id;
			setEnable(v,holder.clickedBg);		
			isChecked = true;
		}else{
			setDisable(v,holder.defaultBg);
			isChecked = false;
			Helper.log(TAG, "--------------------");
		}
		// btnOnClick must be non-null whenever callback is true.
		if (callback) {
			btnOnClick.btnOnClick(holder.id, isChecked);
			
		}
    }
    
    private void setDisable(View v_parent , int resourceID){
    	v_parent.setBackgroundResource(resourceID);
    	((TextView)v_parent).setTextColor(context.getResources().getColor(R.color.lightGray5));
    	Helper.log(TAG, "resourceID=========" + resourceID);
    	holder = (ViewHolder)v_parent.getTag();
		// Writing currentBg back is what lets the next setClick see this button as off.
		holder.currentBg = resourceID;
		v_parent.setTag(holder);
    }
    
    private void setEnable(View v_parent , int resourceID){
    	v_parent.setBackgroundResource(resourceID);
    	((TextView)v_parent).setTextColor(context.getResources().getColor(R.color.white));
    	holder = (ViewHolder)v_parent.getTag();
		holder.currentBg = resourceID;
		v_parent.setTag(holder);
    }
        
    /**
     * Sets every button to the default background and light gray text without calling btnOnClick
     * or changing isChecked or currentSelect.
     */
    public void resetButton() {
		for (int j = 0; j < viewBtnList.size(); j++) {
			setDisable(viewBtnList.get(j) ,viewBackgrountDefault);
		}
	}
    
    static class ViewHolder {
    	public ImageView img ;
    	public int defaultBg;
    	public int id;
    	public int clickedBg;
    	public int currentBg;
    }
}
