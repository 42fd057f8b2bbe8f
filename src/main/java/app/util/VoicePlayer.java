/*
 * Holds one MediaPlayer at a time. play releases any earlier player, prepares the new path
 * asynchronously and starts it in onPrepared. After that, progressTask reposts itself on the main
 * thread every PROGRESS_INTERVAL to push the position to the SeekBar and the listener. User drags
 * on the bound SeekBar flow the other way, into the player. stop ends the polling and frees the
 * player. release also drops the listener and the SeekBar, so call it when the page goes away.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * 单个页面用的播放器：播放、暂停/继续，进度同步到 SeekBar 并以 "00:00:00" 文本回调
 */
public class VoicePlayer {

    public interface PlaybackListener {
        void onProgressChanged(long currentPosition, String progressStr);

        void onDurationChanged(long duration, String durationStr);

        void onPrepared();

        void onCompletion();

        void onStop();
    }

    /**
     * Milliseconds between progress updates, five per second.
     */
    public static final long PROGRESS_INTERVAL = 200L;

    public Context context;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public PlaybackListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback pauses or ends, or once the player
            // is gone, so the polling loop ends with it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static VoicePlayer create(Context context) {
        VoicePlayer player = new VoicePlayer();
        // Keeps the application context, so an Activity is not held.
        player.context = context.getApplicationContext();
        return player;
    }

    public void bindSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateProgress, which would
                // otherwise seek the player again. progress is in milliseconds because setMax was
                // given the duration.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    updateProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // stop releases any earlier player and fires onStop first, so two players never play at
        // once.
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                if (seekBar != null) {
                    // The SeekBar's max is the duration in milliseconds, so bar progress and
                    // player positions share one unit.
                    seekBar.setMax(duration);
                }
                if (listener != null) {
                    listener.onDurationChanged(duration, formatTime(duration));
                    listener.onPrepared();
                }
                mp.start();
                // Polling starts only after start, because progressTask exits while isPlaying is
                // false.
                handler.post(progressTask);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops polling and rewinds the bar but keeps the player, so togglePlayPause can
                // play it again from the beginning.
                handler.removeCallbacks(progressTask);
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once; playback begins later, from onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // On a bad path or a state error, the half-built player is released and onStop fires,
            // so the listener learns that playback did not start.
            stop();
        }
    }

    public void togglePlayPause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
        } else {
            mediaPlayer.start();
            handler.post(progressTask);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            // Releases native resources, then clears the field so later calls see no player.
            mediaPlayer.release();
            mediaPlayer = null;
            // onStop fires only when a player existed, so repeated stop calls notify once.
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public void release() {
        stop();
        listener = null;
        seekBar = null;
    }

    public void updateProgress(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (listener != null) {
            listener.onProgressChanged(position, formatTime(position));
        }
    }

    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // 3725000 ms is 3725 s, which formats as "01:02:05". Hours are not capped, so 100 hours
        // shows as "100:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
