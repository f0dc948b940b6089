/*
 * Runs account tasks the way a user would: it builds the app's activities with Robolectric, clicks
 * their views and types into fields, while the BackendStandIn from JobSupport.launched answers the
 * calls. JobSupport supplies the shared steps. newUser and signedIn create accounts, logIn fills
 * the log-in screen, next follows the activity a click started, type fills a field, and await
 * pumps until a condition holds. Email codes and Fitbit authorization codes are read straight from
 * the server so the sign-up, reset and connect flows can finish. Password changes and resets are
 * proven by a later log-in with the new password.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.ChangePwdActivity;
import com.pelvira.fitdisplay2.controller.ConnectAppsActivity;
import com.pelvira.fitdisplay2.controller.EditProfileActivity;
import com.pelvira.fitdisplay2.controller.ForgotPasswordActivity;
import com.pelvira.fitdisplay2.controller.LoginActivity;
import com.pelvira.fitdisplay2.controller.MainActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.SignUpActivity;
import com.pelvira.fitdisplay2.controller.TakeCameraPhotoActivity;
import com.pelvira.fitdisplay2.controller.TermsOfUseActivity;
import com.pelvira.fitdisplay2.controller.WelcomeActivity;
import com.pelvira.fitdisplay2.controller.ZpointsActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, through the app's own screens, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Reassigned in setUp, so each test has the server returned by launched.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = JobSupport.launched();
    }

    @Test
    public void logInByEmailKeepsTheTokenAndReturnsOk() {
        LoginActivity login = logIn(JobSupport.newUser(server), PASSWORD);
        await(login::isFinishing);
        // Finishing alone would also match a cancel, so the result code and the stored token are
        // both checked.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(Helper.getToken(login));
    }

    @Test
    public void repeatedWrongPasswordsLockTheSignInButton() {
        // The loop waits for one dialog before it clicks, so the first failed attempt comes from
        // logIn itself.
        LoginActivity login = logIn(JobSupport.newUser(server), "Wrong1234");
        // Each failure shows one more dialog. With a limit of 3 the loop waits for 1, clicks,
        // waits for 2, clicks, waits for 3 and stops, so exactly the limit of attempts is made.
        for (int i = 1; i <= BackendStandIn.MAX_LOGIN_FAILURES; i++) {
            final int shown = i;
            await(() -> ShadowDialog.getShownDialogs().size() == shown);
            if (i < BackendStandIn.MAX_LOGIN_FAILURES) {
                login.findViewById(R.id.sign_in_btn).performClick();
            }
        }
        // The latest dialog, shown after the final failure, must carry the lock text, and the
        // button must be disabled.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_summary);
        assertEquals(login.getString(R.string.LoginLockSummary), message.getText().toString());
        assertFalse(login.findViewById(R.id.sign_in_btn).isEnabled());
    }

    @Test
    public void signUpVerifiesTheEmailCodeAndSavesTheProfile() {
        Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        // The age box is ticked before accept, in the order a user follows; next then expects
        // SignUpActivity.
        terms.findViewById(R.id.years_check).performClick();
        terms.findViewById(R.id.accept_btn).performClick();
        Activity signUp = next(terms, SignUpActivity.class);
        // System.nanoTime makes the address differ from any used earlier.
        String email = "new-" + System.nanoTime() + "@example.com";
        type(signUp, R.id.account, email);
        type(signUp, R.id.password, PASSWORD);
        type(signUp, R.id.re_enter_password, PASSWORD);
        // Checking that the send button is enabled first means a click that does nothing fails
        // here rather than as a timeout below.
        assertTrue(signUp.findViewById(R.id.send_btn).isEnabled());
        signUp.findViewById(R.id.send_btn).performClick();
        await(() -> signUp.findViewById(R.id.verify_email_view).getVisibility() == View.VISIBLE);

        // The code the server would have emailed is read from it directly.
        type(signUp, R.id.auth_code, server.lastEmailCode(email));
        signUp.findViewById(R.id.verify_mail_send_btn).performClick();
        await(() -> signUp.findViewById(R.id.edit_profile_view).getVisibility() == View.VISIBLE);

        type(signUp, R.id.nick_name_text, "Newbie");
        signUp.findViewById(R.id.create_account_btn).performClick();
        // Peeking waits without using up the started intent, which the next line then takes.
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(signUp).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The saved profile is read back from the encrypted userData preference; its nickname and
        // completion flag of 1 show that the profile entered on this screen was saved.
        ProfileData profile = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        assertEquals("Newbie", profile.getData().getUser().getNickName());
        assertEquals(1, profile.getData().getUser().getUserInfoComplete());
    }

    @Test
    public void forgotPasswordResetsItByEmailCode() {
        String email = JobSupport.newUser(server);
        // The account exists but no one is logged in, which is where a user who forgot the
        // password starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_pwd_btn).performClick();
        Activity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.email, email);
        forgot.findViewById(R.id.send_btn).performClick();
        await(() -> forgot.findViewById(R.id.verify_email_view).getVisibility() == View.VISIBLE);

        type(forgot, R.id.auth_code, server.lastEmailCode(email));
        forgot.findViewById(R.id.verify_mail_send_btn).performClick();
        await(() -> forgot.findViewById(R.id.reset_password_view).getVisibility() == View.VISIBLE);

        type(forgot, R.id.password, "NewSecret456");
        type(forgot, R.id.password2, "NewSecret456");
        forgot.findViewById(R.id.save_btn).performClick();
        // The reset screen finishing with RESULT_OK marks the end of the reset.
        await(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());

        // A fresh log-in with the new password proves that the reset reached the server.
        LoginActivity again = logIn(email, "NewSecret456");
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void editProfileSavesTheNewNickname() {
        JobSupport.signedIn(server);
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView nickname = edit.findViewById(R.id.nick_name);
        // The nickname loads asynchronously, so the test waits until the screen shows Tester
        // before edit is tapped.
        await(() -> "Tester".contentEquals(nickname.getText()));
        edit.findViewById(R.id.edit_btn).performClick();
        // Idling settles edit mode's views before its nickname field is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.nick_name_text, "Runner");
        edit.findViewById(R.id.save_btn).performClick();
        // The label changing to the new name is taken as the save having returned.
        await(() -> "Runner".contentEquals(nickname.getText()));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        String email = JobSupport.signedIn(server);
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.changePwd).performClick();
        Activity change = next(edit, ChangePwdActivity.class);
        // On this screen the old-password field has the id account.
        type(change, R.id.account, PASSWORD);
        type(change, R.id.password, "Changed789x");
        type(change, R.id.re_enter_password, "Changed789x");
        // This screen's submit button reuses the sign_in_btn id.
        change.findViewById(R.id.sign_in_btn).performClick();
        await(change::isFinishing);

        // Logging in with the changed password confirms the change without reading the server.
        LoginActivity login = logIn(email, "Changed789x");
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The main page, as the welcome screen opens it, on its Profile tab. */
    private static Activity profileTab() {
        // Clicking btn_personal_view and idling the looper brings up the Profile tab's views
        // before the caller looks them up.
        Activity mainPage = Robolectric.buildActivity(MainPageActivity.class,
                new Intent().putExtra("isComeBack", true)).setup().get();
        mainPage.findViewById(R.id.btn_personal_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mainPage;
    }

    @Test
    public void logOutFromTheProfileTabGoesBackToTheStartScreen() {
        JobSupport.signedIn(server);
        Activity mainPage = profileTab();
        // Log-out must finish the main page, start MainActivity and clear the stored token.
        mainPage.findViewById(R.id.logout).performClick();
        await(mainPage::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(mainPage).getNextStartedActivity().getComponent().getClassName());
        assertNull(Helper.getToken(mainPage));
    }

    @Test
    public void fitbitConnectsFromTheProfileTabThroughItsRedirectAndDisconnects() {
        JobSupport.signedIn(server);
        Activity mainPage = profileTab();
        mainPage.findViewById(R.id.connectAppBtn).performClick();
        Activity connect = next(mainPage, ConnectAppsActivity.class);
        // Looking inside connect_btn_fitbit picks the Fitbit row's label rather than any other
        // connect_btn_txt.
        TextView fitbit = connect.findViewById(R.id.connect_btn_fitbit).findViewById(R.id.connect_btn_txt);
        assertEquals("Connect", fitbit.getText().toString());

        // The first tap leads to the webview whose client receives the redirect below.
        connect.findViewById(R.id.app_fitbit).performClick();
        WebView page = connect.findViewById(R.id.webview);
        // Fitbit's log-in page sends the browser to the app's redirect with a code Fitbit issued
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "atzone://fitbit/auth?code=" + server.fitbitAuthorizationCode());
        await(() -> "Disconnect".contentEquals(fitbit.getText()));
        // The stored Fitbit token must start with "Bearer ", which is seven characters, hence
        // substring(0, 7).
        assertEquals("Bearer ", SPUtils.getInstance().getFitBitToken().substring(0, 7));

        // A second tap on the same row, now connected, must turn the label back and clear the
        // stored token.
        connect.findViewById(R.id.app_fitbit).performClick();
        await(() -> "Connect".contentEquals(fitbit.getText()));
        assertNull(SPUtils.getInstance().getFitBitToken());
    }

    @Test
    public void photoFromTheGalleryBecomesTheSavedAvatar() throws Exception {
        JobSupport.signedIn(server);
        // Storage read permission is granted before the screens start, because the gallery pick
        // below hands back a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        await(() -> "Tester".contentEquals(((TextView) edit.findViewById(R.id.nick_name)).getText()));
        edit.findViewById(R.id.edit_btn).performClick();
        edit.findViewById(R.id.profile).performClick();
        // Peeked, not taken, so next can still find the started TakeCameraPhotoActivity; the
        // intent is kept to answer this request later.
        Intent takePhoto = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity photo = next(edit, TakeCameraPhotoActivity.class);

        photo.findViewById(R.id.takePhoto).performClick();
        // The gallery request is taken here and reused below to route the answer back.
        Intent gallery = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A small temporary file with a .jpg name is the picked image, and its file URI comes back
        // as the gallery's answer.
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Receiving the pick must finish the photo screen at once with the FINISH_CAMERA_PHOTO
        // result.
        assertTrue(photo.isFinishing());
        assertEquals(TakeCameraPhotoActivity.FINISH_CAMERA_PHOTO, shadowOf(photo).getResultCode());

        // Robolectric does not pass one activity's result to another, so the photo screen's result
        // code is handed to the edit screen by hand, with null data.
        shadowOf(edit).receiveResult(takePhoto, TakeCameraPhotoActivity.FINISH_CAMERA_PHOTO, null);
        // The static images field returning to null is taken as the edit screen having used the
        // picture.
        await(() -> TakeCameraPhotoActivity.images == null);
        edit.findViewById(R.id.save_btn).performClick();
        // String.valueOf turns a missing preference into "null", so contains does not throw while
        // nothing is saved yet.
        await(() -> String.valueOf(SPUtils.getInstance().decryptString("userData")).contains("/files/avatars/"));
    }

    @Test
    public void theProfilesZMinutesRowOpensTheZMinutesScreenWithTheBalance() {
        // signedIn returns the account's email, which is used to give that account 30 purchased
        // minutes before the tab loads.
        server.grantMinutes(JobSupport.signedIn(server), 30);
        Activity mainPage = profileTab();
        mainPage.findViewById(R.id.zpoint_view).performClick();
        TextView purchased = next(mainPage, ZpointsActivity.class).findViewById(R.id.zpoint_purchase_minutes);
        // The purchased-minutes field showing 30 ties the screen to the balance held by the
        // server.
        await(() -> "30".contentEquals(purchased.getText()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileScreensCanBeSeenAndTapped() {
        JobSupport.signedIn(server);
        Activity mainPage = profileTab();
        await(() -> "Tester".contentEquals(((TextView) mainPage.findViewById(R.id.display_name)).getText()));
        // The profile views are checked only after the name has loaded.
        assertSeen(mainPage, R.id.profile_detail, R.id.display_name, R.id.email, R.id.zpoint_free_minutes,
                R.id.zpoint_purchase_minutes, R.id.totalWorkoutBtn, R.id.connectAppBtn, R.id.accessoriesBtn,
                R.id.fitDisplayHelpBtn, R.id.privacy_policies_btn, R.id.terms_of_use_btn, R.id.logout, R.id.btn_personal_view);

        mainPage.findViewById(R.id.connectAppBtn).performClick();
        assertSeen(next(mainPage, ConnectAppsActivity.class), R.id.back_btn, R.id.app_fitbit, R.id.connect_btn_txt,
                R.id.app_google_fit);

        mainPage.findViewById(R.id.profile_detail).performClick();
        Activity edit = next(mainPage, EditProfileActivity.class);
        await(() -> "Tester".contentEquals(((TextView) edit.findViewById(R.id.nick_name)).getText()));
        assertSeen(edit, R.id.back_btn, R.id.edit_btn, R.id.account, R.id.password, R.id.changePwd, R.id.nick_name);
        edit.findViewById(R.id.changePwd).performClick();
        assertSeen(next(edit, ChangePwdActivity.class), R.id.back_btn, R.id.account, R.id.show_old_password_btn,
                R.id.password, R.id.show_new_password_btn, R.id.pwd_hint1, R.id.pwd_hint2, R.id.pwd_hint3,
                R.id.re_enter_password, R.id.show_new_password_second_btn, R.id.sign_in_btn);
        // Back on the edit screen, edit mode shows a different set of views, which are checked
        // after idling.
        edit.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSeen(edit, R.id.back_btn, R.id.save_btn, R.id.profile, R.id.edit_icon, R.id.first_name_text,
                R.id.last_name_text, R.id.nick_name_text, R.id.gender_male, R.id.gender_female, R.id.gender_notprovided);
    }
}
