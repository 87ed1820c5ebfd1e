/*
 * Renders one step of a knot: a step label, the step's image and, in portrait only, the step's
 * text as HTML. KnotActivity's adapter supplies the knot and step through setKnot and setStep
 * before the view is built. onCreateView then picks the portrait or landscape setup by
 * orientation. For re-creation, onSaveInstanceState stores the app, category and knot indices plus
 * the step. onActivityCreated looks the knot up again through KnotsManager and reapplies the setup
 * to the existing view.
 */
package com.mireria.knotsandroid.controller;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.App;
import com.mireria.knotsandroid.model.Knot;
import com.mireria.knotsandroid.model.KnotsManager;
import com.mireria.knotsandroid.util.Loader;

public class KnotFragment extends Fragment {
	private Knot mKnot;
	private int mStep;
	private ImageView mImageView;
	private TextView mStepLabel;
	private TextView mDescriptionLabel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_knot, container, false);

		// A fragment re-created by the system has no knot at this point; its views are filled
		// later in onActivityCreated from the saved indices.
		if(mKnot != null) {
			int orientation = getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				configForLandscape(v);
			}
			else {
				configForPortrait(v);
			}
		}
		return v;
	}
	
	private void configForPortrait(View v) {
		mStepLabel = v.findViewById(R.id.steps);
		mStepLabel.setVisibility(View.VISIBLE);
		// Step 0 gets no visible label, and the final step reads Complete; e.g. with 5 steps,
		// index 2 shows "2 of 4" and index 4 shows Complete.
		if(mStep == 0) {
			mStepLabel.setVisibility(View.INVISIBLE);
		}
		else if(mStep == mKnot.getSteps().size() - 1) {
			mStepLabel.setText("Complete");
		}
		else {
			mStepLabel.setText(String.format("%d of %d", mStep, mKnot.getSteps().size() - 1));
		}

		mImageView = v.findViewById(R.id.knot_image);
		String imagePath = mKnot.getStepImagePath(mStep);
		Bitmap image = Loader.loadImage(getActivity().getAssets(), imagePath);
		mImageView.setImageBitmap(image);
		
		mDescriptionLabel = v.findViewById(R.id.description);
		mDescriptionLabel.setText(getInstruction());
	}
	
	private void configForLandscape(View v) {
		mStepLabel = v.findViewById(R.id.steps);
		mStepLabel.setVisibility(View.VISIBLE);
		// KnotActivity hides the action bar in landscape, and here step 0 shows the knot title
		// instead of an empty label.
		if(mStep == 0) {
			mStepLabel.setText(mKnot.getTitle());
		}
		else if(mStep == mKnot.getSteps().size() - 1) {
			mStepLabel.setText("Complete");
		}
		else {
			mStepLabel.setText(String.format("%d of %d", mStep, mKnot.getSteps().size() - 1));
		}
		mImageView = v.findViewById(R.id.knot_image);
		String imagePath = mKnot.getStepImagePath(mStep);
		Bitmap image = Loader.loadImage(getActivity().getAssets(), imagePath);
		mImageView.setImageBitmap(image);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(savedInstanceState != null) {
			KnotsManager model = KnotsManager.getInstance();
			
			int appIndex = savedInstanceState.getInt("app", -1);
			int categoryIndex = savedInstanceState.getInt("category", -1);
			int knotIndex = savedInstanceState.getInt("knot", -1);
			// -1 marks a missing entry; when the indices are present, the knot is found by the
			// same path KnotActivity uses, and the step defaults to 0.
			if(categoryIndex >= 0 && knotIndex >= 0) {
				mKnot = model.getApps().get(appIndex).getSubCategories().get(categoryIndex).getKnots().get(knotIndex);
				mStep = savedInstanceState.getInt("step", 0);
			}
			if(mKnot != null) {
				int orientation = getResources().getConfiguration().orientation;
				if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// onCreateView has already run, so getView() returns the inflated view and its
					// children are filled in place.
					configForLandscape(getView());
				}
				else {
					configForPortrait(getView());
				}
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		KnotsManager model = KnotsManager.getInstance();
		
		// Indices are recomputed from the model's list order so they match what onActivityCreated
		// reads back; mKnot must be non-null here.
		App app = mKnot.getCategory().getApp();
		int appIndex = model.getApps().indexOf(app);
		int categoryIndex = app.getSubCategories().indexOf(mKnot.getCategory());
		int knotIndex = mKnot.getCategory().getKnots().indexOf(mKnot);
		
		outState.putInt("app", appIndex);
		outState.putInt("category", categoryIndex);
		outState.putInt("knot", knotIndex);
		outState.putInt("step", mStep);
	}
	
	public void setKnot(Knot knot) { mKnot = knot; }
	
	public void setStep(int step) { mStep = step; }
	
	public Spanned getInstruction() {
		String s = mKnot.getSteps().get(mStep);
		// Each newline-separated line becomes its own paragraph, e.g. "Loop\nPull" becomes
		// "<p>Loop</p><p>Pull</p>".
		String[] paragraphs = s.split("\n");
		s = "";
		for(int i = 0; i < paragraphs.length; ++i) {
			s = s.concat("<p>" + paragraphs[i] + "</p>");
		}
		// Every asterisk becomes an inline image tag with source alert, which ImageGetter turns
		// into the error icon, followed by a space.
		s = s.replace("*", "<img src=\"alert\"/> ");
		return Html.fromHtml(s, new ImageGetter(), null);
	}
	
	private class ImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String s) {
			Drawable d = null;
			// Only the alert source produces a drawable; its bounds are set to its intrinsic size
			// because a drawable with empty bounds draws at zero size.
			if(s.equalsIgnoreCase("alert")) {
				d = getResources().getDrawable(R.drawable.ic_error_24dp);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}
			return d;
		}
	}
}
