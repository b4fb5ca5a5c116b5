package unnamed;

/**
 * Collects entities through add and turns them into an ImmutableObjectList.
 */
public final class ResultBuilder extends BaseBuilder {

    @Override
    public final BaseBuilder add(Object entity)
        {
        addElement(entity);
        // Returns this so calls can be chained.
        return this;
        }

    public ResultBuilder(int itemCount) { super(itemCount); }

    /**
     * Marks this builder as built and returns a list of the elements added to it.
     */
    public final ImmutableObjectList build()
        {
        built = true;
        return ListFactory.fromArray(elements, size);
        }
}
