package com.torvevex.android.managers;

import android.content.Context;
import android.database.Cursor;

import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.db.helpers.ListHelper;
import com.torvevex.android.ui.models.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored comments on numbers, each with its author, and my rating kept on my own comment.
 */
public class CommentManager {

    private static volatile CommentManager instance;

    private CommentManager() {
    }

    public static CommentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The newest comment of each author on the numbers, in the order CommentDbHelper gives them.
     */
    public ArrayList<Comment> getByNumbers(List<String> numbers) {
        ArrayList<Comment> comments = new ArrayList<>();
        Cursor cursor = CommentDbHelper.getInstance().getAllProfileComments(numbers);
        if (cursor == null) {
            return comments;
        }
        try {
            while (cursor.moveToNext()) {
                comments.add(new Comment(CommentDbHelper.parseFromCursor(cursor), ListHelper.parsePerson(cursor)));
            }
        } finally {
            cursor.close();
        }
        return comments;
    }

    public static void like(Context context, long fromProfileId, long toPhoneId, boolean notify) {
        rate(fromProfileId, toPhoneId, 1, notify);
    }

    public static void dislike(Context context, long fromProfileId, long toPhoneId, boolean notify) {
        rate(fromProfileId, toPhoneId, -1, notify);
    }

    /**
     * Keeps the rating on my visible comment on the phone; without such a comment there is nothing
     * to change.
     */
    private static void rate(long fromProfileId, long toPhoneId, int rating, boolean notify) {
        CommentDbHelper.Comment comment = CommentDbHelper.getInstance().findByProfileIdAndPhoneId(fromProfileId, toPhoneId, true);
        if (comment.getId() > 0) {
            comment.setRating(rating);
            CommentDbHelper.getInstance().update(comment, notify);
        }
    }

    /**
     * A comment as shown: its text and the name and avatar of its author.
     */
    public static class Comment {
        private final CommentDbHelper.Comment comment;
        private final Person author;

        public Comment(CommentDbHelper.Comment comment, Person author) {
            this.comment = comment;
            this.author = author;
        }

        public long getId() {
            return comment.getId();
        }

        public String getText() {
            return comment.getText();
        }

        public int getRating() {
            return comment.getRating();
        }

        public String getName() {
            return author.getDisplayProfileName();
        }

        public String getAvatar() {
            return author.getProfileAvatar();
        }
    }
}
