/*
 * Holds the bound child views of an info panel as public fields that InfoView_ViewBinding fills by
 * resource id and clears on unbind. The class also exposes two action-name strings and a settable
 * Listener reference.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvevex.android.R;

public class InfoView extends RelativeLayout {

    public static long SIGNATURE = 113794567L;
    public static String smsBanCountAction = "com.torvevex.android.ui.views.InfoView.SMS_BAN_COUNT_CHANGED";
    public static String callsBanCountAction = "com.torvevex.android.ui.views.InfoView.CALLS_BAN_COUNT_CHANGED";

    @BindView(R.id.banCountContainer)
    public View banCountContainer;
    @BindView(R.id.subsContainer)
    public View subsContainer;
    @BindView(R.id.numbersCountView)
    public TextView numbersCountView;
    @BindView(R.id.banCountView)
    public TextView banCountView;
    @BindView(R.id.spyStatus)
    public ImageView spyStatus;
    @BindView(R.id.antispyStatus)
    public ImageView antispyStatus;
    @BindView(R.id.tapText)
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
