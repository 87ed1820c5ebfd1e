/*
 * Builds the menu shown before an upgrade. It has a start button that opens the category list with
 * a slide transition and shows the selected app's large background image. It also has an upgrade
 * button whose result goes to MenuActivity, which can then replace this fragment.
 */
package com.mireria.knotsandroid.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.KnotsManager;

public class SingleAppFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_single_app, container, false);

        ImageButton start = v.findViewById(R.id.start_btn);
        start.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CategoryListActivity.class);
                startActivity(intent);
                // Must run right after startActivity to apply to that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // getLargeIcon matches the current app's title in KnotsManager and uses the fishing
        // background for any title it does not recognise.
        start.setImageDrawable(getResources().getDrawable(KnotsManager.getInstance().getLargeIcon()));

        Button upgrade = v.findViewById(R.id.upgrade_btn);
        upgrade.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UpgradeActivity.class);
                // Started from the activity rather than the fragment, so
                // MenuActivity.onActivityResult receives RC_UPGRADE unchanged.
                getActivity().startActivityForResult(intent, MenuActivity.RC_UPGRADE);
            }
        });

        return v;
    }
}
