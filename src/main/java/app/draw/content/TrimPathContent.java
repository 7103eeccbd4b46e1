package app.draw.content;

import java.util.ArrayList;
import java.util.List;

import app.keyframe.KeyframeAnimation;
import app.layer.AnimationLayer;
import app.shape.ShapeTrimPath;

/**
 * Holds the start, end and offset animations of a trim and relays any change in them to its
 * registered listeners.
 */
public class TrimPathContent implements Content, KeyframeAnimation.AnimationListener {
    public final String name;
    public final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final ShapeTrimPath.Type type;
    public final boolean hidden;
    public final KeyframeAnimation<?, Float> startAnimation;
    public final KeyframeAnimation<?, Float> endAnimation;
    public final KeyframeAnimation<?, Float> offsetAnimation;

    public TrimPathContent(AnimationLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        hidden = trimPath.isHidden();
        type = trimPath.getType();
        startAnimation = trimPath.getStart().createAnimation();
        endAnimation = trimPath.getEnd().createAnimation();
        offsetAnimation = trimPath.getOffset().createAnimation();
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValuesChanged() {
        // Listeners run in registration order. size() is read again on each pass, so a listener
        // added during notification is still called in the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValuesChanged();
        }
    }

    /**
     * A trim reads nothing from its sibling contents.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) { }

    public void addListener(KeyframeAnimation.AnimationListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public KeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }

    public KeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public KeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

}
