/*
 * Tests the menu screen reached from the launcher: the full menu with its four app buttons tagged
 * 0 to 3, the info screen, and the upgrade flow. The upgrade test swaps in a SingleAppFragment,
 * sends results for RC_UPGRADE through answer, and checks that the "is.upgrade" flag reaches the
 * activity's preferences and that only a true flag replaces the fragment. answer pauses the
 * activity, delivers the result, then resumes it, because the menu is expected to be rebuilt on
 * resume.
 */
package com.mireria.knotsandroid.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.KnotsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Test
	public void startShowsTheFullMenu() {
		MenuActivity menu = Flow.menu().get();
		assertTrue(menu.getSupportActionBar().isShowing());
		assertEquals("Knot\nLibrary", ((TextView)menu.findViewById(R.id.app_name)).getText().toString());
		assertNotNull(menu.findViewById(R.id.info_btn));
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FullAppFragment);
		int[] apps = {R.id.climbing_app, R.id.fishing_app, R.id.rescue_app, R.id.sailing_app};
		for(int i = 0; i < apps.length; ++i) {
			// Each app button's tag must be its index as a string, which Flow.app uses to find the
			// button.
			assertEquals(String.valueOf(i), menu.findViewById(apps[i]).getTag());
		}
		assertEquals("All Knots", ((TextView)menu.findViewById(R.id.all_knots)).getText().toString());
		assertTrue(KnotsManager.getInstance().isFullApp());
	}
	
	@Test
	public void infoShowsNameAndVersionAndBackReturns() {
		MenuActivity menu = Flow.menu().get();
		InfoActivity info = Flow.click(menu, menu.findViewById(R.id.info_btn), InfoActivity.class).get();
		assertEquals("Knot Library", ((TextView)info.findViewById(R.id.app_name)).getText().toString());
		assertEquals("Version 1.1.1", ((TextView)info.findViewById(R.id.version)).getText().toString());
		info.onBackPressed();
		assertTrue(info.isFinishing());
	}
	
	@Test
	public void upgradeResultIsSavedAndOnlyAnUpgradeRebuildsTheMenu() {
		ActivityController<MenuActivity> controller = Flow.menu();
		MenuActivity menu = controller.get();
		KnotsManager.getInstance().setCurrentApp(0);
		Fragment single = new SingleAppFragment();
		// commitNow puts the single-app fragment in place at once, so its views can be found on
		// the next line.
		menu.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, single).commitNow();
		
		// Unpaid: the stand-in's answer is saved and the menu stays as it was.
		menu.findViewById(R.id.upgrade_btn).performClick();
		// The request code shows that the button started the upgrade screen for a result with
		// RC_UPGRADE.
		ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(MenuActivity.RC_UPGRADE, request.requestCode);
		// Building UpgradeActivity runs its onCreate, which sets RESULT_OK with "is.upgrade" false
		// and finishes; that result is then passed to answer.
		Activity upgrade = Robolectric.buildActivity(UpgradeActivity.class, request.intent).setup().get();
		answer(controller, shadowOf(upgrade).getResultCode(), shadowOf(upgrade).getResultIntent());
		// The default of true makes this read fail unless false was actually saved.
		assertFalse(menu.getPreferences(Context.MODE_PRIVATE).getBoolean("is.upgrade", true));
		assertSame(single, menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
		
		// Upgraded: saved, and the menu is rebuilt on resume.
		answer(controller, Activity.RESULT_OK, new Intent().putExtra("is.upgrade", true));
		// The default here is false, so only a saved true passes.
		assertTrue(menu.getPreferences(Context.MODE_PRIVATE).getBoolean("is.upgrade", false));
		Fragment rebuilt = menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		assertNotSame(single, rebuilt);
		assertTrue(rebuilt instanceof FullAppFragment);
	}
	
	private static void answer(ActivityController<MenuActivity> controller, int resultCode, Intent data) {
		MenuActivity menu = controller.get();
		// receiveResult needs a pending request for the same intent, so the request is recorded
		// first with a matching intent and RC_UPGRADE.
		menu.startActivityForResult(new Intent(menu, UpgradeActivity.class), MenuActivity.RC_UPGRADE);
		// Pausing and then resuming mirrors a return from another activity, so the code that runs
		// on resume sees the delivered result.
		controller.pause();
		shadowOf(menu).receiveResult(new Intent(menu, UpgradeActivity.class), resultCode, data);
		controller.resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
