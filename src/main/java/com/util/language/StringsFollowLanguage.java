package com.util.language;

import android.content.Context;
import android.content.res.Configuration;

import com.milerix.MySharedPreferences;

import java.util.Locale;

/**
 * The app's strings in the stored language (0 Chinese, 1 English, 2 French, 3 Spanish). The
 * Application hands it the context in onCreate.
 */
public class StringsFollowLanguage {

	private static final String[] LOCALES = {"zh", "en", "fr", "es"};

	private static Context context;

	public static void setContext(Context appContext) {
		context = appContext;
	}

	public static String getString(int id) {
		int language = new MySharedPreferences(context).getLanguage();
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(Locale.forLanguageTag(LOCALES[language]));
		return context.createConfigurationContext(config).getString(id);
	}
}
