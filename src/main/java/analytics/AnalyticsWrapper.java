/*
 * Wraps one delegate object and forwards each public call to a single method on it, passing
 * arguments through and returning the delegate's result unchanged. Instances come either from the
 * public constructor or from createInstance, which builds the wrapper through the delegate type's
 * own factory chain. Two pairs of methods share one delegate method and differ only in a fixed
 * flag argument.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h2_2;

import java.util.List;
import java.util.Map;

import measurement.OnEventListener;

public class AnalyticsWrapper {
    private final h2_2 delegate;

    /**
     * Adds no members of its own; it gives callers a type on this class that is also an
     * OnEventListener, which is the form setEventListener hands to the delegate.
     */
    public interface EventListener extends OnEventListener {
    }

    public AnalyticsWrapper(h2_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Calls the static g factory on the delegate type with all five arguments unchanged, then z()
     * on its result, so this wrapper comes from that chain rather than from the public
     * constructor.
     */
    public static AnalyticsWrapper createInstance(Context context, String appId, String instanceId, String origin, Bundle bundle) {
        return h2_2.g(context, appId, instanceId, origin, bundle).z();
    }

    public void setUserId(String userId) {
        delegate.B(userId);
    }

    public void logEvent(String origin, String event, Bundle bundle) {
        delegate.s(origin, event, bundle);
    }

    public void removeUserProperty(String key) {
        delegate.E(key);
    }

    public long getSessionId() {
        return delegate.b();
    }

    public String getAppInstanceId() {
        return delegate.H();
    }

    public String getCurrentScreenName() {
        return delegate.I();
    }

    public List<Bundle> getConditionalUserProperties(String origin, String filter) {
        return delegate.h(origin, filter);
    }

    public String getCurrentScreenClass() {
        return delegate.J();
    }

    public String getGmpAppId() {
        return delegate.K();
    }

    public String getUserId() {
        return delegate.L();
    }

    public int getMaxUserProperties(String origin) {
        return delegate.a(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String filter, boolean cleanProperties) {
        return delegate.i(origin, filter, cleanProperties);
    }

    public void setConditionalUserProperty(String origin, String property, Bundle bundle) {
        delegate.C(origin, property, bundle);
    }

    /**
     * Uses the same delegate method c as processEvent but with false as the flag, and drops
     * whatever it returns.
     */
    public void queueEvent(Bundle bundle) {
        delegate.c(bundle, false);
    }

    /**
     * Same call as queueEvent but with true as the flag, returning the Bundle the delegate gives
     * back.
     */
    public Bundle processEvent(Bundle bundle) {
        return delegate.c(bundle, true);
    }

    public void setEventListener(EventListener eventListener) {
        delegate.v(eventListener);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        delegate.l(bundle);
    }

    public void setConsentParams(Bundle bundle) {
        delegate.A(bundle);
    }

    public void setCurrentScreen(Activity activity, String screenName, String origin) {
        delegate.k(activity, screenName, origin);
    }

    /**
     * The fourth argument is fixed to true, so this wrapper offers no way to pass the other value.
     */
    public void setUserProperty(String origin, String property, Object value) {
        delegate.u(origin, property, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        delegate.w(enabled);
    }
}
