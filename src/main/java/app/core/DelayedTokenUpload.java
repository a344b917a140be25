package app.core;

/**
 * Uploads the FCM token to the server when the 15-second timer fires.
 * Uses {@link AppCore#uploadPushToken(String)}.
 */
class DelayedTokenUpload implements rx.functions.Action1<Long> {
    final TokenFetchOnSubscribe owner;
    final String token;

    DelayedTokenUpload(TokenFetchOnSubscribe owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    /**
     * The tick value is ignored. It only marks that the 15-second delay has passed.
     */
    @Override
    public void call(Long tick) {
        owner.appCore.uploadPushToken(token);
    }
}
