/*
 * Wraps DividerItemDecoration. The builder's settings become a solid GradientDrawable whose
 * intrinsic size is the gap, and that drawable is drawn between items.
 */
package com.normetix.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** Builds a list's gaps: one size and colour after each row, or each column of a horizontal list. */
public class NormetixItemDecoration {
    public static class Builder {
        private Context context;
        /**
         * Orientation defaults to vertical. Colour and space stay 0 until set, which gives a
         * zero-sized transparent gap.
         */
        private int orientation = LinearLayout.VERTICAL, color, space;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDeviderSpace(int space) {
            this.space = space;
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            GradientDrawable gap = new GradientDrawable();
            gap.setColor(color);
            // DividerItemDecoration reads the drawable's intrinsic height in a vertical list and
            // its width in a horizontal one, so both sides are set to space.
            gap.setSize(space, space);
            // setContext must come before build, because the DividerItemDecoration constructor
            // reads the theme's list divider through that context.
            DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
            decoration.setDrawable(gap);
            return decoration;
        }
    }
}
