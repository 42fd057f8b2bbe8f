/*
 * Lets the user pick one reverb scene and one voice effect for the recording named by the "path"
 * extra, then plays, saves or shares the processed audio. Clicks in a sectioned grid set firstMode
 * (scene, 0 to 8) and secondMode (voice, 9 and above). Play and export both look up a cache keyed
 * "firstMode-secondMode" and, on a miss, route to changeVoice, mixWithReverb or both. changeVoice
 * applies the AiSound effect on an AsyncTask and, when a scene is also chosen, hands its output to
 * mixWithReverb, which mixes through an FFmpeg amix command run by RxFFmpeg. Both background paths
 * end by caching and playing the result or by passing it to saveResult, and they reach the
 * activity only through weak references.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.adapter.ChangeVoiceAdapter;
import com.vallelor.voicechanger.bean.ChangeVoiceBean;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.service.DeleteService;
import com.brinorio.xcynice.base.XBaseSimpleActivity;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.VoicePlayer;
import app.util.data.VoiceDataManager;
import app.core.StringUtils;
import app.core.ToastUtils;

import app.widget.SpaceItemDecoration;

import io.microshow.aisound.AiSound;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuningActivity extends XBaseSimpleActivity {
    @BindView(R.id.iv_play_pause)
    public ImageView mIvPlayPause;
    @BindView(R.id.sb_voice)
    public SeekBar mSbVoice;
    @BindView(R.id.tv_current_time)
    public TextView mTvCurrentTime;
    @BindView(R.id.tv_total_time)
    public TextView mTvTotalTime;
    @BindView(R.id.rv_tuning)
    public RecyclerView mRvTuning;
    @BindView(R.id.tv_state)
    public TextView mTvState;
    public VoicePlayer player;
    public List<ChangeVoiceBean> voices;
    public ChangeVoiceAdapter voiceAdapter;
    public String path;
    /**
     * 0 means no playback has started or the last one completed. playAudio sets it to 2, and each
     * later press of the play button swaps it between 1 and 2 while calling togglePlayPause.
     */
    public int playState = 0;//播放状态
    /**
     * Maps a "firstMode-secondMode" key to the path of the processed file for that combination;
     * "0-9" maps to the unprocessed input file.
     */
    public Map<String, String> cache = new HashMap<>();
    /**
     * 当前的混音，变声索引
     */
    public int firstMode = 0, secondMode = 9;


    /**
     * ButterKnife binds this handler to the back, play/pause, share and save views, and every
     * click on them arrives here.
     */
    @OnClick({R.id.iv_back, R.id.iv_play_pause, R.id.tv_share, R.id.tv_save})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_play_pause://播放，暂停
                // State 0 starts a new playback; states 1 and 2 only pause or resume the player.
                if (playState == 0)
                {
                    // The key uses the same format as the cache; for example, scene 3 with voice
                    // 10 gives "3-10".
                    String name = firstMode + "-" + secondMode;
                    if (cache.containsKey(name)) {
                        playAudio(cache.get(name));
                        return;
                    }
                    if (firstMode == 0 && secondMode == 9) {
                        cache.put("0-9", path);
                        playAudio(path);
                        return;
                    }
                    // Voice effect only: changeVoice is called with mixFlag false, so its output
                    // is played without mixing.
                    if (firstMode == 0 && secondMode > 9) {
                        changeVoice(secondMode, false, false, false, -1);
                    } else if (firstMode >= 1 && firstMode <= 8 && secondMode == 9) {
                        showLoading("混音中...");
                        mixWithReverb(firstMode, path, false, false, -1);
                    } else {
                        changeVoice(secondMode, true, false, false, -1);
                    }
                } else if (playState == 1)
                {
                    playState = 2;
                    mIvPlayPause.setImageResource(R.mipmap.icon_play);
                    player.togglePlayPause();
                } else
                {
                    playState = 1;
                    mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                    player.togglePlayPause();
                }
                break;
            case R.id.tv_share://分享
                DialogUtils.showShareDialog(this, new DialogUtils.DelayCallback() {
                    @Override
                    public void onDelaySelected(int index) {
                        // Dialog index 0 becomes target 1, and any other index becomes 0; the
                        // meaning of each target is left to AppUtils.shareVoiceToApp.
                        int shareTarget = index == 0 ? 1 : 0;//要分享的目标
                        exportCurrent(true, shareTarget);
                    }
                }, false);
                break;
            case R.id.tv_save://保存
                // The target of -1 is never read, because saveResult uses the target only when
                // sharing.
                exportCurrent(false, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuning;
    }

    @Override
    public void initData() {
        // Entries with mode -1 are skipped by the item click listener. Scene entries use modes 0
        // to 8 and voice entries use 9 and above, which is how the listener tells them apart.
        ChangeVoiceBean mix = new ChangeVoiceBean(0, "混音", 0, -1);
        ChangeVoiceBean zhuangtai = new ChangeVoiceBean(R.mipmap.yuansheng, "原状态", 1, 0);
        ChangeVoiceBean yushi = new ChangeVoiceBean(R.mipmap.hx_yushi, "浴室", 1, 1);
        ChangeVoiceBean yinyueTing = new ChangeVoiceBean(R.mipmap.hx_yinyueting, "音乐厅", 1, 3);
        ChangeVoiceBean dongxue = new ChangeVoiceBean(R.mipmap.hx_dongxue, "洞穴", 1, 4);
        ChangeVoiceBean senlin = new ChangeVoiceBean(R.mipmap.hx_senlin, "森林", 1, 7);
        ChangeVoiceBean pingyuan = new ChangeVoiceBean(R.mipmap.hx_pingyuan, "平原", 1, 8);

        ChangeVoiceBean title = new ChangeVoiceBean(0, "变声", 0, -1);
        ChangeVoiceBean yuanSheng = new ChangeVoiceBean(R.mipmap.yuansheng, "原声", 1, 9);
        ChangeVoiceBean luoli = new ChangeVoiceBean(R.mipmap.luoli, "萝莉", 1, 10);
        ChangeVoiceBean jingsong = new ChangeVoiceBean(R.mipmap.jingsong, "惊悚", 1, 12);
        ChangeVoiceBean gaoguai = new ChangeVoiceBean(R.mipmap.gaoguai, "搞怪", 1, 13);
        ChangeVoiceBean kongling = new ChangeVoiceBean(R.mipmap.kongling, "空灵", 1, 14);
        ChangeVoiceBean hechangtuan = new ChangeVoiceBean(R.mipmap.ayi, "合唱团", 1, 15);
        ChangeVoiceBean chanyin = new ChangeVoiceBean(R.mipmap.baobao, "颤音", 1, 16);
        ChangeVoiceBean litang = new ChangeVoiceBean(R.mipmap.shaonv, "礼堂", 1, 18);
        ChangeVoiceBean jiaoshi = new ChangeVoiceBean(R.mipmap.qingnv, "教室", 1, 19);
        ChangeVoiceBean xionghaizi = new ChangeVoiceBean(R.mipmap.xionghai, "熊孩子", 1, 21);
        ChangeVoiceBean xiaohuangren = new ChangeVoiceBean(R.mipmap.huangren, "小黄人", 1, 22);
        ChangeVoiceBean mingliang = new ChangeVoiceBean(R.mipmap.xiaohai, "明亮", 1, 23);

        // The insertion order matters: the click listener clears selection by hardcoded list
        // positions, 1 to 6 for scenes and 8 to 19 for voices.
        voices.add(mix);
        voices.add(zhuangtai);
        voices.add(yushi);
        voices.add(yinyueTing);
        voices.add(dongxue);
        voices.add(senlin);
        voices.add(pingyuan);
        voices.add(title);
        voices.add(yuanSheng);
        voices.add(luoli);
        voices.add(jingsong);
        voices.add(gaoguai);
        voices.add(kongling);
        voices.add(hechangtuan);
        voices.add(chanyin);
        voices.add(litang);
        voices.add(jiaoshi);
        voices.add(xionghaizi);
        voices.add(xiaohuangren);
        voices.add(mingliang);
        voiceAdapter.setNewData(voices);
    }

    @Override
    public void initView() {
        // The list and the adapter are created here because initData fills them, so this method
        // has to run before initData.
        voices = new ArrayList<>();
        path = getIntent().getStringExtra("path");
        cache.put("0-9", path);
        // The initial label matches the default modes 0 and 9.
        mTvState.setText("当前音效：" + "原状态" + "," + "原声");

        player = VoicePlayer.create(this);
        player.bindSeekBar(mSbVoice);
        player.setPlaybackListener(new VoicePlayer.PlaybackListener() {
            @Override
            public void onProgressChanged(long currentPosition, String progressStr) {
                mTvCurrentTime.setText(progressStr);
            }

            @Override
            public void onDurationChanged(long duration, String durationStr) {
                mTvTotalTime.setText(durationStr);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {
                // Resetting to 0 makes the next press go back through the cache lookup, so
                // playback restarts from the beginning.
                playState = 0;
                mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                mTvCurrentTime.setText("00:00:00");
            }

            @Override
            public void onStop() {
            }
        });

        voiceAdapter = new ChangeVoiceAdapter(voices);
        mRvTuning.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRvTuning.setLayoutManager(layoutManager);
        mRvTuning.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(10)));
        mRvTuning.setAdapter(voiceAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes all 4 columns as a full-width row, and every other item takes
                // one column, giving four per row.
                return voiceAdapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        voiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ChangeVoiceBean> list = adapter.getData();
                if (list.get(position).getMode() == -1) {
                    return;
                }
                // A scene click clears positions 1 to 6 and a voice click clears 8 to 19, so at
                // most one item per group stays selected. For example, clicking mode 12 sets
                // secondMode to 12 and leaves firstMode unchanged.
                if (list.get(position).getMode() <= 8) {
                    for (int i = 1; i < 7; i++) {
                        list.get(i).setSelect(false);
                    }
                    firstMode = list.get(position).getMode();
                } else {
                    for (int i = 8; i <= 19; i++) {
                        list.get(i).setSelect(false);
                    }
                    secondMode = list.get(position).getMode();
                }
                list.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                mTvState.setText("当前音效：" + getVoiceName(firstMode) + "," + getVoiceName(secondMode));
            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DeleteService is given the tuning cache directory with isWenjianjia set to true, which
        // covers every voicechanger_ and reverberation_ file written there.
        Intent intent = new Intent(this, DeleteService.class);
        intent.putExtra("path", AppUtils.tuningCacheDir);
        intent.putExtra("isWenjianjia", true);
        startService(intent);
        if (player != null) {
            player.release();
        }
        // Disposing the subscriber and cancelling the task stop their callbacks from acting on
        // this activity after it is destroyed.
        if (mixSubscriber != null) {
            mixSubscriber.dispose();
        }
        if (voiceTask != null) {
            voiceTask.cancel(true);
        }
    }

    /**
     * 导出当前的音效
     *
     * @param share       是否分享
     * @param voiceTarget 分享目标
     */
    private void exportCurrent(boolean share, int voiceTarget) {
        // On a cache hit whose file still exists, the file is exported directly. Otherwise the
        // routing is the same as for play, but with isSave true, so the background path ends in
        // saveResult.
        String name = firstMode + "-" + secondMode;
        String outPath = cache.get(name);
        // The file check matters because cached paths point into the tuning cache directory, where
        // files are deleted and rewritten.
        if (StringUtils.isEmpty(outPath) || !FileUtils.isFileExists(outPath)) {
            if (firstMode == 0 && secondMode == 9)//输出原声
            {
                saveResult(path, share, voiceTarget);
            } else if (firstMode == 0 && secondMode > 9)//只有变声
            {
                changeVoice(secondMode, false, true, share, voiceTarget);
            } else if (firstMode >= 1 && firstMode <= 8 && secondMode == 9)//只有混音
            {
                showLoading("混音中...");
                mixWithReverb(firstMode, path, true, share, voiceTarget);
            } else//既有变声又有混音
            {
                changeVoice(secondMode, true, true, share, voiceTarget);
            }
        } else {
            saveResult(outPath, share, voiceTarget);
        }
    }

    private void playAudio(String outPath) {
        // Setting state 2 sends the next press to the resume/pause branch rather than starting a
        // new playback.
        playState = 2;
        player.play(outPath);
        mIvPlayPause.setImageResource(R.mipmap.icon_play);
    }

    /**
     * 保存结果
     *
     * @param outPath 音频结果输出路径
     * @param share   是否分享
     * @param target  分享目标
     */
    private void saveResult(String outPath, boolean share, int target) {
        if (share)//分享
        {
            // Sharing hands outPath itself to the share helper and remembers it under the current
            // key; no copy is made in this case.
            FreeVoicesBean fvb = new FreeVoicesBean();
            fvb.setVoice(outPath);
            AppUtils.shareVoiceToApp(this, target, fvb);
            cache.put(firstMode + "-" + secondMode, outPath);
            return;
        }
        // Saving copies the result into voiceDir under a name built from the current time in
        // milliseconds plus ".wav".
        String name = System.currentTimeMillis() + ".wav";
        String path = AppUtils.voiceDir + File.separator + name;
        MyVoiceBean vb = new MyVoiceBean();
        vb.setPath(path);
        vb.setName(name);
        vb.setId(null);
        // The stored mode is the scene label and the voice label joined by a comma, as shown in
        // the state text.
        vb.setMode(getVoiceName(firstMode) + "," + getVoiceName(secondMode));
        // The record is inserted and the screen is closed with RESULT_OK only if the copy
        // succeeds; otherwise nothing is shown.
        if (FileUtils.copyFile(outPath, path)) {
            VoiceDataManager.getInstance().insert(vb);
            ToastUtils.showCompactToastOnUi("保存成功,请在我的声音里查看");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 通过索引获取音效名称
     *
     * @param mode 音效索引
     * @return 音效名称
     */
    private String getVoiceName(int mode) {
        // Returns the label of the first entry whose mode matches, or "" when no entry has that
        // mode. Header entries carry mode -1, so a valid mode never matches them.
        String name = "";
        for (ChangeVoiceBean voice : voices) {
            if (voice.getMode() == mode) {
                name = voice.getName();
            }
            if (!StringUtils.isEmpty(name)) {
                break;
            }
        }
        return name;
    }

    /**
     * 混音
     *
     * @param backgroudVoice 背景音乐类型
     * @param inVoicePath    要混入的原始音频文件路径
     * @param isSave         要不要保存
     * @param share          是否分享
     * @param target         分享目标
     */
    private void mixWithReverb(int backgroudVoice, String inVoicePath, boolean isSave, boolean share, int target) {
        // Mode 1, and any mode missing from the switch, uses the yushi.wav scene file.
        String vname = "yushi.wav";
        switch (backgroudVoice) {
            case 1:
                vname = "yushi.wav";
                break;
            case 3:
                vname = "yinyueting.wav";
                break;
            case 4:
                vname = "dongxue.wav";
                break;
            case 7:
                vname = "senlin.wav";
                break;
            case 8:
                vname = "pingyuan.wav";
                break;
            default:
                break;
        }
        //背景路径
        String reverbPath = AppUtils.reverbDir + File.separator + vname;
        // When the scene file is missing, this hides the callers' loading dialog, shows a toast
        // and starts no mix.
        if (!FileUtils.isFileExists(reverbPath)) {
            hideLoading();
            ToastUtils.showCompactToastOnUi("混音失败");
            return;
        }
        // File sizes in bytes decide how long the amix output lasts. For example, a 2 MB scene
        // file with a 500 KB input gives "shortest", so the mix ends when the input ends;
        // otherwise "longest" keeps it running to the end of the longer stream.
        String end = new File(reverbPath).length() > new File(inVoicePath).length() ? "shortest" : "longest";
        //输出路径
        String outPath = AppUtils.tuningCacheDir + File.separator + "reverberation_" + backgroudVoice + "_" + new File(inVoicePath).getName();
        // There is one output file per scene and input, so each combination keeps its own mix.
        // Deleting it first keeps an old mix from standing in for the new one.
        FileUtils.deleteFile(outPath);
        // The command is split on single spaces into arguments, so none of the paths may contain a
        // space. -y lets FFmpeg overwrite outPath.
        String command = "ffmpeg -y -i " + reverbPath + " -i " + inVoicePath + " -filter_complex amix=inputs=2:duration=" + end + ":dropout_transition=2 -f wav " + outPath;
        String[] cmd = command.split(" ");
        // The subscriber is stored in a field so onDestroy can dispose it.
        mixSubscriber = new MixSubscriber(this, outPath, isSave, share, target);
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(mixSubscriber);
    }

    public MixSubscriber mixSubscriber;

    /**
     * Receives the RxFFmpeg callbacks for one mix and carries the save and share choices through
     * to the end of it. It holds the activity only weakly, so a running command does not keep a
     * finished activity alive.
     */
    public static class MixSubscriber extends RxFFmpegSubscriber {
        public WeakReference<TuningActivity> activityRef;
        public String outputPath;
        public boolean saveFlag, shareFlag;
        public int shareTarget;

        public MixSubscriber(TuningActivity activity, String outputPath, boolean saveFlag, boolean shareFlag, int shareTarget) {
            this.activityRef = new WeakReference<>(activity);
            this.outputPath = outputPath;
            this.saveFlag = saveFlag;
            this.shareFlag = shareFlag;
            this.shareTarget = shareTarget;
        }
        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            // The dialog is hidden only if the activity is still reachable; the toast is shown
            // either way.
            XBaseSimpleActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
            ToastUtils.showCompactToastOnUi("混音取消");
        }

        @Override
        public void onFinish() {
            TuningActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
                if (saveFlag) {
                    activity.saveResult(outputPath, shareFlag, shareTarget);
                } else {
                    // The key is read from the activity's modes at finish time, not from when the
                    // mix started.
                    activity.cache.put(activity.firstMode + "-" + activity.secondMode, outputPath);
                    activity.playAudio(outputPath);
                }
            }
        }

        @Override
        public void onError(String message) {
            XBaseSimpleActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
            // The FFmpeg error message is shown to the user as it is.
            ToastUtils.showCompactToastOnUi(message);
        }
    }

    /**
     * 调用第三方变声库
     *
     * @param soundType      变声音效类型
     * @param mixFlag        变声后是否还要混音
     * @param saveFlag       是否要保存音效
     * @param shareFlag      是否要分享音频
     * @param shareTarget    分享目标
     */
    private void changeVoice(int soundType, boolean mixFlag, boolean saveFlag, boolean shareFlag, int shareTarget) {
        // The dialog shown here stays up through the mix step when mixFlag is true, and
        // MixSubscriber hides it afterwards.
        showLoading("变声处理中...");
        // With cancel(true), the old task's onPostExecute is never called, so only the newest
        // request delivers a result.
        if (voiceTask != null) {
            voiceTask.cancel(true);
            voiceTask = null;
        }
        voiceTask = new VoiceChangeTask(this, soundType, mixFlag, saveFlag, shareFlag, shareTarget);
        voiceTask.execute();

    }

    public VoiceChangeTask voiceTask;

    /**
     * Applies an AiSound voice effect to the activity's input file off the main thread, then
     * continues on the main thread to mix, save or play the result.
     */
    public static class VoiceChangeTask extends AsyncTask<Void, Void, String> {
        public final WeakReference<TuningActivity> activityRef;
        public int voiceIndex;
        public boolean mixFlag, saveFlag, shareFlag;
        public String outputPath;
        public int shareTarget;

        public VoiceChangeTask(TuningActivity activity, int voiceIndex, boolean mixFlag, boolean saveFlag, boolean shareFlag, int shareTarget) {
            activityRef = new WeakReference<>(activity);
            this.voiceIndex = voiceIndex;
            this.mixFlag = mixFlag;
            this.saveFlag = saveFlag;
            this.shareFlag = shareFlag;
            this.shareTarget = shareTarget;
        }

        @Override
        public void onPreExecute() {
            // There is one output file per voice index, for example voicechanger_10.wav. Deleting
            // it first, on the main thread, keeps an old result from standing in for the new one.
            outputPath = AppUtils.tuningCacheDir + File.separator + "voicechanger_" + voiceIndex + ".wav";
            FileUtils.deleteFile(outputPath);
        }

        @Override
        public String doInBackground(Void... voids) {
            TuningActivity activity = activityRef.get();
            if (activity != null) {
                // The input path is read from the activity at run time. A null result means the
                // activity was already gone.
                AiSound.saveSound(activity.path, outputPath, voiceIndex);
                return outputPath;
            } else {
                // 页面已被回收
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            TuningActivity activity = activityRef.get();
            // Nothing is done if the activity is gone, finishing or destroyed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mixFlag) {
                    // The voice output is mixed with the current scene, and the loading dialog
                    // stays up for that step.
                    activity.mixWithReverb(activity.firstMode, outputPath, saveFlag, shareFlag, shareTarget);
                } else {
                    activity.hideLoading();
                    if (saveFlag) {
                        activity.saveResult(outputPath, shareFlag, shareTarget);
                    } else {
                        // The key combines the current firstMode with the voice index this task
                        // processed.
                        activity.cache.put(activity.firstMode + "-" + voiceIndex, outputPath);
                        activity.playAudio(outputPath);
                    }
                }
            }
        }
    }
}
