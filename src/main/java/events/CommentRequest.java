package events;

import android.text.TextUtils;

import api.ApiClient;

/**
 * One answer to a poll about a number (a rating, an emotion or a tag), sent as the screen it was
 * given on, the step, the poll type and the chosen value. It goes by number, or by profile id for
 * a profile without a number; a text, when given, is posted as a comment on the number.
 */
public class CommentRequest extends ApiEvent {

    private final String number;
    private final String type;
    private final String step;
    private final String view;
    private final long value;
    private final String text;
    private final boolean byNumber;
    private final long profileId;

    public CommentRequest(String number, String type, String step, String view, long value, String text, boolean byNumber, long profileId) {
        super("poll:" + number, "", 1);
        this.number = number;
        this.type = type;
        this.step = step;
        this.view = view;
        this.value = value;
        this.text = text;
        this.byNumber = byNumber;
        this.profileId = profileId;
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient api = ApiClient.getInstance();
        if (byNumber || profileId <= 0) {
            await(api.addPoll(number, view, step, type, value));
        } else {
            await(api.addPollByProfileId(profileId, view, step, type, value));
        }
        if (!TextUtils.isEmpty(text)) {
            await(api.postCommentByPhone(number, text));
        }
    }
}
