/*
 * Resolves a name through two bl3 providers, asking fallback first: a non-null fallback result is
 * wrapped together with this provider in an ads_mobile_sdk.d02, otherwise primary's result is
 * returned, so null comes back only when both give null.
 */
package unnamed;

public final class CompositeProvider implements bl3 {
   public final bl3 primary;
   public final bl3 fallback;
   public final jw0 transformer;

   public CompositeProvider(bl3 first, bl3 second, jw0 transform) {
      super();
      // getClass throws NullPointerException on a null provider, so both providers are required;
      // transform is stored unchecked.
      first.getClass();
      second.getClass();
      this.primary = first;
      this.fallback = second;
      this.transformer = transform;
   }

   @Override
   public final km3 a(String name) {
      name.getClass();
      var secondResult = this.fallback.a(name);
      if (secondResult != null) {
         return new ads_mobile_sdk.d02(secondResult, this);
      } else if (this.primary.a(name) != null) {
         return this.primary.a(name);
      } else {
         return null;
      }
   }
}
