/*
 * Builds ad load tasks from an adapter, response info and ad details, or loads directly with a
 * callback.
 */
package unnamed;

public interface AdLoaderFactory {
  default void onEvent(LoaderEvent event) {}

  AdLoadTask createLoader(ads_mobile_sdk.ec3 adapter, ads_mobile_sdk.i2 responseInfo, AdDetails adInfo);

  void load(ads_mobile_sdk.ec3 adapter, ads_mobile_sdk.i2 responseInfo, AdDetails adInfo, ads_mobile_sdk.do3 callback);
}
