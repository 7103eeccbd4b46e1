/*
 * Holds one animation segment: a start and end value, the frames where it begins and ends, and up
 * to three interpolators. Progress bounds come from the owning composition's start frame and frame
 * count and are cached on first read, with Float.MIN_VALUE marking a bound not yet computed;
 * without a composition the segment spans 0 to 1. Float and int views of the values are cached the
 * same way behind fixed sentinels, and containsProgress tests a point against the cached bounds.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
   public final Interpolator zInterpolator;
   /**
    * Filled by getStartProgress and getEndProgress, once per instance, so later changes to the
    * composition are not seen.
    */
   public float startProgress = Float.MIN_VALUE;
   public float endProgress = Float.MIN_VALUE;
   public T endValue;
   public Float endFrame;
   public final float startFrame;
   public PointF pathStartPoint = null;
   public PointF pathEndPoint = null;
   /**
    * Sentinel for an uncached float; if the real value equals it, the getter unboxes the value
    * again on every call.
    */
   public float endValueFloat = -3987645.8f;
   /**
    * Same sentinel scheme for the int views of startValue and endValue.
    */
   public int startValueInt = 784923401;
   public int endValueInt = 784923401;
   public final LottieComposition composition;
   public float startValueFloat = -3987645.8f;
   public final Interpolator xInterpolator;
   public final T startValue;
   public final Interpolator yInterpolator;

   /**
    * Static keyframe with one value at both ends: no composition and no interpolators, so isStatic
    * is true and progress spans 0 to 1.
    */
   public Keyframe(T value) {
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.zInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * Like the single-value form but with distinct ends; still static because all interpolators are
    * null.
    */
   public Keyframe(T startValue, T endValue) {
      this.composition = null;
      this.startValue = startValue;
      this.endValue = endValue;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.zInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * The single interpolator is stored as xInterpolator. A null endFrame gives an end progress of
    * 1.
    */
   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.xInterpolator = interpolator;
      this.yInterpolator = null;
      this.zInterpolator = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, Interpolator zInterpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.zInterpolator = zInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Leaves xInterpolator null, so toString shows a null interpolator even when y and z are set.
    */
   public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator yInterpolator, Interpolator zInterpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.xInterpolator = null;
      this.yInterpolator = yInterpolator;
      this.zInterpolator = zInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Half-open range: start included, end excluded. Without a composition this is 0 <= progress <
    * 1, so progress exactly 1 matches no such keyframe.
    */
   public boolean containsProgress(float progress) {
      boolean result;
      if(progress >= this.getStartProgress() && progress < this.getEndProgress()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Ignores this instance's composition, frames and interpolators; the result is static and spans
    * 0 to 1.
    */
   public Keyframe<T> create(T startValue, T endValue) {
      return new Keyframe<>(startValue, endValue);
   }

   /**
    * Example: composition start frame 0 and 60 frames, startFrame 15 and endFrame 30 give a start
    * of 0.25, plus 15/60, for an end of 0.5. The sum is done in double and then narrowed to float.
    */
   public float getEndProgress() {
      LottieComposition comp = this.composition;
      float result;
      if(comp == null) {
         result = 1.0F;
      } else {
         if(this.endProgress == Float.MIN_VALUE) {
            double progress;
            if(this.endFrame == null) {
               this.endProgress = 1.0F;
            } else {
               progress = (double)this.getStartProgress();
               double frames = (double)(this.endFrame - this.startFrame);
               double duration = (double)this.composition.getDurationFrames();
               progress += frames / duration;
               this.endProgress = (float)progress;
            }
         }

         result = this.endProgress;
      }

      return result;
   }

   public float getEndValueFloat() {
      // The cast throws ClassCastException unless T is Float, and a null endValue throws
      // NullPointerException on unboxing.
      if(this.endValueFloat == -3987645.8F) {
         this.endValueFloat = ((Float)this.endValue).floatValue();
      }

      return this.endValueFloat;
   }

   public int getEndValueInt() {
      // The cast requires T to be Integer; a null value fails on unboxing.
      if(this.endValueInt == 784923401) {
         this.endValueInt = ((Integer)this.endValue).intValue();
      }

      return this.endValueInt;
   }

   public float getStartProgress() {
      LottieComposition comp = this.composition;
      float result;
      if(comp == null) {
         result = 0.0F;
      } else {
         if(this.startProgress == Float.MIN_VALUE) {
            // Offset from the composition's first frame as a fraction of its length: startFrame
            // 15, start frame 0 and 60 frames give 0.25.
            this.startProgress = (this.startFrame - comp.getStartFrame()) / this.composition.getDurationFrames();
         }

         result = this.startProgress;
      }

      return result;
   }

   public float getStartValueFloat() {
      if(this.startValueFloat == -3987645.8F) {
         this.startValueFloat = ((Float)this.startValue).floatValue();
      }

      return this.startValueFloat;
   }

   public int getStartValueInt() {
      if(this.startValueInt == 784923401) {
         this.startValueInt = ((Integer)this.startValue).intValue();
      }

      return this.startValueInt;
   }

   /**
    * True exactly when no interpolator was given, as with the first two constructors.
    */
   public boolean isStatic() {
      boolean result;
      if(this.xInterpolator == null && this.yInterpolator == null && this.zInterpolator == null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reports only xInterpolator, not y or z.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Keyframe{startValue=");
      builder.append(this.startValue);
      builder.append(", endValue=");
      builder.append(this.endValue);
      builder.append(", startFrame=");
      builder.append(this.startFrame);
      builder.append(", endFrame=");
      builder.append(this.endFrame);
      builder.append(", interpolator=");
      builder.append(this.xInterpolator);
      builder.append('}');
      return builder.toString();
   }
}
