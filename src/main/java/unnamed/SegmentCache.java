/*
 * Hands out one ww2 segment per offset. A segment is created on first request and stored in a zt1
 * cache. Locking on the cache makes lookup and insert one step, so concurrent callers asking for
 * the same offset get the same segment.
 */
package unnamed;

public class SegmentCache extends fo2 {
   public volatile ww2 head;
   public final zt1 cache;
   public volatile ww2 tail;

   public ww2 getOrCreate(long offset, long maxOffset, String pid) {
      ww2 segment;
      synchronized(this.cache) {
         zt1 cache = this.cache;
         Object existing = cache.b(offset);
         if (existing == null) {
            ww2 created = new ww2(offset, maxOffset, pid, this);
            cache.d(offset, created);
            existing = created;
         }

         segment = (ww2)existing;
      }
      return segment;
   }

   public SegmentCache(yk0 mm, int numPagesPerSegment, String pid) {
      // Each instance takes a new number from the shared counter lx.a as its second fo2 argument.
      super(mm, lx.a.incrementAndGet());
      // triggers class initialisation of gi1
      int unused = gi1.a;
      cache = new zt1(6);
      new gu1();
   }
}
