/*
 * Runs one of several startup jobs, chosen by the id given at construction, on whatever thread
 * calls run. Ad setup reports any failure through MobAdsInitializer. Locale sync enables the
 * AppCompat locales service component once and sets CompatDelegateBase.localeSyncChecked. Download
 * recovery matches mp3 files on disk to content items, queues database writes in batches and
 * publishes progress through LocalDownloadRecovery, then clears that class's running flag. Id 3
 * creates a new instance with id 4 so that the profile write runs on its own single-thread
 * executor.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;

import biblia.cristiana.audio.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one startup job chosen by taskId: 0 initializes the ad SDK, 1 syncs app locales, 2 recovers
 * downloaded mp3 files, 3 hands task 4 to a one-thread executor, and any other id has
 * ProfileInstaller write the baseline profile.
 */
public final class BackgroundInitTask implements Runnable {
    public final Context context;
    /**
     * Picks the branch in run; any id outside 0 to 3 reaches the profile-writing default, which is
     * how id 4 is used.
     */
    public final int taskId;

    public BackgroundInitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override public final void run() {
        switch (this.taskId) {
            case 0:
                try {
                    // The ad config uses an unspecified max content rating, a one-entry test
                    // device list and the default child-directed tag; it is passed to
                    // initializeSdk together with the app id from resources and an empty bundle,
                    // with InitCompleteListener as the callback.
                    String admobAppId = context.getString(R.string.ads_admob_app_id);
                    Bundle initBundle = new Bundle();
                    AdRatingLimit maxAdContentRating = AdRatingLimit.MAX_AD_CONTENT_RATING_UNSPECIFIED;
                    String[] testDeviceIdArray = {"YOUR_TEST_DEVICE_ID"};
                    ArrayList testDeviceIds = new ArrayList<>(Arrays.asList(testDeviceIdArray));
                    AudienceTag tagForChildDirectedTreatment = AudienceTag.DEFAULT;
                    RegionTargeting requestConfigBuilder = new RegionTargeting(maxAdContentRating, testDeviceIds, tagForChildDirectedTreatment);
                    InitCompleteListener runnable = new InitCompleteListener();
                    ConnectivityChecker.initializeSdk(context, new TaskExecutor(1, admobAppId, requestConfigBuilder, initBundle), runnable);
                } catch (Exception e) {
                    Log.e("AdMobSdkManager", "No se pudo inicializar GMA Next-Gen", e);
                    MobAdsInitializer.notifyInitResult(false);
                }
                return;
            case 1:
                // Below API 33 there is no platform LocaleManager, so this branch only marks the
                // sync as checked.
                if (Build.VERSION.SDK_INT < 33) {
                    CompatDelegateBase.localeSyncChecked = true;
                } else {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager pm = context.getPackageManager();
                    // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED, so once the service
                    // component is enabled, later runs skip the sync and only set the flag.
                    int status = pm.getComponentEnabledSetting(componentName);
                    if (status != 1) {
                        LocaleListWrapper appLocales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // Ask the locale service of the first delegate that still has a context.
                            Object localeManager = null;
                            Iterator iterator = CompatDelegateBase.activeDelegates.iterator();
                            while (iterator.hasNext()) {
                                CompatDelegateBase delegate = (CompatDelegateBase) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                // The cast assumes every live delegate is a CompatDelegateImpl;
                                // any other subclass would throw ClassCastException here.
                                Context delegateContext = ((CompatDelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                break;
                            }
                            // With no live delegate context the locales count as empty, which
                            // makes the stored tags below get applied.
                            if (localeManager != null) {
                                LocaleList locales = ((LocaleManager) localeManager).getApplicationLocales();
                                appLocales = new LocaleListWrapper(new PlatformLocaleList(locales));
                            } else {
                                appLocales = LocaleListWrapper.EMPTY;
                            }
                        } else {
                            appLocales = CompatDelegateBase.storedAppLocales;
                            if (appLocales == null) {
                                appLocales = LocaleListWrapper.EMPTY;
                            }
                        }
                        // No app locales set yet: apply the ones stored by the app.
                        if (appLocales.impl.locales.isEmpty()) {
                            String languageTags = LocaleStorage.readLocaleTags(context);
                            Object systemService = context.getSystemService(Context.LOCALE_SERVICE);
                            if (systemService != null) {
                                ((LocaleManager) systemService).setApplicationLocales(LocaleList.forLanguageTags(languageTags));
                            }
                        }
                        // Enabling the component (state 1, flag 1 = DONT_KILL_APP) is what the
                        // status check above reads on later runs, so the stored locales are
                        // applied at most once.
                        pm.setComponentEnabledSetting(componentName, 1, 1);
                    }
                    CompatDelegateBase.localeSyncChecked = true;
                }
                return;
            case 2:
                try {
                    // If the directory is missing or unreadable, listFiles returns null; that
                    // counts as zero files and the scan loop is skipped.
                    File mp3Dir = new File(context.getFilesDir(), "/ArteBiblico/mp3/");
                    File[] listFiles = mp3Dir.listFiles(new AudioFileFilter());
                    int estimatedTotal = listFiles == null ? 0 : listFiles.length;
                    RecoveryProgress initialProgress = new RecoveryProgress(0, estimatedTotal, 0, 0);
                    // A starting progress of 0 scanned out of estimatedTotal is published before
                    // any work; false marks it as not final.
                    LocalDownloadRecovery.publishProgress(initialProgress, false);
                    Map contentMap = new HashMap();
                    ArrayList contentData = LocalContentLoader.loadItems(context);
                    for (Object obj : contentData) {
                        ContentItem item = (ContentItem) obj;
                        String nameNoExt = item.fileName;
                        // Items with a null or blank fileName stay out of the map, and a later
                        // item with the same fileName replaces an earlier one.
                        if (nameNoExt != null && !nameNoExt.trim().isEmpty()) {
                            contentMap.put(item.fileName, item);
                        }
                    }
                    int marked = 0;
                    int skipped = 0;
                    ArrayList pendingEntities = new ArrayList();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        int scannedFiles = 0;
                        int i = 0;
                        while (i < length) {
                            File file = listFiles[i];
                            i++;
                            scannedFiles++;
                            String fileName = file.getName();
                            int dotIndex = fileName.lastIndexOf('.');
                            // Only the last extension is stripped: "psalm1.mp3" gives "psalm1" and
                            // "a.b.mp3" gives "a.b", while ".mp3" (dot at index 0) stays whole.
                            String fileNameWithoutExt = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
                            ContentItem matchingItem = (ContentItem) contentMap.get(fileNameWithoutExt);
                            // A file counts as marked only if its base name matches an item and it
                            // is a non-empty regular file; any other entry, including a directory,
                            // is counted as skipped.
                            if (matchingItem != null && file.isFile() && file.length() > 0L) {
                                pendingEntities.add(LocalDownloadRecovery.createEntity(context, matchingItem, file));
                                marked++;
                            } else {
                                skipped++;
                            }
                            // Each time 50 matched entities accumulate, a write task of kind 2 is
                            // queued on DownloadIndex's executor, so no more than 50 wait at once.
                            if (pendingEntities.size() >= 50) {
                                DownloadIndex companion = DownloadIndex.getInstance(context);
                                if (!pendingEntities.isEmpty()) {
                                    companion.runOnExecutor(new DownloadDbTask(companion, 2, pendingEntities));
                                }
                                pendingEntities.clear();
                            }
                            // Progress goes out after every file; for example, after 3 files with
                            // 2 matches it reports (3, estimatedTotal, 2, 1).
                            RecoveryProgress progress = new RecoveryProgress(scannedFiles, estimatedTotal, marked, skipped);
                            LocalDownloadRecovery.publishProgress(progress, false);
                        }
                    }
                    // Any leftover batch of fewer than 50 entities is queued here.
                    if (!pendingEntities.isEmpty()) {
                        DownloadIndex companion2 = DownloadIndex.getInstance(context);
                        if (!pendingEntities.isEmpty()) {
                            companion2.runOnExecutor(new DownloadDbTask(companion2, 2, pendingEntities));
                        }
                    }

                    // This flag is written only when the scan ends without an exception, even if
                    // no file matched.
                    context.getSharedPreferences("local_download_recovery", Context.MODE_PRIVATE).edit().putBoolean("room_recovery_v1_complete", true).apply();

                    RecoveryComplete completeProgress = new RecoveryComplete(marked, skipped);
                    LocalDownloadRecovery.publishProgress(completeProgress, true);
                } catch (Exception e2) {
                    // On failure the exception is wrapped in TaggedPayload with tag 8 and
                    // published as final, so listeners receive a terminal event on either path.
                    TaggedPayload errorProgress = new TaggedPayload(8, e2);
                    LocalDownloadRecovery.publishProgress(errorProgress, true);
                } finally {
                    // The running flag is cleared under LocalDownloadRecovery.lock on success and
                    // on failure, so it does not stay true after an exception.
                    synchronized (LocalDownloadRecovery.lock) {
                        LocalDownloadRecovery.running = false;
                    }
                }
                return;
            case 3:
                // Core size 0, maximum 1 and an unbounded queue make tasks run one at a time on a
                // single worker, which ends once idle because keep-alive is 0 ms.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new BackgroundInitTask(context, 4));
                return;
            default:
                // Reached by id 4 from the executor above, and by any other id not listed.
                ProfileInstaller.writeProfile(context, new DirectExecutor(2), ProfileDiagnostics.IGNORE);
        }
    }
}
