/*
 * Stand-in for the ItemDecorations library (com.sheldonchen.itemdecorations.decorations, once on
 * JCenter, which no longer exists): a divider of dividerThickness between the items of a
 * LinearLayoutManager list (none after the last item).
 */
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutDivider extends DividerDecoration {
    private final int thickness;

    private LinearLayoutDivider(Builder builder) {
        super(builder.color);
        thickness = builder.thickness;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = thickness;
        } else {
            outRect.bottom = thickness;
        }
    }

    public static class Builder {
        private int color;
        private int thickness;

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDividerThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new LinearLayoutDivider(this));
        }
    }
}
