package events;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiClient;

import com.torvevex.android.api.models.NeuroOwlReportItem;

/**
 * Generates a neuro-owl report for a number on the server (this may take minutes). When it is
 * done the action is broadcast with the number under "url", and the report id under "id" or the
 * server's message under "error".
 */
public class ReportCacheEntry extends ApiEvent {

    private final String url;

    public ReportCacheEntry(String url, String action) {
        super("neuroowl:" + url, action, 1);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onRun() {
        Intent intent = new Intent(action).putExtra("url", url);
        try {
            NeuroOwlReportItem report = ApiClient.getInstance().getNeuroOwlReport(url);
            intent.putExtra("id", report.getId());
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            intent.putExtra("error", cause.getMessage() != null ? cause.getMessage() : "");
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
