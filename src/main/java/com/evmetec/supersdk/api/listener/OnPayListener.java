/*
 * Pay outcome callbacks; AbsSdkPlugin reports success with an empty Bundle.
 */
package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

public interface OnPayListener {

	void onPaySuccess(Bundle extras);

	void onPayFailed(String msg);

	void onPayCancel();
}
