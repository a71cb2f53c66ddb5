/*
 * Tests the ad flow. An interstitial with a delay goes through the ambarish wait screen before
 * AdManager shows it. The second and third tests check that both offers load and show on each of
 * the three networks, and shouldShowAd's call schedule. Each test changes the config by storing a
 * newer remote version. A later start then downloads and applies that config before the ads are
 * judged.
 */
package com.galvanix.cuteimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends RunningApp {

    /**
     * Replaces only the offers21 and offers22 strings of the applied config. The copy is stored
     * one version above "vows", the version last applied, so the next start sees a different
     * version and applies it.
     */
    private void storeOffers(String offers21, String offers22) {
        vagisa config = localConfig();
        config.offers21 = offers21;
        config.offers22 = offers22;
        storeRemoteConfig(prefs.getLong("vows", 0) + 1, config);
    }

    @Test
    public void theInterstitialWaitsForTheDelayScreenThenShows() {
        // The first start writes the settings, such as "villa", that the offers string is built
        // from. The second start picks up the stored config.
        start();
        long delay = 1500;
        // The "villa" setting names the network whose ads log under the "AdMob" tag (see the table
        // in the next test). The 1500 ms delay is what routes the ad through the wait screen.
        storeOffers(offers(delay, prefs.getString("villa", ""), "interstitial-unit"), "");
        narasimha app = start();

        // The ad is not shown at start. narasimha instead opens ambarish for a result, carrying
        // the delay in "secretly".
        ShadowActivity.IntentForResult opened = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(ambarish.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(delay, opened.intent.getLongExtra("secretly", 0));
        ambarish screen = Robolectric.buildActivity(ambarish.class, opened.intent).setup().get();
        // ambarish's whole content view is one TextView, so it is the first child of the content
        // frame.
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(prefs.getString("breakers", ""), message.getText().toString());
        // 750 ms is half of the 1500 ms delay. The posted Runnable has not run yet, so the screen
        // is still up and nothing has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay / 2));
        assertFalse(screen.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());

        // The clock now stands at 2250 ms, past the 1500 ms delay, so the Runnable has set
        // RESULT_OK and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass the result back on its own. receiveResult hands it to
        // narasimha, which is where the ad gets shown.
        shadowOf(app).receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);
        assertShown("AdMob", "interstitial-unit");
        assertEquals(1, AdManager.getImpressionCount(app, prefs.getString("anjum", "")));
    }

    @Test
    public void bothOffersLoadAndShowOnEachNetwork() {
        start();
        // Each pair is the setting that holds a network's name, followed by the log tag that
        // network's ad class writes under.
        String[][] networks = {{"villa", "AdMob"}, {"marching", "AudienceNetwork"}, {"incorrect", "UnityAds"}};
        for (String[] network : networks) {
            String name = prefs.getString(network[0], "");
            // With a zero delay the test expects the first offer to show from the launch alone,
            // with no wait screen to feed back.
            storeOffers(offers(0, name, name + "#first"), offers(0, name, name + "#second"));
            ActivityController<narasimha> controller = launch();
            assertShown(network[1], "first");

            Gallery gallery = controller.get().findViewById(R.id.wallpaper);
            // Requests thumbnail views ground + 6 times (0 through ground + 5), for example 16
            // calls when ground is 10. That is past the view count the test expects to trigger the
            // second offer.
            for (long thumbnail = 0; thumbnail <= localConfig().ground + 5; thumbnail++) {
                gallery.getAdapter().getView(0, null, gallery);
            }
            assertShown(network[1], "second");
            // Showing an ad clears its loaded flag, so no ad is ready until a resume loads the
            // next one.
            assertFalse(network[1], AdManager.isAdReady(controller.get()));
            controller.pause().resume();
            assertTrue(network[1], AdManager.isAdReady(controller.get()));
        }
    }

    @Test
    public void shouldShowAdWaitsForTheDelayThenFollowsTheIntervalUpToTheCap() {
        narasimha app = start();
        // Boxed Booleans let assertArrayEquals compare the whole sequence in one step.
        Boolean[] due = new Boolean[7];
        for (int call = 0; call < due.length; call++) {
            due[call] = AdManager.shouldShowAd(app, "rule", 2L, 2L, 1L);
        }
        // With arguments 2, 2 and 1, the first two calls are held back, then every second call is
        // true.
        assertArrayEquals(new Boolean[] {false, false, true, false, true, false, true}, due);
        // Call 150 is the eighth call, false by the pattern anyway. Call 151 is the ninth, which
        // the pattern would make true. Its false result shows that the 1 stored under "salmonrule"
        // reaches the cap.
        prefs.edit().putLong("salmonrule", 1).commit();
        AdManager.shouldShowAd(app, "rule", 2L, 2L, 1L);
        assertFalse(AdManager.shouldShowAd(app, "rule", 2L, 2L, 1L));
    }
}
