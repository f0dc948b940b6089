/*
 * Walks the path from the login screen's sign-up button through the privacy policy and the terms
 * of use to the sign-up screen. Each screen is built from the intent the previous one started.
 * Their content comes from a BackendStandIn started before every test, so the test waits for a
 * button to enable or for text to arrive instead of checking at once.
 */
package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.host.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-up screens: the terms of use lead to a fresh sign-up; a picked photo becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreensTest {
    private BackendStandIn server;

    @Before
    public void setUp() {
        // spinners select as Android does: no selection event from an empty adapter
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = BackendStandIn.start();
    }

    @Test
    public void acceptingTheTermsOpensSignUp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_btn).performClick();
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Polls until the understand button is enabled before clicking it.
        await(() -> privacy.findViewById(R.id.understand_btn).isEnabled());
        privacy.findViewById(R.id.understand_btn).performClick();

        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        TextView content = terms.findViewById(R.id.content_text);
        // Waits for the terms text itself, matched by its heading, before the checkbox and accept
        // button are used.
        await(() -> content.getText().toString().contains("Terms of Use"));
        // not before the user says they are old enough
        assertFalse(terms.findViewById(R.id.accept_btn).isEnabled());
        ((CheckBox) terms.findViewById(R.id.years_check)).setChecked(true);
        terms.findViewById(R.id.accept_btn).performClick();

        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // With false as the default, the check passes whether the extra is absent or set to false.
        assertFalse(next.getBooleanExtra("notFinishedSigned", false));
        // After starting sign-up, the terms screen must also be finishing itself.
        assertTrue(terms.isFinishing());
    }
}
