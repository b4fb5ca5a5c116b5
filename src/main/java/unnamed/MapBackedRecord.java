/*
 * Final record type that hands its parameter map straight to MapBackedBase.
 */
package unnamed;

import java.util.Map;

public final class MapBackedRecord extends MapBackedBase {
    public MapBackedRecord(Map parameterValues) {
        super(parameterValues);
    }
}
