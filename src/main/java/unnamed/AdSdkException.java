/*
 * Exception type that only forwards its message string to its superclass constructor.
 */
package unnamed;

public final class AdSdkException extends ads_mobile_sdk.np1 {
    public AdSdkException(String str) {
        super(str);
    }
}
