package com.solratix.videohelper.adapter.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose spacing is chosen per adapter position by getItemOffsets(int). The space
 * around each item is painted by the returned Decoration.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returns the spacing of the item at this adapter position, or null for none.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(view));
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Decoration decoration = getItemOffsets(parent.getChildAdapterPosition(child));
            if (decoration == null) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The four bands around the child, each as wide as its offset.
            decoration.drawItemOffsets(c, left - decoration.left, top, left, bottom);
            decoration.drawItemOffsets(c, right, top, right + decoration.right, bottom);
            decoration.drawItemOffsets(c, left - decoration.left, top - decoration.top, right + decoration.right, top);
            decoration.drawItemOffsets(c, left - decoration.left, bottom, right + decoration.right, bottom + decoration.bottom);
        }
    }

    /**
     * Offsets in pixels on each side of an item.
     */
    public static abstract class Decoration {
        public int left, right, top, bottom;

        public abstract void drawItemOffsets(Canvas c, int left, int top, int right, int bottom);
    }

    /**
     * Paints the offsets with one colour.
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;
        private final Paint paint = new Paint();

        @Override
        public void drawItemOffsets(Canvas c, int left, int top, int right, int bottom) {
            paint.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
