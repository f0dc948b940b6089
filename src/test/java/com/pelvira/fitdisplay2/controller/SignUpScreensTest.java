package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.host.BackendStandIn;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        await(() -> privacy.findViewById(R.id.understand_btn).isEnabled());
        privacy.findViewById(R.id.understand_btn).performClick();

        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        TextView content = terms.findViewById(R.id.content_text);
        await(() -> content.getText().toString().contains("Terms of Use"));
        // not before the user says they are old enough
        assertFalse(terms.findViewById(R.id.accept_btn).isEnabled());
        ((CheckBox) terms.findViewById(R.id.years_check)).setChecked(true);
        terms.findViewById(R.id.accept_btn).performClick();

        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("notFinishedSigned", false));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        ScreenTests.signIn(server);
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x10, 0x20, 0x30, (byte) 0xFF, (byte) 0xD9};
        // the profile step of sign-up, as MainActivity opens it for an account whose profile is not complete
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(AppApplication.getContext(), SignUpActivity.class).putExtra("notFinishedSigned", true)).setup().get();
        signUp.findViewById(R.id.profile).performClick();
        ShadowActivity.IntentForResult toPhoto = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(33, toPhoto.requestCode);

        TakeCameraPhotoActivity take = Robolectric.buildActivity(TakeCameraPhotoActivity.class, toPhoto.intent).setup().get();
        take.findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(take.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(take).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(take.isFinishing());
        assertEquals(TakeCameraPhotoActivity.FINISH_CAMERA_PHOTO, shadowOf(take).getResultCode());

        shadowOf(signUp).receiveResult(toPhoto.intent, shadowOf(take).getResultCode(), null);
        await(() -> TakeCameraPhotoActivity.images == null);
        signUp.findViewById(R.id.create_account_btn).performClick();
        await(() -> signUp.isFinishing());

        String avatar = ScreenTests.profile().getData().getUser().getAvatar();
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
