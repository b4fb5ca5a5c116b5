/*
 * Collector that writes an emitted value into a shared holder and then throws FlowStopSignal
 * carrying itself. The caller can catch the signal, stop the flow and read the value. Both
 * branches on kind behave the same way.
 */
package unnamed;

public final class ThrowingEmitter implements ValueCollector {
   public final ValueHolder holder;
   public final int kind;

   public ThrowingEmitter(ValueHolder holder, int kind) {
      this.kind = kind;
      this.holder = holder;
   }

   // Stores the value and stops the collection.
   @Override
   public final Object emit(Object value, SuspendCallback callback) {
      switch(this.kind) {
      case 0:
         this.holder.value = value;
         throw new FlowStopSignal(this);
      default:
         this.holder.value = value;
         throw new FlowStopSignal(this);
      }
   }
}
