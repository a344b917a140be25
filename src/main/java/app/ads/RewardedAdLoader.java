/*
 * Defers a rewarded ad load until the Runnable is run. run builds the request from the stored
 * AdRequestBuilder, then passes it and the callback to md0.d, after building md0 from the stored
 * context and ad unit id.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ja0;
import com.google.android.gms.internal.ads.md0;

import app.ads.request.AdRequestBuilder;

public final class RewardedAdLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequestBuilder adRequest;
    public final RewardedAdCallback callback;

    @Override
    public final void run() {
        try {
            new md0(context, adUnitId).d(adRequest.build(), callback);
        }
        catch(IllegalStateException e) {
            // An IllegalStateException from building or loading goes to ja0.c(context).a with the
            // tag "RewardedAd.load" instead of escaping run; other exceptions still propagate.
            ja0.c(context).a(e, "RewardedAd.load");
        }
    }

    public RewardedAdLoader (
            Context context,
            String adUnitId,
            AdRequestBuilder adRequest,
            RewardedAdCallback callback
    ) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }
}
