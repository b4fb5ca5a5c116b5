/*
 * Only relays the ready flag to MobAdsInitializer.notifyInitResult; it keeps no state of its own.
 */
package unnamed;

/**
 * The app's answer to the ads SDK's initialisation: MobAdsInitializer gets the result.
 */
public final class InitCompleteListener implements SdkInitializer.InitListener {
    @Override
    public void onInitializationComplete(boolean ready) {
        MobAdsInitializer.notifyInitResult(ready);
    }
}
