/*
 * Subclass of vz0$a that only passes its parent vz0 to the superclass.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class AdDelegateWrapper extends vz0$a {
	public AdDelegateWrapper(ads_mobile_sdk.vz0 parent) {
		super(parent);
	}
}
