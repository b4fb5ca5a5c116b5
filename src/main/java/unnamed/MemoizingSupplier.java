/*
 * Lazily computes its delegate's value on the first get and returns that cached value on every
 * later call.
 */
package unnamed;

public final class MemoizingSupplier implements Supplier {
  public static final AbsentSupplier ABSENT_SUPPLIER = new AbsentSupplier(5);
  
  public final Object lock = new Object();
  
  public volatile Supplier delegate;
  
  public Object cachedValue;
  
  public MemoizingSupplier(Supplier delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public final Object get() {
    Supplier supplier = this.delegate;
    // Once the delegate has been swapped for ABSENT_SUPPLIER, reads skip the lock. The volatile
    // write at the swap comes after cachedValue is set, so the cached value is visible to other
    // threads. If the delegate throws, it stays in place and the next call tries again.
    if (supplier != ABSENT_SUPPLIER) {
      synchronized (this.lock) {
        if (this.delegate != ABSENT_SUPPLIER) {
          Supplier t = this.delegate;
          Object object = t.get();
          this.cachedValue = object;
          this.delegate = ABSENT_SUPPLIER;
          return object;
        } 
      } 
    } 
    return this.cachedValue;
  }
  
  @Override
  public final String toString() {
    Object delegate = this.delegate;
    if (delegate == ABSENT_SUPPLIER) {
      // After computation the text reads Suppliers.memoize(<supplier that returned X>); before
      // that, it shows the delegate itself.
      delegate = "<supplier that returned " + this.cachedValue + ">";
    } 
    StringBuilder stringBuilder = new StringBuilder("Suppliers.memoize(");
    String str = stringBuilder.append(delegate).append(")").toString();
    return str;
  }
}
