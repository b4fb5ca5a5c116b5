/*
 * Holds one int fixed at construction.
 */
package unnamed;

public final class IntValue {
   public final int value;

   public IntValue(int value) {
      this.value = value;
   }
}
