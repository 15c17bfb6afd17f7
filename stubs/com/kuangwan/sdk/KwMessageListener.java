/*
 * Stand-in for the channel SDK (package com.kuangwan.sdk), a sign-in and billing service: plain
 * answers with no screens, only the members that the plugin, the host example and the tests call.
 */
package com.kuangwan.sdk;

public interface KwMessageListener {

    void onSuccess();

    void onFail(String msg);
}
