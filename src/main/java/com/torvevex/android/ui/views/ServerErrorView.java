/*
 * Inflates a server-connection error layout and keeps its image and accept button as public
 * fields. Accept taps go to an optional listener set through setListener, and with no listener a
 * tap does nothing.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvevex.android.R;

public class ServerErrorView extends LinearLayout {


    public ImageView errorImage;
    public View acceptButton;

    private ConnectionErrorListener listener;

    public interface ConnectionErrorListener {
        void onAccept();
    }

    public ServerErrorView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_server_connection_error, this, true);
        errorImage = view.findViewById(R.id.errorImage);
        acceptButton = view.findViewById(R.id.actionAccept);

        // Clips the image to its outline, so the background shape sets the visible edge.
        errorImage.setClipToOutline(true);
        acceptButton.setOnClickListener(this::onAcceptClick);
    }

    private void onAcceptClick(View view) {
        if (listener != null) {
            listener.onAccept();
        }
    }

    public void setListener(ConnectionErrorListener listener) {
        this.listener = listener;
    }
}
