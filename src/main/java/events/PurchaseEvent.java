package events;

import api.ApiClient;

/**
 * A Play purchase (product id and token) for the server: when upload is set it is registered
 * there (with the order id when withOrderId is set), and when refreshProfile is set the own
 * profile, which carries the paid state, is loaded again. The action, if any, is broadcast after.
 */
public class PurchaseEvent extends ApiEvent {

    private final String productId;
    private final String purchaseToken;
    private final String orderId;
    private final boolean upload;
    private final boolean refreshProfile;
    private final boolean withOrderId;

    public PurchaseEvent(String productId, String purchaseToken, String orderId, boolean upload, boolean refreshProfile, boolean withOrderId, String action) {
        super("purchase", action, 10);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.upload = upload;
        this.refreshProfile = refreshProfile;
        this.withOrderId = withOrderId;
    }

    @Override
    public void onRun() throws Throwable {
        if (upload) await(ApiClient.getInstance().addSubscription(productId, purchaseToken, orderId, withOrderId));
        if (refreshProfile) await(ApiClient.getInstance().getMyProfile());
        broadcast(null);
    }
}
