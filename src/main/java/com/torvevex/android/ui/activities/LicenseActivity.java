package com.torvevex.android.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

import app.core.RemoteConfig;

/**
 * The terms of service, opened from the settings' about entry: the page behind RemoteConfig's
 * terms link in a WebView, with the progress bar until it has loaded. OK closes the screen.
 */
public class LicenseActivity extends AppCompatActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ButterKnife.bind(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        String link = RemoteConfig.getInstance().getTosLink();
        if (TextUtils.isEmpty(link)) {
            progressBar.setVisibility(View.GONE);
        } else {
            webView.loadUrl(link);
        }
    }

    public void onClose(View view) {
        finish();
    }
}
