/*
 * Holds auto-size text settings for one TextView and offers a helper that normalizes a list of
 * preset text sizes. The constructor starts the min, max and step values at -1, the preset list
 * empty and the type at 0 with no pending resize, and it caches the view's Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeTextHelper {
    public final Context context;
    public float autoSizeMaxTextSize;
    public float autoSizeMinTextSize;
    public float autoSizeStepGranularity;
    public final TextView textView;
    public int[] autoSizeTextSizes;
    public int autoSizeTextType;
    public boolean needsAutoSize;

    static {
        new RectF();
        new ConcurrentHashMap<>();
    }

    public AutoSizeTextHelper(TextView textView) {
        this.autoSizeTextType = 0;
        this.autoSizeMinTextSize = -1.0F;
        this.autoSizeMaxTextSize = -1.0F;
        this.autoSizeStepGranularity = -1.0F;
        this.autoSizeTextSizes = new int[0];
        this.needsAutoSize = false;
        this.textView = textView;
        this.context = textView.getContext();
        if (Build.VERSION.SDK_INT >= 29) {
            new AutoSizeImplApi29();
        } else {
            new AutoSizeImplBase();
        }
    }

    /**
     * Sorts the input in place, then keeps only positive, distinct sizes. For example, {5, 0, 3,
     * 5} becomes {3, 5} in a new array, while an input with nothing to drop is returned as the
     * same array, now sorted.
     */
    public static int[] cleanSizes(int[] iArr) {
        int length = iArr.length;
        if (length != 0) {
            Arrays.sort(iArr);
            ArrayList arrayList = new ArrayList();
            for (int i : iArr) {
                // binarySearch is valid on this list because values are added in ascending order,
                // so the list stays sorted.
                if (i > 0 && Collections.binarySearch(arrayList, Integer.valueOf(i)) < 0) {
                    arrayList.add(Integer.valueOf(i));
                }
            }
            if (length != arrayList.size()) {
                length = arrayList.size();
                int[] iArr2 = new int[length];
                for (int i2 = 0; i2 < length; i2++) {
                    iArr2[i2] = ((Integer) arrayList.get(i2)).intValue();
                }
                return iArr2;
            }
            return iArr;
        }
        return iArr;
    }

    /**
     * Auto-size is reported unsupported only when the view is a CompatEditText.
     */
    public final boolean isAutoSizeSupported() {
        return !(this.textView instanceof CompatEditText);
    }
}
