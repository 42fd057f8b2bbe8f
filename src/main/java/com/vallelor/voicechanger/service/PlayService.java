/*
 * A started service that plays one voice after a delay and then stops itself. Each new start
 * cancels the play that is still waiting and schedules its own, so only the latest request plays.
 * The delay runs on the main looper through handler. Completion, a missing voice or a playback
 * error all end in stopSelf. onDestroy removes any play still queued.
 */
package com.vallelor.voicechanger.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.vallelor.voicechanger.bean.FreeVoicesBean;

import app.util.AudioPlayer;

/**
 * 延时播放："delayTime" 秒后播放 "bean" 的语音(此时用户已切到聊天应用)，播完即停
 */
public class PlayService extends Service {

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable playTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The delay is in seconds. When the extra is absent it is 0, and the play runs on the next
        // main-loop turn.
        int delayTime = intent.getIntExtra("delayTime", 0);
        final FreeVoicesBean bean = (FreeVoicesBean) intent.getSerializableExtra("bean");
        if (playTask != null) {
            handler.removeCallbacks(playTask);
        }
        playTask = new Runnable() {
            @Override
            public void run() {
                play(bean);
            }
        };
        // Multiplying by 1000L does the arithmetic in long. For example, a delayTime of 3 gives a
        // delay of 3000 ms.
        handler.postDelayed(playTask, delayTime * 1000L);
        return START_NOT_STICKY;
    }

    public void play(FreeVoicesBean bean) {
        // bean is null when the "bean" extra was missing or the intent carried no voice.
        if (bean == null || bean.getVoice() == null) {
            stopSelf();
            return;
        }
        try {
            // The completion listener stops the service as soon as the voice finishes.
            AudioPlayer.play(bean.getVoice(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSelf();
                }
            }, null);
        } catch (RuntimeException e) {
            // A RuntimeException from AudioPlayer.play stops the service instead of leaving it
            // running with nothing to play.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playTask != null) {
            handler.removeCallbacks(playTask);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
