/*
 * Shows each MyVoiceBean only by its name in a row layout supplied by the caller, with no mode,
 * play icon or click targets bound.
 */
package com.vallelor.voicechanger.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.MyVoiceBean;

public class FloatVoiceAdapter extends BaseQuickAdapter<MyVoiceBean, BaseViewHolder> {

    public FloatVoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyVoiceBean item) {

        helper.setText(R.id.tv_name, item.getName());
    }
}
