/*
 * Lists knots either for one category of the current app or, with no category index, for every
 * knot KnotsManager holds. onCreateView chooses the mode from the fragment arguments, sets the
 * title, and binds the chosen list to an inner ArrayAdapter that reuses rows through a Holder tag.
 * A tap turns the knot back into app, category and knot indices by searching the model's lists,
 * and passes them to KnotActivity. In full-list mode each icon is tinted with its app's colour.
 */
package com.mireria.knotsandroid.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.Category;
import com.mireria.knotsandroid.model.Knot;
import com.mireria.knotsandroid.model.KnotsManager;
import com.mireria.knotsandroid.util.Loader;

import java.util.List;

public class KnotListFragment extends Fragment {
	public static final String kCategoryIndex = "category.index";
	private ListView mListView;
	private KnotListAdapter mListAdapter;
	private boolean isFullList;
	private Category mCategory;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_category_list, container, false);
		mListView = v.findViewById(R.id.list_view);
		
		int catIndex = -1;
		// Missing arguments and an index of -1 both select the full list.
		if(getArguments() == null) {
			isFullList = true;
		}
		else {
			catIndex = getArguments().getInt(kCategoryIndex, -1);
			isFullList = catIndex == -1;
		}
		
		if(isFullList) {
			mCategory = null;
			getActivity().setTitle("All Knots");
			List<Knot> knots = KnotsManager.getInstance().getKnots();
			mListAdapter = new KnotListAdapter(getActivity(), android.R.layout.activity_list_item, knots);
		}
		else {
			// catIndex indexes the current app's sub-categories, matching the row position that
			// CategoryListFragment sends.
			mCategory = KnotsManager.getInstance().getCurrentApp().getSubCategories().get(catIndex);
			
			getActivity().setTitle(mCategory.getTitle());
			List<Knot> knots = mCategory.getKnots();
			mListAdapter = new KnotListAdapter(getActivity(), android.R.layout.activity_list_item, knots);
		}
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getActivity(), KnotActivity.class);
				Knot k = mListAdapter.getItem(i);
				// Indices come from indexOf on the knot's own category and app rather than the row
				// position, so this also works in the full list, where rows span categories; e.g.
				// the third knot of the second category in the first app sends app 0, category 1,
				// knot 2.
				int catIndex = k.getCategory().getApp().getSubCategories().indexOf(k.getCategory());
				intent.putExtra(KnotActivity.kCategoryIndex, catIndex);
				
				int appIndex = KnotsManager.getInstance().getApps().indexOf(k.getCategory().getApp());
				intent.putExtra(KnotActivity.kAppIndex, appIndex);
				
				int knotIndex = k.getCategory().getKnots().indexOf(k);
				intent.putExtra(KnotActivity.kKnotIndex, knotIndex);
				Log.d("KnotListFragment", String.format("app: %s, category: %s, knot: %s", appIndex, catIndex, knotIndex));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		return v;
	}

	private class KnotListAdapter extends ArrayAdapter<Knot> {

		public KnotListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Knot> objects) {
			super(context, resource, objects);
		}

		@NonNull
		@Override
		public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			Knot knot = getItem(position);
			return configView(convertView == null ? createView(parent) : convertView, knot);
		}

		private View createView(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reuses the category cell layout, which provides the same thumbnail and title views.
			View v = inflater.inflate(R.layout.cell_category_list, parent, false);
			Holder h = new Holder();
			h.view = v;
			h.imageView = v.findViewById(R.id.thumbnail);
			h.titleView = v.findViewById(R.id.title);
			v.setTag(h);
			return v;
		}

		private View configView(View convertView, Knot knot) {
			Holder h = (Holder)convertView.getTag();
			h.titleView.setText(knot.getTitle());
			// Glossary knots show no thumbnail; otherwise the view is set back to VISIBLE because
			// a recycled row may have been hidden.
			if(knot.getCategory().isGlossary()) {
				h.imageView.setVisibility(View.GONE);
			}
			else {
				h.imageView.setVisibility(View.VISIBLE);
				Bitmap image = Loader.loadImage(getActivity().getAssets(), knot.getIcon());
				h.imageView.setImageBitmap(image);
			}
			
			// Tint is applied only in full-list mode, where rows can come from different apps.
			if(isFullList) {
				int tint = knot.getCategory().getApp().getTintColor();
				PorterDuffColorFilter filter = new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY);
				// MULTIPLY scales each colour channel of the drawable by the app's tint colour.
				h.imageView.getDrawable().setColorFilter(filter);
			}
			
			return convertView;
		}

		class Holder {
			View view;
			ImageView imageView;
			TextView titleView;
		}
	}
}
