/*
 * Adjusts the like and dislike counters on a locally stored profile and writes it back, taking
 * back the opposite vote when the user flips an earlier rating.
 */
package com.torvevex.android.managers;

import android.content.Context;

import com.torvevex.android.db.helpers.LocalProfileDbHelper;

public class LocalProfileManager {

    /**
     * prevRating 1 marks an earlier like. Example: likes 3, dislikes 1 and prevRating 1 give likes
     * 2 and dislikes 2. Likes never drop below zero, and an unknown pid changes nothing.
     */
    public static void dislike(final Context context, final long pid, int prevRating, boolean sendBroadcast) {
        final LocalProfileDbHelper localProfileDbHelper = LocalProfileDbHelper.getInstance();
        final LocalProfileDbHelper.LocalProfile localProfile = localProfileDbHelper.findById(pid);

        if (localProfile != null) {
            if (localProfile.getLikes() > 0 && prevRating == 1) {
                localProfile.setLikes(localProfile.getLikes() - 1);
            }

            localProfile.setDislikes(localProfile.getDislikes() + 1);
            localProfileDbHelper.update(localProfile, sendBroadcast);
        }
    }

    /**
     * Mirrors dislike, where prevRating -1 marks an earlier dislike: likes 0, dislikes 2 and
     * prevRating -1 give likes 1 and dislikes 1.
     */
    public static void like(final Context context, final long pid, int prevRating, boolean sendBroadcast) {
        final LocalProfileDbHelper localProfileDbHelper = LocalProfileDbHelper.getInstance();
        final LocalProfileDbHelper.LocalProfile localProfile = localProfileDbHelper.findById(pid);

        if (localProfile != null) {
            if (localProfile.getDislikes() > 0 && prevRating == -1) {
                localProfile.setDislikes(localProfile.getDislikes() - 1);
            }

            localProfile.setLikes(localProfile.getLikes() + 1);
            localProfileDbHelper.update(localProfile, sendBroadcast);
        }
    }
}
