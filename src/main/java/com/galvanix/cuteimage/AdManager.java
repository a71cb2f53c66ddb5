/*
 * Loads and shows full-screen ads from one of three SDKs: Google Mobile Ads, Facebook Audience
 * Network or Unity Ads. The SDK is picked by comparing the lowercased network name with names read
 * from the "shiny" preferences file. All state is static, so the order of calls matters.
 * loadSettings runs first and setNetwork picks the network. Then loadInterstitial or loadRewarded
 * creates an ad and its listeners, and showAd, showLoadedAd or handleActivityResult lead to
 * showPendingAd, which shows one of two ad slots chosen by fromLoadCallback. Daily impression and
 * click counters live in the same file, under keys built from a prefix, the yyyymmdd date and a
 * unit key.
 */
package com.galvanix.cuteimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Set to the unit key by showLoadedAd on every call, and by showAd only once the caller passes
     * the activity-class check.
     */
    public static String placement = null;
    public static String lastAdUnit = null;
    /**
     * Set to the activity of the latest load call. It serves as the Toast context in the load
     * listeners and as the Intent context in showLoadedAd.
     */
    private static Context uiContext;
    private static SharedPreferences prefs;
    private static String errorSuffix;
    private static String defaultCodeText;
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    private static String network;
    private static String emptyString;
    /**
     * Set to the activity of the latest load call. showAd and isAdReady compare its local class
     * name with the caller's, Unity shows ads on it, and click listeners reopen the preferences
     * through it.
     */
    private static Activity currentActivity;
    private static AdRequest adRequest;
    /**
     * Facebook ad created by loadInterstitial. Its own load listener shows it, or showPendingAd
     * does when fromLoadCallback is true.
     */
    private static com.facebook.ads.InterstitialAd facebookAdFromLoad;
    /**
     * AdMob ad created by loadRewarded. isAdReady checks it, and showPendingAd shows it when
     * fromLoadCallback is false.
     */
    public static InterstitialAd adMobRewarded;
    /**
     * AdMob ad created by loadInterstitial. showLoadedAd runs when it loads, and showPendingAd
     * shows it when fromLoadCallback is true.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Facebook ad created by loadRewarded. isAdReady polls it, and showPendingAd shows it when
     * fromLoadCallback is false.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Request code for the delay activity, parsed once in loadSettings. handleActivityResult
     * ignores results that carry any other code.
     */
    private static int adRequestCode;
    private static Context appContext;
    private static Activity pendingActivity;
    private static String dashSeparator;
    /**
     * Reset by loadSettings and bumped by every load call. Only isAdReady reads it, to test that
     * it is nonzero.
     */
    private static int loadCount;
    /**
     * True after showLoadedAd and false after showAd. showPendingAd uses it to choose the slot
     * filled by loadInterstitial (true) or by loadRewarded (false).
     */
    private static boolean fromLoadCallback;

    /**
     * Game and placement ids split from the unit id in loadRewarded. isAdReady uses the placement,
     * and so does showPendingAd when fromLoadCallback is false.
     */
    public static String unityPlacementIdB = "";
    public static String unityGameIdB = "";
    /**
     * Game and placement ids split from the unit id in loadInterstitial. Its ready listener and
     * showPendingAd use the placement when fromLoadCallback is true.
     */
    public static String unityPlacementId = "";
    public static String unityGameId = "";
    /**
     * Unit key of the latest loadInterstitial call. Its click listeners use it as the key suffix,
     * so a later call redirects the counts of earlier listeners.
     */
    public static String interstitialUnitKey;
    /**
     * Unit key of the latest loadRewarded call. Its listeners use it as the click-counter suffix.
     */
    public static String unitKey;
    /**
     * String.equals is case-sensitive, so network names stored in preferences only match if they
     * are lowercase. A null argument throws here.
     */
    public static void setNetwork(String net) {
        network = net.toLowerCase();
    }

    /**
     * Runs its body once per process. After the first run facebookNetwork holds at least the empty
     * string, so later calls return early. It also sets emptyString and dashSeparator, which every
     * date-keyed counter uses, so it must run before any counter or load method.
     */
    public static void loadSettings(Activity activity) {
        if (facebookNetwork != null) {
            return;
        }

        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        loadCount = 0;
        emptyString = "";
        errorSuffix = prefs.getString("chandraraj", emptyString);
        defaultCodeText = prefs.getString("beverage", emptyString);
        facebookNetwork = prefs.getString("marching", emptyString);
        admobNetwork = prefs.getString("villa", emptyString);
        unityNetwork = prefs.getString("incorrect", emptyString);

        // The value under "mattresses" must parse as an int; when that key is absent, the value
        // under "beverage" must. Otherwise parseInt throws out of this method after
        // facebookNetwork is already set, so later calls return early without retrying.
        adRequestCode = Integer.parseInt(prefs.getString("mattresses", defaultCodeText));
        dashSeparator = "-";
    }

    /**
     * The key is the impression prefix, then java.sql.Date's yyyy-mm-dd text with the dashes
     * removed, then the placement. Each day therefore starts a fresh counter, and the result is 0
     * when nothing was recorded today.
     */
    public static long getImpressionCount(Activity activity, String placement) {
        String prefPosCode = "isuzu" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator, emptyString) + placement;
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        return prefs.getLong(prefPosCode, 0);
    }

    /**
     * Built the same way as getImpressionCount but with the "stool" prefix. It reads the counters
     * that the click listeners below bump.
     */
    public static long getClickCount(Activity activity, String placement) {
        String prefPosCode = "stool" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator, emptyString) + placement;
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        return prefs.getLong(prefPosCode, 0);
    }

    // Increments the call counter for the key and decides whether an ad is due.
    public static Boolean shouldShowAd(Activity activity, String keyName, Long callDelay, Long callInterval, Long maxChance) {
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String countKey = "kalith" + keyName;
        // The counter is read, bumped and persisted before the decision, so every call counts even
        // when the method returns false.
        Long callCount = prefs.getLong(countKey, 0) + 1;
        editor.putLong(countKey, callCount);
        editor.apply();
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        // Nothing in this class writes this value. With nothing stored it is 0, so any positive
        // maxChance passes that test.
        Long chanceRoll = prefs.getLong("salmon" + keyName, 0);
        Long callsSinceDelay = callCount - callDelay - 1;
        // Take callDelay 2 and callInterval 3. Calls 1 and 2 fail callCount > callDelay, call 3
        // gives callsSinceDelay 0 and returns true, calls 4 and 5 give 1 and 2, and call 6 gives 3
        // and returns true. A callInterval of 0 throws ArithmeticException once callCount passes
        // callDelay, and a null argument throws on unboxing.
        return (callCount > callDelay) && (callsSinceDelay % callInterval == 0) && (chanceRoll < maxChance);
    }


    /**
     * Creates an ad for the current network and shows it as soon as it loads. AdMob goes through
     * showLoadedAd, Facebook calls show from its listener, and Unity shows when its placement
     * reports ready. The listeners read the activity and unit key from statics, so a newer load
     * call changes what older listeners use. Any exception lands in the catch, including the one
     * from a null network when setNetwork has not run.
     */
    public static void loadInterstitial(final String adUnitIdStr, Activity activity, final Long delay, final String unitKey) {
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            uiContext = activity;
            interstitialUnitKey = unitKey;
            lastAdUnit = unitKey;
            loadCount++;
            if (network.equals(admobNetwork)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adUnitIdStr);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAds may clear this slot between the load request and this
                        // callback.
                        if (adMobInterstitial != null) {
                            // Passes currentActivity rather than this call's activity, so a load
                            // call made in between changes where the ad is shown.
                            showLoadedAd(currentActivity, delay, unitKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Prints the SDK error code followed by errorSuffix. The toast repeats it
                        // only while the "feeds" boolean is true.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click. One editor bumps two daily counters:
                        // one keyed by the unit, one keyed by the string stored under a second
                        // preference key.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + interstitialUnitKey;
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        editor.apply();
                        // Reopening the same file name within one process returns the same
                        // preferences object, so this only refreshes the static reference.
                        prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookAdFromLoad = new com.facebook.ads.InterstitialAd(activity, adUnitIdStr);
                facebookAdFromLoad.setAdListener(new  InterstitialAdListener() {


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAdFromLoad != null) {
                            // Shows the ad straight from the listener and skips showLoadedAd, so
                            // this path records no impression and has no delay screen.
                            facebookAdFromLoad.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Facebook clicks bump the same pair of daily counters as AdMob's
                        // leave-application event.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + interstitialUnitKey;
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAdFromLoad.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The unit id must look like "game#placement". "abc#video" gives game "abc" and
                // placement "video", while "abc" alone yields one part, leaves both ids empty and
                // shows the "healing" text instead.
                String[] idComponents = adUnitIdStr.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (idComponents.length == 2) {
                    unityGameId = idComponents[0];
                    unityPlacementId = idComponents[1];
                    // The last argument is Unity's test-mode flag, taken from the same "feeds"
                    // boolean that gates toasts.
                    UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                            // Ready callbacks can name other placements. Only the placement held
                            // in the static is shown, and a later load call may have overwritten
                            // it.
                            if (s.equals(unityPlacementId)) {
                                UnityAds.show(currentActivity, unityPlacementId);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String s) {
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            // COMPLETED and ERROR both bump the two daily click counters. SKIPPED
                            // records nothing.
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String date = (new Date(System.currentTimeMillis())).toString();
                                String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + interstitialUnitKey;
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String date = (new Date(System.currentTimeMillis())).toString();
                                String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + interstitialUnitKey;
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, s, Toast.LENGTH_LONG).show();
                        }
                    }, prefs.getBoolean("feeds", false));
                    // Requests the placement after initialize has been given the listener that
                    // will show it once it is ready.
                    UnityAds.load(unityPlacementId);
                } else {
                    if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, prefs.getString("healing", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Any exception in the setup is printed, and toasted only when "feeds" is true. The
            // load request is then dropped.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up the same three networks as loadInterstitial but fills the other slots:
     * adMobRewarded, facebookAd and unityPlacementIdB. Nothing shows on load, because the load
     * listeners are empty. Display is left to isAdReady polling and showAd. It stores the unit key
     * in AdManager.unitKey for its click listeners.
     */
    public static void loadRewarded(final String adUnitIdStr, Activity activity, final String unitKey) {
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            uiContext = activity;
            AdManager.unitKey = unitKey;
            lastAdUnit = unitKey;
            loadCount++;
            if (network.equals(admobNetwork)) {
                adMobRewarded = new InterstitialAd(activity);
                adMobRewarded.setAdUnitId(adUnitIdStr);
                adRequest = new AdRequest.Builder().build();
                adMobRewarded.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failures on this path go to Log.e with errorSuffix appended, unlike
                        // loadInterstitial, which prints to standard output.
                        Log.e("sharadindu", i + errorSuffix);
                        if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts clicks against AdManager.unitKey. A later loadRewarded call
                        // overwrites that key before this listener may fire.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + AdManager.unitKey;
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobRewarded.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitIdStr);
                facebookAd.setAdListener(new InterstitialAdListener() {


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("sharadindu", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + AdManager.unitKey;
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                        editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The id is split as in loadInterstitial. Here a malformed id shows no message;
                // the "healing" text comes only from the outer else, when no network name matches.
                String[] idComponents = adUnitIdStr.split("#");
                unityGameIdB = "";
                unityPlacementIdB = "";
                if (idComponents.length == 2) {
                    unityGameIdB = idComponents[0];
                    unityPlacementIdB = idComponents[1];
                    // The ready callback is empty, because showing waits for showPendingAd with
                    // fromLoadCallback false.
                    UnityAds.initialize(currentActivity, unityGameIdB, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String date = (new Date(System.currentTimeMillis())).toString();
                                String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + AdManager.unitKey;
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String date = (new Date(System.currentTimeMillis())).toString();
                                String prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + AdManager.unitKey;
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                prefPosCode = "stool" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
                                editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, s, Toast.LENGTH_LONG).show();
                        }
                    }, prefs.getBoolean("feeds", false));
                    UnityAds.load(unityPlacementIdB);
                }
            } else {
                // Reads the message through uiContext, which at this point is the activity just
                // stored.
                if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, uiContext.getSharedPreferences("shiny", Context.MODE_PRIVATE).getString("healing", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("sharadindu", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports readiness of the loadRewarded slot only. It returns false for a null activity or
     * caller, before any load, or when the caller's local class name differs from the last loading
     * activity's. For Unity it asks the SDK about unityPlacementIdB. Any exception also gives
     * false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) return false;

        if (activity == null) return false;

        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0) return false;
            if (network.equals(admobNetwork)) {
                if (adMobRewarded == null) return false;
                return adMobRewarded.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd == null) return false;
                return facebookAd.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                return UnityAds.isReady(unityPlacementIdB);
            } else {
                if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, prefs.getString("healing", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception ex) {
            Log.e("sharadindu", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the loadRewarded slot. If the caller's class differs from the last loading activity,
     * it shows the "publishing" text and stops. Otherwise it counts an impression for the unit key
     * and for the shared key, then shows at once or after the delay activity. The count happens
     * even if showPendingAd then finds the slot empty.
     */
    public static void showAd(Activity activity, long delay, String unitKey) {
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        // Set before the try, so showPendingAd, whether reached now or via handleActivityResult,
        // targets the rewarded slot.
        fromLoadCallback = false;
        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();
            // If no load call has run yet, currentActivity is null. The resulting
            // NullPointerException goes to the catch and nothing is counted.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, prefs.getString("publishing", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            placement = unitKey;
            SharedPreferences.Editor editor = prefs.edit();
            String date = (new Date(System.currentTimeMillis())).toString();
            String prefPosCode = "isuzu" + date.replace(dashSeparator, emptyString) + unitKey;
            editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
            prefPosCode = "isuzu" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
            editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
            // A nonzero delay starts the activity class below for a result, passing the delay as
            // "secretly" and the stored "hammad" string. The ad then appears only if
            // handleActivityResult receives RESULT_OK with adRequestCode.
            if (delay != 0) {
                Intent intent = new Intent(appContext, ambarish.class);
                intent.putExtra("secretly", delay);
                intent.putExtra("hammad", prefs.getString("hammad", emptyString));
                pendingActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            Log.e("sharadindu", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs from the AdMob interstitial load listener. It counts impressions the same way as showAd
     * but skips the activity-class check and targets the loadInterstitial slot.
     */
    public static void showLoadedAd(Activity activity, long delay, String unitKey) {
        prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
        fromLoadCallback = true;
        try {
            placement = unitKey;
            SharedPreferences.Editor editor = prefs.edit();
            String date = (new Date(System.currentTimeMillis())).toString();
            String prefPosCode = "isuzu" + date.replace(dashSeparator, emptyString) + unitKey;
            editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
            prefPosCode = "isuzu" + date.replace(dashSeparator, emptyString) + prefs.getString("anupam", emptyString);
            editor.putLong(prefPosCode, prefs.getLong(prefPosCode, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("shiny", Context.MODE_PRIVATE);
            if (delay != 0) {
                // Before the delay activity starts, "helix" receives the value under "camera".
                // showPendingAd later overwrites it with the value under "buenos".
                prefs.edit().putString("helix", prefs.getString("camera", emptyString)).apply();
                // Uses uiContext and currentActivity from the last load call rather than the
                // activity passed in.
                Intent intent = new Intent(uiContext, ambarish.class);
                intent.putExtra("secretly", delay);
                intent.putExtra("hammad", prefs.getString("hammad", emptyString));
                currentActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("feeds", false)) Toast.makeText(uiContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * AdMob references are dropped, Facebook ads get destroy() but stay referenced, and Unity
     * needs no cleanup. Nothing happens when setNetwork has never run.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (adMobRewarded != null) adMobRewarded = null;
                    if (adMobInterstitial != null) adMobInterstitial = null;
                } else if (network.equals(facebookNetwork)) {
                    if (facebookAd != null) facebookAd.destroy();
                    if (facebookAdFromLoad != null) facebookAdFromLoad.destroy();
                } else if (network.equals(unityNetwork)) {
                } else {
                    if (prefs.getBoolean("feeds", false)) Toast.makeText(activity, prefs.getString("healing", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("sharadindu", ex.getMessage());
            if (prefs.getBoolean("feeds", false)) Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a matching request code with RESULT_OK shows the ad. A cancel or any other result drops
     * the pending ad without a message.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
        }
    }

    /**
     * Shows the slot that fromLoadCallback selects for the current network, first copying the
     * value under "buenos" into "helix". It relies on prefs, network and currentActivity from
     * earlier calls. Empty AdMob or Facebook slots are skipped silently, while Unity's show is
     * called without a readiness check.
     */
    static void showPendingAd() {
        try {
            String oldFlowStatus = prefs.getString("buenos", emptyString);
            if (network.equals(admobNetwork)) {
                if (fromLoadCallback) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("helix", oldFlowStatus).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobRewarded != null) {
                        prefs.edit().putString("helix", oldFlowStatus).apply();
                        adMobRewarded.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback) {
                    if (facebookAdFromLoad != null) {
                        prefs.edit().putString("helix", oldFlowStatus).apply();
                        facebookAdFromLoad.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("helix", oldFlowStatus).apply();
                        facebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadCallback) {
                    prefs.edit().putString("helix", oldFlowStatus).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("helix", oldFlowStatus).apply();
                    UnityAds.show(currentActivity, unityPlacementIdB);
                }
            } else if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, prefs.getString("healing", emptyString), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            // Errors are logged, and toasted on appContext only when "feeds" is true. appContext
            // is set only by showAd.
            Log.e("sharadindu", ex.getMessage());
            if (prefs.getBoolean("feeds", false)) Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
