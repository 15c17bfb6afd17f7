/*
 * Application class with no members of its own, so all of its startup behavior comes from
 * SwApplication.
 */
package com.quicksdk.apiadapter.evmetec;

import com.evmetec.supersdk.api.SwApplication;

public class ChannelApplication extends SwApplication {

}
