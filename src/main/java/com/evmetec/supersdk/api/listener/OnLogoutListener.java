/*
 * Called on logout; AbsSdkPlugin.logout sends an empty Bundle.
 */
package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

public interface OnLogoutListener {

	void onLogout(Bundle bundle);
}
