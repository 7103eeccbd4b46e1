/*
 * Mutable width and height pair that defaults to 1 by 1, with an exact-equality check and a
 * width-x-height text form.
 */
package app.animation;

public class SizeF {
    public float height;
    public float width;

    public SizeF() {
        this(1.0F, 1.0F);
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses exact float ==, so values that differ in the last bit do not match, and a NaN side
     * never matches.
     */
    public boolean equalsDimensions(float width, float height) {
        boolean result;
        if (this.width == width && this.height == height) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    public void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Width 2 and height 3 give "2.0x3.0".
        StringBuilder builder = new StringBuilder();
        builder.append(this.getWidth());
        builder.append("x");
        builder.append(this.getHeight());
        return builder.toString();
    }
}
