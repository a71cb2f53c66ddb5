/*
 * Tests the dhcp promotion screen. It shows three texts from the settings and opens a web link and
 * a store page. Its menu shares the app link and a button closes the screen. The screen also runs
 * the offers41 step: once a config carrying that offer is applied, opening dhcp shows the ad.
 */
package com.galvanix.cuteimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionTest extends RunningApp {

    @Test
    public void promotionShowsItsTextsOpensAppPagesSharesAndCloses() {
        // The start is needed only to write the settings the screen reads.
        start();
        dhcp screen = Robolectric.buildActivity(dhcp.class).setup().get();
        // The three text views show the "rohanlal", "nolan" and "wings" settings.
        assertEquals(prefs.getString("rohanlal", ""), ((TextView) screen.findViewById(R.id.outback)).getText().toString());
        assertEquals(prefs.getString("nolan", ""), ((TextView) screen.findViewById(R.id.pankaj)).getText().toString());
        assertEquals(prefs.getString("wings", ""), ((TextView) screen.findViewById(R.id.carried)).getText().toString());

        screen.findViewById(R.id.affairs).performClick();
        // The web link is the "swimwear" setting followed by "routinely".
        Uri web = Uri.parse(prefs.getString("swimwear", "") + prefs.getString("routinely", ""));
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());

        Uri storePage = Uri.parse(prefs.getString("dharmaditya", "") + prefs.getString("yash", ""));
        // The store page resolves to an activity only after it is registered here. The click must
        // then target that activity, in the package named by the "macon" setting.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.packageName = prefs.getString("macon", "");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName;
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, storePage), store);
        screen.findViewById(R.id.hobbies).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(store.activityInfo.packageName, "StorePage"), page.getComponent());
        assertEquals(storePage, page.getData());

        // The share item must exist in the options menu before it is clicked.
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.action_share));
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the "swimwear" prefix plus this app's package name, and its MIME type
        // comes from the "faith" setting.
        assertEquals(prefs.getString("swimwear", "") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(prefs.getString("faith", ""), share.getType());

        // The "bombers" button closes the screen.
        screen.findViewById(R.id.bombers).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promotionRunsItsOwnOffersStep() {
        start();
        vagisa config = localConfig();
        // The "marching" setting names the network logging under "AudienceNetwork". The config is
        // stored one version up and applied by the next start, and only then is dhcp opened.
        config.offers41 = offers(0, prefs.getString("marching", ""), "promotion-unit");
        storeRemoteConfig(setting("inhibit") + 1, config);
        start();

        Robolectric.buildActivity(dhcp.class).setup();
        assertShown("AudienceNetwork", "promotion-unit");
    }
}
