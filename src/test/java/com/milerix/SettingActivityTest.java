/*
 * Checks the Settings screen against the values in MySharedPreferences: icons and labels drawn
 * from stored states, taps that flip and persist switches, the reset and language dialogs, and
 * where back leads. Screens are reached from the launcher through RunApp's helpers. Persistence is
 * proven by going back to Home and opening Settings again, so that a new screen rereads storage.
 */
package com.milerix;

import static com.milerix.RunApp.click;
import static com.milerix.RunApp.launch;
import static com.milerix.RunApp.next;
import static com.milerix.RunApp.tap;
import static com.milerix.RunApp.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx_jj_rc_ufo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Uses the same application and preferences file as the screens, so the test can seed values
	 * before opening Settings and read them afterwards.
	 */
	private final MySharedPreferences sp = new MySharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void newProcess() {
		// This field is static, so it is set back to null before each test, as in a new process.
		SettingActivity.launchSource = null;
	}

	private static Activity openFromHome() throws Exception {
		return tap(launch(), R.id.settings_button);
	}

	/**
	 * Back to Home, then Settings again.
	 */
	private static Activity reopen(Activity settings) throws Exception {
		return tap(tap(settings, R.id.lw_setting_back), R.id.settings_button);
	}

	private static int icon(Activity screen, int id) {
		// Robolectric's shadow records which drawable resource the ImageView's image was made
		// from, which tells open_icon from close_icon.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsStoredStatesAndLabels() throws Exception {
		// Slot 0 holds 3 and slot 1 holds 4, and the expected icons show auto-save open and manual
		// closed for these values. hd_preview stays unset, so it reads false and shows closed.
		sp.saveParameters(new int[] {3, 4, 0, 0, 0, 0, 0, 0, 0, 0});
		sp.saveKeepHighEnabled(true);
		sp.saveLanguage(0);
		Activity settings = openFromHome();
		assertEquals(R.drawable.open_icon, icon(settings, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.close_icon, icon(settings, R.id.lw_manual_image));
		assertEquals(R.drawable.open_icon, icon(settings, R.id.keep_high_switch));
		assertEquals(R.drawable.close_icon, icon(settings, R.id.hd_preview_switch));
		assertEquals("Auto save", ((TextView) settings.findViewById(R.id.auto_save_text)).getText().toString());
		assertEquals("Keep height", ((TextView) settings.findViewById(R.id.keep_high)).getText().toString());
	}

	@Test
	public void autoSaveAndManualTapsFlipAndPersist() throws Exception {
		Activity settings = openFromHome();
		click(settings.findViewById(R.id.lw_auto_saveImage));
		click(settings.findViewById(R.id.lw_manual_image));
		// Round 0 checks the screen that was tapped and round 1 the reopened one, so both states
		// must survive a trip through storage.
		for (int round = 0; round < 2; round++) {
			assertEquals(R.drawable.open_icon, icon(settings, R.id.lw_auto_saveImage));
			assertEquals(R.drawable.open_icon, icon(settings, R.id.lw_manual_image));
			settings = reopen(settings);
		}
	}

	@Test
	public void switchTapsFlipAndPersistFromEitherState() throws Exception {
		int[] switches = {R.id.lw_replacement_hand_image, R.id.keep_high_switch, R.id.hd_preview_switch};
		Activity settings = openFromHome();
		// The first pass flips each switch from its default to open and the second pass flips it
		// back to closed. A reopen follows each pass, so both directions must persist.
		for (int expected : new int[] {R.drawable.open_icon, R.drawable.close_icon}) {
			for (int id : switches) {
				click(settings.findViewById(id));
				assertEquals(expected, icon(settings, id));
			}
			settings = reopen(settings);
			for (int id : switches) {
				assertEquals(expected, icon(settings, id));
			}
		}
	}

	@Test
	public void resetStoresDefaultsOnOkOnly() throws Exception {
		Activity settings = openFromHome();
		click(settings.findViewById(R.id.lw_clean_parameters));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel must close the dialog, start no screen and leave storage at ten zeros, the
		// default when nothing has been saved.
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());
		assertNull(next());
		assertArrayEquals(new int[10], sp.getSettingStates());

		click(settings.findViewById(R.id.lw_clean_parameters));
		// The neutral button is the confirming one: Settings finishes and a new Settings opens
		// showing the reset values.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		assertTrue(settings.isFinishing());
		Activity reset = next().get();
		assertTrue(reset instanceof SettingActivity);
		assertEquals(R.drawable.open_icon, icon(reset, R.id.lw_auto_saveImage));
		assertEquals(R.drawable.open_icon, icon(reset, R.id.lw_manual_image));
	}

	@Test
	public void savingStatesKeepsTheRestOfTheArray() {
		// Slots 5 to 9 hold 7, so any overwrite beyond index 4 would show up.
		sp.saveParameters(new int[] {1, 5, 5, 0, 0, 7, 7, 7, 7, 7});
		sp.saveSettingStates(2, 6, 1, 1, 1);
		assertArrayEquals(new int[] {2, 6, 1, 1, 1, 7, 7, 7, 7, 7}, sp.getSettingStates());
	}

	@Test
	public void languageDialogListsLanguagesAndSavesStates() throws Exception {
		Activity settings = openFromHome();
		click(settings.findViewById(R.id.language_setting));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] {"Chinese", "English", "French", "Spanish"}, shadowOf(dialog).getItems());
		// Position 1 is checked when no language is stored, matching getLanguage's default of 1.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Choosing item 1 is expected to write 1 into slot 2 of the states.
		assertEquals(1, sp.getSettingStates()[2]);
	}

	@Test
	public void backGoesWhereSettingsWasOpenedFrom() throws Exception {
		Activity settings = openFromHome();
		touch(settings.findViewById(R.id.lw_setting_back));
		assertTrue(settings.isFinishing());
		Activity home = next().get();
		assertTrue(home instanceof HomeActivity);

		Activity ufo = tap(home, R.id.ufo_button);
		// Two visits check that back from Settings returns to the UFO screen every time, not only
		// on the first visit.
		for (int visit = 0; visit < 2; visit++) {
			settings = tap(ufo, R.id.settings_button);
			settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(settings.isFinishing());
			ufo = next().get();
			assertTrue(ufo instanceof gxSelectUFOActivity);
		}
	}
}
