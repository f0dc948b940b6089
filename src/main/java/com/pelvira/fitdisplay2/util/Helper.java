/*
 * Static helpers the screens share: dp, sp and pixel conversion, locale-aware number parsing,
 * exact decimal arithmetic, display of server dates, password and e-mail checks, view styling,
 * sharing and asset reading. Account, language, workout and device settings are read and written
 * through the SPUtils singleton under fixed keys. A getter and its setter must therefore use the
 * same key and the matching storage pair, such as decryptString with encryptString. The only state
 * held here is version, which init fills. uploadFitBitActivity turns a finished WorkoutData into a
 * Fitbit activity request and handles the reply on the main thread.
 */
package com.pelvira.fitdisplay2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.HttpManager;
import com.pelvira.fitdisplay2.http.response.LanguageData;
import com.pelvira.fitdisplay2.http.service.FitbitService;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Helper {

    private static final String TAG = "Helper";

    /**
     * These are the SPUtils keys for the settings below. Renaming one leaves the values saved
     * under the old key unread.
     */
    private static final String SIGN_UP_ACCOUNT = "signUpAccount";
    private static final String PRIVACY_POLICY_ACCEPTED = "privacyPolicyAccepted";
    private static final String LANGUAGE_OBJ = "languageObj";
    private static final String BLE_DEVICE_HEART_RATE = "bleAddedDeviceHeartRate";
    private static final String FITBIT_FIRST_INIT = "fitBitFirstInit";

    /**
     * Null until init runs, and it stays null when the package lookup fails.
     */
    public static String version;

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName comes from the app's own package info, so init needs only a context of
            // this app.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log(TAG, e.getMessage());
        }
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so callers such as init can
        // pass e.getMessage() directly.
        Log.d(tag, String.valueOf(msg));
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // ---- sizes ----

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 5 dp gives 7.5 +
        // 0.5 = 8 px instead of 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so text sizes follow that setting, unlike
        // dp2px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Uses the resource display metrics, so it can be less than DisplayUtils.getScreenHeight,
        // which reads the real display metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // width including the system bars (virtual keys)
    public static int getRealScreenWidth(Context context) {
        // Reads the real display metrics, unlike getScreenWidth, which uses the resource metrics.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    // ---- numbers ----

    // numbers as the app shows them (DecimalFormat of the default locale); 0 when there is none
    public static int numberFormatInt(String value) {
        return parseNumber(value).intValue();
    }

    public static float numberFormatFloat(String value) {
        return parseNumber(value).floatValue();
    }

    public static double numberFormatDouble(String value) {
        return parseNumber(value).doubleValue();
    }

    /**
     * Empty or null text and text the default-locale NumberFormat cannot parse both give 0. parse
     * reads only the leading number, so "12 km" gives 12. A US locale reads "1,234.5" as 1234.5,
     * and a German one reads "1,5" as 1.5. The result is a Long or a Double, and intValue
     * truncates it, so "3.7" gives 3.
     */
    private static Number parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return NumberFormat.getInstance().parse(value.trim());
        } catch (ParseException e) {
            log(TAG, "not a number: " + value);
            return 0;
        }
    }

    public static double sub(double v1, double v2) {
        // BigDecimal.valueOf works from the double's shortest decimal text. So sub(0.3, 0.1)
        // returns 0.2 instead of 0.19999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2, int scale) {
        // Rounds half up at the given scale. mul(1.005, 1, 2) gives 1.01, because 1.005 stays
        // exact as a decimal.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // v1 / v2 rounded half up to scale decimals; 0 when v2 is 0 (no maximum known yet)
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale throws before any division happens, so callers must handle the checked
        // exception that div declares.
        if (scale < 0) {
            throw new IllegalAccessException("The scale must be a positive integer or zero");
        }
        if (v2 == 0) {
            return 0;
        }
        // For example, div(10, 3, 2) gives 3.33 and div(2, 3, 1) gives 0.7.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- dates from the server ----

    public static String formatDateString1(Context context, String date) {
        Date d = parseDate(date);
        if (d == null) {
            // Text that cannot be parsed is returned unchanged, so the screen shows the raw server
            // text rather than nothing.
            return date;
        }
        // Medium date style in the current default locale, which resetLocale may have changed.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(d);
    }

    public static String formatDateString2(Context context, String date) {
        Date d = parseDate(date);
        if (d == null) {
            return date;
        }
        // Same as formatDateString1, but with a medium date followed by a short time.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(d);
    }

    // "yyyy-MM-dd HH:mm:ss" in local time, or ISO 8601 ("...T...Z") in UTC, or a plain date
    private static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            if (date.length() >= 19) {
                // In both long forms, index 10 is the separator between the date and the time.
                boolean iso = date.charAt(10) == 'T';
                SimpleDateFormat format = new SimpleDateFormat(iso ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss", Locale.US);
                if (iso && date.endsWith("Z")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                // Only the first 19 characters are parsed, so fractions of a second, "Z" and
                // offsets are cut off. Only a trailing "Z" switches to UTC. Any other offset is
                // dropped, and the time is read in the device's zone.
                return format.parse(date.substring(0, 19));
            }
            // A shorter string is read as a date alone, at local midnight. parse accepts a leading
            // match, so any text after the date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            log(TAG, "not a date: " + date);
            return null;
        }
    }

    // ---- password and e-mail rules ----

    public static boolean isValidPasswordSize(String password) {
        // Counts characters of any kind, so any 8 characters pass this part.
        return password != null && password.length() >= 8;
    }

    public static boolean isValidPasswordCotainNumber(String password) {
        // matches must cover the whole string, hence the .* on both sides. One digit anywhere is
        // enough.
        return password != null && password.matches(".*\\d.*");
    }

    public static boolean isValidPasswordCotainLowerAndUpper(String password) {
        // [a-z] and [A-Z] cover ASCII letters only, so a letter such as é counts as neither case.
        return password != null && password.matches(".*[a-z].*") && password.matches(".*[A-Z].*");
    }

    public static boolean isValidPassword(String password) {
        // All three checks must pass. "abcdefg1" fails for lack of an upper-case letter,
        // "Abcdefg1" passes, and null fails the first check.
        return isValidPasswordSize(password) && isValidPasswordCotainNumber(password)
                && isValidPasswordCotainLowerAndUpper(password);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty text is invalid without running the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // ---- account ----

    public static String getToken(Context context) {
        String token = SPUtils.getInstance().getAtZoneToken();
        // An empty stored token is returned as null, so callers need to test only for null.
        return TextUtils.isEmpty(token) ? null : token;
    }

    // the one token both the Volley calls and the Retrofit interceptor send
    public static void setToken(Context context, String token) {
        SPUtils.getInstance().setAtZoneToken(token);
    }

    public static String getSignUpAccount(Context context) {
        return SPUtils.getInstance().decryptString(SIGN_UP_ACCOUNT);
    }

    public static void setSignUpAccount(Context context, String account) {
        SPUtils.getInstance().encryptString(SIGN_UP_ACCOUNT, account);
    }

    // true until the user accepted the privacy policy
    public static boolean getShowPrivacyPolicy(Context context) {
        // The stored flag means "accepted", so both methods invert it. setShowPrivacyPolicy(false)
        // stores true, and this method then returns false.
        return !SPUtils.getInstance().decryptBoolean(PRIVACY_POLICY_ACCEPTED);
    }

    public static void setShowPrivacyPolicy(Context context, boolean show) {
        SPUtils.getInstance().encryptBoolean(PRIVACY_POLICY_ACCEPTED, !show);
    }

    public static boolean getFitBitFirstInit(Context context, boolean defValue) {
        String value = SPUtils.getInstance().decryptString(FITBIT_FIRST_INIT);
        // The value is stored as text. An absent value gives defValue, and any text other than
        // "true" (case ignored) gives false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    // ---- language ----

    public static String getLocale(Context context) {
        return SPUtils.getInstance().decryptString(SPUtils.LOCAL);
    }

    public static void setLocale(Context context, String locale) {
        SPUtils.getInstance().encryptString(SPUtils.LOCAL, locale);
    }

    public static String getLanguageObj(Context context) {
        return SPUtils.getInstance().decryptString(LANGUAGE_OBJ);
    }

    public static void setLanguageObj(Context context, String languageObj) {
        SPUtils.getInstance().encryptString(LANGUAGE_OBJ, languageObj);
    }

    // applies the app's language again (the system resets it on a configuration change)
    public static void resetLocale(Activity activity) {
        String languageObj = getLanguageObj(activity);
        if (languageObj == null) {
            return;
        }
        // The stored JSON must hold a language and a country. With nothing stored, the method
        // returns early and the current locale stays.
        LanguageData languageData = new Gson().fromJson(languageObj, LanguageData.class);
        Locale locale = new Locale(languageData.getLanguage(), languageData.getCountry());
        // Changing the default locale also changes what parseNumber and the date helpers above
        // use.
        Locale.setDefault(locale);
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    // ---- workout settings ----

    public static boolean getVaJoinRace(Context context) {
        // These keys are written inline, not as shared constants, so a typo here reads a different
        // setting.
        return SPUtils.getInstance().decryptBoolean("vaJoinRace");
    }

    public static boolean getSprint8JoinRace(Context context) {
        return SPUtils.getInstance().decryptBoolean("sprint8JoinRace");
    }

    public static void setFeatureWorkoutSpeedObj(Context context, String value) {
        SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", value);
    }

    public static void setFeatureWorkoutDistanceObj(Context context, String value) {
        SPUtils.getInstance().encryptString("featureWorkoutDistanceObj", value);
    }

    public static void setFeatureWorkoutCaloriesObj(Context context, String value) {
        SPUtils.getInstance().encryptString("featureWorkoutCaloriesObj", value);
    }

    public static void setFeatureWorkoutTimeObj(Context context, String value) {
        SPUtils.getInstance().encryptString("featureWorkoutTimeObj", value);
    }

    public static void setPaceSegmentationObj(Context context, String value) {
        SPUtils.getInstance().encryptString("pace_segmentation", value);
    }

    public static void setHeartRateSettingObj(Context context, String value) {
        SPUtils.getInstance().encryptString("heartRateSettingObj", value);
    }

    // ---- Bluetooth devices of the old stack ----

    public static void setBleDevice(Context context, String json) {
        SPUtils.getInstance().encryptString(SPUtils.BleAddedDevice, json);
    }

    public static String getBleDeviceHeartRate(Context context) {
        return SPUtils.getInstance().decryptString(BLE_DEVICE_HEART_RATE);
    }

    public static void setBleDeviceHeartRate(Context context, String json) {
        SPUtils.getInstance().encryptString(BLE_DEVICE_HEART_RATE, json);
    }

    // ---- views ----

    public static void setTextViewDrawableColor(TextView textView, int colorRes) {
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        // The array holds the start, top, end and bottom drawables. Empty slots are null and are
        // skipped.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // views that use the same resource. SRC_IN keeps the icon's shape and replaces its
                // color.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // the text with "Terms of Use" and "Privacy Policies" as links to their pages
    public static CharSequence formatPrivacyString(Context context, int resId) {
        String text = context.getString(resId);
        SpannableString spannable = new SpannableString(text);
        // Both targets are named by class-name strings, so renaming those activities breaks the
        // links without a compile error.
        Intent terms = new Intent().setClassName(context, "com.pelvira.fitdisplay2.controller.TermsOfUseActivity")
                .putExtra("showAcceptView", false);
        Intent privacy = new Intent().setClassName(context, "com.pelvira.fitdisplay2.controller.PrivacyPolicyActivity")
                .putExtra("showUnderstand", false);
        // indexOf finds only the first occurrence of each phrase. When the text lacks a phrase,
        // the start is -1 and setLink adds no link for it.
        setLink(context, spannable, text.indexOf("Terms of Use"), "Terms of Use".length(), terms);
        setLink(context, spannable, text.indexOf("Privacy Policies"), "Privacy Policies".length(), privacy);
        return spannable;
    }

    private static void setLink(Context context, SpannableString spannable, int start, int length, Intent intent) {
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The activity starts from the clicked view's context. The color below comes from
                // the context passed in.
                view.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style first, and the lines after it replace the
                // underline and color.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.base_blue));
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // shares a picture of the view (the workout summary) through the system chooser
    public static void shareBitmapFromView(View view) {
        // Math.max keeps the bitmap at least 1x1 px, because createBitmap rejects a zero size. A
        // view that is not laid out yet is shared as one blank pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Context context = view.getContext();
        // insertImage stores the picture in the shared image collection and returns its content
        // URI as text, or null on failure.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "workout", null);
        if (path == null) {
            log(TAG, "share: the picture could not be saved");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        // The chooser gets no title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            // The buffer is sized by what available() reports. The loop is needed because one read
            // can return fewer bytes than asked.
            byte[] buffer = new byte[is.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = is.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so an early end gives shorter text rather
            // than trailing zeros.
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            log(TAG, "asset " + fileName + ": " + e.getMessage());
            // Returns null on any I/O failure, including a missing asset, so callers must check
            // the result.
            return null;
        }
    }

    // ---- Fitbit ----

    // logs the finished workout as a Fitbit activity when the user connected Fitbit
    public static void uploadFitBitActivity(Context context, WorkoutData workoutData) {
        // Does nothing when there is no workout or no stored Fitbit token.
        if (workoutData == null || TextUtils.isEmpty(SPUtils.getInstance().getFitBitToken())) {
            return;
        }
        // The start is taken as the current time minus the workout length, so this assumes it runs
        // right when the workout ends.
        Date start = new Date(System.currentTimeMillis() - workoutData.getTotalTime() * 1000L);
        String name = workoutData.getProgramType() == null ? "Workout" : workoutData.getProgramType();
        HttpManager.getInstance().baseUrlForFitbit().create(FitbitService.class)
                .uploadFitbit(null, name,
                        String.valueOf(workoutData.getTotalCalories()),
                        new SimpleDateFormat("HH:mm:ss", Locale.US).format(start),
                        String.valueOf(workoutData.getTotalTime() * 1000L),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start),
                        String.valueOf(workoutData.getTotalDistance()),
                        "Kilometer")
                .compose(RxThreadUtils.singleToMain())
                .subscribe(response -> log(TAG, "Fitbit activity logged"),
                        error -> log(TAG, "Fitbit upload failed: " + error.getMessage()));
    }
}
