/*
 * Inclusive range of long values from start to end that counts as empty when start exceeds end;
 * all empty ranges compare equal and share hash -1, and iteration is handed to an hi1 built from
 * both bounds.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, za1 {
   public final long start;
   public final long end;

   public LongRange(long start, long end) {
      this.start = start;
      if (start < end) {
         // Aligns the end to the last element reachable from the start with a step of one
         long endMod = end % 1L;
         long endRemainder = endMod < 0L ? endMod + 1L : endMod;
         long startMod = start % 1L;
         long difference = (endRemainder - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
         end -= difference < 0L ? difference + 1L : difference;
      }
      this.end = end;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj instanceof LongRange) {
         // Two empty ranges are equal whatever their bounds, so 5..2 equals 9..1; otherwise both
         // bounds must match.
         if (!this.isEmpty() || !((LongRange)obj).isEmpty()) {
            var other = (LongRange)obj;
            if (this.start != other.start || this.end != other.end) {
               return false;
            }
         }
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      if (this.isEmpty()) {
         return -1;
      } else {
         long start = this.start;
         long end = this.end;
         // Each bound is folded from 64 to 32 bits by xor with its upper half, then combined as 31
         // * start + end; for 1..2 that gives 33.
         return (int)(31L * (start ^ start >>> 32) + (end ^ end >>> 32));
      }
   }

   public final boolean isEmpty() {
      return this.start > this.end;
   }

   @Override
   public final Iterator iterator() {
      return new hi1(this.start, this.end);
   }

   @Override
   public final String toString() {
      // An empty range still prints its raw bounds, such as 5..2.
      return this.start + ".." + this.end;
   }
}
