/*
 * Binds VoicePackageBean tiles with a title, a play count, a lock badge whose image depends on the
 * unlock type, and a background icon fetched by Glide with a grey placeholder.
 */
package com.vallelor.voicechanger.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.VoicePackageBean;

import app.core.StringUtils;

import com.bumptech.glide.Glide;

public class HomeTabAdapter extends BaseQuickAdapter<VoicePackageBean, BaseViewHolder> {

    public HomeTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VoicePackageBean item) {

        // A null item returns at once and leaves the row's views as they were.
        if (item == null) {
            return;
        }

        // An empty play count shows "0", and the lock badge is visible only while the package is
        // not unlocked.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_count, StringUtils.isEmpty(item.getPlayCount()) ? "0" : item.getPlayCount())
                .setVisible(R.id.iv_lock, !item.isUnlock());


        ImageView imageView = helper.getView(R.id.iv_bg);
        ImageView lock = helper.getView(R.id.iv_lock);

        // Type 2 picks bg_ad_unlock and type 3 picks bg_vip_unlock. Other values set no image, so
        // the badge keeps whatever it last showed.
        if (item.getUnlockType() == 2) {
            lock.setImageResource(R.mipmap.bg_ad_unlock);
        } else if (item.getUnlockType() == 3) {
            lock.setImageResource(R.mipmap.bg_vip_unlock);
        }

        Glide.with(imageView.getContext())
                .load(item.getIcon())
                .placeholder(R.color.color_e1e1e1)
                .into(imageView);
    }
}
