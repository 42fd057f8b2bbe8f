/*
 * Binds MyVoiceBean rows with their mode, their name and a play/pause icon. It registers the
 * delete and share icons as child click targets, so taps on them reach the adapter's item-child
 * click listener rather than the row click.
 */
package com.vallelor.voicechanger.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.MyVoiceBean;

public class MyVoiceAdapter extends BaseQuickAdapter<MyVoiceBean, BaseViewHolder> {
    public MyVoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyVoiceBean item) {

        helper.setText(R.id.tv_type, item.getMode())
                .setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_share)
                .setImageResource(R.id.iv_play, item.getType() == 0 ? R.mipmap.icon_pause : R.mipmap.icon_play);
    }
}
