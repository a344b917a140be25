package app.calls;

/**
 * One neuro-owl report: its answer text, its id, and how the user rated it.
 */
public class NeuroOwlResult {
    private final String answer;
    private final String id;
    private boolean ratedUp;
    private boolean ratedDown;

    public NeuroOwlResult(String answer, String id) {
        this.answer = answer;
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getText() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public boolean isLiked() {
        return ratedUp;
    }

    public boolean isDisliked() {
        return ratedDown;
    }

    public void setRatedUp(boolean ratedUp) {
        this.ratedUp = ratedUp;
    }

    public void setRatedDown(boolean ratedDown) {
        this.ratedDown = ratedDown;
    }
}
