/*
 * Inflates a panel of call quick responses and sends its clicks to an optional listener. Three
 * response views each report a fixed localized message string. A fourth view asks for another
 * response, and the body view reports a plain body click. All five views share a single click
 * handler that dispatches by view id.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

public class CallQuickResponseView extends RelativeLayout {

    @BindView(R.id.response1)
    public View response1;
    @BindView(R.id.response2)
    public View response2;
    @BindView(R.id.response3)
    public View response3;
    @BindView(R.id.responseOther)
    public View responseOther;
    @BindView(R.id.bodyView)
    public View bodyView;

    /**
     * While it is null, every click does nothing.
     */
    QuickResponseListener responseListener;

    public CallQuickResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflate, then bind, then attach listeners: the bound fields are null until bind runs.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_quick_response, this, true);
        ButterKnife.bind(this);

        // The string is looked up at click time from the current context, so it follows the active
        // locale.
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.response1:
                        if (responseListener != null) {
                            responseListener.onResponseSelected(getContext().getString(R.string.quick_response_cant_talk));
                        }
                        break;
                    case R.id.response2:
                        if (responseListener != null) {
                            responseListener.onResponseSelected(getContext().getString(R.string.quick_response_en_route));
                        }
                        break;
                    case R.id.response3:
                        if (responseListener != null) {
                            responseListener.onResponseSelected(getContext().getString(R.string.quick_response_call_later));
                        }
                        break;
                    // Unlike the three fixed responses, this case passes no text, leaving the
                    // choice of message to the listener.
                    case R.id.responseOther:
                        if (responseListener != null) {
                            responseListener.onOtherClick();
                        }
                        break;
                    case R.id.bodyView:
                        if (responseListener != null) {
                            responseListener.onBodyClick();
                        }
                        break;
                }
            }
        };

        // All five clickable views share one handler, which decides what to report by the clicked
        // view's id.
        response1.setOnClickListener(onClickListener);
        response2.setOnClickListener(onClickListener);
        response3.setOnClickListener(onClickListener);
        responseOther.setOnClickListener(onClickListener);
        bodyView.setOnClickListener(onClickListener);
    }

    /**
     * Replaces any earlier listener; passing null turns every click into a no-op.
     */
    public void setResponseListener(QuickResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Listener interface
     */
    public interface QuickResponseListener {
        /**
         * Receives the resolved message text, not a resource id.
         */
        void onResponseSelected(String selected);

        void onOtherClick();

        void onBodyClick();
    }

}
