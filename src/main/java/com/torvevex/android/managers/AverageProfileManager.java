/*
 * Adjusts the locally stored like and dislike totals of a profile when the user rates it, then
 * saves them through AverageProfileDbHelper.update, passing isNotify on. An id with no stored
 * record changes nothing.
 */
package com.torvevex.android.managers;

import com.torvevex.android.db.helpers.AverageProfileDbHelper;

public class AverageProfileManager {

    public static void like(long id, int myRating, boolean isNotify) {
        AverageProfileDbHelper db = AverageProfileDbHelper.getInstance();
        AverageProfileDbHelper.AverageProfile averageProfile = db.findById(id);

        if (averageProfile != null) {
            // Example: likes 4, dislikes 2, myRating -1 gives likes 5, dislikes 1. The dislike
            // total never drops below zero.
            if (averageProfile.getDislikes() > 0 && myRating == -1) {
                averageProfile.setDislikes(averageProfile.getDislikes() - 1);
            }

            averageProfile.setLikes(averageProfile.getLikes() + 1);
            db.update(averageProfile, isNotify);
        }
    }

    public static void dislike(long id, int myRating, boolean isNotify) {
        AverageProfileDbHelper db = AverageProfileDbHelper.getInstance();
        AverageProfileDbHelper.AverageProfile averageProfile = db.findById(id);

        if (averageProfile != null) {
            // Mirror of like: likes 3, dislikes 0, myRating 1 gives likes 2, dislikes 1.
            if (averageProfile.getLikes() > 0 && myRating == 1) {
                averageProfile.setLikes(averageProfile.getLikes() - 1);
            }

            averageProfile.setDislikes(averageProfile.getDislikes() + 1);
            db.update(averageProfile, isNotify);
        }
    }
}
