/*
 * Turns one top-level JSON object into an App holding a title, an icon and a list of Category
 * objects. Each object in "itemChildren" becomes a Category that keeps a reference to this App and
 * in turn builds its own Knots, so one constructor call builds the whole tree. getTintColor picks
 * a display colour from the title.
 */
package com.mireria.knotsandroid.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App class, represents the App json data as an object
 */
public class App {

    private String title;

    private String icon;

    private List<Category> subCategories;

    public App(JSONObject json) {
        // optString returns an empty string when the key is missing.
        title = json.optString("itemTitle");
        icon = json.optString("itemIcon");

        subCategories = new ArrayList<Category>();
        // If "itemChildren" is missing or not an array, this is null and the list stays empty;
        // entries that are not objects are skipped.
        JSONArray array = json.optJSONArray("itemChildren");
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    // Passes this App to each Category, which only stores it for later lookups.
                    subCategories.add(new Category(child, this));
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    /**
     * Titles are matched ignoring case, with hue in degrees and saturation and value from 0 to 1.
     * For example, "sailing knots" gives hue about 211, saturation 0.5 and value 1, a light blue.
     * Any other title gets saturation 0 and value 1, which is opaque white.
     */
    public int getTintColor() {
        float[] hsv = new float[3];
        if (getTitle().equalsIgnoreCase("Climbing Knots")) {
            hsv[0] = 29.16f;
            hsv[1] = 0.71f;
            hsv[2] = 1.0f;
        } else if (getTitle().equalsIgnoreCase("Fishing Knots")) {
            hsv[0] = 168.84001f;
            hsv[1] = 0.35f;
            hsv[2] = 1.0f;
        } else if (getTitle().equalsIgnoreCase("Rescue Knots")) {
            hsv[0] = 0.0f;
            hsv[1] = 0.60f;
            hsv[2] = 1.0f;
        } else if (getTitle().equalsIgnoreCase("Sailing Knots")) {
            hsv[0] = 210.96f;
            hsv[1] = 0.5f;
            hsv[2] = 1.0f;
        } else {
            hsv[0] = 0;
            hsv[1] = 0.0f;
            hsv[2] = 1.0f;
        }

        return Color.HSVToColor(hsv);
    }
}
