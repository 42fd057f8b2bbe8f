/*
 * Fills search result rows with a title, text and a status label that unlockLabel computes from
 * the item's unlock flag and unlock type.
 */
package com.vallelor.voicechanger.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.SearchBean;

public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchBean item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_des, item.getText())
                .setText(R.id.tv_state, unlockLabel(item.isUnlock(), item.getUnlockType()));
    }

    /**
     * 获取解锁标签
     */
    private String unlockLabel(boolean isUnlock, int unlockType) {

        // The default label covers unlocked items of any type and locked items with a type other
        // than 2 or 3. For example, unlock=false with unlockType=3 gives "会员解锁", and unlock=true
        // with unlockType=3 gives "免费".
        String label = "免费";

        if (!isUnlock) {
            switch (unlockType) {
                case 2:
                    label = "广告解锁";
                    break;

                case 3:
                    label = "会员解锁";
                    break;

            }
        }
        return label;
    }
}
