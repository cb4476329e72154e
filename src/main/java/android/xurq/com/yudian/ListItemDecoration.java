/*
 * Adds 8dp of space, converted to whole pixels from the screen density, above and beside each list
 * row and none below, so rows are separated by the top space alone.
 */
package android.xurq.com.yudian;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the note rows 8dp apart and from the list's sides.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ListItemDecoration(Context context) {
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, 0);
    }
}
