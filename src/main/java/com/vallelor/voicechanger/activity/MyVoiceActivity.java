/*
 * Shows the saved recordings in a list where each row can be played, deleted or shared. initView
 * creates the adapter and its listeners, and initData then fills it from VoiceDataManager, so
 * initData needs initView to have run first. Playback state lives in each bean's type field: 1
 * marks the row being played and 0 marks the rest, and the adapter redraws from it. Deleting
 * starts DeleteService with the file path, removes the record from VoiceDataManager and the row
 * from the adapter, and shows the shared empty view once the last row is gone.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.adapter.MyVoiceAdapter;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.service.DeleteService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brinorio.xcynice.base.XBaseSimpleActivity;

import app.util.AppUtils;
import app.util.AudioPlayer;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.data.VoiceDataManager;

import java.util.List;

// 录音保存
public class MyVoiceActivity extends XBaseSimpleActivity {
    @BindView(R.id.srf_collect)
    public SmartRefreshLayout mSrfCollect;
    @BindView(R.id.rv_collect)
    public RecyclerView mRvCollect;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Created in initView and null before it; initData and both listeners work on it.
     */
    public MyVoiceAdapter adapter;
    /**
     * Inflated once with no parent and reused whenever the list becomes empty, whether at load or
     * after a delete.
     */
    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    /**
     * Data is cleared before the empty view is set, so the empty view is shown in place of any
     * stale rows.
     */
    private void showEmptyView() {
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // A null result and an empty list are handled the same way: both show the empty view.
        List<MyVoiceBean> myVoiceBeans = VoiceDataManager.getInstance().loadVoices();
        if (myVoiceBeans == null || myVoiceBeans.size() <= 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(myVoiceBeans);
        }
    }

    @Override
    public void initView() {
        emptyView = View.inflate(this, R.layout.base_layout_empty, null);
        mTvTitle.setText("我的录音");
        // Refresh and load-more are both off, so the layout is only a container and the list
        // changes only through initData and deletes.
        mSrfCollect.setEnableRefresh(false);
        mSrfCollect.setEnableLoadMore(false);
        mRvCollect.setHasFixedSize(true);
        mRvCollect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyVoiceAdapter(R.layout.item_myvoice);
        mRvCollect.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean at the clicked position from the adapter's current data; a null
                // entry ends the click.
                final MyVoiceBean bean = (MyVoiceBean) adapter.getData().get(position);
                if (bean == null) return;
                switch (view.getId()) {
                    case R.id.iv_delete:
                        DialogUtils.showTwoButtonDialog(MyVoiceActivity.this, "确定删除该语音?", "", "确定",
                                false, new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //这里做删除录音的操作
                                        Intent intent = new Intent(MyVoiceActivity.this, DeleteService.class);
                                        // DeleteService gets false for isWenjianjia and the single
                                        // file path of this row.
                                        intent.putExtra("isWenjianjia", false);
                                        intent.putExtra("path", bean.getPath());
                                        startService(intent);
                                        // The stored record and the adapter row are removed right
                                        // after the service is started, without waiting for it.
                                        VoiceDataManager.getInstance().removeVoice(bean);
                                        adapter.remove(position);
                                        // Checked after the removal, so deleting the only row
                                        // (size 1, then 0) shows the empty view.
                                        if (adapter.getData().size() <= 0) {
                                            showEmptyView();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    case R.id.iv_share:
                        DialogUtils.showShareDialog(MyVoiceActivity.this, new DialogUtils.DelayCallback() {
                            @Override
                            public void onDelaySelected(int id) {
                                // Share dialog id 0 maps to share target 1, and any other id maps to 0.
                                int shareTarget = 0;
                                if (id == 0) {
                                    shareTarget = 1;
                                }
                                // shareVoiceToApp takes a FreeVoicesBean, so the local path is
                                // wrapped in one as its voice.
                                FreeVoicesBean shareBean = new FreeVoicesBean();
                                shareBean.setVoice(bean.getPath());
                                AppUtils.shareVoiceToApp(MyVoiceActivity.this, shareTarget, shareBean);
                            }
                        }, false);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the adapter's own list, and both player callbacks below read it later,
                // after any deletes made meanwhile.
                List<MyVoiceBean> datas = adapter.getData();
                if (datas.get(position) == null) return;
                // A row whose file no longer exists does nothing when tapped: no stop, no play, no
                // state change.
                if (!FileUtils.isFileExists(datas.get(position).getPath())) return;
                // Any current playback is stopped first, so only one clip plays at a time.
                AudioPlayer.stop();
                AudioPlayer.play(datas.get(position).getPath(),
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //播放完毕
                                if (datas.size() > position) {
                                    // The size check guards against a list that shrank during
                                    // playback: with 3 rows and position 2 playing, deleting one
                                    // leaves size 2, so 2 > 2 fails and nothing is touched.
                                    datas.get(position).setType(0);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                //准备播放
                                for (MyVoiceBean bean : datas) {
                                    bean.setType(0);
                                }
                                datas.get(position).setType(1);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
