/*
 * Draws a stroke whose paint color comes from an animated color keyframe, with an optional color
 * filter driven by a callback. The constructor converts the stroke's cap and join ordinals to
 * Paint enums for the base class. It also registers the color animation with this object as
 * listener and with the layer. addValueCallback installs callbacks on these animations. draw
 * writes the current color and any filter into the inherited paint before the base class strokes
 * the path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public final class ColorStrokeContent extends StrokeContentBase {
   public final LayerBase baseLayer;
   public final String name;
   public final boolean hidden;
   public final ColorAnimation colorAnimation;
   public CallbackAnimation colorFilterAnimation;

   public ColorStrokeContent(MessageTarget messageTarget, LayerBase baseLayer, StrokeShape stroke) {
      super(messageTarget, baseLayer, capFor(MapUtils.ordinal(stroke.capType)), joinFor(MapUtils.ordinal(stroke.joinType)), stroke.miterLimit, stroke.opacity, stroke.width, stroke.dashPattern, stroke.dashOffset);
      this.baseLayer = baseLayer;
      this.name = stroke.name;
      this.hidden = stroke.hidden;
      KeyframeAnimationBase animation = stroke.color.createAnimation();
      this.colorAnimation = (ColorAnimation)animation;
      animation.addUpdateListener(this);
      baseLayer.addAnimation(animation);
   }

   /**
    * Ordinal 0 gives BUTT and 1 gives ROUND; every other value falls through to SQUARE.
    */
   private static Paint.Cap capFor(int type) {
      Paint.Cap cap;
      if (type != 0) {
         if (type != 1) {
            cap = Paint.Cap.SQUARE;
         } else {
            cap = Paint.Cap.ROUND;
         }
      } else {
         cap = Paint.Cap.BUTT;
      }

      return cap;
   }

   /**
    * Ordinals 0, 1 and 2 map to MITER, ROUND and BEVEL. Any other ordinal yields null, which is
    * passed on to the base constructor unchanged.
    */
   private static Paint.Join joinFor(int type) {
      Paint.Join join;
      if (type != 0) {
         if (type != 1) {
            if (type != 2) {
               join = null;
            } else {
               join = Paint.Join.BEVEL;
            }
         } else {
            join = Paint.Join.ROUND;
         }
      } else {
         join = Paint.Join.MITER;
      }

      return join;
   }

   @Override
   public final void addValueCallback(PropertyCallback callback, Object value) {
      super.addValueCallback(callback, value);
      PointF anchorPoint = AnimatableProperty.ANCHOR_POINT;
      Integer colorKey = 2;
      KeyframeAnimationBase animation = this.colorAnimation;
      // The comparison is by reference. A caller passing an autoboxed 2 still lands here, because
      // Java caches small Integer objects.
      if (value == colorKey) {
         animation.setValueCallback(callback);
      } else if (value == AnimatableProperty.COLOR_FILTER) {
         CallbackAnimation filter = this.colorFilterAnimation;
         LayerBase layer = this.baseLayer;
         // The previous filter animation is detached from the layer first, so the layer does not
         // keep driving a stale callback after the replacement.
         if (filter != null) {
            layer.removeAnimation(filter);
         }

         // The new animation has this object as listener, so value changes from the callback
         // notify the content, and it is attached to the layer.
         filter = new CallbackAnimation(callback, null);
         this.colorFilterAnimation = filter;
         filter.addUpdateListener(this);
         layer.addAnimation(filter);
      }

   }

   @Override
   public final void draw(Canvas canvas, Matrix matrix, int parentAlpha, TokenHolder tokenHolder) {
      if (!this.hidden) {
         ColorAnimation animation = this.colorAnimation;
         // The color is recomputed on every draw from the current keyframe and its interpolated
         // progress, so it follows the animation's position at draw time.
         int color = animation.getIntValue(animation.keyframesWrapper.getCurrentKeyframe(), animation.getInterpolatedCurrentKeyframeProgress());
         Paint paint = this.paint;
         paint.setColor(color);
         CallbackAnimation filter = this.colorFilterAnimation;
         // Once a filter animation exists, its current value is written to the paint on every
         // draw. Without one, any filter already set on the paint stays.
         if (filter != null) {
            paint.setColorFilter((ColorFilter)filter.getValue());
         }

         super.draw(canvas, matrix, parentAlpha, tokenHolder);
      }
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
