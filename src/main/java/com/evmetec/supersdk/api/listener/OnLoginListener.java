/*
 * Login outcome: a Bundle holding user id, name and token, or an error.
 */
package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

public interface OnLoginListener {

	void onLoginSuccess(Bundle data);

	void onLoginFailed(String error);
}
