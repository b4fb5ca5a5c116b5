/*
 * Treats two paths as one route for a progress fraction: the first half of the range walks the
 * start path and the second half walks the end path. Both PathMeasures and their lengths are
 * computed once in the constructor, so later changes to the Path objects are not seen.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class DualPathMeasure {
    public final float endLength;
    public final PathMeasure endMeasure;
    public final float startLength;
    public final PathMeasure startMeasure;

    public DualPathMeasure(Path startPath, Path endPath) {
        this.startMeasure = new PathMeasure(startPath, false);
        this.endMeasure = new PathMeasure(endPath, false);
        this.startLength = this.startMeasure.getLength();
        this.endLength = this.endMeasure.getLength();
    }

    public final void getPointAndTangent(float f, float[] fArr) {
        if (f <= 0.5f) {
            // For f up to 0.5 the distance is startLength times 2f, so f = 0.25 lands halfway
            // along the start path; above 0.5 it is endLength times 2(f - 0.5), so f = 0.75 lands
            // halfway along the end path. The tangent array is passed as null, so only the
            // position is written into fArr, which needs at least two elements.
            this.startMeasure.getPosTan(this.startLength * (f * 2.0f), fArr, null);
        } else {
            this.endMeasure.getPosTan(this.endLength * ((f - 0.5f) * 2.0f), fArr, null);
        }
    }
}
