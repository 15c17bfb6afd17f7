/*
 * Handles channel initialization and exit, and logs errors, sending each outcome to the matching
 * QuickSDK notifier when one is registered. init registers a SwSDK logout listener that forwards
 * to UserAdapter, then reports success at once. exit passes the stored role info to SwSDK.sdkExit
 * and reports success when the SDK calls back. Exceptions thrown while starting either step go to
 * ExCollector and then to the failure path, which logs the stack trace through printThrowableInfo;
 * PayAdapter uses that method too.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.evmetec.supersdk.api.SwSDK;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {}
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Writes the full stack trace into a string, so it is logged as one error entry between begin
     * and end markers.
     */
    public static void printThrowableInfo(Throwable e) {

        Log.e(logTag, "====printThrowableInfo begin====");

        StringWriter writer = new StringWriter();

        PrintWriter printWriter = new PrintWriter(writer);

        e.printStackTrace(printWriter);

        Log.e(logTag, writer.toString());

        Log.e(logTag, "====printThrowableInfo end====");
    }

    /**
     * Copied once from ActivityAdapter.logTag when this class is loaded; if loading happens before
     * onApplicationInit, the tag stays empty.
     */
    private static String logTag = ActivityAdapter.logTag;

    /**
     * Built empty in the constructor and passed unchanged to sdkExit; nothing in this class fills
     * it in.
     */
    RoleInfo roleInfo;

    private boolean showExitDialog = true;

    public SdkAdapter() {
        roleInfo = new RoleInfo();
    }

    @Override
    public void checkUpdate(Activity a_Context) {

    }

    @Override
    public void exit(Activity a_Context) {

        Log.d(logTag, "exit");

        try {
            // Success is reported from the SDK's exit callback, not when this call returns.
            SwSDK.sdkExit(a_Context, roleInfo, new OnExitListener() {

                @Override
                public void onSdkExit() {
                    exitSuccessed();
                }
            });
        } catch (Exception e) {

            ExCollector.reportError(e, ExNode.EXIT);

            exitFailed(e);
        }
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.0.1";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public void init(Activity a_Context) {

        Log.d(logTag, "init");

        try {

            SwSDK.setOnLogoutListener(new OnLogoutListener() {

                @Override
                public void onLogout(Bundle bundle) {
                    UserAdapter.getInstance().logoutSuccessed();
                }
            });

            // Success is reported right after the listener is registered, with no further SwSDK
            // call in this method.
            initSuccessed();
        } catch (Exception e) {

            ExCollector.reportError(e, ExNode.INIT);

            initFailed(e);
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable e) {
        Log.e(logTag, "init failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The message may be null and is passed through as is, while initFailed(String) sends
            // an empty string for null.
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initFailed(String msg) {
        Log.e(logTag, "init failed:" + msg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        // Returns true, because nothing in this class changes the field after its initializer.
        return showExitDialog;
    }


}
