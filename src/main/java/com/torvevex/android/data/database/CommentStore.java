package com.torvevex.android.data.database;

import com.torvevex.android.api.models.CommentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments loaded for each number while the app runs, so that a comment can be found again by
 * its id.
 */
public class CommentStore {

    private static final CommentStore instance = new CommentStore();

    private final Map<String, List<CommentModel>> commentsByNumber = new HashMap<>();

    public static CommentStore getInstance() {
        return instance;
    }

    /**
     * Replaces the comments kept for the number.
     */
    public synchronized void saveComments(String number, List<CommentModel> comments) {
        commentsByNumber.put(number, new ArrayList<>(comments));
    }

    /**
     * Keeps a comment just posted on the number, first among those kept for it.
     */
    public synchronized void addComment(String number, CommentModel comment) {
        List<CommentModel> comments = commentsByNumber.get(number);
        if (comments == null) {
            comments = new ArrayList<>();
            commentsByNumber.put(number, comments);
        }
        comments.add(0, comment);
    }

    /**
     * The kept comment with this id, or an empty comment (id 0) when none is kept.
     */
    public synchronized CommentModel getComment(long id) {
        for (List<CommentModel> comments : commentsByNumber.values()) {
            for (CommentModel comment : comments) {
                if (comment.getId() == id) {
                    return comment;
                }
            }
        }
        return new CommentModel();
    }
}
