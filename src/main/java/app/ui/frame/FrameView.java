package app.ui.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Px;

/**
 * A view that fills the area outside a centered frame rectangle and draws stroke marks at the
 * frame's corners.
 */
public final class FrameView extends View {

    public int dashWidth = 0, cornerRadius = 0;
    public float aspectWidth = 1f, aspectHeight = 1f, scale = 0.75f, verticalBias = 0.5f;
    public FrameRect frame;
    public boolean drawFill = true, drawStroke = true;
    public final Path path;
    public final Paint fillPaint, strokePaint;

    public FrameView(final Context context) {
        super(context);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        path = new Path();
        // EVEN_ODD makes the inner frame subpath a hole inside the outer view rectangle. Without
        // it the whole view would be filled.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * This method will return with exact same value which is set by {@link #setAspectHeight(float)}.
     *
     * @see #setAspectHeight(float)
     * @see #setAspectWidth(float)
     * @see #setAspectRatio(float, float)
     */
    public float getAspectHeight() {
        return aspectHeight;
    }

    /**
     * This method will return with exact same value which is set by {@link #setAspectWidth(float)}.
     *
     * @see #setAspectHeight(float)
     * @see #setAspectWidth(float)
     * @see #setAspectRatio(float, float)
     */
    public float getAspectWidth() {
        return aspectWidth;
    }

    /**
     * This method will return with exact same value which is set by {@link #setStrokeColor(int)}.
     *
     * @see #setStrokeColor(int)
     */
    @ColorInt
    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    /**
     * This method will return with exact same value which is set by {@link #setCornerRadius(int)}.
     *
     * @see #setCornerRadius(int)
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * This method will return with exact same value which is set by {@link #setDashWidth(int)}.
     *
     * @see #setDashWidth(int)
     */
    public int getDashWidth() {
        return dashWidth;
    }

    /**
     * Returns the current frame rectangle, or <code>null</code> while the view has no size yet.
     */
    public FrameRect getFrame() {
        return frame;
    }

    /**
     * This method will return with exact same value which is set by {@link #setScale(float)}.
     *
     * @see #setScale(float)
     */
    public float getScale() {
        return scale;
    }

    /**
     * This method will return with the width of the frame's stroke line in pixels.
     * <p>
     * The returned value is truncated to a whole number of pixels.
     *
     * @see #setStrokeWidth(int)
     */
    @Px
    public int getStrokeWidth() {
        return (int) strokePaint.getStrokeWidth();
    }

    /**
     * This method will return with exact same value which is set by {@link #setVerticalBias(float)}.
     *
     * @see #setVerticalBias(float)
     */
    public float getVerticalBias() {
        return verticalBias;
    }

    /**
     * This method will return with exact same value which is set by {@link #setFillColor(int)}.
     *
     * @see #setFillColor(int)
     */
    @ColorInt
    public int getFillColor() {
        return fillPaint.getColor();
    }

    /**
     * Uses the current size, which is zero before layout, so calling it early changes nothing.
     */
    public final void updateFrame() {
        computeFrame(getWidth(), getHeight());
    }

    /**
     * Recomputes only when both sizes are positive; otherwise the previous frame, or null before
     * the first size, is kept. Example: a 1000x2000 layout at 1:1 and scale 0.75 gives 750x750 at
     * left 125, top round(1250 * 0.5) = 625, so the frame is (125, 625, 875, 1375).
     */
    public final void computeFrame(final int layoutWidth, final int layoutHeight) {
        if (layoutWidth > 0 && layoutHeight > 0) {
            // Float division, so a zero aspectHeight gives Infinity or NaN rather than throwing.
            final float aspectRatio = aspectWidth / aspectHeight;
            final int width, height;
            // When the layout is narrower than the target ratio, or equal to it, width is the
            // limiting side and height follows from the ratio. Otherwise height limits and width
            // follows.
            if (layoutWidth / (float) layoutHeight <= aspectRatio) {
                width = Math.round(layoutWidth * scale);
                height = Math.round(width / aspectRatio);
            } else {
                height = Math.round(layoutHeight * scale);
                width = Math.round(height * aspectRatio);
            }

            // Integer division on left puts an odd leftover pixel on the right. verticalBias
            // splits the free height: 0 keeps the frame at the top, 1 puts it at the bottom.
            final int left = (layoutWidth - width) / 2, top = Math.round((layoutHeight - height) * verticalBias);
            frame = new FrameRect(left, top, left + width, top + height);
        }
    }

    /**
     * The frame depends on the aspect values, so it is recomputed before redrawing. Before the
     * first layout, onLayout computes it anyway.
     */
    public void setAspectRatio(final float aspectWidth, final float aspectHeight) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        updateFrame();
        if (isLaidOut()) invalidate();
    }

    public void setAspectHeight(final float aspectHeight) {
        this.aspectHeight = aspectHeight;
        updateFrame();
        if (isLaidOut()) invalidate();
    }

    public void setAspectWidth(final float aspectWidth) {
        this.aspectWidth = aspectWidth;
        updateFrame();
        if (isLaidOut()) invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Nothing is drawn until a frame has been computed.
        if (frame != null) {
            final int width = getWidth(), height = getHeight();
            final float top = frame.getTop(), left = frame.getLeft(), right = frame.getRight(), bottom = frame.getBottom(),
                    pixelWidth = dashWidth, pixelRadius = cornerRadius;

            final boolean drawFill = this.drawFill, drawStroke = this.drawStroke;
            final Path path = this.path;
            final Paint fillPaint = this.fillPaint, strokePaint = this.strokePaint;
            if (pixelRadius > 0f) {
                // Caps the curve at dashWidth - 1 and never below 0. Example: cornerRadius 20 with
                // dashWidth 12 draws radius 11, and dashWidth 0 draws radius 0.
                final float radius = Math.min(pixelRadius, Math.max(pixelWidth - 1, 0f));

                if (drawFill) {
                    path.reset();
                    // Each corner is a quadratic curve with the sharp corner as its control point,
                    // so the hole matches the rounded stroke marks.
                    path.moveTo(left, top + radius);
                    path.quadTo(left, top, left + radius, top);
                    path.lineTo(right - radius, top);
                    path.quadTo(right, top, right, top + radius);
                    path.lineTo(right, bottom - radius);
                    path.quadTo(right, bottom, right - radius, bottom);
                    path.lineTo(left + radius, bottom);
                    path.quadTo(left, bottom, left, bottom - radius);
                    path.lineTo(left, top + radius);

                    // Outer rectangle; with the EVEN_ODD fill type only the area outside the frame is filled.
                    path.moveTo(0f, 0f);
                    path.lineTo(width, 0f);
                    path.lineTo(width, height);
                    path.lineTo(0f, height);
                    path.lineTo(0f, 0f);
                    canvas.drawPath(path, fillPaint);
                }

                if (drawStroke) {
                    // Four separate open subpaths, one per corner. Each starts dashWidth along one
                    // side, curves through the corner and ends dashWidth along the other side. The
                    // moveTo calls keep the sides between corners undrawn.
                    path.reset();
                    path.moveTo(left, top + pixelWidth);
                    path.lineTo(left, top + radius);
                    path.quadTo(left, top, left + radius, top);
                    path.lineTo(left + pixelWidth, top);
                    path.moveTo(right - pixelWidth, top);
                    path.lineTo(right - radius, top);
                    path.quadTo(right, top, right, top + radius);
                    path.lineTo(right, top + pixelWidth);
                    path.moveTo(right, bottom - pixelWidth);
                    path.lineTo(right, bottom - radius);
                    path.quadTo(right, bottom, right - radius, bottom);
                    path.lineTo(right - pixelWidth, bottom);
                    path.moveTo(left + pixelWidth, bottom);
                    path.lineTo(left + radius, bottom);
                    path.quadTo(left, bottom, left, bottom - radius);
                    path.lineTo(left, bottom - pixelWidth);
                    canvas.drawPath(path, strokePaint);
                }
            } else {
                if (drawFill) {
                    path.reset();
                    path.moveTo(left, top);
                    path.lineTo(right, top);
                    path.lineTo(right, bottom);
                    path.lineTo(left, bottom);
                    path.lineTo(left, top);

                    // Same outer rectangle as in the rounded branch; it is required for the
                    // EVEN_ODD hole.
                    path.moveTo(0f, 0f);
                    path.lineTo(width, 0f);
                    path.lineTo(width, height);
                    path.lineTo(0f, height);
                    path.lineTo(0f, 0f);
                    canvas.drawPath(path, fillPaint);
                }

                if (drawStroke) {
                    // Each corner mark is an L with dashWidth-long legs.
                    path.reset();
                    path.moveTo(left, top + pixelWidth);
                    path.lineTo(left, top);
                    path.lineTo(left + pixelWidth, top);
                    path.moveTo(right - pixelWidth, top);
                    path.lineTo(right, top);
                    path.lineTo(right, top + pixelWidth);
                    path.moveTo(right, bottom - pixelWidth);
                    path.lineTo(right, bottom);
                    path.lineTo(right - pixelWidth, bottom);
                    path.moveTo(left + pixelWidth, bottom);
                    path.lineTo(left, bottom);
                    path.lineTo(left, bottom - pixelWidth);
                    canvas.drawPath(path, strokePaint);
                }
            }
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Recomputed on every layout pass from the assigned bounds.
        computeFrame(right - left, bottom - top);
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Computing from the measured size lets getFrame return a value before the first layout.
        computeFrame(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * The method sets a specified color as the frame's stroke line color.
     *
     * @param color the color to set.
     */
    public void setStrokeColor(@ColorInt final int color) {
        strokePaint.setColor(color);
        if (isLaidOut()) invalidate();
    }

    /**
     * The method sets a specified style of the frame's stroke line cap.
     *
     * @param roundCap <code>true</code> for a round stroke cap, <code>false</code> for a butt cap.
     */
    public void setRoundCap(final boolean roundCap) {
        strokePaint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // Invalidates even before layout, unlike the other setters.
        invalidate();
    }

    /**
     * @param cornerRadius the radius of the frame's corners in pixels. The drawn radius is limited to
     *                     one pixel less than the dash width.
     */
    public void setCornerRadius(@IntRange(from = 0) @Px final int cornerRadius) {
        // Only drawing reads the radius, so the frame is not recomputed.
        this.cornerRadius = cornerRadius;
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets the length in pixels of the stroke lines drawn from each corner of the frame
     * along its sides.
     *
     * @param width the length of each corner stroke line in pixels.
     */
    public void setDashWidth(@IntRange(from = 0) @Px final int width) {
        this.dashWidth = width;
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets the size of the frame relative to the size of this view.
     *
     * @param scale the fraction of the view's width or height taken by the frame.
     */
    public void setScale(final float scale) {
        this.scale = scale;
        updateFrame();
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets the width of the frame's stroke line in pixels.
     *
     * @param width the width of the frame's stroke line in pixels.
     */
    public void setStrokeWidth(@IntRange(from = 0) @Px final int width) {
        // Paint centers the stroke on the frame edge, so half its width falls inside the frame.
        strokePaint.setStrokeWidth(width);
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets the vertical position of the frame within this view.<br>
     * When <code>bias</code> is 0 the {@link FrameView frame} will remain on the top, a value of 1 will
     * push it down to the bottom.
     *
     * @param bias the bias to set.
     */
    public void setVerticalBias(final float bias) {
        this.verticalBias = bias;
        updateFrame();
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets whether the corner stroke lines are drawn. The view is not invalidated.
     *
     * @param drawStroke <code>false</code> to skip drawing the corner stroke lines.
     */
    public void setDrawStroke(final boolean drawStroke) {
        // Takes effect at the next redraw.
        this.drawStroke = drawStroke;
    }

    /**
     * @param color the color used to fill the area outside the frame.
     */
    public void setFillColor(@ColorInt final int color) {
        fillPaint.setColor(color);
        if (isLaidOut()) invalidate();
    }

    /**
     * This method sets whether the area outside the frame is filled with the fill color.
     *
     * @param drawFill the value to set.
     */
    public void setDrawFill(final boolean drawFill) {
        this.drawFill = drawFill;
        if (isLaidOut()) invalidate();
    }
}
