/*
 * Renders GoodsBean items with their name, current price and a struck-through original price. The
 * row background is switched by the item's selection flag, which is held in GoodsBean.isSelect and
 * only read here.
 */
package com.vallelor.voicechanger.adapter;

import android.graphics.Paint;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.GoodsBean;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsBean item) {

        helper.setText(R.id.tv_item_name, item.getItemName())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_oriPrice, "原价：¥" + item.getOriPrice());

        TextView oriPriceView = helper.getView(R.id.tv_oriPrice);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is added back alongside
        // the strike-through.
        oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        RelativeLayout layout = helper.getView(R.id.rl_goods);

        layout.setBackgroundResource(item.isSelect() ? R.drawable.bg_pay_select : R.drawable.bg_pay_unselect);
    }
}
