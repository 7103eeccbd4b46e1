package app.ui.frame;

/**
 * The frame rectangle of a {@link FrameView}, in view pixels.
 */
public final class FrameRect {
    public final int left, top, right, bottom;

    public FrameRect(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
