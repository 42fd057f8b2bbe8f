/*
 * A checkable image button. setChecked stores the flag and calls refreshLook, which refreshes the
 * drawable state so onCreateDrawableState can add state_checked, and greys out a stateless image
 * while unchecked. The two-argument setChecked can also play a short grow-and-shrink animation
 * when the button becomes checked.
 */
package com.vallelor.voicechanger.view.shine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * 点赞/收藏按钮：选中状态进入 state_checked(可用 selector 作图)，
 * 图片不带状态时未选中显示为灰色；动画选中时弹跳一下
 */
public class ShineButton extends ImageView implements Checkable {

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once after the superclass constructor has applied any XML image, so that image
        // starts with the unchecked look.
        refreshLook();
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        refreshLook();
        if (animate && checked) {
            // Grows to 1.3 times its size over 150 ms, then the end action shrinks it back over
            // another 150 ms. Unchecking never animates.
            animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    animate().scaleX(1f).scaleY(1f).setDuration(150);
                }
            });
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // toggle goes through setChecked(boolean), so it never animates.
        setChecked(!checked);
    }

    public void refreshLook() {
        refreshDrawableState();
        // A stateful drawable, such as a selector, shows the checked state by itself, so no filter
        // is applied to it. With no drawable at all, the filter is cleared.
        if (getDrawable() != null && !getDrawable().isStateful() && !checked) {
            setColorFilter(Color.LTGRAY);
        } else {
            clearColorFilter();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
