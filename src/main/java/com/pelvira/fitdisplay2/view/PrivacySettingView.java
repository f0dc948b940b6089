/*
 * Shows a switch beside a label that reads one of two string resources, depending on the switch
 * state. init finds both children, sets the label and installs a listener. The listener stores the
 * new state in mIsPrivacy and reruns init to refresh the label. setPrivacyClicked sets the state
 * from code.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;

public class PrivacySettingView extends LinearLayout {
    public static final String TAG = "PrivacySettingView";
    private Switch mPrivacySettingBtn;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Static, so every instance shares the two label strings; each constructor reloads them from
     * resources.
     */
    private static String PRIVACY_STR;
    private static String PRIVACY_STR_NOT;
    public boolean mIsPrivacy;
    private TextView mPrivacySettingDescText;

    public PrivacySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        PRIVACY_STR = this.getResources().getString(R.string.ShowUserInfo);
        PRIVACY_STR_NOT = this.getResources().getString(R.string.HideUserInfo);
    }

    /**
     * Must run after inflation and before setPrivacyClicked, which uses the switch found here.
     */
    public void init() {
        mPrivacySettingDescText = findViewById(R.id.privacy_setting_desc_text);
        mPrivacySettingBtn = findViewById(R.id.privacy_setting_btn);

        String currentPrivacyDesc = PRIVACY_STR_NOT;
        boolean isChecked = mPrivacySettingBtn.isChecked();
        if (isChecked)
            currentPrivacyDesc = PRIVACY_STR;

        mPrivacySettingDescText.setText(currentPrivacyDesc);

        // The guard passes while mOnCheckedChangeListener is null, which this class leaves it. So
        // every init call, including the one the listener makes, replaces the switch's listener
        // with a new one.
        if (mOnCheckedChangeListener == null) {
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores the new state, then reruns init to update the label text.
                    mIsPrivacy = b;
                    init();
                }
            };

            mPrivacySettingBtn.setOnCheckedChangeListener(listener);
        }
    }

    public void setPrivacyClicked(boolean isChecked) {
        mIsPrivacy = isChecked;
        // setChecked notifies the installed listener only when the state changes, and that
        // listener refreshes the label.
        mPrivacySettingBtn.setChecked(isChecked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }
}
