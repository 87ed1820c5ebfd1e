package com.mireria.fmutil.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mireria.knotsandroid.R;

/**
 * Hosts one fragment, made by createFragment(), in R.id.fragmentContainer of getLayoutResId().
 */
public abstract class SingleFragmentActivity extends AppCompatActivity {
	protected abstract Fragment createFragment();
	
	@LayoutRes
	protected int getLayoutResId() {
		return R.layout.activity_fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		
		// After a recreation the fragment manager has restored the fragment already.
		FragmentManager fm = getSupportFragmentManager();
		if(fm.findFragmentById(R.id.fragmentContainer) == null) {
			Fragment f = createFragment();
			// The fragment gets the activity's intent extras as its arguments.
			f.setArguments(getIntent().getExtras());
			fm.beginTransaction().add(R.id.fragmentContainer, f).commit();
		}
	}
}
