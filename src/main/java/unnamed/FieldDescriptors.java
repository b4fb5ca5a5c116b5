/*
 * Holds the JSON key sets "ef" and "nm"/"v" plus slots for one main effect value and four further
 * effect values.
 */
package unnamed;

public final class FieldDescriptors {
    public static final JsonKeyOptions efDescriptor = JsonKeyOptions.of("ef");
    public static final JsonKeyOptions nameValueDescriptor = JsonKeyOptions.of("nm", "v");
    public MainEffectValue first;
    public EffectValue second;
    public EffectValue third;
    public EffectValue fourth;
    public EffectValue fifth;
}
