/*
 * IntentService that handles each intent on its worker thread by calling AuthenManager load with a
 * null argument and a 30000 timeout, logging before and after the call. It ignores the intent's
 * contents, and any Throwable is caught and printed rather than rethrown.
 */
package com.lanvezo.ott.service;

import android.app.IntentService;
import android.content.Intent;

import app.core.AuthenManager;
import app.core.LogUtil;

public class AutoLoginService extends IntentService {
	public AutoLoginService() {
		super("AutoLoginService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onHandleIntent(Intent intent) {

		try {
			LogUtil.log("AutoLoginService", "run login");

			AuthenManager.getInstance().load(null, 30000);
			LogUtil.log("AutoLoginService", "end run login");

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
