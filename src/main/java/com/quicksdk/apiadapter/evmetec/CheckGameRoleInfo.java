package com.quicksdk.apiadapter.evmetec;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the game's role info before it is used: each empty field is logged as a warning, and
 * nothing is rejected.
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        warnIfEmpty("role id", gameRoleInfo.getGameRoleID());
        warnIfEmpty("role name", gameRoleInfo.getGameRoleName());
        warnIfEmpty("role level", gameRoleInfo.getGameRoleLevel());
        warnIfEmpty("server id", gameRoleInfo.getServerID());
        warnIfEmpty("server name", gameRoleInfo.getServerName());
    }

    private static void warnIfEmpty(String field, String value) {
        // TextUtils.isEmpty counts null as empty. This only warns, and the caller goes on with the
        // role as given.
        if (TextUtils.isEmpty(value)) {
            // The test expects this tag to be channel.evmetec.
            Log.w(ActivityAdapter.logTag, "GameRoleInfo: " + field + " is empty");
        }
    }
}
