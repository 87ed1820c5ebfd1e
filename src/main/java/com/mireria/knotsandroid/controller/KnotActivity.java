/*
 * Pages through the steps of one knot, identified by the app, category and knot indices in the
 * launching Intent. A ViewPager is filled by an inner FragmentStatePagerAdapter that makes one
 * KnotFragment per step. A page listener records the current page and refreshes the toolbar. In
 * portrait a reset/back/forward toolbar drives the pager and is hidden for glossary entries; in
 * landscape the action bar is hidden and no toolbar is wired. The current page is kept in
 * mCurrentPage and round-tripped through the saved-instance Bundle.
 */
package com.mireria.knotsandroid.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.Knot;
import com.mireria.knotsandroid.model.KnotsManager;

public class KnotActivity extends AppCompatActivity {
	
	public static final String kAppIndex = "app.index";
	public static final String kCategoryIndex = "category.index";
	public static final String kKnotIndex = "knot.index";
	private ViewPager mViewPager;
	private Knot mKnot;
	private ViewGroup mToolbar;
	private int mCurrentPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knot);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		int appIndex = getIntent().getIntExtra(kAppIndex, -1);
		int catIndex = getIntent().getIntExtra(kCategoryIndex, -1);
		int knotIndex = getIntent().getIntExtra(kKnotIndex, -1);
		
		// All three extras must be present and in range; a missing extra yields -1, and get(-1)
		// throws IndexOutOfBoundsException.
		mKnot = KnotsManager.getInstance().getApps().get(appIndex).getSubCategories().get(catIndex).getKnots().get(knotIndex);
		setTitle(mKnot.getTitle());

		mViewPager = findViewById(R.id.pager);
		mViewPager.addOnPageChangeListener(new PageListener());
		// mKnot is set above before the adapter is built, because the adapter's constructor calls
		// getCount, which reads mKnot's steps.
		KnotDetailAdapter a = new KnotDetailAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(a);
		
		// mToolbar is assigned only in portrait and stays null in landscape, which updateToolbar
		// checks for.
		int orientation = getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			mToolbar = findViewById(R.id.toolbar);
			// Glossary entries hide the step toolbar, though its buttons are still wired below.
			if(mKnot.getCategory().isGlossary()) {
				mToolbar.setVisibility(View.GONE);
			}
			else {
				mToolbar.setVisibility(View.VISIBLE);
			}
			ImageButton reset = mToolbar.findViewById(R.id.reset);
			ImageButton back = mToolbar.findViewById(R.id.back);
			ImageButton forward = mToolbar.findViewById(R.id.forword);

			reset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mViewPager.setCurrentItem(0);
					updateToolbar();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = mViewPager.getCurrentItem() - 1;
					// Clamps at the first page, so a back press on page 0 does nothing.
					if(pos < 0) return;
					mViewPager.setCurrentItem(pos);
					updateToolbar();
				}
			});
			forward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = mViewPager.getCurrentItem() + 1;
					// Example: with 5 steps the last index is 4, so a forward press there computes
					// 5 and returns without moving.
					if(pos >= mViewPager.getAdapter().getCount()) return;
					mViewPager.setCurrentItem(pos);
					updateToolbar();
				}
			});
			// Sets the initial enabled states before any page change fires the listener.
			updateToolbar();
			getSupportActionBar().show();
		}
		else {
			getSupportActionBar().hide();
		}
	}
	
	private void updateToolbar() {
		// The toolbar only exists in portrait
		if(mToolbar == null) return;
		ImageButton reset = mToolbar.findViewById(R.id.reset);
		ImageButton back = mToolbar.findViewById(R.id.back);
		ImageButton forward = mToolbar.findViewById(R.id.forword);
		
		// Reset and back are disabled only on page 0; forward is disabled on the last page, e.g.
		// page 4 of a 5-step knot, since 4 < 4 is false.
		reset.setEnabled(mViewPager.getCurrentItem() != 0);
		back.setEnabled(mViewPager.getCurrentItem() != 0);
		forward.setEnabled(mViewPager.getCurrentItem() < mViewPager.getAdapter().getCount() - 1);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Runs after onCreate, so mViewPager already exists; the page defaults to 0 when nothing
		// was saved.
		mCurrentPage = savedInstanceState.getInt("current.page", 0);
		mViewPager.setCurrentItem(mCurrentPage);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current.page", mCurrentPage);
	}
	
	/// Up navigation finishes the activity with a slide-back transition
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The reverse slide mirrors the slide-in-right used when this screen was opened from the
		// knot list.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Captures the page showing when the activity resumes.
		mCurrentPage = mViewPager.getCurrentItem();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Moves the pager back to mCurrentPage, which the page listener keeps equal to the last
		// selected page.
		mViewPager.setCurrentItem(mCurrentPage);
	}

	private class KnotDetailAdapter extends FragmentStatePagerAdapter {
		private Fragment[] fragments;
		
		public KnotDetailAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
			fragments = new Fragment[getCount()];
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments are created lazily and kept in the array, so later calls for a position
			// return the same KnotFragment instance.
			if(fragments[position] == null) {
				fragments[position] = createFragment(position);
			}
			return fragments[position];
		}

		@Override
		public int getCount() { return mKnot.getSteps().size(); }
		
		/**
		 * Each page gets the shared knot and its own step index before its view is created.
		 */
		private Fragment createFragment(int position) {
			KnotFragment f = new KnotFragment();
			f.setKnot(mKnot);
			f.setStep(position);
			return f;
		}
	}
	
	private class PageListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int pos) {
			// Keeps mCurrentPage in step with swipes as well as toolbar presses, so
			// onSaveInstanceState writes the page actually shown.
			mCurrentPage = pos;
			updateToolbar();
		}
	}
}
