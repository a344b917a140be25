package app.styles;

/**
 * A vote on a comment. The lower-case name is sent to the API.
 */
public enum LikeType {
    LIKE, DISLIKE, COMMENT_UP
}
