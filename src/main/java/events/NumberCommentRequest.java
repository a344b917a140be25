package events;

import api.ApiClient;

/**
 * Posts a comment on a number.
 */
public class NumberCommentRequest extends ApiEvent {

    private final String text;
    private final String number;

    public NumberCommentRequest(String text, String number) {
        super("comment:" + number, "", 1);
        this.text = text;
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().postCommentByPhone(number, text));
    }
}
