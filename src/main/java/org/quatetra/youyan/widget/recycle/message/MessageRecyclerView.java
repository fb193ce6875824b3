package org.quatetra.youyan.widget.recycle.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Message list that keeps the newest message, at the end, in sight.
 */
public class MessageRecyclerView extends RecyclerView {

    public MessageRecyclerView(Context context) {
        super(context);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void notifyItemInserted(int position) {
        getAdapter().notifyItemInserted(position);
    }

    /**
     * Scrolls to the last item only when the list was already showing the end, so reading older
     * messages is not interrupted.
     */
    public void smartScrollToBottom() {
        int count = getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // The item just added does not yet count as scrolled past: without room left below it,
        // the list was at its end.
        if (!canScrollVertically(1) || getChildCount() == 0
                || getChildAdapterPosition(getChildAt(getChildCount() - 1)) >= count - 2) {
            smoothScrollToPosition(count - 1);
        }
    }
}
