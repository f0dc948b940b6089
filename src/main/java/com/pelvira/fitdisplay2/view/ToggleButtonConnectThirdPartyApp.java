/*
 * A layout that styles a child text view as a Disconnect or Connect button. Its constructors do
 * not look up children; init must be called once children exist to find loading_mv and
 * connect_btn_txt, keep the context, and hide the loading view. enableView and disableView return
 * quietly until init has found the text view. The public onClick listener sets lockBtn on the
 * first click and ignores every later one.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;

public class ToggleButtonConnectThirdPartyApp extends RelativeLayout {
	public static final String TAG = "ToggleButtonConnectThirdPartyApp";
	private boolean lockBtn;
	private Context context;
	private TextView connect_btn_txt;
	private View loading_mv;
	public ToggleButtonConnectThirdPartyApp(Context context) {
		super(context);
	}

	/**
	 * A child with id loading_mv must exist, since its visibility is set without a null check.
	 */
	public void init(final Context context) {
		this.context = context;
		this.loading_mv =  findViewById(R.id.loading_mv);
		this.connect_btn_txt =  findViewById(R.id.connect_btn_txt);
		this.loading_mv.setVisibility(View.GONE);
	}
	
	public ToggleButtonConnectThirdPartyApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleButtonConnectThirdPartyApp(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Listener for callers to attach; the first click sets lockBtn and later clicks return at
	 * once.
	 */
	public OnClickListener onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (lockBtn == true) {
				return;
			}
			lockBtn = true;
		}
	};
	
	/**
	 * Shows the connected look: Disconnect text, bordered background and light gray text, using
	 * the context kept by init.
	 */
	public void enableView() {
		if (connect_btn_txt == null) {
			return;
		}
		connect_btn_txt.setText(R.string.Disconnect);
		connect_btn_txt.setBackgroundResource(R.drawable.bg_btn_border);
		connect_btn_txt.setTextColor(context.getResources().getColor(R.color.lightGray5));
	}
	
	/**
	 * Shows the not-connected look: Connect text on a blue-bordered background.
	 */
	public void disableView() {
		if (connect_btn_txt == null) {
			return;
		}
		connect_btn_txt.setText(R.string.Connect);
		connect_btn_txt.setBackgroundResource(R.drawable.bg_btn_normal_blue_border);
		connect_btn_txt.setTextColor(context.getResources().getColor(R.color.base_blue));
	}
}
