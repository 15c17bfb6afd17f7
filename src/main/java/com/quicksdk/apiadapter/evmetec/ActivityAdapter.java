/*
 * Forwards the host activity's lifecycle callbacks to SwSDK and logs each one under a shared tag,
 * through a lazily created shared instance. onApplicationInit sets the log tag and the application
 * context. onCreate also keeps the activity, which onNewIntent reuses because its own call carries
 * no activity. The static context backs getResId and is cleared in onDestroy. onResume also lowers
 * the pay adapter's in-payment flag that PayAdapter.pay raised.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.evmetec.supersdk.api.SwSDK;

public class ActivityAdapter implements IActivityAdapter {

    /**
     * Static so the static getResId can reach it without an instance.
     */
    private static Context appContext;
    /**
     * Stays empty until onApplicationInit runs. The other adapters copy this value when they are
     * loaded or created, so they get the channel tag only if that happens after onApplicationInit.
     */
    public static String logTag = "";
    Activity activity;


    /**
     * The holder class defers building the instance until getInstance first runs, and class
     * loading makes that creation happen once.
     */
    private static class AdapterHolder {
        static ActivityAdapter instance = new ActivityAdapter();

        private AdapterHolder() {}
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Needs onApplicationInit or onCreate to have run since the last onDestroy; appContext is null
     * otherwise.
     */
    public static int getResId(String a_Name, String a_Type) {
        // Returns 0 when the app package has no resource of that name and type, e.g.
        // getResId("icon", "drawable") when there is no such drawable.
        return appContext.getResources().getIdentifier(a_Name, a_Type, appContext.getPackageName());
    }

    @Override
    public void onActivityResult(Activity a_Activity, int a_RequestCode, int a_ResultCode, Intent a_Intent) {

        Log.i(logTag, "onActivityResult");
        SwSDK.onActivityResult(a_Activity, a_RequestCode, a_ResultCode, a_Intent);
    }

    @Override
    public void onApplicationInit(Context a_Context) {
        appContext = a_Context;
        // The tag becomes "channel." followed by the configured channel name, e.g. "channel.demo"
        // for a name of "demo".
        logTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(logTag, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity a_Activity) {

        Log.i(logTag, "onCreate");

        activity = a_Activity;
        // Stores the application context rather than the activity, so the static field does not
        // keep the activity itself.
        appContext = a_Activity.getApplicationContext();

        SwSDK.onActivityCreate(a_Activity);
    }

    @Override
    public void onDestroy(Activity a_Activity) {

        Log.i(logTag, "onDestroy");

        // After this, getResId fails until onCreate or onApplicationInit runs again.
        appContext = null;

        SwSDK.onActivityDestroy(a_Activity);
    }

    @Override
    public void onNewIntent(Intent a_Intent) {
        Log.i(logTag, "onNewIntent");
        // Uses the activity kept by the latest onCreate, because this callback receives only the
        // intent.
        SwSDK.onActivityNewIntent(activity, a_Intent);
    }

    @Override
    public void onPause(Activity a_Activity) {
        Log.i(logTag, "onPause");
        SwSDK.onActivityPause(a_Activity);
    }

    @Override
    public void onRestart(Activity a_Activity) {
        Log.i(logTag, "onRestart");
        SwSDK.onActivityRestart(a_Activity);
    }

    @Override
    public void onResume(Activity a_Activity) {
        Log.i(logTag, "onResume");
        // Coming back to the activity lowers the pay flag raised in PayAdapter.pay; the SDK pay
        // callbacks there leave it set.
        if (PayAdapter.getInstance().isAtPay()) {
            PayAdapter.getInstance().setAtPay(false);
        }
        SwSDK.onActivityResume(a_Activity);
    }

    @Override
    public void onStart(Activity a_Activity) {

        Log.i(logTag, "onStart");

        SwSDK.onActivityStart(a_Activity);
    }

    @Override
    public void onStop(Activity a_Activity) {

        Log.i(logTag, "onStop");

        SwSDK.onActivityStop(a_Activity);
    }

}
