/*
 * Shows the on-demand workout home screen: it loads the home data from the course repository and
 * fills two lists, one of latest courses and one of recently played courses, with inflated rows.
 * onCreateView inflates the layout, wires pull-to-refresh and the "see all" button, then calls
 * getOnDemandHomeData. Its success callback clears both containers and hands the response to
 * showVodHome. Taps on "see all" and on latest thumbnails first check connectivity; when offline,
 * a full-screen error dialog appears, and navigation happens in its dismiss listener only if the
 * connection is back by then.
 */
package com.pelvira.fitdisplay2.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.course.ContainsVodBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VodHomeBean;
import com.pelvira.fitdisplay2.util.CustomSwipeToRefresh;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.rd.PageIndicatorView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class OnDemandFragment extends Fragment {

	public static final String TAG = "OnDemandFragment";

	/**
	 * Static, so it is shared by every instance of this fragment and is overwritten by each
	 * onCreateView.
	 */
	private static View view;
	/**
	 * Static view references shared across instances; onCreateView assigns see_all_btn and ind1 to
	 * ind3.
	 */
	private static View textView, ind1, ind2, ind3, img1, img2, img3, va1_btn,
			va2_btn, va3_btn, see_all_btn;
	/**
	 * Holds the containsvod part of the last successful home response, replaced on each load.
	 */
	public static ContainsVodBean containsVod;
	/**
	 * Each call to getOnDemandHomeData adds one subscription here, including every
	 * pull-to-refresh.
	 */
	protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	private ViewGroup va_courses_containter;
	private ViewGroup recently_list_containter;
	private TextView description;
	private TextView finished;
	private PageIndicatorView indicatorView;
	private CustomSwipeToRefresh mSwipeRefreshLayout;

	public static OnDemandFragment newInstance() {
		OnDemandFragment fragment = new OnDemandFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_on_demand, container, false);

		mSwipeRefreshLayout = view
				.findViewById(R.id.swipe_refresh_layout);
		// A pull waits 1000 ms before reloading; the spinner keeps turning until
		// getOnDemandHomeData's success or error callback clears it.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Handler() binds to the current thread's looper, and onRefresh is called on the
				// main thread, so the reload also starts there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Refresh items
						getOnDemandHomeData();
					}
				}, 1000);

			}
		});

		va_courses_containter = view.findViewById(R.id.va_courses_containter);
		recently_list_containter = view
				.findViewById(R.id.recently_list_containter);
		description = view.findViewById(R.id.description);
		finished = view.findViewById(R.id.finished);

		ind1 = view.findViewById(R.id.ind1);
		ind2 = view.findViewById(R.id.ind2);
		ind3 = view.findViewById(R.id.ind3);

		see_all_btn = view.findViewById(R.id.see_all_btn);
		see_all_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline: the dialog is shown instead, and the see-all screen opens later from
				// the dismiss listener if the connection has returned.
				if (!ApiHelper.isAvailable(getActivity())) {
					// No connection: show the error popup and open "see all" once it is back
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getContext());
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(
							R.layout.connecting_error_popup, null);
					builder.setView(view);

					final Dialog dialog = builder.create();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					View try_btn = view.findViewById(R.id.try_btn);
					View close_btn = view.findViewById(R.id.close_btn);
					close_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Try closes the dialog only once connected; while still offline it does
					// nothing and the dialog stays up.
					try_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (ApiHelper.isAvailable(getActivity())) {
								dialog.dismiss();
							}
						}
					});
					// Size and transparent background are set after show(), once the dialog window
					// is set up, so the popup layout fills the screen.
					dialog.show();
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					view.setPadding(0, 0, 0, 0);


					// Both close and try lead here. Close while still offline just closes the
					// dialog; close after the connection returns still opens the see-all screen.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface selectCourseDialog) {
							if (ApiHelper.isAvailable(getActivity())) {
								selectCourseDialog.dismiss();

								Intent i = new Intent(getActivity(),
										OnDemandWorkoutSeeAllActivity.class);
								startActivity(i);
							}
						}
					});
				} else {
					Intent i = new Intent(getActivity(),
							OnDemandWorkoutSeeAllActivity.class);
					startActivity(i);
				}
			}
		});

		indicatorView = view.findViewById(R.id.indicatorView);
		// Every view creation starts a fresh load, so the lists are rebuilt when the fragment's
		// view is recreated.
		getOnDemandHomeData();
		return view;
	}

	/*
	 * Loads the latest and the recently played on-demand workouts
	 */
	private void getOnDemandHomeData() {
		// The success and error callbacks touch views, so they depend on the singleToMain
		// transformer delivering results on the main thread.
		Disposable subscribe = Injection
				.provideCourseRepository()
				.getVodHomeList()
				.compose(RxThreadUtils.singleToMain())
				.subscribe(useCaseResponse -> {
					mSwipeRefreshLayout.setRefreshing(false);
					containsVod = useCaseResponse.getContainsvod();
					// Both containers are cleared before the rebuild, so a refresh replaces the
					// rows instead of appending duplicates.
					va_courses_containter.removeAllViews();
					recently_list_containter.removeAllViews();
					showVodHome(useCaseResponse);

				}, throwable -> {
					// On failure the spinner stops and the rows already shown stay as they were.
					mSwipeRefreshLayout.setRefreshing(false);
					Helper.log(TAG, "getVodHomeList failed: " + throwable);
				});
		mCompositeDisposable.add(subscribe);
	}

	@SuppressLint("InflateParams")
	private void showVodHome(VodHomeBean vodHomeBean) {
		final List<CourseBean> latest;
		latest = vodHomeBean.getLatest();
		if (latest != null) {
			for (int i = 0; i < latest.size(); i++) {
				Helper.log(TAG, "-=-=-=-=Latest-=-==--" + i);
				// The parent is passed only so the row gets the container's layout params; it is
				// not attached here but added at the end of the loop.
				ViewGroup courseView = (ViewGroup) LayoutInflater.from(
						AppApplication.getContext()).inflate(
						R.layout.li_va_courses, va_courses_containter, false);
				SimpleDraweeView thumb = courseView
						.findViewById(R.id.img_thumb);
				thumb.setImageURI(latest.get(i).getSnapshotUrl());

				TextView title = courseView.findViewById(R.id.title);
				title.setText(latest.get(i).getTitle());

				TextView minutes = courseView.findViewById(R.id.free_minutes);
				minutes.setText(String.valueOf(latest.get(i).getZminutes()));

				// The loop counter changes on every pass, so a final copy is captured for the
				// click listener.
				final int index = i;
				thumb.setTag(i);
				// Only the thumbnail reacts to taps in latest rows, unlike recently played rows,
				// where the whole row does.
				thumb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						if (!ApiHelper.isAvailable(getActivity())) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getContext());
							LayoutInflater inflater = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							View inflatedView = inflater.inflate(
									R.layout.connecting_error_popup, null);
							builder.setView(inflatedView);

							final Dialog dialog = builder.create();
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							View try_btn = inflatedView.findViewById(R.id.try_btn);
							View close_btn = inflatedView
									.findViewById(R.id.close_btn);
							close_btn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							try_btn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (ApiHelper.isAvailable(getActivity())) {
										dialog.dismiss();
									}
								}
							});

							dialog.show();
							dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							inflatedView.setPadding(0, 0, 0, 0);

							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(
										DialogInterface selectCourseDialog) {
									if (ApiHelper.isAvailable(getActivity())) {
										selectCourseDialog.dismiss();
										Intent i = new Intent(
												getActivity(),
												VaWorkoutSetupActivity.class);
										// Looks up the id through the captured index: tapping the
										// third tile gives index 2 and sends
										// latest.get(2).getId().
										i.putExtra("id", latest.get(index).getId());
										// The setup screen receives the course id plus a type of
										// "OnDemand" under these two extra keys.
										i.putExtra("type", "OnDemand");
										startActivity(i);
									}
								}
							});
						} else {
							Intent i = new Intent(getActivity(),
									VaWorkoutSetupActivity.class);
							i.putExtra("id", latest.get(index).getId());
							i.putExtra("type", "OnDemand");
							startActivity(i);
						}
					}
				});
				va_courses_containter.addView(courseView);
			}
		}

		// RECENTLY WORKOUT LIST
		final List<CourseBean> recently;
		recently = vodHomeBean.getRecently();
		if (recently != null) {
			for (int i = 0; i < recently.size(); i++) {
				Helper.log(TAG, "-=-=-=-=Latest-=-==--" + i);
				// The row takes its layout params from va_courses_containter but is added to
				// recently_list_containter below.
				ViewGroup courseView = (ViewGroup) LayoutInflater.from(
						AppApplication.getContext()).inflate(
						R.layout.li_ondemand_recently_list,
						va_courses_containter, false);
				SimpleDraweeView thumb = courseView
						.findViewById(R.id.img_thumb);
				thumb.setImageURI(recently.get(i).getSnapshotUrl());

				TextView title = courseView.findViewById(R.id.txt_title);
				title.setText(recently.get(i).getTitle());

				TextView minutes = courseView.findViewById(R.id.free_minutes);
				minutes.setText(String.valueOf(recently.get(i).getZminutes()));

				final int index = i;
				// Recently played rows open the setup screen directly, without the connectivity
				// check used for latest rows.
				courseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(getActivity(),
								VaWorkoutSetupActivity.class);
						i.putExtra("id", recently.get(index).getId());
						i.putExtra("type", "OnDemand");
						startActivity(i);
					}
				});
				recently_list_containter.addView(courseView);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Results from started activities are ignored here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
