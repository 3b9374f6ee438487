/*
 * Drives Home, the UFO screen and the Wi-Fi screen through RunApp's helpers, starting each time
 * from the launcher. It checks which screens open or finish, how the static login in
 * gxSelectUFOActivity changes, and how the Wi-Fi screen reacts to network broadcasts and reads the
 * current connection.
 */
package com.milerix;

import static com.milerix.RunApp.launch;
import static com.milerix.RunApp.next;
import static com.milerix.RunApp.tap;
import static com.milerix.RunApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.gx_jj_rc_ufo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeUfoWifiTest {

	@Before
	public void newProcess() {
		// Static fields outlive a single test, so both are set back to what a new process starts
		// with. lastUserID is not reset, so later checks only compare ids with 0 and with each
		// other.
		gxSelectUFOActivity.userID = 0;
		SettingActivity.launchSource = null;
	}

	private static ActivityController<? extends Activity> openWifi() throws Exception {
		// Goes from the launcher through Home's UFO button to a click on the Wi-Fi button. next()
		// then builds the Wi-Fi screen, and returning its controller lets a test drive that
		// screen's lifecycle.
		tap(launch(), R.id.ufo_button).findViewById(R.id.wifi_button).performClick();
		return next();
	}

	private static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// sendBroadcast delivers through the main looper, so idling the looper runs the receivers
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeOpensSettingsAndUfo() throws Exception {
		Activity home = launch();
		assertTrue(tap(home, R.id.ufo_button) instanceof gxSelectUFOActivity);
		assertFalse(home.isFinishing());
		Activity settings = tap(home, R.id.settings_button);
		assertTrue(settings instanceof SettingActivity);
		// Home starts Settings without the extra that the UFO screen adds.
		assertNull(settings.getIntent().getStringExtra(SettingActivity.EXTRA_KEY));
		assertTrue(home.isFinishing());
	}

	@Test
	public void ufoLogsInAndOpensWifiAndFlaggedSettings() throws Exception {
		Activity ufo = tap(launch(), R.id.ufo_button);
		int user = gxSelectUFOActivity.userID;
		assertNotEquals(0, user);
		assertTrue(tap(ufo, R.id.wifi_button) instanceof SetWiFiActivity);
		Activity settings = tap(ufo, R.id.settings_button);
		assertEquals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG", settings.getIntent().getStringExtra(SettingActivity.EXTRA_KEY));
		assertTrue(ufo.isFinishing());

		// An id that is not the active one leaves the login untouched, so a new UFO screen keeps
		// it. After the real logout, onCreate takes ++lastUserID, a number above user.
		gxSelectUFOActivity.logout(user + 1);
		Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		assertEquals(user, gxSelectUFOActivity.userID);
		gxSelectUFOActivity.logout(user);
		assertEquals(0, gxSelectUFOActivity.userID);
		Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		assertNotEquals(0, gxSelectUFOActivity.userID);
		assertNotEquals(user, gxSelectUFOActivity.userID);
	}

	@Test
	public void wifiClosesOnceTheSupplicantConnects() throws Exception {
		ActivityController<? extends Activity> controller = openWifi();
		Activity wifi = controller.get();
		assertEquals(View.VISIBLE, wifi.findViewById(R.id.progress_bar).getVisibility());
		assertEquals(View.GONE, wifi.findViewById(R.id.password_setting_group).getVisibility());
		// A broadcast without EXTRA_SUPPLICANT_CONNECTED does not close the screen, and neither
		// does one set to false; only true does.
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
		assertFalse(wifi.isFinishing());
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, true));
		assertTrue(wifi.isFinishing());
		controller.pause().stop().destroy();
		// An empty receiver list after destroy shows that the screen unregistered everything it
		// had registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void wifiBackImageAndKeyLogOutAndClose() throws Exception {
		Activity wifi = openWifi().get();
		// Sends a real down/up touch rather than performClick, because the back image is expected
		// to react to touches.
		touch(wifi.findViewById(R.id.back_button));
		assertTrue(wifi.isFinishing());
		assertEquals(0, gxSelectUFOActivity.userID);

		wifi = openWifi().get();
		// The second launch logs in again because the first back logged out.
		assertNotEquals(0, gxSelectUFOActivity.userID);
		wifi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(wifi.isFinishing());
		assertEquals(0, gxSelectUFOActivity.userID);
	}

	@Test
	public void readsSsidAndGatewayOfTheConnection() throws Exception {
		SetWiFiActivity wifi = (SetWiFiActivity) openWifi().get();
		WifiManager manager = (WifiManager) wifi.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("UFO-Cam");
		shadowOf(manager).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		// The expected address shows that the lowest byte, 0x7F or 127, is read first.
		dhcp.gateway = 0x0302017F;
		shadowOf(manager).setDhcpInfo(dhcp);
		// The SSID comes back with its quotes, as WifiInfo reports it.
		assertEquals("\"UFO-Cam\"", wifi.getSsid());
		assertEquals("127.1.2.3", wifi.getGatewayAddress());
	}
}
