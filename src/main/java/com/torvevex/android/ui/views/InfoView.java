package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Relative layout whose child views are set by InfoView_ViewBinding. The fields stay null until
 * binding runs and are null again after unbind.
 */
public class InfoView extends RelativeLayout {

    public static long SIGNATURE = 113794567L;
    /**
     * Action strings for broadcasts about changes to the SMS and calls ban counts.
     */
    public static String smsBanCountAction = "com.torvevex.android.ui.views.InfoView.SMS_BAN_COUNT_CHANGED";
    public static String callsBanCountAction = "com.torvevex.android.ui.views.InfoView.CALLS_BAN_COUNT_CHANGED";

    @BindView
    public View banCountContainer;
    @BindView
    public View subsContainer;
    @BindView
    public TextView numbersCountView;
    @BindView
    public TextView banCountView;
    @BindView
    public ImageView spyStatus;
    @BindView
    public ImageView antispyStatus;
    @BindView
    public TextView tapText;

    Listener listener;

    protected InfoView() {
        super(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }
}
