/*
 * Contract for contents that transform shape data, reporting changes through an attached listener.
 */
package app.draw.content;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;

public interface PathModifier extends Content {
  void attachListener(BaseKeyframeAnimation.AnimationListener listener);

  ShapeData modifyPath(ShapeData shapeData);
}
