package app.draw.content;

import app.keyframe.KeyframeAnimation;
import app.shape.ShapeData;

/**
 * Content that rewrites a shape's ShapeData. attachListener lets the path rebuild when the
 * modifier's values change.
 */
public interface PathModifier extends Content {
  void attachListener(KeyframeAnimation.AnimationListener listener);

  ShapeData modifyPath(ShapeData shapeData);
}
