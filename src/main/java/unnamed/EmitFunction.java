/*
 * Callable reference to FlowCollector.emit: invoke casts its first argument to the collector and
 * passes the value and continuation through.
 */
package unnamed;

public final class EmitFunction extends FunctionReferenceBase implements EmitInvoker {
    /**
     * Shared instance with arity 3, counting the receiver, the emitted value and the continuation.
     */
    public static final EmitFunction INSTANCE = new EmitFunction(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int arity, Class<?> ownerClass, String name, String descriptor, int receiverSlot) {
        super(arity, ownerClass, name, descriptor, receiverSlot);
    }

    @Override
    public final Object invoke(Object receiver, Object value, Object continuation) {
        return ((FlowCollector) receiver).emit(value, (Continuation) continuation);
    }
}
