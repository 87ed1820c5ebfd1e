/*
 * Holds one knot parsed from JSON: title, icon, image prefix, insets, a horizontal flag and the
 * step texts, with a link to its Category. getStepImagePath builds asset paths by following
 * Category to App for the folder names.
 */
package com.mireria.knotsandroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Knot class, represents the Knot json data as an object
 */
public class Knot {

    private Category category;

    private String title;

    private String icon;

    private String imagePrefix;

    private int leftInset;

    private int rightInset;

    private boolean horizontal = false;

    private List<String> steps;

    public Knot(JSONObject json, Category c) {
        category = c;
        title = json.optString("itemTitle");
        icon = json.optString("itemIcon");
        imagePrefix = json.optString("imagePrefix");
        // Each inset is 0 when its key is absent.
        leftInset = json.optInt("leftInset", 0);
        rightInset = json.optInt("rightInset", 0);
        horizontal = json.optBoolean("horizontal", false);

        steps = new ArrayList<String>();
        JSONArray array = json.optJSONArray("steps");
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject step = array.optJSONObject(i);
                if (step != null) {
                    // The null default lets a step with no "text" be skipped while an empty text
                    // is kept.
                    String text = step.optString("text", null);
                    if (text != null) {
                        steps.add(text);
                    }
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon == null ? null : "Images/Knot Icons/" + icon;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public int getLeftInset() {
        return leftInset;
    }

    public int getRightInset() {
        return rightInset;
    }

    public List<String> getSteps() {
        return steps;
    }

    public Category getCategory(){
        return category;
    }

    /**
     * Traced with app "Climbing Knots", category "Bends", knot "Reef", prefix "r" and 4 steps:
     * step 2 gives "Images/Climbing Content Images/Bends/Reef/r2.png", and step 0 gives
     * ".../Reef/r3.png". In the Glossary category the result is "Images/Climbing Content
     * Images/Glossary/r1.png" for every step, with no knot folder.
     */
    public String getStepImagePath(int step) {

        // Uses the first word of the app title; a title with no space is used whole.
        String type = getCategory().getApp().getTitle().split(" ")[0];
        String contentFolder = type + " Content Images";

        // for the glossary category, there is only one image which is always the first image
        if (getCategory().isGlossary()) {
            return "Images/" + contentFolder + "/" + getCategory().getTitle() + "/" + getImagePrefix()
                    + 1 + ".png";
        } else {
            // Step 0 maps to index size minus 1, so one step gives "r0.png" and no steps gives
            // "r-1.png".
            return step == 0
                    ? "Images/" + contentFolder + "/" + getCategory().getTitle() + "/" + getTitle() + "/" + getImagePrefix()
                    + (getSteps().size() - 1) + ".png"
                    : "Images/" + contentFolder + "/" + getCategory().getTitle() + "/" + getTitle() + "/" + getImagePrefix()
                    + step + ".png";
        }
    }
}
