/*
 * Declares one method that reports the current consent status.
 */
package unnamed;

public interface ConsentProvider {
    ads_mobile_sdk.kj1 getConsentStatus();
}
