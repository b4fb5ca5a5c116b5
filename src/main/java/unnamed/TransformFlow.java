/*
 * A buffered flow whose producer comes from one of two sources, chosen by mode. In mode 0 the
 * source is an ads_mobile_sdk.os0 block invoked with the send scope; otherwise it is a FlowSource
 * collected into the scope's channel. For mode 1, collect can skip the buffer and collect the
 * source directly, in either the caller's context or a merged one. create rebuilds the flow with
 * the same source and mode but new buffering settings.
 */
package unnamed;

public final class TransformFlow extends BufferedFlow {
  public final int mode;
  public final Object source;

  public TransformFlow(Object source, FlowContext context, int capacity, OverflowPolicy overflow, int mode) {
    super(context, capacity, overflow);
    this.mode = mode;
    this.source = source;
  }

  @Override
  public final Object produce(SendScope scope, FlowStep step) {
    int mode = this.mode;
    Object unit = UnitValue.INSTANCE;
    SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
    switch (mode) {
      case 0 -> {
        Object result = ((ads_mobile_sdk.os0) source).invoke(scope, step);
        // Any result other than COROUTINE_SUSPENDED is reported as the unit value.
        return result == coroutineSuspended ? result : unit;
      }
      default -> {
        Object result = collectSource(new ChannelCollector(scope), step);
        return result == coroutineSuspended ? result : unit;
      }
    }
  }

  @Override
  public Object collect(Collector collector, Resumable continuation) {
    switch (this.mode) {
      case 1 -> {
        Object result;
        int capacity = this.capacity;
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        // Only capacity -3 may bypass the buffer; other capacities go straight to the buffered
        // super.collect.
        if (capacity == -3) {
          FlowContext callerContext = continuation.getContext();
          Boolean initial = Boolean.FALSE;
          ContextFolder folder = new ContextFolder(2);
          FlowContext flowContext = this.context;
          FlowContext newContext;
          // The fold over the flow's context with ContextFolder decides whether the two contexts
          // are joined with plus or with ContextMerge.merge.
          if (!((Boolean) flowContext.fold(initial, folder)).booleanValue()) {
            newContext = callerContext.plus(flowContext);
          } else {
            newContext = ContextMerge.merge(callerContext, flowContext, false);
          }
          // Same context: collect directly without switching
          if (Equality.areEqual(newContext, callerContext)) {
            result = collectSource(collector, continuation);
            if (result == coroutineSuspended)
              return result;
            return UnitValue.INSTANCE;
          }
          Codec key = Codec.KEY;
          // Same dispatcher: switch context without dispatching
          if (Equality.areEqual(newContext.get(key), callerContext.get(key))) {
            FlowContext collectContext = continuation.getContext();
            // Channel and discarding collectors are used as they are; any other collector is
            // wrapped with the caller's context before it runs in the new context.
            Collector target = !(collector instanceof ChannelCollector) && !(collector instanceof DiscardingCollector)
                ? new ContextCollector(collector, collectContext)
                : collector;
            FlowStep step = new FlowStep(this, null, 1);
            // runInContext receives the merged context, the target collector, the new context's
            // element count and a FlowStep bound to this flow.
            result = FlowDispatch.runInContext(newContext, target, ThreadContexts.countElements(newContext), step, continuation);
            if (result == coroutineSuspended)
              return result;
            return UnitValue.INSTANCE;
          }
        }
        result = super.collect(collector, continuation);
        if (result == coroutineSuspended)
          return result;
        return UnitValue.INSTANCE;
      }
      default -> {
        return super.collect(collector, continuation);
      }
    }
  }

  @Override
  public final BufferedFlow create(FlowContext context, int capacity, OverflowPolicy overflow) {
    int mode = this.mode;
    Object source = this.source;
    switch (mode) {
      case 0 -> {
        return new TransformFlow((ads_mobile_sdk.os0) source, context, capacity, overflow, 0);
      }
      default -> {
        return new TransformFlow((FlowSource) source, context, capacity, overflow, 1);
      }
    }
  }

  /**
   * Collects the source as a FlowSource, so this method serves only flows whose source is a
   * FlowSource.
   */
  public Object collectSource(Collector collector, Resumable continuation) {
    Object result = ((FlowSource) this.source).collect(collector, continuation);
    if (result == SuspendState.COROUTINE_SUSPENDED)
      return result;
    return UnitValue.INSTANCE;
  }

  @Override
  public final String toString() {
    int mode = this.mode;
    Object source = this.source;
    switch (mode) {
      case 0 -> {
        return "block[" + (ads_mobile_sdk.os0) source + "] -> " + super.toString();
      }
      default -> {
        return (FlowSource) source + " -> " + super.toString();
      }
    }
  }
}
