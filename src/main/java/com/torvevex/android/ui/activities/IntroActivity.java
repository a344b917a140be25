package com.torvevex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvevex.android.App;

import app.core.Permissions;
import app.core.PreferenceStore;
import app.ui.base.FragmentHostActivity;
import app.ui.binding.IntroActivityBinding;

/**
 * The intro that ProxyFragment opens while the intro state is below 2 and there is no own profile:
 * the intro sections over the accept button, then, when the app may not yet draw over other apps,
 * the widget page that asks for it. Leaving the intro stores state 2 and goes on to registration,
 * the next step ProxyFragment takes.
 */
public class IntroActivity extends FragmentHostActivity {

    IntroActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = IntroActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.allowView.setOnClickListener(this::onAcceptClick);
        binding.widgetBinding.allowWidget.setOnClickListener(this::onAllowWidgetClick);
    }

    private void onAcceptClick(View view) {
        if (Permissions.canDrawOverlay(this)) {
            finishIntro();
        } else {
            binding.widgetBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void onAllowWidgetClick(View view) {
        Permissions.requestOverlayPermission(this);
    }

    /**
     * The overlay settings screen returns under 10035, granted or not: the widget can also be
     * allowed later in the settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10035) {
            finishIntro();
        }
    }

    private void finishIntro() {
        App.getAppComponent().putInt(PreferenceStore.PrefKey.INTRO_STATE, 2);
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }
}
