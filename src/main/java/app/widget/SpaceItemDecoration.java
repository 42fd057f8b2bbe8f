/*
 * Gives every item the same inset on all four sides, so adjacent items are two insets apart and
 * the list edges get one inset. Integer division rounds down: space 9 gives half 4, so neighbours
 * end up 8 apart.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每项四周各留一半，相邻两项之间合计 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
