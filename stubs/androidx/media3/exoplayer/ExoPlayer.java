/*
 * Stand-in for androidx.media3:media3-exoplayer's ExoPlayer (see androidx.media3.common.MediaItem): plays its one
 * media item through the platform's MediaPlayer, muted or looping as set, onto the PlayerView's surface.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class ExoPlayer implements Player {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new ExoPlayer(context);
        }
    }

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean released;

    private ExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady && !released) mp.start();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w("ExoPlayer", "playback error " + what + "/" + extra);
            return true;
        });
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
    }

    @Override
    public void prepare() {
        if (mediaItem == null || mediaItem.localConfiguration == null || released) return;
        try {
            mediaPlayer.setDataSource(context, mediaItem.localConfiguration.uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("ExoPlayer", "cannot open " + mediaItem.localConfiguration.uri, e);
        }
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (prepared && !released) mediaPlayer.start();
    }

    @Override
    public void release() {
        released = true;
        mediaPlayer.release();
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) mediaPlayer.setDisplay(holder);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                if (!released) mediaPlayer.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                if (!released) mediaPlayer.setDisplay(null);
            }
        });
    }
}
