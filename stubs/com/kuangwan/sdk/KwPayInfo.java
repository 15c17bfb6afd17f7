/*
 * Stand-in for the channel SDK (package com.kuangwan.sdk), a sign-in and billing service: plain
 * answers with no screens, only the members that the plugin, the host example and the tests call.
 */
package com.kuangwan.sdk;

public class KwPayInfo {

    public final int amount;
    public final String productName;
    public final String extendInfo;
    public String callbackUrl;
    public String callbackInfo;

    public KwPayInfo(int amount, String productName, String extendInfo) {
        this.amount = amount;
        this.productName = productName;
        this.extendInfo = extendInfo;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }
}
