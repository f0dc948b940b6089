/*
 * Makes a list of button views behave as a menu bar where a tap selects one entry and turns all
 * others off. Each entry has its own default and clicked background, taken by index from the two
 * lists given to the constructor and stored with the entry's index in a ViewHolder tag. Styling
 * goes to the btn_image and btn_text children of each button view, not to the view itself. A tap
 * resets all entries, then setClick flips the tapped one and reports its index and checked flag to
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

public abstract class ToggleButtonMenuBar { 
	public static final String TAG = "ToggleButtonMenuBar";
	public Boolean isChecked = false;
	
	private Context context;
	
	IBottomBarBtnOnClick btnOnClick;
	private ArrayList<View> viewBtnList;
	
	private AnimationDrawable anim;
     
    private ArrayList<Integer> viewBackgrountDefault;
    private ArrayList<Integer> viewBackgrountClicked;
      
    /**
     * Index of the last entry switched on; it is not cleared when that entry is switched off.
     */
    public int currentSelect;
    
    public ToggleButtonMenuBar(Context ct , 
    		final ArrayList<View> v_btn ,
    		final ArrayList<Integer> viewDefault , 
    		final ArrayList<Integer> viewClicked , 
    		final IBottomBarBtnOnClick clickCallback )
    {
    	 
    	context = ct;
    	viewBtnList = v_btn;
    	viewBackgrountDefault = viewDefault;
    	viewBackgrountClicked = viewClicked;
    	
    	Helper.log(TAG, "viewBtnList============" + viewBtnList);
    	
    	// viewDefault and viewClicked are read at index i, so each needs an entry for every button
    	// or get throws IndexOutOfBoundsException.
    	for (int i = 0; i < v_btn.size(); i++) {
    		viewBtnList.get(i).setOnClickListener(onClick);
    		holder = new ViewHolder();
             
    		holder.defaultBg = viewDefault.get(i);
            holder.clickedBg = viewClicked.get(i);
            holder.currentBg = viewDefault.get(i);
            holder.id = i;
            viewBtnList.get(i).setTag(holder);
		}
    	
    	currentSelect = 0;
    	btnOnClick = clickCallback;
    }
      
    /**
     * If the entry's background equals its default it is switched on with its clicked background
     * and blue text and becomes currentSelect, otherwise it goes back to default with gray text;
     * e.g. a tap on off entry 2 reports (2, true).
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
		// callback false changes the look without telling btnOnClick; when true, btnOnClick must
		// be non-null.
		if (callback) {
			btnOnClick.btnOnClick(holder.id, isChecked);
		}
    }
	
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resetting first turns every entry off, so the tapped one is always switched on.
			resetButton();
			holder = (ViewHolder) v.getTag();
			setClick(holder.id, true);
		}
	};
	
	public ViewHolder holder;
    /**
     * Each button view must contain a btn_image view and a btn_text TextView, and the stored
     * currentBg lets the next setClick see the entry as off.
     */
    private void setDisable(View v_parent , int resourceID){
    	v_parent.findViewById(R.id.btn_image).setBackgroundResource(resourceID);
    	((TextView)v_parent.findViewById(R.id.btn_text)).setTextColor(context.getResources().getColor(R.color.gray));
    	Helper.log(TAG, "resourceID=========" + resourceID);
    	holder = (ViewHolder)v_parent.getTag();
		holder.currentBg = resourceID;
		v_parent.setTag(holder);
    }
    
    private void setEnable(View v_parent , int resourceID){
    	v_parent.findViewById(R.id.btn_image).setBackgroundResource(resourceID);
    	((TextView)v_parent.findViewById(R.id.btn_text)).setTextColor(context.getResources().getColor(R.color.base_blue));
    	holder = (ViewHolder)v_parent.getTag();
		holder.currentBg = resourceID;
		v_parent.setTag(holder);
    }
        
    /**
     * Sets each entry to its own default background and gray text without calling btnOnClick or
     * changing isChecked or currentSelect.
     */
    public void resetButton() {
		for (int j = 0; j < viewBtnList.size(); j++) {
			setDisable(viewBtnList.get(j) ,viewBackgrountDefault.get(j));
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
