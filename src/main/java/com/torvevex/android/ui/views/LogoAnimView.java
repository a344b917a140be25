/*
 * Plays a looping, muted loading video in binding.vvAnimation with an ExoPlayer created when the
 * view is built. The clip is picked from the app's night-mode setting, falling back to the system
 * night mode. releasePlayer frees the player and playAnimation recreates it when needed, so the
 * two calls can alternate.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.util.DeviceInfo;

import app.ui.binding.LayoutLogoAnimBinding;

public class LogoAnimView extends ConstraintLayout {

    private ExoPlayer player;

    private LayoutLogoAnimBinding binding;

    public LogoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private ExoPlayer createPlayer() {
        ExoPlayer player = new ExoPlayer.Builder(this.getContext()).build();
        binding.vvAnimation.setPlayer(player);
        // The raw resource id from getLogoAnimVideo and the package name are placed into the
        // loading_anim_video_path format string to build the URI.
        String mediaPath = getContext().getString(R.string.loading_anim_video_path, getContext().getPackageName(), getLogoAnimVideo());
        MediaItem previewSource = new MediaItem.Builder().setUri(Uri.parse(mediaPath)).build();
        player.setMediaItem(previewSource);
        player.setVolume(0.f);
        // REPEAT_MODE_ONE loops the single clip, and volume 0 keeps it silent.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.prepare();

        return player;
    }

    private void init(Context context) {
        binding = LayoutLogoAnimBinding.inflate(LayoutInflater.from(context), this, true);

        this.loadVideo();
    }

    private void loadVideo() {
        this.player = createPlayer();
    }

    // -1:default/system mode, 1:light theme, 2:dark theme
    private int getLogoAnimVideo() {
        int themeMode = App.getAppComponent().getNightMode();

        // Below Android Q, the mode value -1 is treated as light, so only Q and later ask the
        // system night mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (themeMode == -1) {
                themeMode = 1;
            }
        }

        if(themeMode == 2){
            return R.raw.anim_loading_dark;
        }else if(themeMode == 1){
            return R.raw.anim_loading_light;
        }else{
            if(DeviceInfo.isSystemNightMode(getContext())){
                return R.raw.anim_loading_dark;
            }else{
                return R.raw.anim_loading_light;
            }
        }
    }

    public void playAnimation(){
        // Builds a new player if releasePlayer was called, so playing again after a release works.
        if(this.player == null) this.loadVideo();
        if(this.player != null) this.player.play();
    }

    public void releasePlayer(){
        if(this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

}
