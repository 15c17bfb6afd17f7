/*
 * Stand-in for the aggregator host (package com.quicksdk), which loads the channel adapter: only
 * the members that the adapters and the host example call.
 */
package com.quicksdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's config values: the manifest's meta-data.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private Context context;

    public static AppConfig getInstance() {
        return instance;
    }

    /** The host hands in the app's context before it calls the adapters. */
    public void init(Context context) {
        this.context = context;
    }

    public String getConfigValue(String key) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getChannelType() {
        return getConfigValue("quicksdk_channel_type");
    }

    public String getProductCode() {
        return getConfigValue("quicksdk_product_code");
    }
}
