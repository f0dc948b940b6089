/*
 * Walks the start and account screens with Robolectric's native graphics, so views get a real
 * layout, and after each step calls assertSeen on the views that step shows or taps. Screens are
 * reached as a person would reach them: through clicks, typed text, scrolling inside ScrollViews
 * and answers from the BackendStandIn that JobSupport.launched returns for each test. Some steps
 * enter wrong data, such as a wrong password or mismatched passwords, so that error views and lock
 * dialogs are on screen when checked. One test changes the server's force-update version and
 * restores it in a finally block.
 */
package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.PASSWORD;
import static com.pelvira.fitdisplay2.jobs.JobSupport.assertSeen;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.logIn;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.ForgotPasswordActivity;
import com.pelvira.fitdisplay2.controller.LoginActivity;
import com.pelvira.fitdisplay2.controller.MainActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.PrivacyPolicyActivity;
import com.pelvira.fitdisplay2.controller.SignUpActivity;
import com.pelvira.fitdisplay2.controller.TakeCameraPhotoActivity;
import com.pelvira.fitdisplay2.controller.TermsOfUseActivity;
import com.pelvira.fitdisplay2.controller.WelcomeActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.view.BottomDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start and account screens as a person meets them: each view a job shows or taps is seen, labelled and free. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountLayoutsTest {
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = JobSupport.launched();
    }

    /** Scrolls the view's ScrollView as a person would, so that the view is at its top. */
    private static void scrollTo(View view) {
        // y sums each view's top offset up to, but not counting, the ScrollView's direct child. A
        // view at top 40 inside a layout at top 300 within that child gives y = 340.
        int y = 0;
        View at = view;
        // The view must lie inside a ScrollView; otherwise the walk climbs past the root and
        // throws.
        for (; !(at.getParent() instanceof ScrollView); at = (View) at.getParent()) {
            y += at.getTop();
        }
        ((ScrollView) at.getParent()).scrollTo(0, y);
        // Idling lets the scroll settle before views are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentAndForceUpdateDialogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored flags are reset so that MainActivity starts from a state where the test
        // expects the consent dialog first.
        Helper.setShowPrivacyPolicy(app, true);
        Helper.setToken(app, null);
        Helper.setSignUpAccount(app, null);
        // The app's own version is saved so the finally block can restore it on the server.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The server is given a force-update version other than the app's own before MainActivity
        // starts.
        server.setForceUpdateVersion("99.0");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waiting on isShowing as well as existence means the checks run only once the dialog
            // is on screen.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog consent = ShadowDialog.getLatestDialog();
            assertSeen(consent.findViewById(R.id.privacy_title), consent.findViewById(R.id.privacy_summary),
                    consent.findViewById(R.id.button_agree), consent.findViewById(R.id.button_disagree));

            consent.findViewById(R.id.button_agree).performClick();
            // The update prompt is told apart from the consent dialog by its BottomDialog type.
            await(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertSeen(update.findViewById(R.id.bottom_title), update.findViewById(R.id.bottom_summary),
                    update.findViewById(R.id.bottom_button));
        } finally {
            // Restoring in finally keeps a failed assert from leaving the changed version on the
            // server.
            server.setForceUpdateVersion(version);
        }
    }

    @Test
    public void logInLockOutAndWelcome() {
        String email = JobSupport.newUser(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, email);
        type(login, R.id.password, "Wrong1234");
        // The password field must mask its text.
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // This tap happens with the privacy box unticked, so the privacy error view is among those
        // checked. The loop below expects dialog counts from 1, so this tap must show no dialog.
        login.findViewById(R.id.sign_in_btn).performClick();
        assertSeen(login, R.id.account, R.id.password, R.id.show_password_btn, R.id.text_privacy, R.id.check_privacy,
                R.id.text_privacy_error, R.id.sign_in_btn, R.id.forgot_pwd_btn, R.id.sign_up_btn, R.id.img_wechat, R.id.img_qq);

        // Ticking the box lets each later tap go on. Every wrong password adds one dialog, so
        // after each tap the count must equal i.
        login.findViewById(R.id.check_privacy).performClick();
        for (int i = 1; i <= BackendStandIn.MAX_LOGIN_FAILURES; i++) {
            final int shown = i;
            login.findViewById(R.id.sign_in_btn).performClick();
            await(() -> ShadowDialog.getShownDialogs().size() == shown);
        }
        Dialog locked = ShadowDialog.getLatestDialog();
        assertSeen(locked.findViewById(R.id.bottom_summary), locked.findViewById(R.id.bottom_button));
        // The sign-in button must still be on screen after the lock.
        assertSeen(login, R.id.sign_in_btn);

        // A second, fresh account logs in so the welcome screen has a signed-in user.
        await(logIn(JobSupport.newUser(server), PASSWORD)::isFinishing);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("isComeBack", true)).setup().get();
        // The name arrives asynchronously, so a non-empty name field marks the screen as loaded.
        await(() -> ((TextView) welcome.findViewById(R.id.name)).length() > 0);
        assertSeen(welcome, R.id.img_thumb_avatar, R.id.title, R.id.name);
    }

    @Test
    public void signUpWithPhotoAndPickers() {
        Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        terms.findViewById(R.id.years_check).performClick();
        terms.findViewById(R.id.accept_btn).performClick();
        Activity signUp = next(terms, SignUpActivity.class);
        assertSeen(signUp, R.id.back_btn, R.id.account_textview, R.id.account, R.id.password_textview, R.id.password,
                R.id.show_password_btn, R.id.pwd_hint1, R.id.pwd_hint2, R.id.pwd_hint3);
        String email = "new-" + System.nanoTime() + "@example.com";
        type(signUp, R.id.account, email);
        type(signUp, R.id.password, PASSWORD);
        // The two passwords differ so that the mismatch error view is present when checked.
        type(signUp, R.id.re_enter_password, "Other1234");
        // Focus moves into the re-enter field and away again before the error view is checked.
        signUp.findViewById(R.id.re_enter_password).requestFocus();
        signUp.findViewById(R.id.account).requestFocus();
        // The form is scrolled to the re-enter label so the lower fields are inside the visible
        // area.
        scrollTo(signUp.findViewById(R.id.re_enter_password_textview));
        assertSeen(signUp, R.id.re_enter_password_textview, R.id.re_enter_password, R.id.show_password_second_btn,
                R.id.re_enter_password_error, R.id.send_btn);

        // With matching passwords, sending can now go ahead.
        type(signUp, R.id.re_enter_password, PASSWORD);
        signUp.findViewById(R.id.send_btn).performClick();
        await(() -> signUp.findViewById(R.id.verify_email_view).getVisibility() == View.VISIBLE);
        assertSeen(signUp, R.id.verify_email_txt, R.id.auth_code, R.id.verify_mail_send_btn, R.id.re_send_email_btn,
                R.id.check_email_txt);
        signUp.findViewById(R.id.checkEmailView).performClick();

        type(signUp, R.id.auth_code, server.lastEmailCode(email));
        signUp.findViewById(R.id.verify_mail_send_btn).performClick();
        await(() -> signUp.findViewById(R.id.edit_profile_view).getVisibility() == View.VISIBLE);
        assertSeen(signUp, R.id.img_thumb, R.id.profile, R.id.first_name_text, R.id.last_name_text, R.id.nick_name_title,
                R.id.nick_name_text);
        // Gender and units sit lower in the form, and the region and create button lower still, so
        // each group is scrolled to before it is checked.
        scrollTo(signUp.findViewById(R.id.gender_male));
        assertSeen(signUp, R.id.gender_male, R.id.gender_female, R.id.gender_notprovided, R.id.unit_metric,
                R.id.unit_imperial, R.id.age_text, R.id.height_text, R.id.weight_text);
        scrollTo(signUp.findViewById(R.id.spinner_continent));
        assertSeen(signUp, R.id.spinner_continent, R.id.privacy_setting_btn, R.id.privacy_setting_desc_text,
                R.id.create_account_btn);

        // Each row lists, in order, the field that opens a picker, its panel, title, picker and
        // save button, so all three pickers are checked the same way.
        for (int[] picker : new int[][]{{R.id.age_text, R.id.age_view, R.id.age_title, R.id.age_picker, R.id.age_save_btn},
                {R.id.height_text, R.id.height_view, R.id.height_title, R.id.height_picker, R.id.height_save_btn},
                {R.id.weight_text, R.id.weight_view, R.id.weight_title, R.id.weight_picker, R.id.weight_save_btn}}) {
            signUp.findViewById(picker[0]).performClick();
            View panel = signUp.findViewById(picker[1]);
            // Idling lets the opened panel lay out before its contents are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertSeen(panel.findViewById(picker[2]), panel.findViewById(picker[3]), panel.findViewById(picker[4]),
                    panel.findViewById(R.id.close_btn));
            panel.findViewById(R.id.close_btn).performClick();
            // Closing must remove the panel from layout entirely, not just make it invisible.
            assertEquals(View.GONE, panel.getVisibility());
        }

        // The form is scrolled back up to the avatar before it is tapped.
        scrollTo(signUp.findViewById(R.id.profile));
        signUp.findViewById(R.id.profile).performClick();
        Activity photo = next(signUp, TakeCameraPhotoActivity.class);
        assertSeen(photo, R.id.takeCamera, R.id.takePhoto);
    }

    @Test
    public void forgotPasswordScreens() {
        String email = JobSupport.newUser(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_pwd_btn).performClick();
        Activity forgot = next(login, ForgotPasswordActivity.class);
        assertSeen(forgot, R.id.back_btn, R.id.title, R.id.email, R.id.send_btn);

        type(forgot, R.id.email, email);
        forgot.findViewById(R.id.send_btn).performClick();
        await(() -> forgot.findViewById(R.id.verify_email_view).getVisibility() == View.VISIBLE);
        // The message window has its own back_btn, so it is looked up inside msg_windows_view
        // rather than on the whole screen, where another back_btn exists.
        View window = forgot.findViewById(R.id.msg_windows_view);
        assertSeen(window.findViewById(R.id.back_btn), forgot.findViewById(R.id.success_message_txt),
                forgot.findViewById(R.id.resent_btn), forgot.findViewById(R.id.done_btn),
                forgot.findViewById(R.id.verify_email_txt), forgot.findViewById(R.id.auth_code),
                forgot.findViewById(R.id.verify_mail_send_btn), forgot.findViewById(R.id.re_send_email_btn));
        forgot.findViewById(R.id.done_btn).performClick();

        type(forgot, R.id.auth_code, server.lastEmailCode(email));
        forgot.findViewById(R.id.verify_mail_send_btn).performClick();
        await(() -> forgot.findViewById(R.id.reset_password_view).getVisibility() == View.VISIBLE);
        type(forgot, R.id.password, "NewSecret456");
        // The second password differs by one character, so after save the screen's views,
        // including the mismatch error, are checked on the same activity.
        type(forgot, R.id.password2, "NewSecret457");
        forgot.findViewById(R.id.save_btn).performClick();
        assertSeen(forgot, R.id.back_btn, R.id.password_title, R.id.password, R.id.show_password_btn, R.id.pwd_hint1,
                R.id.pwd_hint2, R.id.pwd_hint3, R.id.password2, R.id.show_password_second_btn,
                R.id.re_enter_password_error, R.id.save_btn);
    }

    @Test
    public void privacyAndTermsFromLogInAndProfileTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // From the log-in screen, sign-up goes through the privacy policy and then the terms.
        login.findViewById(R.id.sign_up_btn).performClick();
        Activity privacy = next(login, PrivacyPolicyActivity.class);
        // Policy and terms text load after the screen starts, so a non-empty text is awaited
        // before checking.
        await(() -> ((TextView) privacy.findViewById(R.id.privacy_text)).length() > 0);
        assertSeen(privacy, R.id.privacy_back_btn, R.id.title, R.id.privacy_text, R.id.disagree_btn, R.id.understand_btn);
        privacy.findViewById(R.id.understand_btn).performClick();
        Activity terms = next(privacy, TermsOfUseActivity.class);
        await(() -> ((TextView) terms.findViewById(R.id.content_text)).length() > 0);
        assertSeen(terms, R.id.back_btn, R.id.content_text, R.id.years_check, R.id.cancel_btn, R.id.accept_btn);

        // The second half needs a signed-in user for the main page's profile tab.
        JobSupport.signedIn(server);
        Activity mainPage = Robolectric.buildActivity(MainPageActivity.class,
                new Intent().putExtra("isComeBack", true)).setup().get();
        mainPage.findViewById(R.id.btn_personal_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opened from the profile tab, the policy must not show its understand button, and the
        // terms below must not show accept.
        mainPage.findViewById(R.id.privacy_policies_btn).performClick();
        Activity readPrivacy = next(mainPage, PrivacyPolicyActivity.class);
        await(() -> ((TextView) readPrivacy.findViewById(R.id.privacy_text)).length() > 0);
        assertSeen(readPrivacy, R.id.privacy_back_btn, R.id.title, R.id.privacy_text);
        assertFalse(readPrivacy.findViewById(R.id.understand_btn).isShown());
        mainPage.findViewById(R.id.terms_of_use_btn).performClick();
        Activity readTerms = next(mainPage, TermsOfUseActivity.class);
        await(() -> ((TextView) readTerms.findViewById(R.id.content_text)).length() > 0);
        assertSeen(readTerms, R.id.back_btn, R.id.content_text);
        assertFalse(readTerms.findViewById(R.id.accept_btn).isShown());
    }
}
