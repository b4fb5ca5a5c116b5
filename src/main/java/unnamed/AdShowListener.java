/*
 * Presents an ad by dispatching on an integer type code to one of three holder types held through
 * the AdLoaderFactory field. Each branch first rejects a null context and calls g() on a field of
 * the holder when the context is not an Activity. It then locks the ad object and hands a property
 * name to RuntimeChecks.throwUninitializedProperty, so no branch returns normally.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ads_mobile_sdk.e83;
import ads_mobile_sdk.jp1;
import ads_mobile_sdk.pl;
import ads_mobile_sdk.u83;

public final class AdShowListener implements AdPresenter {
    public final int adType;
    public final u83 ad;
    /**
     * Must be the holder type matching adType: e83 for 0, jp1 for 1, pl for any other value, or
     * the cast in show throws ClassCastException.
     */
    public final AdLoaderFactory adHolder;

    public AdShowListener(u83 ad, AdLoaderFactory adHolder, int adType) {
        this.adType = adType;
        this.ad = ad;
        this.adHolder = adHolder;
    }

    @Override
    public final void show(Context context) {
        switch (adType) {
            case 0:
                u83 rewardedAd = ad;
                e83 rewardedHolder = (e83) adHolder;
                // Dereferences context so that a null context fails here with
                // NullPointerException.
                context.getClass();
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity == null) {
                    rewardedHolder.e.g();
                }
                synchronized (rewardedAd) {
                    RuntimeChecks.throwUninitializedProperty("rewardedAd");
                    throw null;
                }
            case 1:
                u83 interstitialAd = ad;
                jp1 interstitialHolder = (jp1) adHolder;
                context.getClass();
                Activity activity2 = context instanceof Activity ? (Activity) context : null;
                if (activity2 == null) {
                    interstitialHolder.d.g();
                }
                synchronized (interstitialAd) {
                    RuntimeChecks.throwUninitializedProperty("interstitialAd");
                    throw null;
                }
            default:
                u83 appOpenAd = ad;
                pl appOpenHolder = (pl) adHolder;
                context.getClass();
                Activity activity3 = context instanceof Activity ? (Activity) context : null;
                if (activity3 == null) {
                    appOpenHolder.d.g();
                }
                synchronized (appOpenAd) {
                    RuntimeChecks.throwUninitializedProperty("appOpenAd");
                    throw null;
                }
        }
    }
}
