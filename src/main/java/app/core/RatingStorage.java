/*
 * Stores a list of rating thresholds as JSON in app preferences and finds the entry that applies
 * to a numeric value. saveRatings ignores null or empty input and writes only when the new JSON
 * differs, ignoring case, from the stored JSON.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.RatingInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RatingStorage {

    public static ArrayList<RatingInfo> loadRatings() {
        String json = App.getAppComponent().getRatingColor();
        Type type = new TypeToken<ArrayList<RatingInfo>>() {
        }.getType();
        return (ArrayList<RatingInfo>) new Gson().fromJson(json, type);
    }

    public static RatingInfo ratingFor(float value) {
        ArrayList<RatingInfo> ratings = loadRatings();
        // Gson returns null when there is no JSON to parse, and that case, like an empty list,
        // yields null.
        if (ratings == null || ratings.size() <= 0) {
            return null;
        }
        return findRating(value, ratings);
    }

    /**
     * Scans from the end and returns the last entry whose value is at most the given value; with
     * ascending order this is the highest threshold reached. Example with thresholds 0, 2.5 and 4:
     * 3 gives the 2.5 entry, and -1 matches nothing and falls back to the first entry.
     */
    private static RatingInfo findRating(float value, ArrayList<RatingInfo> ratings) {
        for (int i = ratings.size() - 1; i >= 0; i--) {
            if (value >= ratings.get(i).getValue()) {
                return ratings.get(i);
            }
        }
        return ratings.get(0);
    }

    public static void saveRatings(ArrayList<RatingInfo> ratings) {
        if (ratings == null || ratings.size() == 0) {
            return;
        }
        String serialized = new Gson().toJson(ratings);
        if (!serialized.equalsIgnoreCase(App.getAppComponent().getRatingColor())) {
            App.getAppComponent().setRatingColor(serialized);
        }
    }
}
