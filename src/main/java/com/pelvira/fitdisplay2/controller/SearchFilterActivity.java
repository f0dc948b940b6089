/*
 * Runs the search filter screen. The four duration views are grouped into a
 * ToggleButtonSearchFilter whose listener copies each toggle's selection into the matching static
 * flag d1 to d4 of SearchActivity, which sends those flags with its next search. On creation,
 * flags already set are applied back to the toggles, so the screen reflects earlier choices. The
 * equipment and cardio checkboxes are relabelled and cleared by the reset button, but nothing here
 * reads their checked state. The close button finishes the activity.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.BluetoothGatt;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.view.IBottomBarBtnOnClick;
import com.pelvira.fitdisplay2.view.ToggleButtonSearchFilter;
import com.pelvira.fitdisplay2.workout.Sprint8Manager;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterActivity extends BaseActivity {
    private String TAG = "Gatt";
    private View close_btn;
    private View reset_all;
    /**
     * Views for the four duration toggles, not to be confused with SearchActivity's boolean flags
     * of the same names.
     */
    private View d1, d2, d3, d4;
    private CheckBox r1, r2, r3, r4, r5, cardo_r1, cardo_r2, cardo_r3, cardo_r4, cardo_r5;

    private ToggleButtonSearchFilter durationBtn;
    private Sprint8Manager.SegmentResponseListener Sprint8Managerlistener;
    private int currentDuration;
    private boolean firstRun;
    private BluetoothGatt gatt;
    private Handler handler;
    private SeekBar seekbar;
    private Sprint8Manager sprint8Manager;
    private View thumbView;
    private int input = 0;
    private List<WriteCommand> commandList = new ArrayList<>();
    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);

        d1 = findViewById(R.id.d1);
        d2 = findViewById(R.id.d2);
        d3 = findViewById(R.id.d3);
        d4 = findViewById(R.id.d4);

        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        r5 = findViewById(R.id.r5);

        cardo_r1 = findViewById(R.id.cardo_r1);
        cardo_r2 = findViewById(R.id.cardo_r2);
        cardo_r3 = findViewById(R.id.cardo_r3);
        cardo_r2 = findViewById(R.id.cardo_r2);

        reset_all = findViewById(R.id.reset_all);

        // Reset unchecks only r1 to r5 and cardo_r1 to cardo_r3; the duration toggles and
        // SearchActivity's flags keep their values.
        reset_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r1.setChecked(false);
                r2.setChecked(false);
                r3.setChecked(false);
                r4.setChecked(false);
                r5.setChecked(false);
                cardo_r1.setChecked(false);
                cardo_r2.setChecked(false);
                cardo_r3.setChecked(false);


            }
        });

        String elliptical = getResources().getString(R.string.Elliptical);
        String ascentTrainer = getResources().getString(R.string.AscentTrainer);
        String bike = getResources().getString(R.string.Bike);
        String indoorCycle = getResources().getString(R.string.IndoorCycle);
        String intervals = getResources().getString(R.string.Intervals);
        String sprints = getResources().getString(R.string.Sprints);

        // Combined labels join two string resources with a slash, so r2 reads as the Elliptical
        // string, then "/", then the AscentTrainer string.
        r2.setText(elliptical + "/" + ascentTrainer);

        r3.setText(bike + "/" + indoorCycle);

        cardo_r2.setText(intervals + "/" + sprints);

        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // List order sets the position passed to btnOnClick: d1 is 0, d2 is 1, d3 is 2 and d4 is
        // 3.
        ArrayList<View> durationList = new ArrayList<>();
        durationList.add(d1);
        durationList.add(d2);
        durationList.add(d3);
        durationList.add(d4);


        // Maps a toggle position to its SearchActivity flag at tap time, so a search made after
        // closing this screen uses it. Positions outside 0 to 3 change nothing.
        IBottomBarBtnOnClick listener = new IBottomBarBtnOnClick() {

            @Override
            public void btnOnClick(int currentPos, boolean isSelect) {
                switch (currentPos) {
                    case 0:
                        SearchActivity.d1 = isSelect;
                        break;
                    case 1:
                        SearchActivity.d2 = isSelect;
                        break;
                    case 2:
                        SearchActivity.d3 = isSelect;
                        break;
                    case 3:
                        SearchActivity.d4 = isSelect;
                        break;

                }
            }
        };

        durationBtn = new ToggleButtonSearchFilter(AppApplication.getContext(), durationList, listener) {

        };
        // Re-selects each toggle whose flag is already true, so the chosen durations survive
        // leaving and reopening this screen.
        if(SearchActivity.d1==true){
            durationBtn.setClick(0,false);
        }
        if(SearchActivity.d2==true){
            durationBtn.setClick(1,false);
        }
        if(SearchActivity.d3==true){
            durationBtn.setClick(2,false);
        }
        if(SearchActivity.d4==true){
            durationBtn.setClick(3,false);
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        disconnectAll();
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    private void disconnectAll() {

    }


}
