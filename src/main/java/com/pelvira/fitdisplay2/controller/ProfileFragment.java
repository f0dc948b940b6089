/*
 * Shows the signed-in user's profile (nickname, email, avatar and two minute counts) and links to
 * related screens. onCreateView first fills the views from an encrypted JSON copy stored under the
 * "userData" key, or requests it from the server if no copy exists. getProfile rewrites that
 * stored copy and the views on every resume and after a pull-to-refresh. Logout clears the token
 * and returns to MainActivity, with or without a network round trip.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.LogoutData;
import com.pelvira.fitdisplay2.http.response.MeData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

public class ProfileFragment extends Fragment {
	public static final String TAG = ProfileFragment.class.getSimpleName();
	private View top_bar, zpoints_shadow;
	/**
	 * Static, so it holds the layout inflated most recently by any instance; each onCreateView
	 * call replaces it.
	 */
	private static View view;
	private SimpleDraweeView img_thumb;
	private TextView zpoint_free_minutes;
	private TextView zpoint_purchase_minutes;
	private View zpoint_view;
	private View profile_detail;
	private TextView display_name;
	private TextView email;
	private ProgressBar workout_progress;
	private View totalWorkoutBtn, connectAppBtn, accessoriesBtn;
	private View fitDisplayHelpBtn, privacy_policies_btn;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View logout;


	public static ProfileFragment newInstance() {
		ProfileFragment profileFragment = new ProfileFragment();
		return profileFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Passing false leaves attaching the layout to the container up to the fragment framework.
		view = inflater.inflate(R.layout.fragment_profile, container, false);
		zpoint_free_minutes = view.findViewById(R.id.zpoint_free_minutes);
		zpoint_purchase_minutes = view.findViewById(R.id.zpoint_purchase_minutes);
		profile_detail = view.findViewById(R.id.profile_detail);
		profile_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EditProfileActivity.class);
				startActivity(intent);

			}
		});
		top_bar = view.findViewById(R.id.topBar);
		// The empty listener makes the bar clickable, so taps on it are consumed and do not fall
		// through to views beneath it.
		top_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		display_name = view.findViewById(R.id.display_name);
		email = view.findViewById(R.id.email);
		mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
		// Both requests fire 1000 ms after the pull. The spinner is cleared only on getProfile's
		// success path, at the setRefreshing(false) call.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						getProfile();
						getMeInfo();
					}
				}, 1000);
			}
		});

		img_thumb = view.findViewById(R.id.img_thumb);
		// An empty tag is needed so the avatar comparisons can call getTag().toString() on first
		// load. An untagged view returns null there, and toString would throw.
		img_thumb.setTag("");
		totalWorkoutBtn = view.findViewById(R.id.totalWorkoutBtn);
		totalWorkoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ProfileWorkoutHistoryActivity.class);
				startActivity(intent);
			}
		});

		connectAppBtn = view.findViewById(R.id.connectAppBtn);
		connectAppBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ConnectAppsActivity.class);
				startActivity(intent);
			}
		});

		accessoriesBtn = view.findViewById(R.id.accessoriesBtn);
		accessoriesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),HeartRateStrapEditActivity.class);
				// Two boolean extras are sent to the strap-edit screen. How they are read depends
				// on that activity.
				intent.putExtra("edit", true);
				intent.putExtra("accessories", true);
				startActivity(intent);
			}
		});

		fitDisplayHelpBtn = view.findViewById(R.id.fitDisplayHelpBtn);
		fitDisplayHelpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),HelpActivity.class);
				startActivity(intent);
			}
		});

		privacy_policies_btn = view.findViewById(R.id.privacy_policies_btn);
		privacy_policies_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PrivacyPolicyActivity.class);
				startActivity(intent);
			}
		});

		view.findViewById(R.id.terms_of_use_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TermsOfUseActivity.class);
				intent.putExtra("showAcceptView", false);
				startActivity(intent);
			}
		});

		view.findViewById(R.id.zpoint_view).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ZpointsActivity.class);
				startActivity(intent);
			}
		});

		logout = view.findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no network, no logout request is made. The token is cleared locally,
				// MainActivity is started, and the page activity held in MainPageActivity.ct is
				// finished so it leaves the back stack.
				if(!ApiHelper.isAvailable(AppApplication.getContext())){
					Helper.setToken(AppApplication.getContext(),null);
					Intent intent = new Intent(AppApplication.getContext(), MainActivity.class);
					startActivity(intent);
					((MainPageActivity)MainPageActivity.ct).finish();
				}
				else{
					ApiHelper.getInstance().logout(getActivity(), new DataProxy.ResponseRawListener() {
						@Override
						public boolean onDataResponse(String data) {
							// On a success response the token is cleared, the raw logout response
							// is stored under "userData", and the user is sent to MainActivity. A
							// failure response changes nothing, and both paths return false.
							LogoutData logoutData = new Gson().fromJson(data, LogoutData.class);
							Helper.log(TAG, "LoginData=" + logoutData);
							if (logoutData.isSuccess()) {
								Helper.setToken(AppApplication.getContext(),null);
								SPUtils.getInstance().encryptString("userData", data);
								Intent intent = new Intent(AppApplication.getContext(), MainActivity.class);
								startActivity(intent);
								((MainPageActivity)MainPageActivity.ct).finish();
								return false;
							}
							return false;
						}

						@Override
						public void onError(int errorHttpCode, String errorMessage) {
							// Network or HTTP errors only show a toast; the token and screen stay
							// as they are.
							Helper.toast(AppApplication.getContext(), errorMessage);
						}
					});
				}
			}
		});

		// Show the cached profile if there is one, otherwise load it from the server
		if (SPUtils.getInstance().decryptString("userData") != null) {
			// The stored string is decrypted again and parsed as ProfileData, the same shape
			// getProfile saves after a successful request.
			ProfileData loginData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
			zpoint_free_minutes.setText(String.valueOf(loginData.getData().getUser().getFreeMinutes()));
			zpoint_purchase_minutes.setText(String.valueOf(loginData.getData().getUser().getPurchaseMinutes()));
			zpoint_view = view.findViewById(R.id.zpoint_view);
			zpoints_shadow = view.findViewById(R.id.zpoints_shadow);
			display_name.setText(loginData.getData().getUser().getNickName());

			// Login mode 0 shows the email. Any other mode sets the view to GONE so it takes no
			// space, and nothing here makes it visible again.
			if(loginData.getData().getLoginMode() == 0){
				email.setText(loginData.getData().getUser().getEmail());
			}
			else{
				email.setVisibility(View.GONE);
			}

			Helper.log(TAG,"avatar=="+loginData.getData().getUser().getAvatar());
			if(loginData.getData().getUser().getAvatar() != null){
				String profileUrl = loginData.getData().getUser().getAvatar();
				Uri uri = Uri.parse(profileUrl);
				// The image reloads only when the URI path differs, ignoring case, from the tag.
				// For example, tag "" and path "/u/a.png" differ, so it loads and the tag becomes
				// "/u/a.png". A later call with the same path skips the reload, even if only the
				// query string changed.
				if(!img_thumb.getTag().toString().equalsIgnoreCase(uri.getPath())){
					img_thumb.setTag(uri.getPath());
					img_thumb.setImageURI(profileUrl);
				}
			}

		} else {
			Helper.log(TAG, "2222222222222");
			// With nothing stored, both requests start here. onResume follows soon after and
			// starts them again.
			getProfile();
			getMeInfo();
		}

		return view;
	}

	/**
	 * Requests the profile and, on success, stores the raw response JSON under "userData" so the
	 * next onCreateView can show it at once. It then updates the name, email, avatar and minute
	 * counts with the same rules as the cached path. A response whose success flag is false leaves
	 * the views and stored copy unchanged.
	 */
	private void getProfile() {
		ApiHelper.getInstance().getProfile(getActivity(), new DataProxy.ResponseRawListener() {

			@Override
			public boolean onDataResponse(String data) {
				ProfileData profileData = new Gson().fromJson(data, ProfileData.class);
				Helper.log(TAG, "LoginData=" + profileData);
				if (profileData.isSuccess()) {
					SPUtils.getInstance().encryptString("userData", data);
					display_name.setText(profileData.getData().getUser().getNickName());

					if(profileData.getData().getLoginMode() == 0){
						email.setText(profileData.getData().getUser().getEmail());
					}
					else{
						email.setVisibility(View.GONE);
					}

					if(profileData.getData().getUser().getAvatar() != null){
						String profileUrl = profileData.getData().getUser().getAvatar();
						Uri uri = Uri.parse(profileUrl);
						if(!img_thumb.getTag().toString().equalsIgnoreCase(uri.getPath())){
							img_thumb.setTag(uri.getPath());
							img_thumb.setImageURI(profileUrl);
						}
					}

					zpoint_free_minutes.setText(String.valueOf(profileData.getData().getUser().getFreeMinutes()));
					zpoint_purchase_minutes.setText(String.valueOf(profileData.getData().getUser().getPurchaseMinutes()));
					// This stops the refresh spinner; it is reached only after a successful parse
					// and update.
					mSwipeRefreshLayout.setRefreshing(false);
					return false;
				}
				return false;
			}

			@Override
			public void onError(int errorHttpCode, String errorMessage) {
				// Errors are shown as a toast using the application context, so this does not
				// depend on the fragment still being attached.
				Helper.toast(AppApplication.getContext(), errorMessage);
			}
		});
	}

	/**
	 * Requests the account summary and parses it as MeData. Nothing is written to the views or the
	 * stored copy.
	 */
	private void getMeInfo() {
		ApiHelper.getInstance().getMeInfo(getActivity(), new DataProxy.ResponseRawListener() {

			@Override
			public boolean onDataResponse(String data) {
				MeData meData = new Gson().fromJson(data, MeData.class);
				Helper.log(TAG, "LoginData=" + meData);
				if (meData.isSuccess()) {
					// Integer division drops partial minutes, so 150 seconds gives 2.
					int freeVideoMins = meData.getData().getFreeVideoSeconds()/60;
					return false;
				}
				return false;
			}

			@Override
			public void onError(int errorHttpCode, String errorMessage) {
				Helper.toast(AppApplication.getContext(), errorMessage);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreateView, so data changed on
		// other screens, such as the profile editor, appears when the user returns.
		getProfile();
		getMeInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
