/*
 * Holds a fixed array of twelve int attribute identifiers in the listed order. No code in this
 * class reads or changes it.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int ATTRIBUTE_IDS[] = new int[]{
            16842948,
            16842987,
            16842993,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969320,
            2130969705,
            2130969782,
            2130969793
    };

}
