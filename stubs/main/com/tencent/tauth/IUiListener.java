/*
 * Stand-in for the Tencent QQ SDK's IUiListener (not served): the answer to a QQ login.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
