/*
 * Draws a shape fill whose alpha comes from an animated opacity percentage, on top of the paint
 * setup done by BasePaintContent. The constructor hands color, alpha keyframes, stroke and blend
 * settings to the superclass, then creates the opacity animation, subscribes to it and registers
 * it with the layer so the layer advances it. addValueCallback lets callers override opacity or
 * install a color filter animation, and draw applies both to the shared paint before the
 * superclass draws.
 */
package app.draw.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.ValueCallback;
import app.drawable.AnimatedDrawable;
import app.drawable.PropertyKeys;
import app.keyframe.ColorKeyframeAnimation;
import app.keyframe.KeyframeAnimation;
import app.keyframe.ValueCallbackKeyframeAnimation;
import app.layer.AnimationLayer;
import app.misc.DrawContext;
import app.shape.ShapeFill;

public class FillContent extends BasePaintContent {
    public final boolean hidden;
    public final String name;
    public final KeyframeAnimation<Integer, Integer> opacityAnimation;
    public final AnimationLayer layer;

    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public FillContent(AnimatedDrawable drawable, AnimationLayer layer, ShapeFill shapeFill) {
        super(drawable, layer, shapeFill.getColor().getKeyframes(), shapeFill.getAlpha().getKeyframes(), shapeFill.getFillType(), shapeFill.getStrokeCap(), shapeFill.getStrokeJoin(), shapeFill.getStrokeWidth(), shapeFill.getBlendMode());
        this.layer = layer;
        name = shapeFill.getName();
        hidden = shapeFill.isHidden();
        opacityAnimation = shapeFill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Properties are matched by identity, so only the exact PropertyKeys constant object
        // selects a branch.
        if (property == PropertyKeys.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == PropertyKeys.COLOR_FILTER) {
            // An earlier color filter animation is removed from the layer before being replaced or
            // cleared.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            // A null callback clears the filter animation; draw then leaves the paint's current
            // color filter as it was.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(opacityAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawContext parent) {
        if (hidden) {
            return;
        }
        // Opacity is a percentage scaled with integer division: 50 gives 50 * 255 / 100 = 127, and
        // 100 gives 255.
        paint.setAlpha(opacityAnimation.getValue() * 255 / 100);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha, parent);
    }
}
