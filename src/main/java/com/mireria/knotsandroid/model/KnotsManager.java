package com.mireria.knotsandroid.model;

import com.mireria.fmutil.other.FMApplication;
import com.mireria.knotsandroid.R;
import com.mireria.knotsandroid.util.Loader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KnotsManager class manages the library state and all of the data
 */
public class KnotsManager {

    /**
     * A lazily created singleton. The first getInstance call loads the apps from assets.
     */
    private static KnotsManager instance = null;
    public static KnotsManager getInstance() {
        if (instance == null) {
            instance = new KnotsManager();
        }
        return instance;
    }

    // member variables
    private List<App> mApps;
    private int mCurrentApp;
    /**
     * This stays null until loadKnots is called.
     */
    private List<Knot> mKnots;

    public KnotsManager() {
        loadApps();
        // loadApps fills indices 0 to 3, so 4 is one past the end and serves as the none marker.
        mCurrentApp = 4; // index 4 represents nil or none app selected.
    }
    /**
     * Loads all of the app information from the json file
     */
    public void loadApps() {
        mApps = new ArrayList<App>();

        String fileContent = Loader.loadFile(FMApplication.getAppContext().getAssets(), "best_knots_list.json");
        try {
            JSONObject json = new JSONObject(fileContent);
            // Keys "Category 1" to "Category 4" map to list indices 0 to 3. A missing key throws,
            // and the apps added before it remain.
            for (int i = 1; i <= 4; ++i) {
                String key = "Category " + i;
                App app = new App(json.getJSONObject(key));
                mApps.add(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all the knots information from the master json file
     */
    public void loadKnots() {
        // This must run after loadApps, because each knot is looked up in mApps.
        mKnots = new ArrayList<>();

        String fileContent = Loader.loadFile(FMApplication.getAppContext().getAssets(), "master_list.json");

        try{
            JSONArray array = new JSONArray(fileContent);
            JSONObject knotObject;
            JSONArray path;
            int appNum, catNum, knotNum;
            App app;
            Category category;
            Knot knot;

            for(int i=0; i<array.length(); i++){

                knotObject = array.getJSONObject(i);
                path = knotObject.getJSONArray("itemPath");

                // The first path element is 1-based and the other two are 0-based. A path of [2,
                // 0, 3] gives app index 1, category 0, knot 3.
                appNum = path.getInt(0) -1;
                catNum = path.getInt(1);
                knotNum = path.getInt(2);

                app = mApps.get(appNum);
                category = app.getSubCategories().get(catNum);
                knot = category.getKnots().get(knotNum);
                // mKnots keeps master_list order and holds the same Knot objects as the app tree.
                mKnots.add(knot);

            }

        } catch (JSONException e) {
            // A bad entry stops the loop, and the knots added before it remain.
            e.printStackTrace();
        }

    }

    public boolean isFullApp() {
        return true;
    }

    /**
     * Returns the app at the current index if the index does not equal 4 otherwise
     * it returns null
     * @return the app in the library at the current index if the index is not 4
     */
    public App getCurrentApp() {
        // Index 4 returns null. Any other index goes straight to mApps.
        return mCurrentApp == 4 ? null : mApps.get(mCurrentApp);
    }

    /**
     * Sets the app selected at the given index
     * @param index the current index of the app
     */
    public void setCurrentApp(int index) {
        // The index is stored without a range check.
        mCurrentApp = index;
    }

    public List<App> getApps() {
        return mApps;
    }

    public List<Knot> getKnots(){
        return mKnots;
    }

    public int getLargeIcon(){

        // Fishing is the default when no title matches.
        int icon = R.drawable.background_fishing_large;
        App app = KnotsManager.getInstance().getCurrentApp();

        if(app.getTitle().equalsIgnoreCase("Climbing Knots")) {
            icon = R.drawable.background_climbing_large;
        }

        else if(app.getTitle().equalsIgnoreCase("Fishing Knots")) {
            icon =  R.drawable.background_fishing_large;
        }

        else if(app.getTitle().equalsIgnoreCase("Rescue Knots")) {
            icon = R.drawable.background_rescue_large;
        }

        else if(app.getTitle().equalsIgnoreCase("Sailing Knots")) {
            icon = R.drawable.background_sailing_large;
        }

        return icon;
    }
}
