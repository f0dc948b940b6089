/*
 * Runs a four-page workout browser in which a ViewPager of child fragments, a TabLayout and a
 * horizontally scrolling strip of buttons are kept in step by hand. onCreateView reads the saved
 * profile and wires each button to select both the matching tab and the matching page. It then
 * attaches MyPagerAdapter, which takes its page count from the static totalPager. Swipes flow back
 * to the tab through onPageSelected. The page fragments, the root view and the profile sit in
 * static fields, so every instance of this fragment shares them, and each new view or page
 * overwrites them.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

public class WorkoutMainFragment extends Fragment {
    public static final String TAG = WorkoutMainFragment.class.getSimpleName();

    private View feature_workout_btn;
    private static FeatureFragment featureFragment;
    private static VaFragment vaFragment;

    private static Sprint8Fragment sprint8Fragment;
    private TabLayout mainTab;
    /**
     * Page count read by MyPagerAdapter.getCount. Because it is static and shared, onCreateView
     * sets it back to 4 before the adapter is built.
     */
    public static int totalPager = 4;
    /**
     * Page position for each button. These must match the case order in MyPagerAdapter.getItem: VA
     * 0, on demand 1, Sprint 8 2, feature 3.
     */
    private int vaIndex = 0, sprint8Index = 2, featureWorkoutIndex = 3, onDemandIndex = 1;
    private TextView default_text;
    private TextView name;
    private TextView info;
    private TextView follow_num;
    private SimpleDraweeView img_thumb_avatar;
    private View johnson_workout_btn;
    private View va_workout_btn, on_deman_workout_btn, sprint8_workout_btn;
    private View search_btn;
    /**
     * Profile parsed from the stored "userData" entry in onCreateView. It is public and static, so
     * any class can read it, and it is overwritten each time this view is created.
     */
    public static ProfileData profileData;
    private ViewPager pager;
    private HorizontalScrollView scrollView;
    private static OnDemandFragment onDemandFragment;
    private static View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static WorkoutMainFragment newInstance() {
        WorkoutMainFragment fragment = new WorkoutMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workout_main, container, false);
        // The stored entry is decrypted before parsing. If the decrypted string is null, Gson
        // returns null and profileData is null.
        String profileDataStr = SPUtils.getInstance().decryptString("userData");
        profileData = new Gson().fromJson(profileDataStr, ProfileData.class);
        search_btn = view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AppApplication.getContext(), SearchActivity.class);
                startActivity(i);
            }
        });

        scrollView = view.findViewById(R.id.scrollView);
        mainTab = view.findViewById(R.id.tab);
        va_workout_btn = view.findViewById(R.id.va_workout_btn);
        on_deman_workout_btn = view.findViewById(R.id.on_deman_workout_btn);
        // Starts on the first tab. The layout must define at least one tab, or getTabAt returns
        // null and select throws.
        mainTab.getTabAt(0).select();
        // Page count and indices are set again here because totalPager is static, so a value left
        // from an earlier instance would otherwise carry over into this view.
        totalPager = 4;
        vaIndex = 0;
        sprint8Index = 2;
        featureWorkoutIndex = 3;
        onDemandIndex = 1;
        va_workout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pager is only assigned further down, but this listener runs on a click after
                // onCreateView has returned, when pager is already set. Both the tab and the page
                // are set, because nothing here makes a tab selection move the pager.
                mainTab.getTabAt(vaIndex).select();
                pager.setCurrentItem(vaIndex);
                // Scrolls the button strip so that this button sits 10 px from the left edge. A
                // button whose left is 250 scrolls the strip to x 240.
                scrollView.smoothScrollTo(va_workout_btn.getLeft() - 10, 0);

                // Clears the stored feature-workout calorie, time and distance targets and the
                // heart-rate setting when switching to VA. The Sprint 8 button clears the same
                // four values.
                Helper.setFeatureWorkoutCaloriesObj(AppApplication.getContext(), null);
                Helper.setFeatureWorkoutTimeObj(AppApplication.getContext(), null);
                Helper.setFeatureWorkoutDistanceObj(AppApplication.getContext(), null);
                Helper.setHeartRateSettingObj(AppApplication.getContext(), null);
            }
        });
        sprint8_workout_btn = view.findViewById(R.id.sprint8_workout_btn);
        sprint8_workout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTab.getTabAt(sprint8Index).select();
                pager.setCurrentItem(sprint8Index);

                Helper.setFeatureWorkoutCaloriesObj(AppApplication.getContext(), null);
                Helper.setFeatureWorkoutTimeObj(AppApplication.getContext(), null);
                Helper.setFeatureWorkoutDistanceObj(AppApplication.getContext(), null);
                Helper.setHeartRateSettingObj(AppApplication.getContext(), null);
            }
        });
        feature_workout_btn = view.findViewById(R.id.feature_workout_btn);
        feature_workout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the VA and Sprint 8 buttons, this leaves the stored workout targets as
                // they are and does not scroll the strip.
                mainTab.getTabAt(featureWorkoutIndex).select();
                pager.setCurrentItem(featureWorkoutIndex);
            }
        });

        on_deman_workout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTab.getTabAt(onDemandIndex).select();
                pager.setCurrentItem(onDemandIndex);
                scrollView.smoothScrollTo(on_deman_workout_btn.getLeft() - 10, 0);
            }
        });
        johnson_workout_btn = view.findViewById(R.id.johnson_workout_btn);
        johnson_workout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the literal position 4 instead of an index field, and scrolls the strip to
                // this button.
                mainTab.getTabAt(4).select();
                pager.setCurrentItem(4);
                scrollView.smoothScrollTo(johnson_workout_btn.getLeft() - 10, 0);
            }
        });

        pager = view.findViewById(R.id.MainViewpager);
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        // With a limit of 4 on each side of a four-page pager, pages that have been built are not
        // destroyed when swiped away.
        pager.setOffscreenPageLimit(4);
        pager.requestDisallowInterceptTouchEvent(true);
        pager.setAdapter(adapter);
        // Keeps the tab in step when the user swipes. Each case selects the tab at the same
        // position, and position 4 also scrolls the strip to the johnson button.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        mainTab.getTabAt(0).select();
                        break;
                    case 1:
                        mainTab.getTabAt(1).select();
                        break;
                    case 2:
                        mainTab.getTabAt(2).select();
                        break;
                    case 3:
                        mainTab.getTabAt(3).select();
                        break;
                    case 4:
                        mainTab.getTabAt(4).select();
                        scrollView.smoothScrollTo(johnson_workout_btn.getLeft() - 10, 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Asks the pager to read getCount and its pages again after the adapter is attached.
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Builds pages for the ViewPager when it asks for them. Each getItem call creates a new
     * fragment and stores it in the matching static field of the outer class, replacing any
     * earlier one.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Positions 0 to 3 map to the VA, on-demand, Sprint 8 and feature fragments. Any other
            // position gets another Sprint 8 fragment.
            switch (pos) {
                case 0:
                    vaFragment = VaFragment.newInstance();
                    Helper.log(TAG, "=======================================0");
                    return vaFragment;
                case 1:
                    onDemandFragment = OnDemandFragment.newInstance();
                    Helper.log(TAG, "=======================================2");
                    return onDemandFragment;
                case 2:
                    sprint8Fragment = Sprint8Fragment.newInstance();
                    Helper.log(TAG, "=======================================1");
                    return sprint8Fragment;
                case 3:
                    featureFragment = FeatureFragment.newInstance();
                    Helper.log(TAG, "=======================================2");
                    return featureFragment;
                default:
                    sprint8Fragment = Sprint8Fragment.newInstance();
                    return sprint8Fragment;
            }

        }

        @Override
        public int getCount() {
            // Reads the static totalPager on every call, so a change to it alters the page count
            // after the next notifyDataSetChanged.
            return totalPager;
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
