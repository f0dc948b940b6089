/*
 * Gives typed, non-null access to the views of the activity_forgot_pwd layout, whose root must be
 * a ConstraintLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * child by resource ID and hands them all to the private constructor. The resulting object only
 * holds final references, so it stays tied to the view tree it was bound to and does no lookups
 * afterwards. A missing child makes bind throw a NullPointerException that names that child's
 * resource, so a half-filled binding is never returned.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityForgotPwdBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object that
   * was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor from the view that bind found under the
   * matching resource ID, so reading one never triggers a lookup and never yields null on a
   * binding that was built.
   */
  @NonNull
  public final RelativeLayout addEquipmentCross;

  @NonNull
  public final EditText authCode;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView backBtn1;

  @NonNull
  public final ImageView backbround;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final TextView checkEmailTxt;

  @NonNull
  public final RelativeLayout checkEmailView;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView doneBtn;

  /**
   * email, password and password2 are references to the live EditText views, so callers read their
   * current text through them; the binding keeps no copy of what was typed.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout errorMessageView;

  @NonNull
  public final TextView errorMsgTxt;

  @NonNull
  public final ImageView icSender;

  @NonNull
  public final LinearLayout inputEmailView;

  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final RelativeLayout msgWindowsView;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText password2;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView pwdHint1;

  @NonNull
  public final TextView pwdHint2;

  @NonNull
  public final TextView pwdHint3;

  @NonNull
  public final TextView reEnterPasswordError;

  @NonNull
  public final TextView reSendEmailBtn;

  @NonNull
  public final TextView resentBtn;

  @NonNull
  public final LinearLayout resetPasswordView;

  /**
   * saveBtn, sendBtn and verifyMailSendBtn are typed as Button, while continueBtn, doneBtn,
   * reSendEmailBtn and resentBtn are plain TextView, so Button-specific API is reachable without a
   * cast only on the first three.
   */
  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final ImageView showPasswordBtn;

  @NonNull
  public final ImageView showPasswordSecondBtn;

  @NonNull
  public final TextView successMessageTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final RelativeLayout transBg;

  @NonNull
  public final TextView verifyEmailTxt;

  @NonNull
  public final RelativeLayout verifyEmailView;

  @NonNull
  public final Button verifyMailSendBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so swapping two of them would still compile; the parameter order
   * must match the argument order at the call in bind.
   */
  private ActivityForgotPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentCross, @NonNull EditText authCode,
      @NonNull ImageView backBtn, @NonNull ImageView backBtn1, @NonNull ImageView backbround,
      @NonNull LinearLayout buttonView, @NonNull TextView checkEmailTxt,
      @NonNull RelativeLayout checkEmailView, @NonNull TextView continueBtn,
      @NonNull TextView doneBtn, @NonNull EditText email, @NonNull LinearLayout errorMessageView,
      @NonNull TextView errorMsgTxt, @NonNull ImageView icSender,
      @NonNull LinearLayout inputEmailView, @NonNull LinearLayout messageView,
      @NonNull RelativeLayout msgWindowsView, @NonNull EditText password,
      @NonNull EditText password2, @NonNull TextView passwordTitle, @NonNull TextView pwdHint1,
      @NonNull TextView pwdHint2, @NonNull TextView pwdHint3,
      @NonNull TextView reEnterPasswordError, @NonNull TextView reSendEmailBtn,
      @NonNull TextView resentBtn, @NonNull LinearLayout resetPasswordView,
      @NonNull Button saveBtn, @NonNull Button sendBtn, @NonNull ImageView showPasswordBtn,
      @NonNull ImageView showPasswordSecondBtn, @NonNull TextView successMessageTxt,
      @NonNull TextView title, @NonNull RelativeLayout topBar, @NonNull RelativeLayout topView,
      @NonNull RelativeLayout transBg, @NonNull TextView verifyEmailTxt,
      @NonNull RelativeLayout verifyEmailView, @NonNull Button verifyMailSendBtn) {
    this.rootView = rootView;
    this.addEquipmentCross = addEquipmentCross;
    this.authCode = authCode;
    this.backBtn = backBtn;
    this.backBtn1 = backBtn1;
    this.backbround = backbround;
    this.buttonView = buttonView;
    this.checkEmailTxt = checkEmailTxt;
    this.checkEmailView = checkEmailView;
    this.continueBtn = continueBtn;
    this.doneBtn = doneBtn;
    this.email = email;
    this.errorMessageView = errorMessageView;
    this.errorMsgTxt = errorMsgTxt;
    this.icSender = icSender;
    this.inputEmailView = inputEmailView;
    this.messageView = messageView;
    this.msgWindowsView = msgWindowsView;
    this.password = password;
    this.password2 = password2;
    this.passwordTitle = passwordTitle;
    this.pwdHint1 = pwdHint1;
    this.pwdHint2 = pwdHint2;
    this.pwdHint3 = pwdHint3;
    this.reEnterPasswordError = reEnterPasswordError;
    this.reSendEmailBtn = reSendEmailBtn;
    this.resentBtn = resentBtn;
    this.resetPasswordView = resetPasswordView;
    this.saveBtn = saveBtn;
    this.sendBtn = sendBtn;
    this.showPasswordBtn = showPasswordBtn;
    this.showPasswordSecondBtn = showPasswordSecondBtn;
    this.successMessageTxt = successMessageTxt;
    this.title = title;
    this.topBar = topBar;
    this.topView = topView;
    this.transBg = transBg;
    this.verifyEmailTxt = verifyEmailTxt;
    this.verifyEmailView = verifyEmailView;
    this.verifyMailSendBtn = verifyMailSendBtn;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root are not resolved against any
   * container and the result is left detached.
   */
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies the LayoutParams for that root. Attaching is done
    // by hand below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException when any required child is absent, and with ClassCastException
   * if rootView is not a ConstraintLayout. findViewById searches rootView and all of its
   * descendants.
   */
  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block stands in for nested ifs: every step writes its resource ID into id before
    // searching, so a break leaves id holding the first child that was not found, and the code
    // after the block reports it. Lookups stop at the first failure, so only one missing ID is
    // reported even when several are absent.
    missingId: {
      id = R.id.add_equipment_cross;
      // When editing a step, keep the ID assigned to id identical to the one passed to
      // findViewById; otherwise a failure here would name the wrong resource in the exception
      // message.
      RelativeLayout addEquipmentCross = rootView.findViewById(R.id.add_equipment_cross);
      if (addEquipmentCross == null) {
        break missingId;
      }

      id = R.id.auth_code;
      EditText authCode = rootView.findViewById(R.id.auth_code);
      if (authCode == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn1 = rootView.findViewById(R.id.back_btn);
      if (backBtn1 == null) {
        break missingId;
      }

      id = R.id.backbround;
      ImageView backbround = rootView.findViewById(R.id.backbround);
      if (backbround == null) {
        break missingId;
      }

      id = R.id.button_view;
      LinearLayout buttonView = rootView.findViewById(R.id.button_view);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.check_email_txt;
      TextView checkEmailTxt = rootView.findViewById(R.id.check_email_txt);
      if (checkEmailTxt == null) {
        break missingId;
      }

      id = R.id.checkEmailView;
      RelativeLayout checkEmailView = rootView.findViewById(R.id.checkEmailView);
      if (checkEmailView == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = rootView.findViewById(R.id.continue_btn);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = rootView.findViewById(R.id.done_btn);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.error_message_view;
      LinearLayout errorMessageView = rootView.findViewById(R.id.error_message_view);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.error_msg_txt;
      TextView errorMsgTxt = rootView.findViewById(R.id.error_msg_txt);
      if (errorMsgTxt == null) {
        break missingId;
      }

      id = R.id.ic_sender;
      ImageView icSender = rootView.findViewById(R.id.ic_sender);
      if (icSender == null) {
        break missingId;
      }

      id = R.id.input_email_view;
      LinearLayout inputEmailView = rootView.findViewById(R.id.input_email_view);
      if (inputEmailView == null) {
        break missingId;
      }

      id = R.id.message_view;
      LinearLayout messageView = rootView.findViewById(R.id.message_view);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.msg_windows_view;
      RelativeLayout msgWindowsView = rootView.findViewById(R.id.msg_windows_view);
      if (msgWindowsView == null) {
        break missingId;
      }

      // Both password fields must exist in the layout for bind to succeed; each is checked on its
      // own step.
      id = R.id.password;
      EditText password = rootView.findViewById(R.id.password);
      if (password == null) {
        break missingId;
      }

      id = R.id.password2;
      EditText password2 = rootView.findViewById(R.id.password2);
      if (password2 == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = rootView.findViewById(R.id.password_title);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.pwd_hint1;
      TextView pwdHint1 = rootView.findViewById(R.id.pwd_hint1);
      if (pwdHint1 == null) {
        break missingId;
      }

      id = R.id.pwd_hint2;
      TextView pwdHint2 = rootView.findViewById(R.id.pwd_hint2);
      if (pwdHint2 == null) {
        break missingId;
      }

      id = R.id.pwd_hint3;
      TextView pwdHint3 = rootView.findViewById(R.id.pwd_hint3);
      if (pwdHint3 == null) {
        break missingId;
      }

      id = R.id.re_enter_password_error;
      TextView reEnterPasswordError = rootView.findViewById(R.id.re_enter_password_error);
      if (reEnterPasswordError == null) {
        break missingId;
      }

      id = R.id.re_send_email_btn;
      TextView reSendEmailBtn = rootView.findViewById(R.id.re_send_email_btn);
      if (reSendEmailBtn == null) {
        break missingId;
      }

      id = R.id.resent_btn;
      TextView resentBtn = rootView.findViewById(R.id.resent_btn);
      if (resentBtn == null) {
        break missingId;
      }

      // A view hidden with GONE or INVISIBLE is still found by findViewById, so visibility never
      // causes a failure here; only absence from the tree does.
      id = R.id.reset_password_view;
      LinearLayout resetPasswordView = rootView.findViewById(R.id.reset_password_view);
      if (resetPasswordView == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(R.id.save_btn);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(R.id.send_btn);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.show_password_btn;
      ImageView showPasswordBtn = rootView.findViewById(R.id.show_password_btn);
      if (showPasswordBtn == null) {
        break missingId;
      }

      id = R.id.show_password_second_btn;
      ImageView showPasswordSecondBtn = rootView.findViewById(R.id.show_password_second_btn);
      if (showPasswordSecondBtn == null) {
        break missingId;
      }

      id = R.id.success_message_txt;
      TextView successMessageTxt = rootView.findViewById(R.id.success_message_txt);
      if (successMessageTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingId;
      }

      id = R.id.transBg;
      RelativeLayout transBg = rootView.findViewById(R.id.transBg);
      if (transBg == null) {
        break missingId;
      }

      id = R.id.verify_email_txt;
      TextView verifyEmailTxt = rootView.findViewById(R.id.verify_email_txt);
      if (verifyEmailTxt == null) {
        break missingId;
      }

      id = R.id.verify_email_view;
      RelativeLayout verifyEmailView = rootView.findViewById(R.id.verify_email_view);
      if (verifyEmailView == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means that every earlier null check
      // passed.
      id = R.id.verify_mail_send_btn;
      Button verifyMailSendBtn = rootView.findViewById(R.id.verify_mail_send_btn);
      if (verifyMailSendBtn == null) {
        break missingId;
      }

      // The root cast is checked only at run time; a root of another type throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new ActivityForgotPwdBinding((ConstraintLayout) rootView, addEquipmentCross, authCode,
          backBtn, backBtn1, backbround, buttonView, checkEmailTxt, checkEmailView, continueBtn,
          doneBtn, email, errorMessageView, errorMsgTxt, icSender, inputEmailView, messageView,
          msgWindowsView, password, password2, passwordTitle, pwdHint1, pwdHint2, pwdHint3,
          reEnterPasswordError, reSendEmailBtn, resentBtn, resetPasswordView, saveBtn, sendBtn,
          showPasswordBtn, showPasswordSecondBtn, successMessageTxt, title, topBar, topView,
          transBg, verifyEmailTxt, verifyEmailView, verifyMailSendBtn);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so
    // for example an absent auth_code child gives a message ending in ":id/auth_code"; it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Code that must cope with a layout lacking these children has to catch NullPointerException,
    // since that is the type thrown even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
