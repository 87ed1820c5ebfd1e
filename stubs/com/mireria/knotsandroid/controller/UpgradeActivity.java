/*
 * Stand-in for the purchase screen. Billing is not rebuilt in this build, so this activity makes
 * no purchase: it answers unpaid at once, with RESULT_OK and "is.upgrade" false.
 */
package com.mireria.knotsandroid.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UpgradeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("is.upgrade", false));
		finish();
	}
}
