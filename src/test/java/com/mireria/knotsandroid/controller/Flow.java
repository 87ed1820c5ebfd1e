/*
 * Helpers that drive screens for the controller tests as a user would. menu checks that the
 * launcher intent targets MenuActivity and sets that activity up; click and clickRow press a view
 * or a list row and pass to started, which takes the intent the source activity launched, checks
 * its target class and builds that activity. app and knot chain these calls: menu, then an app
 * button, then a category row, then a knot row. Each activity is fully set up before it is
 * returned.
 */
package com.mireria.knotsandroid.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mireria.knotsandroid.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts screens as the app does: from the launcher intent, then a click and the intent that it
 * started, built into its activity.
 */
class Flow {
	static ActivityController<MenuActivity> menu() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, launch).setup();
	}
	
	static <T extends Activity> ActivityController<T> click(Activity from, View view, Class<T> type) {
		view.performClick();
		return started(from, type);
	}
	
	static <T extends Activity> ActivityController<T> clickRow(Activity from, int position, Class<T> type) {
		ListView list = from.findViewById(R.id.list_view);
		// The position is passed again as the row id, and getChildAt counts from the first visible
		// row, so this only reaches rows currently laid out on screen.
		list.performItemClick(list.getChildAt(position), position, position);
		return started(from, type);
	}
	
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call reads
		// the next activity started from that source; if the click started nothing, the intent is
		// null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
		// Idling the main looper runs work posted during setup, such as queued fragment
		// transactions, before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}
	
	/** Opens an app's categories from the menu's app button, whose tag is the app index. */
	static ActivityController<CategoryListActivity> app(int app) {
		MenuActivity menu = menu().get();
		// The tag is compared as a string, so app 2 looks for the view tagged "2".
		return click(menu, menu.getWindow().getDecorView().findViewWithTag(String.valueOf(app)), CategoryListActivity.class);
	}
	
	static ActivityController<KnotActivity> knot(int app, int category, int knot) {
		Activity knots = clickRow(app(app).get(), category, KnotListActivity.class).get();
		return clickRow(knots, knot, KnotActivity.class);
	}
}
