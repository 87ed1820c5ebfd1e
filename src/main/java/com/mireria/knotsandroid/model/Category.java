/*
 * Holds one category's title, icon and knots parsed from JSON, plus a link back to its parent App.
 * Each object in "itemChildren" becomes a Knot pointing back to this category; entries that are
 * not objects are skipped.
 */
package com.mireria.knotsandroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category class, represents the Category json data as an object
 */
public class Category {

    private String title;

    private String icon;

    private App app;

    private List<Knot> knots;

    public Category(JSONObject json, App parent) {
        app = parent;

        title = json.optString("itemTitle");
        icon = json.optString("itemIcon");

        knots = new ArrayList<>();
        JSONArray array = json.optJSONArray("itemChildren");
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    knots.add(new Knot(child, this));
                }
            }
        }

    }

    /**
     * Knot.getStepImagePath uses this to choose the single glossary image path; the match ignores
     * case.
     */
    public boolean isGlossary(){
        return getTitle().equalsIgnoreCase("Glossary");
    }

    public String getTitle() {
        return title;
    }

    /**
     * An icon of "a.png" gives "Images/Category Icons/a.png"; a missing icon leaves only the
     * folder prefix.
     */
    public String getIcon() {
        return "Images/Category Icons/" + icon;
    }

    public List<Knot> getKnots() {
        return knots;
    }

    public App getApp(){
        return app;
    }
}
