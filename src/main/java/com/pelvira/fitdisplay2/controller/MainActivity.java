/*
 * Launch screen that gates app start-up on the privacy-policy consent, then decides where the user
 * goes next. When onNetworkResume runs, it waits two seconds and shows the consent dialog, or
 * calls init directly once consent was stored earlier. init restores or derives the UI locale and
 * starts Crashlytics. It then routes the user: a pending sign-up account goes straight to
 * SignUpActivity; a stored token triggers a profile fetch; otherwise only the force-update version
 * check runs. checkVersion ends in the force-update sheet, in LoginActivity for a result, or in
 * WelcomeActivity, and a successful login comes back through onActivityResult or onNewIntent into
 * loginSuccessed.
 */
package com.pelvira.fitdisplay2.controller;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ForceUpdateData;
import com.pelvira.fitdisplay2.http.response.LanguageData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.PermissionUtil;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BottomDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

public class MainActivity extends BaseActivity {
	/**
	 * Splash logo, hidden in showDialog so the force-update sheet is shown without it behind.
	 */
	private View logo;
	public static final String TAG = "MainActivity";
	/**
	 * Request code passed to startActivityForResult for LoginActivity; onActivityResult reacts
	 * only to this code.
	 */
	public static final int REQUEST_LOGIN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		logo = findViewById(R.id.logo);
		// Start-up continues only through onNetworkResume, which leads into the privacy dialog and
		// init.
		networkTest();
	}

	private void checkPermission(){
		// Runs only on Android 12 (S) and later, and asks for PermissionUtil.BLE_PERMISSION with
		// request code 1001 only when PermissionUtil.checkBLEPermissionForS returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionUtil.checkBLEPermissionForS(this)) {
			this.requestPermissions(PermissionUtil.BLE_PERMISSION, 1001);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this new intent instead of the one that first
		// created the activity.
		setIntent(intent);
		// A true "success" extra is handled like a RESULT_OK from the login screen.
		if (intent.getBooleanExtra("success", false)) {
			loginSuccessed();
		}

	}


	private void init() {
		Helper.init(this);
		// Passing null to these four setters clears the stored feature-workout and heart-rate
		// setting objects on every pass through init.
		Helper.setFeatureWorkoutCaloriesObj(AppApplication.getContext(), null);
		Helper.setFeatureWorkoutTimeObj(AppApplication.getContext(), null);
		Helper.setFeatureWorkoutDistanceObj(AppApplication.getContext(), null);
		Helper.setHeartRateSettingObj(AppApplication.getContext(), null);
		// With no stored language, the device locale is saved as LanguageData JSON, so later
		// launches take the else branch and reuse it even if the device language changes.
		if (Helper.getLanguageObj(AppApplication.getContext()) == null) {
			Helper.log(TAG, "language===" + Locale.getDefault().getLanguage());
			Helper.log(TAG, "country===" + Locale.getDefault().getCountry());
			String language = Locale.getDefault().getLanguage();
			String country = Locale.getDefault().getCountry();
			LanguageData lang = new LanguageData();
			lang.setLanguage(language);
			lang.setCountry(country);
			Gson gson = new Gson();
			String langText = gson.toJson(lang);
			Helper.setLanguageObj(AppApplication.getContext(), langText);
			setLocal(language, country);

			// 讯代码刷新页面上的语言
			Locale myLocale = new Locale(language, country);
			Locale.setDefault(myLocale);
			// A fresh Configuration holding only the locale is applied to the base context's
			// resources, so strings loaded after this resolve in that locale.
			Configuration config = new Configuration();
			config.locale = myLocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		} else {


			Gson gson = new Gson();
			String langText = Helper.getLanguageObj(AppApplication.getContext());
			// The stored JSON must carry non-null language and country, because both go into the
			// Locale constructor and into setLocal, which calls country.length().
			LanguageData lang = gson.fromJson(langText, LanguageData.class);
			Locale myLocale = new Locale(lang.getLanguage(), lang.getCountry());
			Helper.log(TAG, "Language==+++++++" + lang.getLanguage() + lang.getCountry());
			setLocal(lang.getLanguage(), lang.getCountry());
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		}

		Helper.log(TAG, "================+++++init");
		// FirebaseApp must be initialized before FirebaseCrashlytics.getInstance() is used on the
		// next line.
		FirebaseApp.initializeApp(this.getApplicationContext());
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		// "en" is only a fallback; setLocal above has already stored a value on both branches, so
		// this applies only if that store did not persist.
		if (Helper.getLocale(AppApplication.getContext()) == null) {
			Helper.setLocale(AppApplication.getContext(), "en");
		}
		String verifyAcctPhone = Helper.getSignUpAccount(this);
		// A pending sign-up account takes priority: the token check and version check below are
		// skipped.
		if (verifyAcctPhone != null) {
			toSignUpPage(verifyAcctPhone);
			return;
		}

		if (Helper.getToken(AppApplication.getContext()) != null) {

			ApiHelper.getInstance().getProfile(this, new DataProxy.ResponseRawListener() {
				@Override
				public void onError(int errorCode, String msg) {
					Helper.toast(MainActivity.this, msg);
				}

				@Override
				public boolean onDataResponse(String raw) {
					Gson gson = new Gson();
					ProfileData data = gson.fromJson(raw, ProfileData.class);
					Helper.log(TAG, "LoginData=" + data);
					if (!data.isSuccess()) {
						return false;
					}
					// The user id is attached to Crashlytics reports before routing.
					FirebaseCrashlytics.getInstance().setUserId(data.getData().getUser().getId());
					SPUtils.getInstance().encryptString("userData", raw);
					// Any userInfoComplete value other than 1 sends the user back to finish
					// sign-up; a complete profile goes on to the version check with isLogin true.
					if (data.getData().getUser().getUserInfoComplete() != 1) {
						toSignUpPage(null);
					} else {
						checkVersion(true);
					}
					return false;
				}
			});
		} else {
			// No token: the version check runs with isLogin false, so it ends on the login screen
			// instead of the welcome screen.
			checkVersion(false);
		}

	}


	/**
	 * Each navigation helper below calls finish() after startActivity, so this launch screen is
	 * removed from the back stack.
	 */
	public void toSignUpPage(String verifyAcctPhone) {
		Intent intent = new Intent(this, SignUpActivity.class);
		// May be null (as from the profile checks), in which case the extra is stored as null.
		intent.putExtra("verifyAccount", verifyAcctPhone);
		intent.putExtra("notFinishedSigned", true);
		startActivity(intent);
		finish();
	}

	private void toAddMyEquipment() {
		Intent intent = new Intent(this, AddMyEquipmentActivity.class);
		startActivity(intent);
		finish();
	}

	public void toMainPage() {
		Intent intent = new Intent(this, MainPageActivity.class);
		startActivity(intent);
		finish();
	}

	public void toWelcomePage() {
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.putExtra("isComeBack", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Refreshes the cached profile and then opens WelcomeActivity like toWelcomePage, but only
	 * after a 2000 ms delay; on a failed response nothing navigates.
	 */
	public void isWelcomed() {
		ApiHelper.getInstance().getProfile(this, new DataProxy.ResponseRawListener() {
			@Override
			public void onError(int errorCode, String msg) {
				Helper.toast(MainActivity.this, msg);
			}

			@Override
			public boolean onDataResponse(String raw) {
				Gson gson = new Gson();
				ProfileData data = gson.fromJson(raw, ProfileData.class);
				Helper.log(TAG, "LoginData=" + data);
				if (!data.isSuccess()) {


					return false;
				}
				SPUtils.getInstance().encryptString("userData", raw);
				Helper.log(TAG, "avatar==" + data.getData().getUser().getAvatar());
				// new Handler() binds to the calling thread's Looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
						intent.putExtra("isComeBack", true);
						startActivity(intent);
						finish();
					}
				}, 2000);

				return false;
			}
		});
	}

	/**
	 * Stores "language-country" when a country is present, e.g. ("en", "US") gives "en-US", and
	 * just the language when country is empty, e.g. ("fr", "") gives "fr"; country must not be
	 * null.
	 */
	public static void setLocal(String language, String country) {
		if (country.length() > 0) {
			Helper.setLocale(AppApplication.getContext(), language + "-" + country);
		} else {
			Helper.setLocale(AppApplication.getContext(), language);
		}
	}


	@Override
	protected void onNetworkResume() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showPrivacyPolicyDialog();
			}
		}, 2000);
	}


	// 弹出隐私框
	private void showPrivacyPolicyDialog() {
		// The dialog appears only while the stored flag is true; once it is cleared by Agree,
		// later launches go straight to init.
		if (Helper.getShowPrivacyPolicy(MainActivity.this)) {
			AlertDialog.Builder wbuilder = new AlertDialog.Builder(MainActivity.this);
			LayoutInflater finflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View privacyPolicyView = finflater.inflate(R.layout.privacy_policy_dialog, null);
			wbuilder.setView(privacyPolicyView);
			final AlertDialog dialog = wbuilder.create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Outside taps do not close the dialog, so the user has to pick one of the two
			// buttons.
			dialog.setCanceledOnTouchOutside(false);

			TextView privacySummary = privacyPolicyView.findViewById(R.id.privacy_summary);
			privacySummary.setText(Helper.formatPrivacyString(MainActivity.this, R.string.PrivacyPolicySummary));
			privacySummary.setMovementMethod(LinkMovementMethod.getInstance());
			privacySummary.setHighlightColor(Color.TRANSPARENT);

			View agreeBtn = privacyPolicyView.findViewById(R.id.button_agree);
			agreeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Consent is reported and the flag cleared first. The SDKs, SPUtils, WeChat,
					// Tencent, MMKV and the Bluetooth manager are then set up before init(), whose
					// profile callbacks write through SPUtils.
					dialog.dismiss();
					UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
					Helper.setShowPrivacyPolicy(MainActivity.this, false);
					BaseUtils.initSdk(MainActivity.this);
					AppApplication application = (AppApplication) getApplication();
					SPUtils.getInstance().init(application);
					application.regToWX();
					application.initTencent();
					String rootDir = MMKV.initialize(application);
					// MMKV.initialize returns the storage root directory, printed here.
					System.out.println("mmkv root:" + rootDir);
					//初始化连接蓝牙连接器
					JhtConnectManager.getInstance().initialize(application);
					init();
				}
			});

			View disAgreeBtn = privacyPolicyView.findViewById(R.id.button_disagree);
			disAgreeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// Declining reports a false grant and closes the activity without running
					// init.
					UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);

					finish();

				}
			});

			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Colour 0 is fully transparent ARGB, so only the inflated layout is drawn over the
			// full-screen window.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.show();
		} else {
			init();
		}
	}

	/**
	 * Builds the policy summary with two tappable, underlined blue links found by literal search.
	 * The string resource must contain "Terms of Use" and "Privacy Policies" verbatim, or indexOf
	 * gives -1 and setSpan throws.
	 */
	private SpannableString proressPrivacyPolicyText() {
		SpannableString spanText = new SpannableString(getString(R.string.PrivacyPolicySummary));
		String content = spanText.toString();
		int indexTOU = content.indexOf("Terms of Use");
		int indexPP = content.indexOf("Privacy Policies");

		SpannableString spannableString = new SpannableString(spanText);

		ClickableSpan clickTOU = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, TermsOfUseActivity.class);
				intent.putExtra("showAcceptView", false);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(true);
				ds.setColor(getResources().getColor(R.color.base_blue));
			}
		};
		ClickableSpan clickPP = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
				intent.putExtra("showUnderstand", false);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(true);
				ds.setColor(getResources().getColor(R.color.base_blue));
			}
		};
		// 12 and 16 are the character lengths of "Terms of Use" and "Privacy Policies", so each
		// span covers exactly its phrase.
		spannableString.setSpan(clickTOU, indexTOU, indexTOU + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(clickPP, indexPP, indexPP + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private void showDialog() {
		LayoutInflater finflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		BottomDialog bottomDialog = new BottomDialog(this);
		bottomDialog.setCanceledOnTouchOutside(false);
		View dialogView = finflater.inflate(R.layout.force_update_dialog, null);

		View confirmBtn = dialogView.findViewById(R.id.bottom_button);
		// The button only opens the store; it does not dismiss the sheet, so the app stays blocked
		// here.
		confirmBtn.setOnClickListener(v -> toMarket());

		bottomDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		logo.setVisibility(View.GONE);
		bottomDialog.show();
	}

	public void toMarket() {
		try {
			Intent intentUrl = new Intent(Intent.ACTION_VIEW);
			// Tries the Play Store app first through the market scheme, restricted to the
			// com.android.vending package. It falls back to the web URL, and if neither resolves
			// it does nothing.
			intentUrl.setData(Uri.parse("market://details?id=" + getPackageName()));
			intentUrl.setPackage("com.android.vending");
			if (intentUrl.resolveActivity(getPackageManager()) != null)
				startActivity(intentUrl);
			else {
				intentUrl = new Intent(Intent.ACTION_VIEW);
				intentUrl.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				if (intentUrl.resolveActivity(getPackageManager()) != null)
					startActivity(intentUrl);
			}
		} catch (ActivityNotFoundException anfe) {
			Helper.log(TAG, anfe.getMessage());
		}
	}


	private void checkVersion(boolean isLogin) {
		ApiHelper.getInstance().getForceUpdateVersion(this, new DataProxy.ResponseRawListener() {
			@Override
			public void onError(int errorCode, String msg) {
				updateForceUpdateError(msg);
				Helper.log(TAG, "-=-=-=-GGGG=-==-=-" + msg);
				// A failed version request does not block start-up: it is recorded to Crashlytics
				// and navigation continues as if no update were required.
				if (!isLogin) {
					Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
					startActivityForResult(intentLogin, REQUEST_LOGIN);
				} else
					toWelcomePage();
			}

			@Override
			public boolean onDataResponse(String raw) {
				Gson gson = new Gson();
				ForceUpdateData data = gson.fromJson(raw, ForceUpdateData.class);
				Helper.log(TAG, "-=-=-=-=Data-=-=-=-" + raw);
				if (data != null && data.getData() != null) {
					String latestVersion = data.getData().getVersion();
					try {
						PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						String versionName = pinfo.versionName;

						// Despite the variable name, a true result means the installed version is
						// older than the server version, which shows the force-update sheet.
						boolean isLatestVersion = checkForceUpdate(versionName, latestVersion);
						if (isLatestVersion) {
							showDialog();
						} else {
							if (!isLogin) {
								Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
								startActivityForResult(intentLogin, REQUEST_LOGIN);
							} else
								toWelcomePage();
						}
					} catch (PackageManager.NameNotFoundException e) {
						// If the package lookup fails, only the stack trace is printed and no
						// screen is opened.
						e.printStackTrace();
					}
				} else {
					// A response without a data payload is treated like an error: it is recorded
					// and navigation continues.
					updateForceUpdateError(raw);
					if (!isLogin) {
						Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
						startActivityForResult(intentLogin, REQUEST_LOGIN);
					} else
						toWelcomePage();
				}
				return false;
			}
		});
	}

	/*
	 * 比較兩個版本
	 * aAppVersion: 舊版本名
	 * aNewVersion: 新版本名
	 * */
	private boolean checkForceUpdate(String aAppVersion, String aNewVersion) {
		// Returns true when the installed version should be forced to update. Segments are split
		// on dots and compared as integers, so every segment must parse with Integer.parseInt.
		// Examples: "1.2" vs "1.3" gives true at index 1; "2.0" vs "1.9" gives false at index 0;
		// "1.0" vs "1.0.1" gives true.
		boolean updateFlag = false;
		//1. 版本名字一樣，不需要強制更新
		if (aAppVersion.equals(aNewVersion))
			return false;

		//2. 版本名字不一樣，需要強制更新
		String[] arrayAppVersion = aAppVersion.split("\\.");
		String[] arrayNewVersion = aNewVersion.split("\\.");
		// Holds whichever full version string has more segments, taking the new one when the
		// counts are equal; the prefix check below uses it.
		String tmpValueArray = arrayAppVersion.length > arrayNewVersion.length ? aAppVersion : aNewVersion;

		for (int index = 0; index < Math.min(arrayAppVersion.length, arrayNewVersion.length); index++) {
			if (Integer.parseInt(arrayAppVersion[index]) < Integer.parseInt(arrayNewVersion[index]))
				return true;
			if (Integer.parseInt(arrayAppVersion[index]) > Integer.parseInt(arrayNewVersion[index]))
				return false; //舊版本比新版本大，所以不能更新
		}

		//3. if匯出最小值為長度，並且新版本首字母和舊版本一樣，則長度比較大的可能存在問題
		//eg.1.0和1.0.1不能强制更新,因为0.0.1未知
		if (tmpValueArray.startsWith(aNewVersion) && arrayAppVersion.length > arrayNewVersion.length) {
			updateFlag = false;
		} else {
			updateFlag = true;
		}
		return updateFlag;
	}

	private void updateForceUpdateError(String msg) {
		FirebaseCrashlytics.getInstance().log("Force update API error : " + msg);
		// Records a non-fatal exception so each failure shows up as a Crashlytics issue, with the
		// message above in its log.
		FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Force update API error"));
	}

	private void loginSuccessed() {
		ApiHelper.getInstance().getProfile(this, new DataProxy.ResponseRawListener() {
			@Override
			public void onError(int errorCode, String msg) {
				Helper.toast(MainActivity.this, msg);
			}

			@Override
			public boolean onDataResponse(String raw) {
				Gson gson = new Gson();
				ProfileData data = gson.fromJson(raw, ProfileData.class);
				Helper.log(TAG, "LoginData=" + data);
				if (!data.isSuccess()) {
					return false;
				}
				SPUtils.getInstance().encryptString("userData", raw);
				// Registers the signed-in user id with the analytics SDK before routing.
				MobclickAgent.onProfileSignIn(data.getData().getUser().getId());
				// An incomplete profile goes back to sign-up; a complete one goes through
				// isWelcomed to the delayed welcome screen.
				if (data.getData().getUser().getUserInfoComplete() != 1) {
					toSignUpPage(null);
				} else {
					isWelcomed();
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_LOGIN:
				// Cancelled or failed logins leave this activity open with nothing further
				// started.
				if (resultCode == RESULT_OK) {
					loginSuccessed();
				}
				break;
		}
	}


}
