package responses;

/**
 * The payload of the replies to actions (register, confirm, like, ping...): the action's status.
 */
public class ActionResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
