/*
 * Receives a presenter's load and dialog subscriptions through separate methods.
 */
package rules.update;

import rx.Subscription;

public interface SubscriptionHost {
    void addLoadSubscription(Subscription subscription);

    void addDialogSubscription(Subscription subscription);
}
