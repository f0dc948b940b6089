/*
 * Stand-in for XXPermissions' OnPermissionCallback (not served): the answer to XXPermissions.request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; doNotAskAgain: whether Android won't ask the user again for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
