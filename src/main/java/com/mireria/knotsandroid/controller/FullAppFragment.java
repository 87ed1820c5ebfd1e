/*
 * Shows a picker screen with four app image buttons and an all-knots button. The four image
 * buttons share one listener that reads an app index from the tapped view's string tag, makes that
 * app current in KnotsManager, and opens CategoryListActivity. The all-knots button instead asks
 * KnotsManager to load its knots and opens KnotListActivity directly. Each launch slides in from
 * the right.
 */
package com.mireria.knotsandroid.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.KnotsManager;

public class FullAppFragment extends Fragment {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_full_app, container, false);
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each button's tag must be a String of digits; a non-String tag fails the cast,
				// and a null or non-numeric one makes parseInt throw.
				int tag = Integer.parseInt((String)view.getTag());
				KnotsManager.getInstance().setCurrentApp(tag);
				Intent i = new Intent(getActivity(), CategoryListActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		};
		ImageButton rescueButton = v.findViewById(R.id.rescue_app);
		rescueButton.setOnClickListener(l);
		ImageButton sailingButton = v.findViewById(R.id.sailing_app);
		sailingButton.setOnClickListener(l);
		ImageButton climbingButton = v.findViewById(R.id.climbing_app);
		climbingButton.setOnClickListener(l);
		ImageButton fishingButton = v.findViewById(R.id.fishing_app);
		fishingButton.setOnClickListener(l);

		Button allButton = v.findViewById(R.id.all_knots);
		allButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// loadKnots runs before launching, and no category index is attached, which is the
				// case KnotListFragment takes to mean the full list.
				KnotsManager.getInstance().loadKnots();
				Intent i = new Intent(getActivity(), KnotListActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		return v;
	}
}
