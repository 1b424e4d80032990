/*
 * ItemTouchHelper calls back here as a row moves. Reordering is refused, drawing and reset act on
 * the foreground view only, and the end of a swipe goes to the listener. Every view holder must be
 * a CartAdapter.ViewHolder, or the casts throw.
 */
package com.lormetia.greenred.utils;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.greenred.adapter.CartAdapter;

/**
 * Swipe support for cart rows: only the row's foreground slides, uncovering the background behind
 * it, and a finished swipe is reported to the listener with the row's position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so no drag direction passed in can reorder rows.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position may be RecyclerView.NO_POSITION (-1) if the row has already left the
        // adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Resetting the foreground puts it back over the background when a swipe ends or is
        // cancelled.
        getDefaultUIUtil().clearView(((CartAdapter.ViewHolder) viewHolder).viewForeground);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Passing the foreground instead of the item view makes dX move only that child, so the
        // background stays put and shows through.
        getDefaultUIUtil().onDraw(c, recyclerView, ((CartAdapter.ViewHolder) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
