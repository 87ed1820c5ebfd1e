/*
 * Hosts the main menu in a single fragment container and picks between a full menu fragment and a
 * single-app fragment. onCreate shows the app name with each space turned into a line break and
 * wires the info button to InfoActivity. The upgrade screen is started with RC_UPGRADE and its
 * result comes back through onActivityResult, which saves the flag in this activity's private
 * preferences and marks the menu for rebuilding. Android delivers that result before onResume, so
 * onResume then swaps in a freshly built fragment.
 */
package com.mireria.knotsandroid.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mireria.fmutil.activity.SingleFragmentActivity;
import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.KnotsManager;

public class MenuActivity extends SingleFragmentActivity {

    /**
     * Shared with SingleAppFragment, which starts the upgrade screen from this activity so the
     * result is checked against this code here.
     */
    static final int RC_UPGRADE = 9527;

    /**
     * Set by onActivityResult and cleared by updateKnotsMenu, so the fragment is replaced once per
     * upgrade, after the activity has resumed.
     */
    private boolean mIsFragmentNeedUpdate = false;

    /**
     * Also called by updateKnotsMenu to build the replacement; in the other branch, a saved
     * upgrade flag would pick the full menu.
     */
    @Override
    protected Fragment createFragment() {
        // isFullApp always returns true, so this always builds a FullAppFragment.
        return KnotsManager.getInstance().isFullApp()
                ? new FullAppFragment()
                : (loadUpgradeInfo() ? new FullAppFragment() : new SingleAppFragment());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView title = findViewById(R.id.app_name);
        // A two-word name, for example, is shown on two lines.
        String appName = getString(R.string.app_name).replace(" ", "\n");
        title.setText(appName);

        ImageButton infoBtn = findViewById(R.id.info_btn);
        infoBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mIsFragmentNeedUpdate) {
            updateKnotsMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MenuActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Other request codes and cancelled results go to super so fragments still receive theirs.
        if (requestCode == RC_UPGRADE && resultCode == RESULT_OK) {
            // A missing extra counts as not upgraded.
            boolean isUpgrade = data.getBooleanExtra("is.upgrade", false);
            saveUpgradeInfo(isUpgrade);

            // A false result is still saved, replacing any earlier value, but only a true result
            // triggers a rebuild.
            mIsFragmentNeedUpdate = isUpgrade;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void updateKnotsMenu() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f  = createFragment();
        // The new fragment gets the activity's launch extras as its arguments.
        f.setArguments(getIntent().getExtras());
        // replace removes the current fragment from the container, so the menu type changes
        // without restarting the activity.
        fm.beginTransaction().replace(R.id.fragmentContainer, f).commit();

        mIsFragmentNeedUpdate = false;
    }

    private void saveUpgradeInfo(boolean isUpgraded) {
        // These are preferences private to this activity, and apply writes them in the background.
        SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
        spe.putBoolean("is.upgrade", isUpgraded);
        spe.apply();
    }

    private boolean loadUpgradeInfo() {
        // Reads false until an upgrade result has been saved.
        return getPreferences(MODE_PRIVATE).getBoolean("is.upgrade", false);
    }
}
