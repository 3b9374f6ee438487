package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gx_jj_rc_ufo.R;

/**
 * Home screen, opened by StartActivity. Settings replaces it (Settings' back starts a new one);
 * the UFO screen opens on top of it.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gx_home);
		findViewById(R.id.settings_button).setOnClickListener(this);
		findViewById(R.id.ufo_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.settings_button) {
			startActivity(new Intent(this, SettingActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, gxSelectUFOActivity.class));
		}
	}
}
