/*
 * Answers extension-function queries for this channel by supporting none of them. Every function
 * id is reported as unsupported, and calling one only logs the id and returns an empty string.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

    /**
     * Copied from ActivityAdapter.logTag when the instance is created.
     */
    private String logTag = ActivityAdapter.logTag;

    private static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();

        private AdapterHolder() {}
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public String callFunction(Activity a_Context, int a_Function) {

        Log.d(logTag, "callFunction:" + a_Function);

        return "";
    }

    @Override
    public boolean isFunctionSupported(int a_Function) {

        return false;
    }

}
