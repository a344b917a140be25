/*
 * Turns vote counts into a rounded dislike share on a 0 to 10 scale: 3 likes and 1 dislike give
 * round(2.5) = 3, and no votes at all give -1.
 */
package com.torvevex.android.utils;

public class MyRatingUtils {

    public static int getRatingByLikes(int likes, int dislikes) {
        int totalDislikes;
        int summary = likes + dislikes;
        if (summary == 0) {
            totalDislikes = -1;
        } else {
            totalDislikes = Math.round((float) dislikes / (float) (summary) * 10);
        }

        return totalDislikes;
    }
}
