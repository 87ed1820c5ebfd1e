/*
 * Lists the sub-categories of the app that KnotsManager has selected, and opens the knot list for
 * the tapped one. onCreateView reads the current App, sets the activity title, and binds its
 * categories to a ListView. It uses an inner ArrayAdapter that inflates cell rows and caches their
 * child views in a Holder tag. A tap passes the row position to KnotListActivity as the category
 * index extra.
 */
package com.mireria.knotsandroid.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.model.App;
import com.mireria.knotsandroid.model.Category;
import com.mireria.knotsandroid.model.KnotsManager;
import com.mireria.knotsandroid.util.Loader;

import java.util.List;

public class CategoryListFragment extends Fragment {
	private ListView mListView;
	private CategoryListAdapter mListAdapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_category_list, container, false);
		mListView = v.findViewById(R.id.list_view);
		// Relies on an App having been selected in KnotsManager beforehand, as FullAppFragment's
		// app buttons do before launching this screen's activity; a null App would throw on
		// getTitle.
		App app = KnotsManager.getInstance().getCurrentApp();
		getActivity().setTitle(app.getTitle());
		List<Category> categories = app.getSubCategories();
		mListAdapter = new CategoryListAdapter(getActivity(), android.R.layout.activity_list_item, categories);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getActivity(), KnotListActivity.class);
				// Position i equals the index in getSubCategories because the adapter was built on
				// that same list, so the receiver can look the category up again by index.
				intent.putExtra(KnotListFragment.kCategoryIndex, i);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		return v;
	}

	private class CategoryListAdapter extends ArrayAdapter<Category> {
		
		public CategoryListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Category> objects) {
			super(context, resource, objects);
		}
		
		@NonNull
		@Override
		public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			Category category = getItem(position);
			// Reuses the recycled row when the ListView supplies one, and inflates only when it
			// does not; every row is then rebound to this position's category.
			return configView(convertView == null ? createView(parent) : convertView, category);
		}
		
		private View createView(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.cell_category_list, parent, false);
			Holder h = new Holder();
			h.view = v;
			h.imageView = v.findViewById(R.id.thumbnail);
			h.titleView = v.findViewById(R.id.title);
			// The Holder tag lets configView reach the child views without searching the row again
			// on each rebind.
			v.setTag(h);
			return v;
		}
		
		private View configView(View convertView, Category category) {
			Holder h = (Holder)convertView.getTag();
			h.titleView.setText(category.getTitle());
			// Loader.loadImage is called on every bind, including rebinds of recycled rows.
			Bitmap image = Loader.loadImage(getActivity().getAssets(), category.getIcon());
			h.imageView.setImageBitmap(image);
			return convertView;
		}
		
		class Holder {
			View view;
			ImageView imageView;
			TextView titleView;
		}
	}
}
