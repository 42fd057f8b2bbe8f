/*
 * Fills one row per CollectBean with its title, a voice count and an icon loaded through Glide,
 * using a layout id supplied by the caller.
 */
package com.vallelor.voicechanger.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.CollectBean;

import com.bumptech.glide.Glide;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public CollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CollectBean item) {

        // The count gets a fixed suffix, so a voiceCount of 12 renders as "12条语音".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_count, item.getVoiceCount() + "条语音");


        ImageView imageView = helper.getView(R.id.civ_pic);
        // Glide loads icon as given, and the request is tied to the context of the image view.
        Glide.with(imageView.getContext())
                .load(item.getIcon())
                .into(imageView);
    }

}
