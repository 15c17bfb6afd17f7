/*
 * Stand-in for the aggregator host (package com.quicksdk), which loads the channel adapter: only
 * the members that the adapters and the host example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {

    boolean isFunctionSupported(int function);

    String callFunction(Activity activity, int function);
}
