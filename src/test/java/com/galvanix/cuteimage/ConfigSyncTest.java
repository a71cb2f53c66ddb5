/*
 * Tests how the start reconciles the local config with the database copy. A different remote
 * version is downloaded, written to "shopper", and its promotion flag opens dhcp. An equal version
 * or 999 is ignored. Without a network, the config applied before is kept. Applying a config also
 * rewrites the "rebel" and "feeds" flags.
 */
package com.galvanix.cuteimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigSyncTest extends RunningApp {

    /**
     * Setting sragvibhushan to 1 is the change the tests expect to make a start open the dhcp
     * promotion.
     */
    private vagisa promotion() {
        vagisa config = localConfig();
        config.sragvibhushan = 1L;
        return config;
    }

    @Test
    public void anotherRemoteVersionIsDownloadedStoredAndApplied() {
        start();
        // "inhibit" holds the version written on the first start, so adding 1 makes the remote
        // copy different.
        long version = setting("inhibit") + 1;
        storeRemoteConfig(version, promotion());

        narasimha app = start();
        assertEquals(version, prefs.getLong("vows", 0));
        assertEquals(1L, localConfig().sragvibhushan);
        assertEquals(dhcp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEqualVersionOr999KeepsTheLocalConfig() {
        start();
        // Neither the current version nor 999 may change "vows" or the config, and neither may
        // start any screen.
        for (long version : new long[] {setting("inhibit"), 999}) {
            storeRemoteConfig(version, promotion());
            narasimha app = start();
            assertEquals(setting("inhibit"), prefs.getLong("vows", 0));
            assertEquals(0L, localConfig().sragvibhushan);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void offlineTheLocalConfigIsApplied() {
        start();
        storeRemoteConfig(setting("inhibit") + 1, promotion());
        start();
        // Version +2 is stored but the network is switched off. The start must keep version +1,
        // with its promotion, and still open dhcp from the local copy.
        storeRemoteConfig(setting("inhibit") + 2, localConfig());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        narasimha app = start();
        assertEquals(setting("inhibit") + 1, prefs.getLong("vows", 0));
        assertEquals(dhcp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingTheConfigSwitchesOffersOffAndDebugMessagesOn() {
        start();
        // Right after the defaults are applied, "rebel" is on and "feeds" is off.
        assertTrue(prefs.getBoolean("rebel", false));
        assertFalse(prefs.getBoolean("feeds", true));
        vagisa config = localConfig();
        // Setting nitrate to 0 and clarify to the "bins" setting is what the test expects to flip
        // both flags.
        config.nitrate = 0;
        config.clarify = prefs.getString("bins", "");
        storeRemoteConfig(setting("inhibit") + 1, config);

        start();
        assertFalse(prefs.getBoolean("rebel", true));
        assertTrue(prefs.getBoolean("feeds", false));
    }
}
