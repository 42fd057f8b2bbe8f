/*
 * Binds ChangeVoiceBean items to one of two row layouts. The constructor registers view type 0 for
 * item_tuning_text and type 1 for item_change_voice, and the library picks the type for each item
 * from ChangeVoiceBean.getItemType.
 */
package com.vallelor.voicechanger.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.ChangeVoiceBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class ChangeVoiceAdapter extends BaseMultiItemQuickAdapter<ChangeVoiceBean, BaseViewHolder> {

    public ChangeVoiceAdapter(List<ChangeVoiceBean> data) {
        super(data);
        addItemType(0, R.layout.item_tuning_text);
        addItemType(1, R.layout.item_change_voice);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChangeVoiceBean item) {

        // The view type, not the bean, decides which ids are looked up, and the switch sets
        // nothing for any other type.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                helper.setText(R.id.tv_title, item.getName());
                break;
            case 1:
                helper.setText(R.id.tv_name, item.getName())
                        .setVisible(R.id.iv_overlay, item.isSelect());
                ImageView imageView = helper.getView(R.id.civ_pg);
                // img is an int, boxed to Integer so that Glide treats it as a drawable resource
                // id rather than a URL.
                Glide.with(imageView.getContext())
                        .load(Integer.valueOf(item.getImg()))
                        .into(imageView);
                break;
        }

    }
}
