// Stand-in for the AndroidX class androidx.recyclerview.widget.LinearLayoutManager: items in one
// vertical or horizontal line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        // Requests layout even for an unchanged orientation; AndroidX does so only when it
        // changes.
        requestLayout();
    }

    @Override
    int orientation() {
        return orientation;
    }
}
