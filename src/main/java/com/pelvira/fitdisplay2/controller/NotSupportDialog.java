/*
 * Popup-style activity using the not_support_popup layout. Its only wired control, the knew-it
 * button, closes it with a fade.
 */
package com.pelvira.fitdisplay2.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;

public class NotSupportDialog extends BaseActivity {
    public static final String TAG = "NotSupportDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_support_popup);
        TextView description = findViewById(R.id.description);
        TextView knewItBtn = findViewById(R.id.knew_it_btn);
        knewItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling overridePendingTransition right after finish applies the fade to this
                // exit.
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
    }

}
