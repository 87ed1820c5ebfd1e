/*
 * Supplies a new KnotListFragment through the createFragment override of its
 * SingleFragWithActionHome base class.
 */
package com.mireria.knotsandroid.controller;

import android.support.v4.app.Fragment;

import com.mireria.fmutil.activity.SingleFragWithActionHome;

public class KnotListActivity extends SingleFragWithActionHome {
	@Override
	protected Fragment createFragment() {
		return new KnotListFragment();
	}
}
