/*
 * Runs a hold-to-record screen that writes each take to a new timestamped wav file, draws a
 * waveform and counts whole seconds. A long press calls startRecording, which sets the path,
 * config and recordCallback on the recorder. Releasing or cancelling the touch calls
 * stopRecording. The callback's a() starts the timer, its b() resets the count and shows the
 * cancel and confirm buttons, and its a(short[], int) feeds the waveform. Cancel deletes the file,
 * while confirm opens TuningActivity with the path and closes this screen when that returns
 * RESULT_OK. filePath, elapsedMillis and timerDisposable are shared by these steps.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.view.WaveView;
import com.brinorio.xcynice.base.XBaseSimpleActivity;

import app.core.Constants;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.util.AppUtils;
import app.util.FileUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import p.a.a.c_2;
import p.a.a.d_2;

public class RecordVoiceActivity extends XBaseSimpleActivity {
    @BindView(R.id.voice_waveview)
    public WaveView mVoiceWaveview;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.iv_cancel)
    public ImageView mIvCancel;
    @BindView(R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(R.id.iv_confirm)
    public ImageView mIvConfirm;

    /**
     * Advanced only by timer ticks, not read from a clock, so a 2.5 s take shows 2000 ms; it is
     * reset to 0 by callback b() and by confirm.
     */
    public long elapsedMillis = 0L;//记录录音用时
    /**
     * Disposed in callback b(), in confirm and in onDestroy, each time guarded against null and
     * against a second dispose.
     */
    public Disposable timerDisposable;
    //录音配置
    public c_2 recorder;
    public c_2.i_2 recordConfig;
    /**
     * Null until the first recording; each startRecording overwrites it with the newest take's
     * path.
     */
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_voice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        recorder = c_2.i();
        // Microphone input at 44100 Hz, stereo, 16-bit PCM, built once and reused for every take.
        recordConfig = new c_2.i_2(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        mIvRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //这里开始录制
                startRecording();
                // Returning true consumes the long click, so no plain click follows it.
                return true;
            }
        });
        mIvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //这里结束录制
                    stopRecording();
                }
                // Returning false lets the long click still fire. Stop is called on every release,
                // and on a cancel by the system or a parent, whether or not a long press started
                // recording.
                return false;
            }
        });
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.iv_back, R.id.iv_cancel, R.id.iv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cancel:
                //删除这段录音
                if (StringUtils.isEmpty(filePath)) return;
                //删除文件
                FileUtils.deleteFile(filePath);
                mVoiceWaveview.clear();
                // Resets the label to the zero display, the same one used before any recording.
                mTvTime.setText("00:00:00");
                // Both buttons stay hidden until the next take's callback b() shows them again.
                mIvCancel.setVisibility(View.GONE);
                mIvConfirm.setVisibility(View.GONE);
                break;
            case R.id.iv_confirm:
                // A missing file shows a toast and leaves the screen as it is.
                File file = new File(filePath);
                if (!file.exists()) {
                    ToastUtils.showCompactToastOnUi("未读取到文件,请重试");
                    return;
                }
                //这里跳到调音界面，并把音频路径传递给调音界面
                Intent intent = new Intent(RecordVoiceActivity.this, TuningActivity.class);
                intent.putExtra("path", filePath);
                // This request code is the one onActivityResult checks before finishing.
                startActivityForResult(intent, Constants.REQUEST_CODE_1117);//加上请求码
                // The screen is reset but the file is kept, because TuningActivity reads it from
                // the path.
                elapsedMillis = 0L;
                mIvCancel.setVisibility(View.GONE);
                mIvConfirm.setVisibility(View.GONE);
                mVoiceWaveview.clear();
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from this request closes the screen; any other result leaves the user
        // here to record again.
        if (requestCode == Constants.REQUEST_CODE_1117 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void startTimer() {
        // The first tick comes after 1000 ms and then one each 1000 ms; observeOn moves each tick
        // to the main thread so the TextView can be set.
        timerDisposable = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // After three ticks elapsedMillis is 3000, which is what formatDuration
                        // receives.
                        elapsedMillis += 1000L;
                        String formattedDuration = AppUtils.formatDuration(elapsedMillis);
                        mTvTime.setText(formattedDuration);
                    }
                });
    }

    private void stopRecording() {
        recorder.h();
    }

    private void startRecording() {
        mIvCancel.setVisibility(View.GONE);
        mIvConfirm.setVisibility(View.GONE);
        // The name comes from the current time in ms, so each take gets a new file, and the cancel
        // and confirm buttons hide until it ends.
        String fileName = System.currentTimeMillis() + ".wav";
        filePath = AppUtils.tuningCacheDir + File.separator + fileName;
        // The file is created before its path is handed to the recorder.
        FileUtils.createFile(filePath);
        recorder.c(filePath);
        // Path, config and callback are all set on the recorder before g() is called.
        recorder.a(recordConfig)
                .a(Integer.MAX_VALUE)
                .b(200L);
        recorder.a(recordCallback);
        recorder.g();
    }

    /**
     * The screen's only recorder listener; onDestroy sets it to null on the recorder.
     */
    public d_2 recordCallback = new d_2() {
        @Override
        public void a() {
            //开始录制
            startTimer();
        }

        @Override
        public void b() {
            //录制结束
            elapsedMillis = 0L;
            mIvCancel.setVisibility(View.VISIBLE);
            mIvConfirm.setVisibility(View.VISIBLE);
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }

        @Override
        public void b(String path) {
        }

        @Override
        public void a(String error) {
            //文件保存失败
            ToastUtils.showCompactToastOnUi("文件保存失败");
        }

        @Override
        public void a(int volume) {
        }

        @Override
        public void a(int code, String message) {
        }

        @Override
        public void a(short[] data, int size) {
            //录音数据
            for (int i = 0; i < size; i += 1200) {
                mVoiceWaveview.addData(data[i]);
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick from touching views after the screen is gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The recorder is shared: a recording still running is stopped and the callback let go,
        // so it holds neither the mic nor this screen.
        recorder.h();
        recorder.a((d_2) null);
    }
}
