/*
 * Shows live workout figures from a connected fitness machine inside a RelativeLayout. init must
 * run after the child views exist: it looks them up by id, stores the machine type, and sets
 * titles, units and which panels are visible for a treadmill, indoor bike or cross trainer.
 * setData is then called for each update and copies every enabled value from the static DataRecord
 * record for that type into its text field. The public setters let callers push time and
 * heart-rate values that setData does not fill.
 */
package com.pelvira.fitdisplay2.view;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.model.BleDeviceModel.CrossTrainerData;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordCrossTrainer;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordIndoorBike;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordTreadMill;
import com.pelvira.fitdisplay2.model.BleDeviceModel.IndoorBikeData;
import com.pelvira.fitdisplay2.model.BleDeviceModel.TreadMillData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.text.DecimalFormat;

public class TopInfoView extends RelativeLayout implements View.OnClickListener{
	public static final String TAG = "TopInfoView";
	private String mDistanceUnit, mPaceUnit;
	private Context mContext;
	/**
	 * Static, so every TopInfoView shares it and the most recent init call decides the type for
	 * all of them; until init runs it is null and setData skips every type-specific update.
	 */
	private static BleManager.Type mCurrentType;
	private TextView mTimeText, mCaloriesText, mHeartRateText, mSpeedText,
			mDistanceText, mInclineText, mTotalTimeText, mPaceText,
			mWattText, mRevolutionText,
			mInclineTitle, mPaceTitle, mDistanceUnitText, mPaceUnitText, mInclineUnitText;
	private View mPaceStatus, mWattStatus, mRevolutionStatus;

	/**
	 * Does nothing by default; setOnClickListener replaces it, and onClick below forwards to
	 * whatever is stored here.
	 */
	public OnClickListener onClick = new OnClickListener() {
		public void onClick(View v) {
			
		}
	};

	public TopInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public TopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public TopInfoView(Context context) {
		super(context);
	
	}

	/**
	 * findViewById only finds children that are already inflated, so calling this earlier leaves
	 * the fields null. Most lookups are null-checked because a layout may leave a view out, but
	 * distance_unit_text is used unchecked below, so it must be present. type must not be null,
	 * because switching on a null enum throws NullPointerException.
	 */
	public void init(final Context context, BleManager.Type type) {
		mContext = context;
		mDistanceText = this.findViewById(R.id.distance_text);
		mDistanceUnitText = this.findViewById(R.id.distance_unit_text);
		mPaceStatus = this.findViewById(R.id.paceStatus);
		mPaceTitle = this.findViewById(R.id.pace_title);
		mPaceText = this.findViewById(R.id.pace_text); //pace speed
		mPaceUnitText = this.findViewById(R.id.pace_unit_text);
		mInclineTitle = this.findViewById(R.id.incline_title);
		mInclineText = this.findViewById(R.id.incline_text);
		mInclineUnitText = this.findViewById(R.id.incline_unit_text);
		mTimeText = this.findViewById(R.id.duration_text); //剩余训练时间，Treadmill
		mTotalTimeText = this.findViewById(R.id.total_time_text); // 总的 (活跃)训练时间
		mSpeedText = this.findViewById(R.id.speed_text);
		mCaloriesText = this.findViewById(R.id.calories_text);
		mHeartRateText = this.findViewById(R.id.heart_rate_text);
		mWattStatus = this.findViewById(R.id.wattStatus);
		mWattText = this.findViewById(R.id.watt_text);
		mRevolutionStatus = this.findViewById(R.id.revolutionStatus);
		mRevolutionText = this.findViewById(R.id.revolution_text);
		
		mCurrentType = type;
		Helper.log(TAG, "currentType======init : "+mCurrentType);

		// Only these three types set mDistanceUnit and mPaceUnit; any other type leaves them null.
		switch (mCurrentType) {
		case Treadmill:
			mPaceUnit = TreadMillData.InstantaneousSpeed.displayUnitPace;
			mDistanceUnit = TreadMillData.TotalDistance.displayUnit;
			if(mPaceUnitText != null) {
				mPaceUnitText.setText(mPaceUnit);	
			}
			if(mInclineTitle != null) {
				mInclineTitle.setText(R.string.Incline);
			}
			if(mInclineUnitText != null) {
				mInclineUnitText.setText("%");
			}
			break;
			
		case IndoorBike:
			if(mWattStatus != null) {
				mWattStatus.setVisibility(View.VISIBLE);
			}
			if(mPaceStatus != null) {
				mPaceStatus.setVisibility(View.GONE);
			}
			if(mRevolutionStatus != null) {
				// The revolution panel appears only when the hosting context is a VaActivity; with
				// any other host it is hidden.
				if(mContext instanceof VaActivity) {
					mRevolutionStatus.setVisibility(View.VISIBLE);
				}else {
					mRevolutionStatus.setVisibility(View.GONE);
				}
			}
			mPaceUnit = IndoorBikeData.InstantaneousSpeed.displayUnitPace;
			mDistanceUnit = IndoorBikeData.TotalDistance.displayUnit;
			if(mInclineTitle != null) {
				mInclineTitle.setText(R.string.Resistance);
			}
			if(mInclineUnitText != null) {
				mInclineUnitText.setText("");
			}
			break;
			
		case CrossTrainer:
			if(mWattStatus != null) {
				mWattStatus.setVisibility(View.VISIBLE);
			}
			if(mPaceStatus != null) {
				mPaceStatus.setVisibility(View.GONE);
			}
			if(mRevolutionStatus != null) {
				if(mContext instanceof VaActivity) {
					mRevolutionStatus.setVisibility(View.VISIBLE);
				}else {
					mRevolutionStatus.setVisibility(View.GONE);
				}
			}
			
			mPaceUnit = CrossTrainerData.InstantaneousSpeed.displayUnitPace;
			mDistanceUnit = CrossTrainerData.TotalDistance.displayUnit;
			if(mInclineTitle != null) {
				mInclineTitle.setText(R.string.Resistance);
			}
			if(mInclineUnitText != null) {
				mInclineUnitText.setText("");
			}
			break;
			
		default:
			break;
		}
		// Runs for every type, so the unit text is cleared to null when the switch matched no
		// case.
		mDistanceUnitText.setText(mDistanceUnit);
	}

	
	/**
	 * Values come from the static DataRecord records for mCurrentType; each field is written only
	 * when its value is enabled, so a disabled value keeps its last text. progress3View must be
	 * non-null for a treadmill. The machine's heart rate is shown, and tinted dark red, only when
	 * bluetoothGatt is null; otherwise the heart-rate field is left to setHeartRateField.
	 */
	public void setData(Object data, Progress3View progress3View, BluetoothGatt bluetoothGatt) {
		// Formats with one decimal place and DecimalFormat's default half-even rounding, e.g.
		// 1.234 becomes "1.2".
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		Helper.log(TAG, "currentType======"+ mCurrentType);
		if(mCurrentType != null) {
			switch (mCurrentType) {
			case Treadmill:
				// The stored distance is divided by 1000 before formatting, e.g. 1234 becomes
				// "1.2".
				if (DataRecordTreadMill.data.getTotalDistance().getEnabled()) {
					mDistanceText
							.setText(String.valueOf(decimalFormat.format(DataRecordTreadMill.data.getTotalDistance()
									.getValue() / 1000.0f)));
				}
				if (mInclineText != null && DataRecordTreadMill.data.getInclination().getEnabled()) {
					mInclineText.setText(decimalFormat.format(DataRecordTreadMill.data.getInclination().getValue()));
				}
				if (mSpeedText != null && DataRecordTreadMill.data.getInstantaneousSpeed().getEnabled()) {
					mSpeedText.setText(decimalFormat.format(DataRecordTreadMill.data.getInstantaneousSpeed()
							.getValue()));
				}
				if (DataRecordTreadMill.data.getTotalEnergy().getEnabled()) {
					mCaloriesText.setText(String.valueOf((int) DataRecordTreadMill.data.getTotalEnergy().getValue()));
				}
				if (!(bluetoothGatt != null) && DataRecordTreadMill.data.getHeartRate().getEnabled()) {
					mHeartRateText.setText(String.valueOf((int) DataRecordTreadMill.data.getHeartRate().getValue()));
					Helper.setTextViewDrawableColor(mHeartRateText, R.color.darkRed);
				}
				// Pace is derived from the speed text already shown in progress3View, not from the
				// record: 3600 divided by that speed, truncated to whole seconds, e.g. 7 gives
				// 514.28 and so 514 before conversion to a time string. The greater-than-zero
				// check keeps a zero or unparsable speed from reaching the division.
				if(progress3View.progress_txt != null && Helper.numberFormatFloat(progress3View.progress_txt.getText().toString()) > 0f) {
					if(mPaceText != null) {
						mPaceText.setText(BaseUtils.coventLongTimeToStr((new Double(3600f/Helper.numberFormatFloat(progress3View.progress_txt.getText().toString())).longValue())));
					}
				}
				
				Helper.log(TAG, "Data Treadmill");
				break;

			case IndoorBike:
				if (DataRecordIndoorBike.data.getTotalDistance().getEnabled()) {
					mDistanceText
							.setText(String.valueOf(decimalFormat.format(DataRecordIndoorBike.data.getTotalDistance()
									.getValue() / 1000.0f)));
				}
				if (mInclineText != null && DataRecordIndoorBike.data.getResistanceLevel().getEnabled()) {
					mInclineText.setText(String.valueOf(DataRecordIndoorBike.data.getResistanceLevel().getValue()));
				}
				if (mSpeedText != null && DataRecordIndoorBike.data.getInstantaneousSpeed().getEnabled()) {
					mSpeedText.setText(String.valueOf(decimalFormat.format(DataRecordIndoorBike.data
							.getInstantaneousSpeed().getValue())));
				}
				if (DataRecordIndoorBike.data.getTotalEnergy().getEnabled()) {
					mCaloriesText.setText(String.valueOf((int) DataRecordIndoorBike.data.getTotalEnergy().getValue()));
				}
				if (DataRecordIndoorBike.data.getInstantaneousPower().getEnabled()) {
					if(mWattText != null) {
						mWattText.setText(String.valueOf((int) DataRecordIndoorBike.data
								.getInstantaneousPower().getValue()));						
					}
				}
				if (!(bluetoothGatt != null) && DataRecordIndoorBike.data.getHeartRate().getEnabled()) {
					mHeartRateText.setText(String.valueOf((int) DataRecordIndoorBike.data.getHeartRate().getValue()));
					Helper.setTextViewDrawableColor(mHeartRateText, R.color.darkRed);
				}
				
				// Without a revolution view the case ends here, which also skips the log line
				// below.
				if(mRevolutionText == null) {
					break;    
				}
				// Cadence is written with String.valueOf, so it is not rounded like the other
				// values.
				if(mRevolutionText != null && DataRecordIndoorBike.data.getInstantaneousCadence().getEnabled()) {
					mRevolutionText.setText(String.valueOf(DataRecordIndoorBike.data.getInstantaneousCadence()
							.getValue()));
				}
				
				Helper.log(TAG, "Data IndoorBike");
				break;

			case CrossTrainer:
				if (DataRecordCrossTrainer.data.getTotalDistance().getEnabled()) {
					mDistanceText
							.setText(String.valueOf(decimalFormat.format(DataRecordCrossTrainer.data.getTotalDistance()
									.getValue() / 1000.0f)));
				}
				if (mInclineText != null && DataRecordCrossTrainer.data.getResistanceLevel().getEnabled()) {
					mInclineText.setText(String.valueOf(DataRecordCrossTrainer.data.getResistanceLevel().getValue()));
				}
				if (mSpeedText != null && DataRecordCrossTrainer.data.getInstantaneousSpeed().getEnabled()) {
					mSpeedText.setText(String.valueOf(decimalFormat.format(DataRecordCrossTrainer.data
							.getInstantaneousSpeed().getValue())));
				}
				if (DataRecordCrossTrainer.data.getTotalEnergy().getEnabled()) {
					mCaloriesText.setText(String.valueOf((int) DataRecordCrossTrainer.data.getTotalEnergy().getValue()));
				}
				if (DataRecordCrossTrainer.data.getInstantaneousPower().getEnabled()) {
					if(mWattText != null) {
						mWattText.setText(String.valueOf((int) DataRecordCrossTrainer.data
								.getInstantaneousPower().getValue()));											
					}
				}
				if (!(bluetoothGatt != null) && DataRecordCrossTrainer.data.getHeartRate().getEnabled()) {
					mHeartRateText.setText(String.valueOf((int) DataRecordCrossTrainer.data.getHeartRate().getValue()));
					Helper.setTextViewDrawableColor(mHeartRateText, R.color.darkRed);
				}
				
				if(mRevolutionText == null) {
					break;    
				}
				// Steps per minute are truncated to an int, halved and printed with no decimals,
				// e.g. 75 gives 37.5, which half-even rounding shows as "38".
				if(mRevolutionText != null && DataRecordCrossTrainer.data.getStepPerMinute().getEnabled()) {
					 DecimalFormat revolutionsFormat = new DecimalFormat("0");
					 mRevolutionText.setText(revolutionsFormat.format(((int)DataRecordCrossTrainer.data.getStepPerMinute().getValue())*0.5f));
				}
				
				Helper.log(TAG, "Data CrossTrainer");
				break;

			default:
				break;
			}
		}
		
		// Re-applies the unit from init on every update, so it also runs when mCurrentType is
		// null.
		mDistanceUnitText.setText(mDistanceUnit);
	}
	
	
	/**
	 * This and the setters below do nothing when their view is absent from the layout, so callers
	 * need not check which layout is in use.
	 */
	public void setTimeField(String text) {
		if(mTimeText != null)
		mTimeText.setText(text);
	}

	
	public void setTotalTimeField(String text) {
		if(mTotalTimeText != null)
			mTotalTimeText.setText(text);
	}

	
	public void setHeartRateField(String text) {
		if(mHeartRateText != null){
			mHeartRateText.setText(text);
		}
	}

	/**
	 * resource is passed straight to Helper.setTextViewDrawableColor, in the same form setData
	 * uses for R.color.darkRed.
	 */
	public void setHeartRateDrawableColor(int resource){
		if(mHeartRateText != null){
			Helper.setTextViewDrawableColor(mHeartRateText, resource);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Forwards to the listener stored in the field; after setOnClickListener(null) the field is
	 * null and the call is skipped.
	 */
	@Override
	public void onClick(View v) {
		if (onClick != null)
			onClick.onClick(v);
	}

	/**
	 * Stores the listener in the field and also registers it with the view, so a click delivered
	 * to the view and a call to onClick(View) both reach the same listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClick) {
		this.onClick = onClick;
		super.setOnClickListener(onClick);
	}
}
