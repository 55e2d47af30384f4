/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view, with an 8 dp corner
 * radius.
 */
package com.normetix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image with rounded corners. */
public class RoundImageView extends ImageView {
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed on each draw from the density, so 8 dp is 16 px at density 2;
        // the path is reset so old sizes don't pile up.
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
