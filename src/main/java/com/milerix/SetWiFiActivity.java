/*
 * Shows a full-screen Wi-Fi screen with its password group hidden and a progress bar visible while
 * the device waits to join a network. onCreate inflates the layout and wires the back image. It
 * then registers wifiStateReceiver for Wi-Fi and supplicant broadcasts, and onDestroy unregisters
 * that same receiver, so the two calls stay paired. The screen closes when a network-state
 * broadcast reports the supplicant connected, or when the user leaves by the back image or the
 * Back key; both exits log the current user out through gxSelectUFOActivity first. Helpers read
 * the current SSID and the DHCP gateway as dotted text.
 */
package com.milerix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gx_jj_rc_ufo.R;

public class SetWiFiActivity extends Activity {

	EditText ssidInput;
	EditText passwordInput;
	EditText confirmInput;

	Button confirmButton;
	Button cancelButton;

	private ImageView backButton;
	
    ProgressBar progressBar;
	
    private final boolean isScanEnabled = true;
    private final boolean isSecureOnly = false;
    private final boolean isAutoConnect = true;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// title is removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.set_wifi);

		initViews();

		IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        // A plain action string, not a WifiManager constant, so it matches only broadcasts sent
        // with exactly this name.
        filter.addAction("connected");
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Unregistered in onDestroy; unregistering a receiver that was never registered throws
        // IllegalArgumentException, so both calls must move together.
        this.registerReceiver(wifiStateReceiver, filter);
	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.password_setting_group))
				.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(backClickListener);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener backClickListener = new View.OnClickListener(){
		public void onClick(View v){
			// Logs out before finishing, the same order the Back key path uses.
			gxSelectUFOActivity.logout(gxSelectUFOActivity.userID);
			finish();
		}
	};

	View.OnClickListener confirmClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private final int modeFlag = 1;
	private final int maxRetries = 8;
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
        // Back logs out and finishes here, yet the event still reaches the superclass below.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	gxSelectUFOActivity.logout(gxSelectUFOActivity.userID);
        	finish();
       }
       return super.onKeyDown(keyCode, keyEvent);
	}
	
	public String getSsid() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// The platform often wraps a UTF-8 SSID in double quotes; the string is returned as it
		// comes.
		String ssid = wm.getConnectionInfo().getSSID();
		return ssid;
	}
	
    // The gateway is stored as an int with the first octet in the lowest byte
    final String getGatewayAddress() {
        WifiManager wim = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        long ip = wim.getDhcpInfo().gateway;
        StringBuffer buffer = new StringBuffer()
           .append(String.valueOf((int) (ip & 0xff))).append('.')
           .append(String.valueOf((int) ((ip >> 8) & 0xff))).append('.')
           .append(String.valueOf((int) ((ip >> 16) & 0xff))).append('.')
           .append(String.valueOf((int) (ip >> 24 & 0xff)));
        return buffer.toString();
	}
    
    
    Handler handler = new Handler();
    
   
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(wifiStateReceiver);
	}
	
	private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Only the network-state action is handled; every other registered action falls
			// through with no effect.
			if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				// The extra defaults to false, so a broadcast without it leaves the screen open.
				if (intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
					finish();
				}
			}
		}
		
	};
	
}
