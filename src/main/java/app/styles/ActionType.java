package app.styles;

/**
 * What the user did with a number or a comment. The lower-case name is sent to the API.
 */
public enum ActionType {
    ADD, REMOVE, CALL, SMS, COPY, PASS_NUMBER, TELEGRAM, VIBER, WHATSAPP
}
