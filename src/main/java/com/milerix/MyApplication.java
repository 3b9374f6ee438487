package com.milerix;

import android.app.Application;

import com.util.language.StringsFollowLanguage;

/**
 * Hands the application context to StringsFollowLanguage, which has none of its own.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		StringsFollowLanguage.setContext(this);
	}
}
