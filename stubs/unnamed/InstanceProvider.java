// Stand-in for the Google ads SDK (never serves an ad): a provider of one instance, as the SDK's components hand them out.
package unnamed;

public interface InstanceProvider {
    Object get();
}
