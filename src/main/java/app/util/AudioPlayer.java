/*
 * Keeps one app-wide MediaPlayer in a static field and drives it through static calls, so every
 * caller shares the same playback. play(...) creates the player on first use and resets it
 * afterwards, then loads and prepares the file synchronously. The three-argument form then starts
 * playback, while the two-argument form only prepares. pause() sets the paused flag that resume()
 * needs before it restarts, stop() clears that flag, and release() frees the player so the next
 * play(...) builds a new one.
 */
package app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

/**
 * 全局共享的静态音频播放工具
 */


public class AudioPlayer {
    /**
     * Set only by pause() and cleared by resume(), stop() and play(), so resume() restarts playback only
     * after an explicit pause().
     */
    public static boolean paused;
    public static MediaPlayer player;

    public static MediaPlayer getPlayer() {
        return player;
    }

    public static void pause() {
        // Pausing only takes effect while audio is actually playing; otherwise paused keeps its
        // old value.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void resume() {
        // Needs an earlier pause(): after stop() or play(...) the flag is false and this call does
        // nothing.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * 停止播放
     */
    public static void stop() {
        if (player != null) {
            player.stop();
            paused = false;
        }
    }

    /**
     * @param filePath           音频文件路径
     * @param listener           监听播放完成的监听器啊
     * @param preparedListener   准备完成的监听器
     */
    public static void play(String filePath, OnCompletionListener listener, OnPreparedListener preparedListener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset() returns the reused player to its idle state, which setDataSource requires
            // before a new file can be loaded.
            player.reset();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(listener);
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // On a playback error the shared player is reset to idle; returning false means
                // MediaPlayer also calls the completion listener.
                getPlayer().reset();
                return false;
            }
        });
        try {
            player.setDataSource(filePath);
            // prepare() blocks the calling thread until the file is ready; an IOException is
            // rethrown as a RuntimeException carrying its message, and start() is then never
            // reached.
            player.prepare();
        } catch (IOException e) {
            throw new RuntimeException("读取文件异常：" + e.getMessage());
        }
        player.start();//将播放的语音播放出来
        paused = false;
    }


    /**
     * 只准备音频，不开始播放
     */
    public static void play(String filePath, OnPreparedListener listener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(listener);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                getPlayer().reset();
                return false;
            }
        });
        // No completion listener is set here and start() is never called, so nothing plays until
        // something calls start() on getPlayer().
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (IOException e) {
            throw new RuntimeException("读取文件异常：" + e.getMessage());
        }
    }
}
