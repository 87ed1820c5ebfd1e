/*
 * Tests the knot screen reached through Flow: its pager pages, the toolbar buttons that move the
 * pager and follow its position, the landscape layout, the page kept across recreation, and the
 * slide-back transition on up and back. The helpers reach a page's view through the KnotFragment
 * the pager adapter gives for a position. click idles the main looper after each press so the
 * pager and toolbar have settled before the asserts.
 */
package com.mireria.knotsandroid.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireria.knotsandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class KnotActivityTest {
	private static ViewPager pager(Activity knot) {
		return knot.findViewById(R.id.pager);
	}
	
	private static View page(Activity knot, int position) {
		ViewPager pager = pager(knot);
		return ((KnotFragment)pager.getAdapter().instantiateItem(pager, position)).getView();
	}
	
	private static TextView label(Activity knot, int position) {
		return (TextView)page(knot, position).findViewById(R.id.steps);
	}
	
	private static void click(Activity knot, int button) {
		knot.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static void assertToolbar(Activity knot, int page, boolean reset, boolean back, boolean forward) {
		assertEquals(page, pager(knot).getCurrentItem());
		assertEquals(reset, knot.findViewById(R.id.reset).isEnabled());
		assertEquals(back, knot.findViewById(R.id.back).isEnabled());
		assertEquals(forward, knot.findViewById(R.id.forword).isEnabled());
	}
	
	private static void assertSlidBack(Activity activity) {
		assertTrue(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
	}
	
	@Test
	public void knotRowOpensOnePagePerStep() {
		Activity knot = Flow.knot(0, 0, 0).get();
		assertEquals("Figure Eight Loop", knot.getTitle().toString());
		// The first knot is expected to have four pages: page 0 with its step label hidden, page 1
		// reading "1 of 3" and the last page reading "Complete".
		assertEquals(4, pager(knot).getAdapter().getCount());
		assertEquals(View.INVISIBLE, label(knot, 0).getVisibility());
		assertEquals("1 of 3", label(knot, 1).getText().toString());
		ImageView image = (ImageView)page(knot, 0).findViewById(R.id.knot_image);
		assertEquals(320, ((BitmapDrawable)image.getDrawable()).getBitmap().getWidth());
		
		// Moving to page 3 and idling lets the pager build that page before it is read.
		pager(knot).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Complete", label(knot, 3).getText().toString());
		Spanned text = (Spanned)((TextView)page(knot, 3).findViewById(R.id.description)).getText();
		assertTrue(text.toString().startsWith("Pull all four strands tight.\n"));
		// The last description must hold exactly one image span, and its drawable must have been
		// loaded.
		ImageSpan[] alerts = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, alerts.length);
		assertNotNull(alerts[0].getDrawable());
	}
	
	@Test
	public void toolbarMovesThePagerAndFollowsIt() {
		Activity knot = Flow.knot(0, 0, 0).get();
		// The arguments are the page, then whether reset, back and forward are enabled: at page 0
		// only forward is, and back there leaves the pager on page 0.
		assertToolbar(knot, 0, false, false, true);
		click(knot, R.id.back);
		assertToolbar(knot, 0, false, false, true);
		for(int i = 0; i < 3; ++i) {
			click(knot, R.id.forword);
		}
		// Three forward clicks go from page 0 to page 3, the last; a fourth does nothing, and back
		// from there reaches page 2 with all three buttons enabled.
		assertToolbar(knot, 3, true, true, false);
		click(knot, R.id.forword);
		assertToolbar(knot, 3, true, true, false);
		click(knot, R.id.back);
		assertToolbar(knot, 2, true, true, true);
		click(knot, R.id.reset);
		assertToolbar(knot, 0, false, false, true);
		// Setting the pager directly, not through a button, checks that the toolbar follows page
		// changes from any source.
		pager(knot).setCurrentItem(1);
		assertToolbar(knot, 1, true, true, true);
		
		// App 3, category 2 opens a glossary entry, whose screen must hide the toolbar.
		Activity glossary = Flow.knot(3, 2, 0).get();
		assertEquals(View.GONE, glossary.findViewById(R.id.toolbar).getVisibility());
	}
	
	@Test
	@Config(qualifiers = "land")
	public void landscapeHasNoBarsAndTitlesStepZero() {
		KnotActivity knot = Flow.knot(0, 0, 0).get();
		assertFalse(knot.getSupportActionBar().isShowing());
		assertNull(knot.findViewById(R.id.toolbar));
		assertEquals("Figure Eight Loop", label(knot, 0).getText().toString());
		assertEquals(View.VISIBLE, label(knot, 0).getVisibility());
	}
	
	@Test
	public void recreationKeepsThePageAndRestoresTheStep() {
		ActivityController<KnotActivity> controller = Flow.knot(0, 0, 0);
		click(controller.get(), R.id.forword);
		click(controller.get(), R.id.forword);
		// The view is taken before recreate, so the assert below checks that position 2 is
		// restored with a newly built page still reading "2 of 3".
		View before = page(controller.get(), 2);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager(controller.get()).getCurrentItem());
		assertNotSame(before, page(controller.get(), 2));
		assertEquals("2 of 3", label(controller.get(), 2).getText().toString());
	}
	
	@Test
	public void upAndBackFinishWithTheSlideBack() {
		CategoryListActivity categories = Flow.app(0).get();
		// The up arrow flag shows that SingleFragWithActionHome's onCreate ran for the category
		// list.
		assertTrue((categories.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Activity knots = Flow.clickRow(categories, 0, KnotListActivity.class).get();
		Activity up = Flow.clickRow(knots, 0, KnotActivity.class).get();
		// Two knot screens are opened from the same list so that one can be closed with up and the
		// other with back.
		Activity back = Flow.clickRow(knots, 1, KnotActivity.class).get();
		// The home item goes through onOptionsItemSelected, which finishes the activity and sets
		// the transition that assertSlidBack checks.
		shadowOf(up).clickMenuItem(android.R.id.home);
		assertSlidBack(up);
		back.onBackPressed();
		assertSlidBack(back);
		// The same two routes, back and then up, are checked one level higher on the knot list and
		// the category list.
		knots.onBackPressed();
		assertSlidBack(knots);
		shadowOf(categories).clickMenuItem(android.R.id.home);
		assertSlidBack(categories);
	}
}
