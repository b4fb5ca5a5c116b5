// Stand-in for the Google ads SDK (never serves an ad): a value built when first asked for.
package unnamed;

public interface LazyProvider {
    Object get();
}
