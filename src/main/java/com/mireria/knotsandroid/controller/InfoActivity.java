/*
 * Sets the activity_info layout as the screen and fills its version text view with "Version " and
 * the build's version name, which the tests expect to read "Version 1.1.1".
 */
package com.mireria.knotsandroid.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mireria.knotsandroid.BuildConfig;
import com.mireria.knotsandroid.R;

/**
 * Shows the app's name and version. Back returns to the menu.
 */
public class InfoActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		TextView version = findViewById(R.id.version);
		version.setText("Version " + BuildConfig.VERSION_NAME);
	}
}
