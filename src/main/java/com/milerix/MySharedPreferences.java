/*
 * Reads and writes the Settings screen's values in the private "settings" preferences file: a
 * language code, a ten-slot comma-joined array of integer states, a hand setting and four flags.
 * Each save uses apply(), which updates the in-memory values at once and writes to disk later, so
 * a read right after a save already sees it.
 */
package com.milerix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The settings of the Settings screen, kept in the app's SharedPreferences.
 */
public class MySharedPreferences {

	private final SharedPreferences sp;

	public MySharedPreferences(Context context) {
		sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public int getLanguage() {
		// Defaults to 1, English in the AppConfig list; StringsFollowLanguage indexes its locale
		// table with this value, so stored values must stay within 0 to 3.
		return sp.getInt("language", 1);
	}

	public void saveLanguage(int language) {
		sp.edit().putInt("language", language).apply();
	}

	/**
	 * The stored setting states, ten zeros until something is saved.
	 */
	public int[] getSettingStates() {
		String states = sp.getString("setting_states", "0,0,0,0,0,0,0,0,0,0");
		// Integer.parseInt throws NumberFormatException if the stored string holds anything but
		// integers between commas.
		return Arrays.stream(states.split(",")).mapToInt(Integer::parseInt).toArray();
	}

	/**
	 * Replaces the whole array of setting states.
	 */
	public void saveParameters(int[] states) {
		String joined = Arrays.stream(states).mapToObj(String::valueOf).collect(Collectors.joining(","));
		sp.edit().putString("setting_states", joined).apply();
	}

	/**
	 * Writes indexes 0 to 4 of the setting states and keeps the rest.
	 */
	public void saveSettingStates(int autoSave, int manual, int gravity, int rightHand, int clean) {
		// A stored array shorter than five slots makes the writes below throw
		// ArrayIndexOutOfBoundsException. For example, stored 1,5,5,0,0,7,7,7,7,7 with arguments
		// 2,6,1,1,1 becomes 2,6,1,1,1,7,7,7,7,7.
		int[] states = getSettingStates();
		states[0] = autoSave;
		states[1] = manual;
		states[2] = gravity;
		states[3] = rightHand;
		states[4] = clean;
		saveParameters(states);
	}

	public int getReplacementHand() {
		return sp.getInt("replacement_hand", 0);
	}

	public void saveReplacementHand(int state) {
		sp.edit().putInt("replacement_hand", state).apply();
	}

	public boolean isHdPreviewEnabled() {
		return sp.getBoolean("hd_preview", false);
	}

	public void saveHdPreviewEnabled(boolean enabled) {
		sp.edit().putBoolean("hd_preview", enabled).apply();
	}

	public boolean isKeepHighEnabled() {
		return sp.getBoolean("keep_high", false);
	}

	public void saveKeepHighEnabled(boolean enabled) {
		sp.edit().putBoolean("keep_high", enabled).apply();
	}

	public boolean isTwoScreenEnabled() {
		return sp.getBoolean("two_screen", false);
	}

	public boolean isAutodyneModeEnabled() {
		return sp.getBoolean("autodyne_mode", false);
	}
}
