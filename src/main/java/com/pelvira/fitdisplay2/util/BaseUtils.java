/*
 * Shared static helpers for the app: little-endian byte decoding, parsing and formatting of second
 * counts, hex dumps, SDK start-up, and one confirm dialog shared across screens. It also holds
 * static workout state. setUpAcceleration picks speed and incline rates from the connected FTMS
 * device type, and callers can read them through the getters. setDelayTime divides the change
 * between the current and next segment by the rates it is passed and stores the results for
 * getmCurrentSpeedDelay and getmCurrentInclineDelay. The getters therefore return 0.0 until the
 * matching setter has run.
 */
package com.pelvira.fitdisplay2.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.view.BottomZMinutesDialog;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Objects;

public class BaseUtils {

    public static final int LOGIN_MODE_EMAIL = 0;
    public static final int LOGIN_MODE_WECHAT = 1;
    public static final int LOGIN_MODE_QQ = 2;

    /**
     * Format codes: the absolute value is the width in bytes, and a negative sign marks a signed
     * format.
     */
    public static final int UINT8 = 1;
    public static final int UINT16 = 2;
    public static final int UINT24 = 3;
    public static final int UINT32 = 4;
    public static final int SINT8 = -1;
    public static final int SINT16 = -2;
    public static final int SINT24 = -3;
    public static final int SINT32 = -4;


    public static final Double speedAcceration = 0.8;//跑步机加速度
    /**
     * Rate chosen by setUpAcceleration; as a static double it reads 0.0 until that runs.
     */
    private static double speedAcceleration;//速度加速度
    public static final Double inclineAccelerationTreadmill = 0.47;//跑步机坡度加速度
    public static final Double inclineAccelerationAscent = 3.7;//Incline加速度
    private static double inclineAcceleration;//坡度加速度
    public static final Double resistanceAcceleration = 5.0;//阻力加速度

    /**
     * Unboxes explicitly so a null fails with NullPointerException from requireNonNull.
     */
    public static int intOrThrow(Integer value) {
        return Objects.requireNonNull(value);
    }

    /**
     * Masking with 0xFF makes the byte unsigned, e.g. (byte)0xF0 = -16 becomes 240.
     */
    public static int bytes2int1(final byte[] data, int offset) {
        return data[offset + 0] & 0xFF;

    }

    /**
     * Little-endian: data[offset] is the low byte, so bytes 0x34, 0x12 give 0x1234 = 4660; reading
     * past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static int bytes2int2(final byte[] data, int offset) {
        return ((data[offset + 1] & 0xFF) << 8)
                | (data[offset + 0] & 0xFF);

    }

    /**
     * Three little-endian bytes, so the result always lies in 0..16777215 and is never negative.
     */
    public static int bytes2int3(final byte[] data, int offset) {
        return ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 1] & 0xFF) << 8)
                | (data[offset + 0] & 0xFF);


    }

    /**
     * The top byte is shifted into the int sign bit, so values of 2^31 and above come back
     * negative, e.g. FF FF FF FF gives -1.
     */
    public static int bytes2int4(final byte[] data, int offset) {
        return ((data[offset + 3] & 0xFF) << 24)
                | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 1] & 0xFF) << 8)
                | (data[offset + 0] & 0xFF);


    }

    /**
     * Only counts above 1 use the plural CompletedTimes resource; 0, 1 and negative counts all use
     * CompletedTime, with times passed as the format argument.
     */
    public static String getTimesStr(Context context, int times) {
        String finalStr;
        if (times > 1) {
            finalStr = context.getResources().getString(R.string.CompletedTimes, times);
        } else if (times == 0) {
            finalStr = context.getResources().getString(R.string.CompletedTime, times);
        } else {
            finalStr = context.getResources().getString(R.string.CompletedTime, times);
        }
        return finalStr;
    }

    /**
     * Accepts "mm:ss" or "hh:mm:ss" and returns seconds, e.g. "01:02:03" gives 3600 + 120 + 3 =
     * 3723; any other number of colon parts returns 0.
     */
    public static long convertStrTimeToLong(String strTime) {
        String[] timeArry = strTime.split(":");
        long longTime = 0;
        if (timeArry.length == 2) {
            longTime = Helper.numberFormatInt(timeArry[0]) * 60 + Helper.numberFormatInt(timeArry[1]);
        } else if (timeArry.length == 3) {
            longTime = Helper.numberFormatInt(timeArry[0]) * 60 * 60 + Helper.numberFormatInt(timeArry[1]) * 60 + Helper.numberFormatInt(timeArry[2]);
        }
        return longTime;
    }

    /**
     * Produces "mm:ss" with the minutes left uncapped, so 3723 gives minute 62, second 3 and
     * "62:03". A negative input under one minute falls through to "00:00".
     */
    public static String coventLongTimeToStr(long longTime) {
        int allSecond = (int) longTime;
        int hour = allSecond / 3600;
        int minute = (allSecond / 60);
        int second = (int) (longTime - minute * 60);
        String strTime = "";
        if (minute > 0) {
            if (minute < 10) {
                strTime = "0" + minute + ":";
            } else {
                strTime = minute + ":";
            }
        } else {
            strTime = "00" + ":";
        }
        if (second > 0) {
            if (second < 10) {
                strTime = strTime + "0" + second;
            } else {
                strTime = strTime + second;
            }
        } else {
            strTime = strTime + "00";
        }
        return strTime;
    }

    /**
     * Produces "hh:mm:ss", or "mm:ss" when the hour is 0. For example, 3723 gives "01:02:03" and
     * 125 gives "02:05".
     */
    public static String coventLongTimeToStrFull(long longTime) {
        // The cast binds before the division, so the long is narrowed to int before hours are
        // taken.
        int hour = (int) longTime / 3600;
        // Takes the hours away so that the minute below stays within 0..59.
        longTime = longTime - hour * 60 * 60;
        int minute = (int) longTime / 60;
        int second = (int) (longTime - minute * 60);
        String strTime = "";
        if (hour > 0) {
            if (hour < 10) {
                strTime = "0" + hour + ":";
            } else {
                strTime = hour + ":";
            }

        }
        if (minute > 0) {
            if (minute < 10) {
                strTime = strTime + "0" + minute + ":";
            } else {
                strTime = strTime + minute + ":";
            }
        } else {
            strTime = strTime + "00:";
        }
        if (second > 0) {
            if (second < 10) {
                strTime = strTime + "0" + second;
            } else {
                strTime = strTime + second;
            }
        } else {
            strTime = strTime + "00";
        }
        return strTime;
    }

    /**
     * Shows hours and minutes when at least one hour is present, dropping the seconds, otherwise
     * minutes and seconds: 3723 gives "01h02m" and 125 gives "02m05s". The locale comes from the
     * context configuration.
     */
    public static String formatTotalSecond(int totalSecond, Context context) {

        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;

        String result;
        if (hour > 0) {
            result = String.format(context.getResources().getConfiguration().locale, "%02dh%02dm", new Object[]{hour, minute});
        } else {
            result = String.format(context.getResources().getConfiguration().locale, "%02dm%02ds", new Object[]{minute, second});
        }
        return result;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Integer.toHexString drops leading zeros, so single-digit bytes get a "0" pad. For
            // example, {0x0A, (byte)0xFF} gives "0aff".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Runs the UmInitConfig set-up on the application context, then tells the Tencent SDK that
     * permission has been granted.
     */
    public static void initSdk(Context context) {
        UmInitConfig application = new UmInitConfig();
        application.UMinit(context.getApplicationContext());
        Tencent.setIsPermissionGranted(true);
    }

    /**
     * Single shared dialog; it keeps a reference to the Context of the last caller.
     */
    static BottomZMinutesDialog sDialog;

    public static void showConfirmDialog(Context aContext, String aTitle, String aDescription, String aButtonText,
                                         View.OnClickListener onConfirmListener, View.OnClickListener onCancelListener) {
        // While a dialog is showing, a new request is dropped rather than queued or replacing it.
        if (sDialog != null && sDialog.isShowing())
            return;

        LayoutInflater inflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sDialog = new BottomZMinutesDialog(aContext);
        sDialog.setCanceledOnTouchOutside(false);
        // Inflated with no parent; the layout params are supplied later by setContentView.
        View temp_view = inflater.inflate(R.layout.common_confirm_popup, null);
        // Without a cancel listener, the close button just dismisses the dialog.
        if (onCancelListener == null)
            temp_view.findViewById(R.id.close_btn).setOnClickListener(v -> {
                dismissConfirmDialog();
            });
        else
            temp_view.findViewById(R.id.close_btn).setOnClickListener(onCancelListener);

        ((TextView)(temp_view.findViewById(R.id.title))).setText(aTitle);
        ((TextView)(temp_view.findViewById(R.id.description))).setText(aDescription);

        TextView buttonText = temp_view.findViewById(R.id.button);
        buttonText.setText(aButtonText);
        // The confirm listener does not dismiss the dialog, so callers must call
        // dismissConfirmDialog themselves.
        buttonText.setOnClickListener(onConfirmListener);

        sDialog.setContentView(temp_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        sDialog.show();
    }

    public static void dismissConfirmDialog() {
        // The reference is kept after dismissal; the isShowing check in showConfirmDialog lets the
        // next call build a new dialog.
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

    public static double getSpeedAcceleration() {
        return speedAcceleration;
    }

    public static double getInclineAcceleration() {
        return inclineAcceleration;
    }

    /**
     * Both rates reset to 0.0 first, so with no FTMS device, or a type not listed, both stay 0.0.
     */
    public static void setUpAcceleration() {
        speedAcceleration = 0.0;
        inclineAcceleration = 0.0;
        if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
            switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
                case AscentTrainer:{
                    inclineAcceleration = inclineAccelerationAscent;
                    // Ascent and bike-type machines use the resistance rate as their speed rate.
                    speedAcceleration = resistanceAcceleration;
                    break;
                }
                case Treadmill: {
                    inclineAcceleration = inclineAccelerationTreadmill;
                    speedAcceleration = speedAcceration;
                    break;
                }
                // These types set only a speed rate, so the incline rate stays 0.0.
                case CrossTrainer:
                case IndoorBike:{
                    speedAcceleration = resistanceAcceleration;
                    break;
                }
            }
        }
    }

    /**
     * Delays written by setDelayTime; they keep their earlier values whenever a call does not
     * update them.
     */
    private static double mCurrentSpeedDelay;
    private static double mCurrentInclineDelay;


    public static double getmCurrentInclineDelay() {
        return mCurrentInclineDelay;
    }

    public static double getmCurrentSpeedDelay() {
        return mCurrentSpeedDelay;
    }

    /**
     * mCurrentLevel is 1-based and mCurrentSegment 0-based. Ascent uses the ascent lists,
     * IndoorBike and CrossTrainer use the bike lists, and any other type uses the treadmill lists.
     * When a next segment exists, each delay is |next − current| / rate. For example, treadmill
     * speed going from 5.0 to 6.6 at 0.8 gives 2.0. A rate of 0.0 gives Infinity, or NaN when both
     * values are equal.
     */
    public static void setDelayTime(FtmsType deviceType,Spring8Response sData, int mCurrentSegment, int mCurrentLevel, double mSpeedAcceleration, double mInclineAcceleration) {
        List<? extends List<?>> segments = deviceType == FtmsType.AscentTrainer ? sData.getAscent() : (deviceType == FtmsType.IndoorBike || deviceType == FtmsType.CrossTrainer) ? sData.getBike() : sData.getTreadmill();
        // On the last segment nothing is recomputed, and the earlier delays are logged again.
        if (mCurrentSegment < segments.get(mCurrentLevel - 1).size() - 1) {
            switch (deviceType) {
                case Treadmill:
                    mCurrentSpeedDelay = Math.abs(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getSpeed() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getSpeed()) / mSpeedAcceleration;
                    mCurrentInclineDelay = Math.abs(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getIncline() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getIncline()) / mInclineAcceleration;
                    break;
                // Bike types update only the speed delay, so the incline delay keeps whatever an
                // earlier call left.
                case IndoorBike:
                    mCurrentSpeedDelay = Math.abs(sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    break;
                case CrossTrainer:
                    mCurrentSpeedDelay = Math.abs(sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    break;
                case AscentTrainer:
                    mCurrentSpeedDelay = Math.abs(sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    mCurrentInclineDelay = Math.abs(sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getIncline() - sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment).getIncline()) / mInclineAcceleration;
                    break;
            }
        }
        Helper.log("setDelayTime", "-=-=-=-=-mCurrentSpeedDelay===" + mCurrentSpeedDelay + "-=-=-=-=-=-=mCurrentInclineDelay-=-=-=-==-=-" + mCurrentInclineDelay);
    }

    /**
     * Same calculation as the Spring8Response overload, reading the segment lists from a
     * PaceResponse.
     */
    public static void setDelayTime(FtmsType deviceType,PaceResponse sData, int mCurrentSegment, int mCurrentLevel, double mSpeedAcceleration, double mInclineAcceleration) {
        List<? extends List<?>> segments = deviceType == FtmsType.AscentTrainer ? sData.getAscent() : (deviceType == FtmsType.IndoorBike || deviceType == FtmsType.CrossTrainer) ? sData.getBike() : sData.getTreadmill();
        // The last segment has no successor, so the delays keep their earlier values.
        if (mCurrentSegment < segments.get(mCurrentLevel - 1).size() - 1) {
            switch (deviceType) {
                case Treadmill:
                    mCurrentSpeedDelay = Math.abs(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getSpeed() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getSpeed()) / mSpeedAcceleration;
                    mCurrentInclineDelay = Math.abs(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getIncline() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getIncline()) / mInclineAcceleration;
                    break;
                case IndoorBike:
                    mCurrentSpeedDelay = Math.abs(sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    break;
                case CrossTrainer:
                    mCurrentSpeedDelay = Math.abs(sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getBike().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    break;
                case AscentTrainer:
                    mCurrentSpeedDelay = Math.abs(sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getResistance() - sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment).getResistance()) / mSpeedAcceleration;
                    mCurrentInclineDelay = Math.abs(sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getIncline() - sData.getAscent().get(mCurrentLevel - 1).get(mCurrentSegment).getIncline()) / mInclineAcceleration;
                    break;
            }
        }
        Helper.log("setDelayTime", "-=-=-=-=-mCurrentSpeedDelay===" + mCurrentSpeedDelay + "-=-=-=-=-=-=mCurrentInclineDelay-=-=-=-==-=-" + mCurrentInclineDelay);
    }

    /**
     * Workout keys and flags; both setup and goal screens read the same "type" extra name.
     */
    public static class WorkoutConst {
        public static final String WORKOUT_SETUP_TYPE_ON_DEMAND = "OnDemand";

        public static final String GOAL_WORKOUT_TYPE_TIME = "time";
        public static final String GOAL_WORKOUT_TYPE_DISTANCE = "distance";
        public static final String GOAL_WORKOUT_TYPE_CALORIES = "calories";

        public static final String WORKOUT_SETUP_INTENT_EXTRA_NAME_TYPE = "type";
        public static final String WORKOUT_SETUP_INTENT_EXTRA_NAME_ID = "id";
        public static final String GOAL_WORKOUT_INTENT_EXTRA_NAME_TYPE = "type";

        /**
         * Unit and feature switches use 0 for metric or disabled, and 1 for imperial or enabled.
         */
        public static final int MEASUREMENT_UNIT_METRIC = 0;
        public static final int MEASUREMENT_UNIT_IMPERIAL = 1;

        public static final int FUNCTION_DISABLE = 0;
        public static final int FUNCTION_ENABLE = 1;
    }


}
