// Stand-in for the AndroidX class androidx.recyclerview.widget.RecyclerView: a scrolling list that makes
// and binds one holder per adapter item (no recycling) and lays them out as its layout manager says.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    /** One holder per adapter item; holder i owns child view i. */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    /** Length of the items along the scroll axis, padding included. */
    private int contentLength;
    private final int touchSlop;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        syncHolders();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Every item view is kept, so the hint changes nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        int index = indexOfChild(child);
        // The child's index stands for its adapter position, which holds only because each item
        // owns exactly one child, in item order.
        return index < 0 ? NO_POSITION : holders.get(index).position;
    }

    /** Makes one holder per item, reusing the holder at the same index when its view type still fits, and binds all. */
    @SuppressWarnings("unchecked")
    void syncHolders() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i >= holders.size() || holders.get(i).itemViewType != type) {
                ViewHolder holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                    removeViewAt(i);
                } else {
                    holders.add(holder);
                }
                addView(holder.itemView, i);
            }
            bind(i);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = NO_POSITION;
            removeViewAt(holders.size());
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void bind(int position) {
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    private boolean isVertical() {
        return layout == null || layout.orientation() == VERTICAL;
    }

    /**
     * Places the items in lines along the scroll axis; a line holds the layout manager's span count,
     * each item taking its span size of the cross axis, with the decorations' offsets around it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
            return;
        }
        boolean vertical = isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = crossMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        int spans = Math.max(1, layout.spanCount());
        int lineStart = 0;
        int lineLength = 0;
        int span = 0;
        int crossUsed = 0;
        Rect offsets = new Rect();
        Rect item = new Rect();
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            View child = holder.itemView;
            // Span sizes above the span count are cut down to it and sizes below 1 are raised to
            // 1, where AndroidX's GridLayoutManager throws IllegalArgumentException for an item
            // that needs more spans than it has.
            int size = Math.max(1, Math.min(spans, layout.spanSize(i)));
            if (span + size > spans) {
                lineStart += lineLength;
                lineLength = 0;
                span = 0;
            }
            int cellStart = crossSize * span / spans;
            int cellSize = crossSize * (span + size) / spans - cellStart;
            span += size;
            offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                item.setEmpty();
                decoration.getItemOffsets(item, child, this, state);
                offsets.left += item.left;
                offsets.top += item.top;
                offsets.right += item.right;
                offsets.bottom += item.bottom;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int mainBefore = vertical ? offsets.top + lp.topMargin : offsets.left + lp.leftMargin;
            int mainAfter = vertical ? offsets.bottom + lp.bottomMargin : offsets.right + lp.rightMargin;
            int crossBefore = vertical ? offsets.left + lp.leftMargin : offsets.top + lp.topMargin;
            int crossAfter = vertical ? offsets.right + lp.rightMargin : offsets.bottom + lp.bottomMargin;
            int mainDimension = vertical ? lp.height : lp.width;
            int childMainSpec = mainDimension >= 0 ? MeasureSpec.makeMeasureSpec(mainDimension, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childCrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellSize, crossMode),
                    crossBefore + crossAfter, vertical ? lp.width : lp.height);
            child.measure(vertical ? childCrossSpec : childMainSpec, vertical ? childMainSpec : childCrossSpec);
            int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            holder.mainOffset = lineStart + mainBefore;
            holder.crossOffset = cellStart + crossBefore;
            lineLength = Math.max(lineLength, mainBefore + childMain + mainAfter);
            crossUsed = Math.max(crossUsed, cellStart + crossBefore + childCross + crossAfter);
        }
        contentLength = lineStart + lineLength + mainPad;
        int main = resolveSize(contentLength, mainSpec);
        int cross = resolveSize(crossUsed + crossPad, crossSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        boolean vertical = isVertical();
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            int x = getPaddingLeft() + (vertical ? holder.crossOffset : holder.mainOffset);
            int y = getPaddingTop() + (vertical ? holder.mainOffset : holder.crossOffset);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        scrollTo(getScrollX(), getScrollY());
    }

    /** Scrolls along the layout's axis only, kept within the items, and tells the scroll listeners. */
    @Override
    public void scrollTo(int x, int y) {
        // This moves the view's own scroll offset to an absolute position; in AndroidX,
        // RecyclerView.scrollTo only logs a warning, and scrolling shifts the children while
        // getScrollX and getScrollY stay 0.
        boolean vertical = isVertical();
        int max = Math.max(0, contentLength - (vertical ? getHeight() : getWidth()));
        int target = Math.max(0, Math.min(vertical ? y : x, max));
        int dx = vertical ? -getScrollX() : target - getScrollX();
        int dy = vertical ? target - getScrollY() : -getScrollY();
        if (dx == 0 && dy == 0) {
            return;
        }
        super.scrollTo(vertical ? 0 : target, vertical ? target : 0);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        // Returns true even with no layout manager, where AndroidX returns false.
        return true;
    }

    /** Follows a finger moved along the scroll axis once it has gone past the touch slop. */
    private boolean drag(MotionEvent event) {
        boolean vertical = isVertical();
        float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouch - position);
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging && delta != 0) {
                    scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
                    lastTouch -= delta;
                }
                break;
            // Lifting or cancelling just ends the drag: no fling follows, unlike AndroidX, and no
            // scroll-state change is reported.
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any MarginLayoutParams is accepted, while AndroidX wants its own
        // RecyclerView.LayoutParams, which link a view to its holder.
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                // Rebuilds and rebinds every item at once; AndroidX only marks the data changed
                // and rebinds on the next layout pass.
                recyclerView.syncHolders();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        int mainOffset;
        int crossOffset;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }

        /** Older name of getLayoutPosition. */
        public final int getPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Says how items are placed: orientation, spans per line and the spans each item takes. */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        abstract int orientation();

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {

        /**
         * This listener has no onScrollStateChanged, which AndroidX's OnScrollListener also
         * offers.
         */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {

        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
