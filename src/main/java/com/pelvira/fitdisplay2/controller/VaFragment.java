/*
 * Builds a home screen that fetches one VaHomeBean from the course repository and shows it in two
 * parts: an endlessly cycling ViewPager of the popular entries and a vertical list of course rows.
 * onCreateView inflates the layout, wires pull-to-refresh and the see-all button, then calls
 * getVaHomeData, whose result reaches showVaHome on the main thread. The pager auto-advances
 * through one shared runSlide Runnable posted to a main-looper Handler 3000 ms ahead; scroll
 * callbacks cancel it and post it again, so any movement restarts the timer. Tapping a pager item,
 * a course thumbnail or see-all opens another activity, but the last two first check connectivity
 * and otherwise show a retry dialog whose dismissal decides whether to navigate.
 */
package com.pelvira.fitdisplay2.controller;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaHomeBean;
import com.pelvira.fitdisplay2.util.CustomSwipeToRefresh;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.pelvira.fitdisplay2.view.FadeImageView;
import com.rd.PageIndicatorView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VaFragment extends Fragment {

    public static final String TAG = VaFragment.class.getSimpleName();
    /**
     * Collects the subscription made on each getVaHomeData call, one more per pull-to-refresh.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    //view related
    private ViewGroup container_view;
    private ViewPager vaViewPager;
    private SimpleDraweeView img_thumb_avatar;
    private ViewPagerAdapter mViewPagerAdapter;
    private PageIndicatorView indicatorView; //dot
    private TextView free_minutes;
    private TextView description;
    private ViewGroup va_courses_containter;
    private FadeImageView fadeImageView;
    private CustomSwipeToRefresh mSwipeRefreshLayout;
    private int currentPagerCount;
    private Handler slideHandler;
    /**
     * Built in onCreateView and posted by scrollViewPager, so scrollViewPager must not run before
     * onCreateView has assigned it.
     */
    private Runnable runSlide;
    private Handler delayHandler;
    private Runnable runDelay;
    private AnimatorSet animatorSet;
    private List<View> fadeArray;
    private int slideCountArray[];
    private int fadetime=2000;
    private int count=0;
    private static View view,img1,img2,img3,ind1,ind2,ind3,va1_btn,va2_btn,va3_btn,textView,see_all_btn;

    private int resource[]={R.mipmap.va03,R.mipmap.va02,R.mipmap.va01};

    public static VaFragment newInstance() {
        VaFragment fragment = new VaFragment();
        return fragment;
    }



    public VaFragment() {
        fadeArray=new ArrayList<View>();
        slideCountArray=new int[]{
                1000,
                1001,
                1002
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field view, which showVaHome later searches for the pager, so the fetch
        // result is rendered into whatever layout that field holds when it arrives.
        view = inflater.inflate(R.layout.fragment_va, container, false);

        mSwipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        // A pull waits 1000 ms on a Handler of the calling thread and then refetches; the spinner
        // stays on until showVaHome receives a non-null popular list or the fetch fails.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        getVaHomeData();
                    }}, 1000);
            }});

        va_courses_containter=view.findViewById(R.id.va_courses_containter);
        description=view.findViewById(R.id.description);
        free_minutes=view.findViewById(R.id.free_minutes);

        // Steps one page forward; because getCount reports Integer.MAX_VALUE for a non-empty list,
        // starting at 3000 leaves a very long run of pages ahead.
        runSlide=new Runnable(){
            public void run() {
                vaViewPager.setCurrentItem(vaViewPager.getCurrentItem()+1);
            }
        };

        ind1 = view.findViewById(R.id.ind1);
        ind2 = view.findViewById(R.id.ind2);
        ind3 = view.findViewById(R.id.ind3);

        see_all_btn=view.findViewById(R.id.see_all_btn);
        // When ApiHelper.isAvailable is false this shows a full-screen retry dialog instead of
        // navigating; when true it opens VaWorkoutSeeAllActivity at once.
        see_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ApiHelper.isAvailable(getActivity())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View layout = inflater.inflate(R.layout.connecting_error_popup,null);
                    builder.setView(layout);
                    final Dialog dialog=builder.create();
                    // Requested before show, because window features cannot be changed once the
                    // dialog has installed its content.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View try_btn=layout.findViewById(R.id.try_btn);
                    View close_btn=layout.findViewById(R.id.close_btn);

                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Try closes the dialog only once connectivity is back; otherwise the tap does
                    // nothing and the dialog stays open.
                    try_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(ApiHelper.isAvailable(getActivity())){
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();
                    // Size and background are set after show so they apply to the window the
                    // dialog now uses; the transparent background and zero padding let the popup
                    // layout cover the screen.
                    dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    layout.setPadding(0,0,0,0);
                    // Every dismissal, whether from close, try or the system, re-checks
                    // connectivity and opens VaWorkoutSeeAllActivity only if it is available, so
                    // close also navigates when the network came back meanwhile.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(ApiHelper.isAvailable(getActivity())){
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), VaWorkoutSeeAllActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    Intent intent = new Intent(getActivity(), VaWorkoutSeeAllActivity.class);
                    startActivity(intent);
                }
            }
        });

        indicatorView=view.findViewById(R.id.indicatorView);
        getVaHomeData();

        return view;
    }

    /**
     * Runs the request as a Single delivered on the main thread; success goes to showVaHome, while
     * a failure only stops the spinner and logs, leaving any content already shown in place.
     */
    private void getVaHomeData() {
        Disposable disposable = Injection.provideCourseRepository().getVaHomeList()
                .compose(RxThreadUtils.singleToMain())
                .subscribe((VaHomeBean res) -> {
                    showVaHome(res);
                }, (Throwable throwable) -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Helper.log(TAG, "getVaHomeList error: " + throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Each part is rendered only when its list is non-null, so a missing popular list leaves the
     * pager and the spinner untouched while the course rows can still update, and the reverse.
     */
    private void showVaHome(VaHomeBean res) {

        if(res!=null && res.getPopular()!=null){
            mSwipeRefreshLayout.setRefreshing(false);
            vaViewPager =view.findViewById(R.id.viewPagerMain);

            vaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    Helper.log(TAG,"-----=-=-=-=-=onPageScrolled!!!");
                    if(slideHandler!=null)
                        slideHandler.removeCallbacks(runSlide);
                    scrollViewPager();


                    // Folds the virtual index back into the list: with 3 entries, 3000 gives 0 and
                    // 3001 gives 1; the dots, title and getZminutes text then follow that entry.
                    int position = vaViewPager.getCurrentItem() % res.getPopular().size();
                    indicatorView.setSelection(position);
                    description.setText(res.getPopular().get(position).getTitle());
                    free_minutes.setText(String.valueOf(res.getPopular().get(position).getZminutes()));
                }

                @Override
                public void onPageSelected(int i) {
                    // Only cancels the pending advance; onPageScrolled posts it again.
                    Helper.log(TAG,"-----=-=-=-=-=onPageScrolled!!!");
                    if(slideHandler!=null)
                        slideHandler.removeCallbacks(runSlide);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Helper.log(TAG,"-----=-=-=-=-=onPageScrollStateChanged!!!");

                }
            });

            mViewPagerAdapter =
                    new ViewPagerAdapter(AppApplication.getContext(), res.getPopular());
            vaViewPager.setAdapter( mViewPagerAdapter );
            // Starts deep inside the virtual range so the user can also swipe backwards; the first
            // page shown is entry 3000 % size, e.g. 0 for 3 entries and 4 for 7.
            vaViewPager.setCurrentItem(3000);
            currentPagerCount=3000;


            // Starts the first auto-advance countdown.
            scrollViewPager();

        }



        if(res!=null && res.getCourses()!=null){


            // Cleared first so a refresh replaces the course rows instead of appending a second
            // set.
            va_courses_containter.removeAllViews();
            for(int i =0;i <res.getCourses().size(); i++){
                // Inflated with attachToRoot false so the row gets the container's layout params
                // but is added only by the addView at the end of the loop.
                ViewGroup container=(ViewGroup)LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.li_va_courses,va_courses_containter, false);
                SimpleDraweeView img_thumb = container.findViewById(R.id.img_thumb);
                img_thumb.setImageURI(res.getCourses().get(i).getSnapshotUrl());
                TextView title = container.findViewById(R.id.title);
                title.setText(res.getCourses().get(i).getTitle());

                TextView free_minutes = container.findViewById(R.id.free_minutes);
                free_minutes.setText(String.valueOf(res.getCourses().get(i).getZminutes()));
                img_thumb.setTag(i);
                // The loop counter changes, so this final copy lets both listeners read the course
                // at this row's index.
                final int index = i;
                img_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same connectivity check as see-all: offline shows the retry dialog, online
                    // opens VaWorkoutSetupActivity with the course id in the "id" extra.
                    if(!ApiHelper.isAvailable(getActivity())){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View layout = inflater.inflate(R.layout.connecting_error_popup,null);
                        builder.setView(layout);
                        final Dialog dialog=builder.create();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View try_btn=layout.findViewById(R.id.try_btn);
                        View close_btn=layout.findViewById(R.id.close_btn);

                        close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        try_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(ApiHelper.isAvailable(getActivity())){
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        layout.setPadding(0,0,0,0);

                        // From the dialog, navigation happens only here, and only if connectivity
                        // is available at the moment of dismissal.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(ApiHelper.isAvailable(getActivity())){
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), VaWorkoutSetupActivity.class);
                                    Helper.log(TAG,"id======"+res.getCourses().get(index).getId());
                                    intent.putExtra("id", res.getCourses().get(index).getId());
                                    startActivity(intent);

                                }
                            }
                        });




                    }else{

                        Intent intent = new Intent(getActivity(), VaWorkoutSetupActivity.class);
                        Helper.log(TAG,"id======"+res.getCourses().get(index).getId());
                        intent.putExtra("id", res.getCourses().get(index).getId());
                        startActivity(intent);

                    }



                    }
                });
                va_courses_containter.addView(container);
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each call installs a new Handler before posting, so a caller that wants a single pending
     * advance must remove runSlide from the stored Handler before calling this, as onPageScrolled
     * does.
     */
    private void scrollViewPager(){
        slideHandler = new Handler(Looper.getMainLooper());
        slideHandler .postDelayed(runSlide, 3000);


    }

    /**
     * Presents the popular list as a near-endless pager: getCount is Integer.MAX_VALUE for any
     * non-empty list, and every position is folded back with position % size.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        Context context;
        List<CourseBean> images;
        LayoutInflater mLayoutInflater;

        public ViewPagerAdapter(Context context, List<CourseBean> images) {
            this.context = context;
            this.images = images;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // An empty list must report 0 pages, otherwise instantiateItem would compute position
            // % 0.
            if(getRealCount()==0)
                return 0;
            else
                return Integer.MAX_VALUE;
        }

        public int getRealCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the inflated root view itself, cast here
            // to LinearLayout, so va_viewpager_item's root must be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // E.g. with 5 entries, position 3007 maps to entry 2.
            int virtualPosition =position%getRealCount();
            View itemView = mLayoutInflater.inflate(R.layout.va_viewpager_item, container, false);
            SimpleDraweeView imageView = itemView.findViewById(R.id.va_main_content);
            imageView.setImageURI(images.get(virtualPosition).getSnapshotUrl());

            // Opens VaWorkoutSetupActivity directly with the entry's id, without the connectivity
            // check used by the course rows and see-all.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppApplication.getContext(), VaWorkoutSetupActivity.class);
                    intent.putExtra("id",images.get(virtualPosition).getId());
                    startActivity(intent);
                }
            });

            container.addView(itemView);
            Helper.log(TAG,"-=-=-=-=-=-=virtualPosition-=-=-=-=-=-"+virtualPosition);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same root view instantiateItem added, so pages leaving the pager's
            // offscreen window are dropped from the container.
            container.removeView((LinearLayout) object);
        }
    }


}
