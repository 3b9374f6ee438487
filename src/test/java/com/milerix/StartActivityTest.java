/*
 * Starts StartActivity under different build types and checks the path to Home. The default type
 * jumps straight to Home. Other types show a splash that waits for the main looper before opening
 * Home. A back key on the splash finishes the screen and kills the process.
 */
package com.milerix;

import static com.milerix.RunApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.configure.AppConfig;
import com.gx_jj_rc_ufo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@After
	public void restoreAppType() {
		// appType is static and compared with ==, so it is reset to the same literal after each
		// test. String literals are interned, so the comparison still matches.
		AppConfig.appType = "GX_UFO";
	}

	@Test
	public void listedTypeOpensHomeAndFinishes() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(start.isFinishing());
		assertTrue(next().get() instanceof HomeActivity);
	}

	@Test
	public void splashShowsThenOpensHome() throws Exception {
		AppConfig.appType = "TRND_LABS";
		// The looper has not been idled yet, so the splash is caught while its fade is still
		// running and before anything has opened.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).create().start().resume().get();
		View background = start.findViewById(R.id.first_home_bg123);
		assertEquals(View.VISIBLE, background.getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.trndlabs_logo).getVisibility());
		assertSame(StartActivity.fadeAnimation, background.getAnimation());
		assertFalse(start.isFinishing());

		// Running the queued main-thread work ends the splash, opens Home and hides the
		// background.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(next().get() instanceof HomeActivity);
		assertTrue(start.isFinishing());
		assertEquals(View.GONE, background.getVisibility());

		AppConfig.appType = "HD_UFO";
		// Only create() is needed to see that HD_UFO shows the background without the logo.
		start = Robolectric.buildActivity(StartActivity.class).create().get();
		assertEquals(View.VISIBLE, start.findViewById(R.id.first_home_bg123).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.trndlabs_logo).getVisibility());
	}

	@Test
	public void backOnSplashFinishesAndKillsProcess() {
		AppConfig.appType = "TRND_LABS";
		StartActivity start = Robolectric.buildActivity(StartActivity.class).create().start().resume().get();
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(start.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
