// Stand-in for the PLDroidPlayer VideoView: a player that renders nothing; it keeps path, position, duration and playing state and calls its listeners.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends View {
    /** Every stand-in recording lasts ten minutes; before it is prepared the duration is -1 (unknown). */
    private static final long DURATION = 10 * 60 * 1000;

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The options are kept but never read, so they change nothing, unlike the real player, which
     * applies them.
     */
    private AVOptions options;
    private String path;
    private long duration = -1;
    private long position;
    private long startedAt;
    private boolean playing;
    /**
     * The error and info listeners are stored but never called: nothing is opened or decoded, so
     * no path fails or buffers, whereas the real view reports such events through them.
     */
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnPreparedListener preparedListener;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            // Any path, even one that does not exist, gets this fixed duration.
            duration = DURATION;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            if (preparedListener != null) {
                preparedListener.onPrepared(player);
            }
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion(player);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
        duration = -1;
        handler.removeCallbacks(complete);
        handler.post(prepare);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
        position = 0;
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(complete);
    }

    /** Clamped to the recording. */
    public void seekTo(int msec) {
        position = Math.max(0, duration < 0 ? 0 : Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public long getCurrentPosition() {
        if (!playing || duration < 0) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    public long getDuration() {
        return duration;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(complete);
        if (playing && duration >= 0) {
            handler.postDelayed(complete, duration - position);
        }
    }
}
