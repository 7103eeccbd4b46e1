/*
 * Supplies a value for an animation frame. computeValue packs the frame data into one reused
 * LottieFrameInfo and passes it to getValue, which by default ignores it and returns the fixed
 * value.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
    public BaseKeyframeAnimation<?, ?> animation;
    public final LottieFrameInfo<T> valueEvaluator;
    public T value;

    public ValueCallback() {
        this.valueEvaluator = new LottieFrameInfo<T>();
        this.value = null;
    }

    public ValueCallback(T value) {
        this.valueEvaluator = new LottieFrameInfo<>();
        this.value = value;
    }

    /**
     * The same LottieFrameInfo is overwritten on every call, so an override of getValue should not
     * keep the reference after it returns.
     */
    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        return this.getValue(this.valueEvaluator.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress));
    }

    public T getValue(LottieFrameInfo<T> frameInfo) {
        return this.value;
    }

    /**
     * Only stored here; nothing in this class reads it.
     */
    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
