/*
 * Stores the running Application and its application context in static fields during onCreate so
 * any code can fetch them; both getters return null until then.
 */
package com.mireria.fmutil.other;

import android.app.Application;
import android.content.Context;

public class FMApplication extends Application {
	private static FMApplication mInstance = null;
	private static Context mAppContext = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mAppContext = getApplicationContext();
	}
	
	public static FMApplication getInstance() {
		return mInstance;
	}
	
	public static Context getAppContext() {
		return mAppContext;
	}
}
