/*
 * Stand-in for the XXPermissions library (com.hjq.permissions, served only by JitPack, which this
 * machine can't reach): the result callback of XXPermissions.request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * Some or all of the asked permissions were granted; all tells which.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * These permissions were denied; never is true when one of them can no longer be asked for
     * (the user ticked "don't ask again"), so only the settings page can grant it.
     */
    void onDenied(List<String> permissions, boolean never);
}
