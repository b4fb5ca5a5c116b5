/*
 * Subclass that only hands its adapter to the parent constructor.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class SdkWrapper extends vz0$a {
  public SdkWrapper(ads_mobile_sdk.vz0 adapter) {
    super(adapter);
  }
}
