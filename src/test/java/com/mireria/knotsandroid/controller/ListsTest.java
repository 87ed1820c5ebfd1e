/*
 * Tests the lists the app fills from KnotsManager: an app button opens that app's categories, a
 * category row opens its knots, and the All Knots button lists the master list with each thumbnail
 * tinted by its app's colour. Rows are read as list view children by position, so only rows laid
 * out on screen are checked. assertIcon expects a decoded bitmap where the thumbnail shows and no
 * drawable where it is gone.
 */
package com.mireria.knotsandroid.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.Knot;
import com.mireria.knotsandroid.model.KnotsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	@Test
	public void appButtonOpensItsCategories() {
		Activity categories = Flow.app(2).get();
		assertEquals("Rescue Knots", categories.getTitle().toString());
		// Opening the app also sets the manager's current app, so its title must match the
		// screen's.
		assertEquals("Rescue Knots", KnotsManager.getInstance().getCurrentApp().getTitle());
		assertRows(categories, "Anchors", "Joining");
		assertIcon(row(categories, 1), true);
	}
	
	@Test
	public void categoryRowOpensItsKnots() {
		Activity knots = Flow.clickRow(Flow.app(1).get(), 1, KnotListActivity.class).get();
		assertEquals("Line To Line", knots.getTitle().toString());
		assertRows(knots, "Blood Knot", "Double Uni Knot");
		assertIcon(row(knots, 1), true);
		
		Activity glossary = Flow.clickRow(Flow.app(3).get(), 2, KnotListActivity.class).get();
		assertEquals("Glossary", glossary.getTitle().toString());
		// Glossary rows must show no thumbnail: the image view is GONE and holds no drawable.
		assertIcon(row(glossary, 0), false);
	}
	
	@Test
	public void allKnotsListsTheMasterListTinted() {
		MenuActivity menu = Flow.menu().get();
		Activity all = Flow.click(menu, menu.findViewById(R.id.all_knots), KnotListActivity.class).get();
		assertEquals("All Knots", all.getTitle().toString());
		List<Knot> knots = KnotsManager.getInstance().getKnots();
		// The adapter holds sixteen knots, but only the first four rows are checked, since later
		// rows may not be laid out as children.
		assertEquals(16, ((ListView)all.findViewById(R.id.list_view)).getAdapter().getCount());
		assertRows(all, "Figure Eight Loop", "Improved Clinch Knot", "Girth Hitch", "Figure Eight Stopper");
		// The master list shares Knot objects with the app tree: row 1 must be the very instance
		// found as app 1's first category's first knot.
		assertSame(KnotsManager.getInstance().getApps().get(1).getSubCategories().get(0).getKnots().get(0), knots.get(1));
		for(int i = 0; i < 4; ++i) {
			View row = row(all, i);
			assertIcon(row, true);
			PorterDuffColorFilter tint = (PorterDuffColorFilter)((ImageView)row.findViewById(R.id.thumbnail)).getDrawable().getColorFilter();
			// This assertEquals relies on PorterDuffColorFilter comparing colour and mode, with
			// MULTIPLY and the tint colour of the knot's app.
			assertEquals(new PorterDuffColorFilter(knots.get(i).getCategory().getApp().getTintColor(), android.graphics.PorterDuff.Mode.MULTIPLY), tint);
		}
	}
	
	private static View row(Activity list, int position) {
		// getChildAt counts from the first visible row, which is row 0 here, so index and position
		// agree.
		return ((ListView)list.findViewById(R.id.list_view)).getChildAt(position);
	}
	
	private static void assertRows(Activity list, String... titles) {
		for(int i = 0; i < titles.length; ++i) {
			assertEquals(titles[i], ((TextView)row(list, i).findViewById(R.id.title)).getText().toString());
		}
	}
	
	private static void assertIcon(View row, boolean shown) {
		ImageView icon = row.findViewById(R.id.thumbnail);
		assertEquals(shown ? View.VISIBLE : View.GONE, icon.getVisibility());
		if(shown) {
			assertNotNull(((BitmapDrawable)icon.getDrawable()).getBitmap());
		}
		else {
			assertNull(icon.getDrawable());
		}
	}
}
