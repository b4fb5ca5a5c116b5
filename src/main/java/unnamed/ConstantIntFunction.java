/*
 * Maps any input, which it ignores, to the int fixed at construction, boxed to Integer on return.
 */
package unnamed;

public final class ConstantIntFunction implements ValueMapper {

    public final int value;
    
    public ConstantIntFunction(final int value) {
        this.value = value;
    }
    
    @Override
    public final Object apply(final Object n) {
        return this.value;
    }
}
