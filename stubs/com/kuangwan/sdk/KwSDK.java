/*
 * Stand-in for the channel SDK (package com.kuangwan.sdk), a sign-in and billing service: plain
 * answers with no screens, only the members that the plugin, the host example and the tests call.
 */
package com.kuangwan.sdk;

import android.app.Activity;

import java.util.UUID;

public class KwSDK {

    private static boolean inited;
    private static boolean login;
    private static boolean floatViewShown;
    private static boolean payAllowed;
    private static KwUserInfo account;
    private static KwRoleInfo lastRoleInfo;
    private static KwPayInfo lastPayInfo;

    /** Stand-in call: the account that the next login signs in, or null for none. */
    public static void setAccount(KwUserInfo chosen) {
        account = chosen;
    }

    /** Stand-in call, for a test's own use: billing answers paid instead of unpaid. */
    public static void setPayAllowed(boolean allowed) {
        payAllowed = allowed;
    }

    public static void init(Activity activity) {
        inited = true;
    }

    public static void login(Activity activity, KwLoginListener listener) {
        if (!inited) {
            listener.onFail("not initialized");
        } else if (account == null) {
            listener.onFail("no account chosen");
        } else {
            KwUserInfo userInfo = new KwUserInfo();
            userInfo.userId = account.userId;
            userInfo.userName = account.userName;
            userInfo.sessionId = UUID.randomUUID().toString();
            login = true;
            listener.onLoginSuccess(userInfo);
        }
    }

    public static boolean isLogin() {
        return login;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void hideFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    public static void submitRoleInfo(Activity activity, KwRoleInfo roleInfo, KwMessageListener listener) {
        lastRoleInfo = roleInfo;
        listener.onSuccess();
    }

    public static KwRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public static void pay(Activity activity, KwPayInfo payInfo, KwPayListener listener) {
        lastPayInfo = payInfo;
        if (payAllowed) {
            listener.onPaySuccess(UUID.randomUUID().toString());
        } else {
            listener.onPayFail(-1, "unpaid");
        }
    }

    public static KwPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public static void exit(Activity activity, KwMessageListener listener) {
        listener.onSuccess();
    }
}
