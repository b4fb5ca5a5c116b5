/*
 * Context element that pairs an update block's store with the element of the enclosing update,
 * forming a chain toward the outermost call. guardNestedUpdate walks this chain and fails if the
 * given store already appears in it, which stops an update on one store from starting inside
 * another update on that same store.
 */
package unnamed;

public final class DataStoreContextElement implements DbValue {
    public final DataStoreContextElement parent;
    public final SuspendBody store;

    public DataStoreContextElement(DataStoreContextElement parent, SuspendBody suspendBody) {
        this.parent = parent;
        this.store = suspendBody;
    }

    /**
     * Recurses through parent until a null parent ends the walk; for example, in a chain A→B,
     * calling it with B's store fails at B, while a store found nowhere returns quietly.
     */
    public final void guardNestedUpdate(SuspendBody suspendBody) {
        if (this.store != suspendBody) {
            DataStoreContextElement dataStoreContextElement = this.parent;
            if (dataStoreContextElement == null) {
                return;
            }
            dataStoreContextElement.guardNestedUpdate(suspendBody);
            return;
        }
        Checks.fail("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }

    @Override
    public final Object fold(Object obj, Lambda2 operation) {
        // Single-element fold: the operation is applied once to the initial value and this
        // element.
        return operation.invoke(obj, this);
    }

    @Override
    public final DbValue get(ContextKey key) {
        return StringDecoder.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return Codec.elementKey;
    }

    @Override
    public final ScopeContext minusKey(ContextKey key) {
        return StringDecoder.minusElementKey(this, key);
    }

    @Override
    public final ScopeContext plus(ScopeContext context) {
        return StringDecoder.plusContext(this, context);
    }
}
