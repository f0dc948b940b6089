package com.pelvira.fitdisplay2.util;

import android.text.Editable;
import android.text.TextWatcher;

// watches an e-mail field and keeps whether its text is a valid e-mail address
public class EmailValidator implements TextWatcher {

    private boolean mIsValid = false;

    public boolean isValid() {
        return mIsValid;
    }

    public void setIsValid(boolean isValid) {
        mIsValid = isValid;
    }

    @Override
    public void afterTextChanged(Editable editableText) {
        mIsValid = Helper.isValidEmail(editableText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
