/*
 * Stand-in for the aggregator host (package com.quicksdk), which loads the channel adapter: only
 * the members that the adapters and the host example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void init(Activity activity);

    void checkUpdate(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();
}
