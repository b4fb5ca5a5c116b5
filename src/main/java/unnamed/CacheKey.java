/*
 * Holds a cache key's fields, but its hash uses only kind, tag and name: it folds 31 times kind
 * with tag through TextUtil.hashAppend, then adds the name's hash.
 */
package unnamed;

import java.util.ArrayList;

public final class CacheKey {
  public final ArrayList items;
  public final char kind;
  public final double weight;
  public final String name;
  public final String tag;

  public CacheKey(ArrayList items, char kind, double weight, String name, String tag) {
    this.items = items;
    this.kind = kind;
    this.weight = weight;
    this.name = name;
    this.tag = tag;
  }

  public static int computeHash(char kind, String tag, String name) {
    int result = TextUtil.hashAppend(31 * kind, tag, 31);
    // name must be non-null, because its hashCode is called directly.
    result += name.hashCode();
    return result;
  }


  @Override
  public final int hashCode() {
    String tag = this.tag;
    String name = this.name;
    char c = this.kind;
    return computeHash(c, tag, name);
  }
}
