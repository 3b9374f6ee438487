package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gx_jj_rc_ufo.R;

/**
 * UFO screen. Opening it logs in; it opens the Wi-Fi screen, and Settings in its place.
 */
public class gxSelectUFOActivity extends Activity implements View.OnClickListener {

	/**
	 * The active login, 0 when nobody is logged in.
	 */
	public static int userID = 0;

	private static int lastUserID = 0;

	/**
	 * Ends the login when id is the active one, and does nothing otherwise.
	 */
	public static void logout(int id) {
		if (id == userID) {
			userID = 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gx_select_ufo);
		if (userID == 0) {
			userID = ++lastUserID;
		}
		findViewById(R.id.wifi_button).setOnClickListener(this);
		findViewById(R.id.settings_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wifi_button) {
			startActivity(new Intent(this, SetWiFiActivity.class));
		} else {
			Intent intent = new Intent(this, SettingActivity.class);
			intent.putExtra(SettingActivity.EXTRA_KEY, "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
			startActivity(intent);
			finish();
		}
	}
}
