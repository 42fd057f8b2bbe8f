/*
 * Lists FreeVoicesBean entries with a two-digit index, the voice text and one shared description.
 * Each row can expand a share bar and can swap its index for a playing animation. Row state lives
 * in each bean's isShow and isPlay flags, so callers toggle those and then refresh the row.
 */
package com.vallelor.voicechanger.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.FreeVoicesBean;

public class VoiceDetailsAdapter extends BaseQuickAdapter<FreeVoicesBean, BaseViewHolder> {

    /**
     * This one value is shared by every row. Rows bound before setDesc is called show no
     * description until they are bound again.
     */
    public String desc;

    public VoiceDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FreeVoicesBean item) {

        helper.setText(R.id.tv_number, formatNumber(helper.getPosition()))
                .setText(R.id.tv_title, item.getText())
                .setText(R.id.tv_des, desc)
                .addOnClickListener(R.id.iv_state)
                .setImageResource(R.id.iv_state, item.isShow() ? R.mipmap.icon_expand : R.mipmap.icon_unexpand)
                .addOnClickListener(R.id.iv_qq)
                .addOnClickListener(R.id.iv_wx);


        LinearLayout shareLayout = helper.getView(R.id.ll_share);
        shareLayout.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);


        ImageView imageView = helper.getView(R.id.iv_play);
        TextView tvNumber = helper.getView(R.id.tv_number);

        // The background of iv_play must be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();

        if (item.isPlay()) {
            imageView.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.GONE);
            drawable.start();
        } else {
            imageView.setVisibility(View.GONE);
            tvNumber.setVisibility(View.VISIBLE);
            // Stopping only an animation that is running keeps a recycled row from carrying on an
            // animation started for another item.
            if (drawable.isRunning()) {
                drawable.stop();
            }
        }
    }

    /**
     * 格式化序号
     */
    private String formatNumber(int number) {

        // Pads single digits: 5 becomes "05", while 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
