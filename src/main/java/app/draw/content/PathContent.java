/*
 * Supplies the Path for one shape, rebuilt from an animated shape value and cached between frames.
 * The constructor registers the shape animation with the layer and listens to it; a change calls
 * invalidate, which clears the cache flag and asks the drawable to redraw. setContents, given the
 * sibling contents, wires simultaneous trim paths into trimPathModifier and other path modifiers
 * into the shape animation. getPath copies the current shape, forces even-odd filling, applies the
 * trims and marks the cache as built.
 */
package app.draw.content;

import android.graphics.Path;

import app.animation.ValueCallback;
import app.drawable.AnimatedDrawable;
import app.drawable.PropertyKeys;
import app.keyframe.KeyframeAnimation;
import app.keyframe.ShapeAnimation;
import app.keypath.KeyPath;
import app.layer.AnimationLayer;
import app.misc.MiscUtils;
import app.shape.ShapePath;
import app.shape.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class PathContent implements InputState, KeyframeAnimation.AnimationListener, KeyPathElement {
    public final Path path = new Path();
    public final String name;
    public final boolean hidden;
    public final AnimatedDrawable drawable;
    public final ShapeAnimation shapeAnimation;
    public final TrimPathHandler trimPathModifier = new TrimPathHandler();

    /**
     * Set true after getPath builds the path and cleared by invalidate; together with the
     * animation's up-to-date check it decides whether getPath returns the cached path.
     */
    public boolean dirty;

    public PathContent(AnimatedDrawable drawable, AnimationLayer layer, ShapePath shapePath) {
        name = shapePath.getName();
        hidden = shapePath.isHidden();
        this.drawable = drawable;
        shapeAnimation = shapePath.getShapeData().createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValuesChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Stays null when no modifier is found, and that null is what setPathModifiers receives.
        List<PathModifier> pathModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            // Only contents before this one are scanned; trim paths of type SIMULTANEOUSLY are
            // kept and listened to so a trim change reaches this object, and other trim types are
            // skipped.
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPathModifier.add(trimPath);
                    trimPath.addListener(this);
                }
            } else if (content instanceof PathModifier) {
                if (pathModifiers == null) {
                    pathModifiers = new ArrayList<>();
                }
                PathModifier pathModifier = (PathModifier) content;
                pathModifier.attachListener(this);
                pathModifiers.add(pathModifier);
            }
        }
        shapeAnimation.setPathModifiers(pathModifiers);
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        // Only PropertyKeys.PATH is handled; any other property is ignored.
        if (property == PropertyKeys.PATH) {
            shapeAnimation.setValueCallback((ValueCallback<Path>) callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath parentKeyPath, int startIndex,
                               List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {

        MiscUtils.resolveKeyPath(parentKeyPath, startIndex, accumulator, currentPartialKeyPath, this);
    }


    @Override
    public Path getPath() {
        // The cached path is returned unchanged only when the flag is set and the shape animation
        // reports it is not up to date; every other call rebuilds from scratch.
        if (dirty && !shapeAnimation.isUpToDate()) {
            return path;
        }
        path.reset();

        // A hidden shape yields an empty, reset path that is still marked as built.
        if (hidden) {
            dirty = true;
            return path;
        }

        Path shapePath = shapeAnimation.getValue();
        // With no shape value the path stays empty and the flag is not set, so the next call
        // rebuilds again.
        if (shapePath != null) {
            path.set(shapePath);
        } else { return path; }

        // Even-odd filling overrides whatever fill type the shape value carried; trims are applied
        // last so they cut the final outline.
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPathModifier.apply(path);

        dirty = true;
        return path;
    }
}
