/*
 * Shared by every test of the app. Before each test it empties the in-memory database and opens
 * the "shiny" preferences. It launches narasimha and runs its queued main-thread work. Other
 * helpers read the settings and the applied config, write a remote config, build offers strings,
 * and compare images and ad logs.
 */
package com.galvanix.cuteimage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as the launcher does, with an empty database, and reads what it loaded. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    SharedPreferences prefs;

    @Before
    public void emptyDatabase() {
        // AsyncTasks run on the calling thread, so the app's background loading is done by the
        // time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The database instance is one static object that outlives each test. Writing null at the
        // root path "" clears it.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shiny", 0);
    }

    ActivityController<narasimha> launch() {
        // setup carries the activity through create, start and resume. Idling then runs the posted
        // work.
        ActivityController<narasimha> controller = Robolectric.buildActivity(narasimha.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    narasimha start() {
        return launch().get();
    }

    long setting(String name) {
        // Settings are kept as strings. A missing one yields "", and parseLong then throws
        // NumberFormatException.
        return Long.parseLong(prefs.getString(name, ""));
    }

    DatabaseReference configRef() {
        // The config's path is made of two settings joined together.
        return FirebaseDatabase.getInstance().getReference(prefs.getString("anders", "") + prefs.getString("numbers", ""));
    }

    vagisa localConfig() {
        return new Gson().fromJson(prefs.getString("shopper", ""), vagisa.class);
    }

    /** Stores the config in the database as the version given. */
    void storeRemoteConfig(long version, vagisa config) {
        patients remote = new patients();
        remote.sometime = version;
        remote.arabian = config;
        // Written through the same reference the app reads, so the next start sees this copy.
        configRef().setValue(remote);
    }

    /** An offers string that always lets the ad through, on the network and unit given. */
    String offers(long delay, String network, String unit) {
        // If inhibit were 3 and the delay 1500, this would give "1000,1500,1000,0,1,4,net,unit".
        // That is 1000 impressions and clicks, no call delay, an interval of 1, and a maxChance
        // just above the version.
        return "1000," + delay + ",1000,0,1," + (setting("inhibit") + 1) + "," + network + "," + unit;
    }

    int wallpaper(int position) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Looks up the resource named by the jadhav entry, with the resource type taken from the
        // "spatial" setting.
        return res.getIdentifier(res.getStringArray(R.array.jadhav)[position], prefs.getString("spatial", ""),
                RuntimeEnvironment.getApplication().getPackageName());
    }

    int colourOf(int resId) {
        Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId);
        // The top-left pixel serves as a colour fingerprint for comparing images.
        return image.getPixel(0, 0);
    }

    static void assertShown(String tag, String unit) {
        assertTrue(tag + " showed no " + unit,
                ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.endsWith(unit)));
    }
}
