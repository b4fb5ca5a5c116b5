/*
 * Builds a shape from line segments in segments, which draw replays onto a Path in order, and
 * records in pending one dm2 per line plus a cm2 arc wherever the heading turns. The last point
 * lives in startY (x) and currentX (y), and the heading in rotation.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePathBuilder {
   public Object segments;
   public Object pending;
   public float sweep;
   public float currentX;
   public float startX;
   public float rotation;
   public float startY;

   public ShapePathBuilder() {
      this.segments = new ArrayList();
      this.pending = new ArrayList();
      this.reset(0.0F, 270.0F, 0.0F);
   }

   public void rotateTo(float angle) {
      float current = this.rotation;
      if (current != angle) {
         // The turn is measured forward from the current heading: from 270 to 0 it is (0 - 270 +
         // 360) % 360 = 90, so a 90 degree arc is queued; a turn above 180, such as 270 to 100
         // giving 190, adds nothing here.
         float sweepAngle = (angle - current + 360.0F) % 360.0F;
         if (!(sweepAngle > 180.0F)) {
            em2 arc = new em2(this.startY, this.currentX, this.startY, this.currentX);
            arc.f = this.rotation;
            arc.g = sweepAngle;
            ((ArrayList)this.pending).add(new cm2(arc));
            this.rotation = angle;
         }
      }
   }

   public void draw(Matrix matrix, Path path) {
      ArrayList segments = (ArrayList)this.segments;
      int size = segments.size();

      for (int i = 0; i < size; i++) {
         ((gm2)segments.get(i)).a(matrix, path);
      }
   }

   public void lineTo(float x, float y) {
      fm2 line = new fm2();
      line.b = x;
      line.c = y;
      ((ArrayList)this.segments).add(line);
      dm2 shadow = new dm2(line, this.startY, this.currentX);
      float angle = shadow.b() + 270.0F;
      float endAngle = shadow.b() + 270.0F;
      // rotation is set to the line's angle afterwards, even when rotateTo skipped the turn.
      this.rotateTo(angle);
      ((ArrayList)this.pending).add(shadow);
      this.rotation = endAngle;
      this.startY = x;
      this.currentX = y;
   }

   public void reset(float start, float startAngle, float sweepAngle) {
      this.startX = start;
      this.startY = 0.0F;
      this.currentX = start;
      this.rotation = startAngle;
      this.sweep = (startAngle + sweepAngle) % 360.0F;
      ((ArrayList)this.segments).clear();
      ((ArrayList)this.pending).clear();
   }

   /**
    * Leaves both lists null, so every other method throws until they are assigned.
    */
   public ShapePathBuilder(int i) {
   }
}
