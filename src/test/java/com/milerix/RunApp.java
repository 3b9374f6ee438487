package com.milerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and follows each activity
 * that the app starts in turn, printing each screen's class name and visible texts. Run it with
 * mvn -B -ntp test -Dtest=RunApp. The tests use its helpers to go from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	/**
	 * Creates and shows the activity that the app asked for last, as Android would; null if none.
	 */
	static ActivityController<? extends Activity> next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/**
	 * Starts the app from the launcher and returns the screen that StartActivity opens.
	 */
	static Activity launch() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		return next().get();
	}

	/**
	 * Clicks a view and lets the app handle it.
	 */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a view of the screen and returns the screen that the click opened.
	 */
	static Activity tap(Activity screen, int id) throws Exception {
		click(screen.findViewById(id));
		return next().get();
	}

	/**
	 * Touches the screen at the middle of a view, as a finger does, and lets the app handle it.
	 */
	static void touch(View view) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		float x = xy[0] + view.getWidth() / 2f;
		float y = xy[1] + view.getHeight() / 2f;
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(StartActivity.class).setup();
		while (screen != null) {
			System.out.println(screen.get().getClass().getSimpleName());
			printTexts(screen.get().getWindow().getDecorView());
			screen = next();
		}
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
