/*
 * Makes a RecyclerView's rows reorderable with the platform drag-and-drop framework. The
 * constructor gives the list a touch listener that records the last touch point and a drag
 * listener. ViewHolder.startDrag hands the holder to the adapter, which starts a system drag
 * carrying a DragInfo and stores the item's id in draggingId. While the pointer moves, the
 * listener asks the subclass for positions, calls move and animates the result. When the drag
 * ends, onDrop clears draggingId and rebinds the dropped row.
 */
package com.belbefen.dealerpeak.DragAndDropRV;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView adapter whose items can be reordered by dragging them. Item ids (getItemId) serve as
 * drag ids; subclasses map them back to positions and move the data.
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Value of draggingId while no drag is running; the drag-ended handler checks against it.
     */
    public static final int NO_ID = -1;

    /**
     * Held weakly so the adapter does not keep the list alive; each use checks for null and gives
     * up if the list is gone.
     */
    private final WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Id of the item being dragged; it is set only after the system accepts the drag and is reset
     * in onDrop.
     */
    private int draggingId = NO_ID;
    /**
     * Last touch position in list coordinates, refreshed on every intercepted touch so startDrag
     * can place the shadow under the finger.
     */
    private final PointF lastTouchPoint = new PointF();

    /**
     * Marks a drag as belonging to one adapter, so other drop targets can tell it apart.
     */
    public static class DragInfo {
        public final DragSortAdapter<?> adapter;
        public final long itemId;

        DragInfo(DragSortAdapter<?> adapter, long itemId) {
            this.adapter = adapter;
            this.itemId = itemId;
        }
    }

    public DragSortAdapter(RecyclerView recyclerView) {
        // Stable ids are required because item ids act as drag ids and must follow an item as it
        // moves between positions.
        setHasStableIds(true);
        recyclerViewRef = new WeakReference<>(recyclerView);
        recyclerView.setOnDragListener(new DragListener());
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only records the point; returning false lets touches still reach the items and
                // scrolling.
                lastTouchPoint.set(e.getX(), e.getY());
                return false;
            }
        });
    }

    public int getDraggingId() {
        return draggingId;
    }

    public abstract int getPositionForId(long id);

    public abstract boolean move(int fromPosition, int toPosition);

    /**
     * Called when a drag of one of this adapter's items ends.
     */
    public void onDrop() {
        // The position is looked up before the id is cleared, so the dragged row can be found and
        // rebound in its normal state.
        int position = getPositionForId(draggingId);
        draggingId = NO_ID;
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    void startDrag(ViewHolder holder, String label) {
        RecyclerView rv = recyclerViewRef.get();
        if (rv == null) {
            return;
        }
        View itemView = holder.itemView;
        // Turns the list-relative touch point into an offset inside the item; a touch at (150,
        // 420) on an item at (100, 400) gives (50, 20), where the shadow is held.
        Point touchPoint = new Point((int) (lastTouchPoint.x - itemView.getX()),
                (int) (lastTouchPoint.y - itemView.getY()));
        View.DragShadowBuilder shadowBuilder = holder.getShadowBuilder(itemView, touchPoint);
        long itemId = holder.getItemId();
        ClipData clipData = ClipData.newPlainText(label, label);
        // startDragAndDrop returns false when no drag starts; draggingId and the row change only
        // on success.
        if (itemView.startDragAndDrop(clipData, shadowBuilder, new DragInfo(this, itemId), 0)) {
            draggingId = (int) itemId;
            // Rebinds the dragged row so its binding sees the new getDraggingId value.
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    private class DragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            Object state = event.getLocalState();
            // Drags not started by this adapter, including another adapter's, get false, so this
            // list takes no further events for them.
            if (!(state instanceof DragInfo) || ((DragInfo) state).adapter != DragSortAdapter.this) {
                return false;
            }
            RecyclerView rv = recyclerViewRef.get();
            if (rv == null) {
                return false;
            }
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true registers interest in this drag's later location, drop and
                    // end events.
                    return true;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Event coordinates are relative to the list, the view this listener is set
                    // on.
                    View under = rv.findChildViewUnder(event.getX(), event.getY());
                    if (under != null) {
                        int to = rv.getChildAdapterPosition(under);
                        int from = getPositionForId(draggingId);
                        // Skips gaps between children, an id no longer in the data and the item's
                        // own slot. Dragging item 2 over position 5 runs move(2, 5); the next
                        // event finds from = 5 and does nothing until the pointer reaches another
                        // child.
                        if (to != RecyclerView.NO_POSITION && from != -1 && to != from) {
                            // The list is told of the move only when the subclass reports that the
                            // data moved, keeping adapter and data in step.
                            if (move(from, to)) {
                                notifyItemMoved(from, to);
                            }
                        }
                    }
                    return true;
                case DragEvent.ACTION_DROP:
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    // DRAG_ENDED arrives whether or not the drop landed anywhere, so the cleanup
                    // runs here rather than on ACTION_DROP.
                    if (draggingId != NO_ID) {
                        onDrop();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter that owns this holder; startDrag is passed on to it.
         */
        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public final void startDrag(String label) {
            adapter.startDrag(this, label);
        }

        /**
         * Override to supply another shadow; the default draws the item held at the touch offset.
         */
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new DragSortShadowBuilder(itemView, touchPoint);
        }
    }
}
