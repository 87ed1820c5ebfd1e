package com.mireria.fmutil.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.mireria.knotsandroid.R;

/**
 * A SingleFragmentActivity with the action bar's up arrow. Up and back finish it with a slide-back
 * transition.
 */
public abstract class SingleFragWithActionHome extends SingleFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
