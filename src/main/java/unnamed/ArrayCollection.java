package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An array seen as a collection.
 */
public final class ArrayCollection extends ArrayList {
    public ArrayCollection(Object[] values, boolean isVarargs) {
        super(Arrays.asList(values));
    }
}
