/*
 * Stand-in for the ItemDecorations library (com.sheldonchen.itemdecorations.decorations, once on
 * JCenter, which no longer exists): grid dividers for a vertical GridLayoutManager. Rows are
 * separated by dividerThickness (also below the last row unless drawBottomEdgeDivider(false));
 * columns by sideDividerThickness, also along the left and right edges, with equal item widths.
 */
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutDivider extends DividerDecoration {
    private final int thickness;
    private final int sideThickness;
    private final boolean drawBottomEdge;

    private GridLayoutDivider(Builder builder) {
        super(builder.color);
        thickness = builder.thickness;
        sideThickness = builder.sideThickness;
        drawBottomEdge = builder.drawBottomEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spanCount;
        // Each column gives up the same width: edge + gaps + edge = (spanCount + 1) * side.
        outRect.left = sideThickness - column * sideThickness / spanCount;
        outRect.right = (column + 1) * sideThickness / spanCount;
        boolean lastRow = position / spanCount == (state.getItemCount() - 1) / spanCount;
        outRect.bottom = lastRow && !drawBottomEdge ? 0 : thickness;
    }

    public static class Builder {
        private int color;
        private int thickness;
        private int sideThickness;
        private boolean drawBottomEdge = true;

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDividerThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder setSideDividerThickness(int sideThickness) {
            this.sideThickness = sideThickness;
            return this;
        }

        public Builder drawBottomEdgeDivider(boolean draw) {
            this.drawBottomEdge = draw;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new GridLayoutDivider(this));
        }
    }
}
