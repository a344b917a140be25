/*
 * Stand-in for androidx.media3:media3-common's Player interface (see MediaItem): the calls the app makes on its
 * player and the repeat modes.
 */
package androidx.media3.common;

import android.view.SurfaceView;

public interface Player {
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    void setMediaItem(MediaItem mediaItem);

    void setVolume(float volume);

    void setRepeatMode(int repeatMode);

    void prepare();

    void play();

    void release();

    void setVideoSurfaceView(SurfaceView surfaceView);
}
