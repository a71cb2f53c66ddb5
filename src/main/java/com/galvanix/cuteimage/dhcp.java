/*
 * An activity that fills its layout from strings in the private "shiny" preferences, and turns
 * each of eight image taps into a view link. onCreate caches some preference values in fields and
 * copies one of them under another key. It then binds each image to openAppPage with that image's
 * own stored identifier. Last, it may run an offers step driven by a JSON blob parsed into vagisa
 * and a comma-separated config parsed by hariom. openAppPage and the share menu read the cached
 * fields, so they depend on onCreate having run; any missing key reads as an empty string.
 */
package com.galvanix.cuteimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class dhcp extends Activity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Cached in onCreate. marketUrlPrefix and packageName drive openAppPage, mimeType sets the
     * share intent type, offers41Key is passed to the offers calls, and shareText is both the
     * share message prefix and openAppPage's fallback URL prefix.
     */
    String tousValue, offers41Key, marketUrlPrefix, shareText, divakarValue, geoffreyValue, packageName, mimeType, twinsValue;
    String emptyString;

    /**
     * Only closes the screen; the View parameter gives it the signature of a click handler.
     */
    public void exits(View v) {

        finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srijan);
        prefs = getSharedPreferences("shiny", Context.MODE_PRIVATE);

        // Shared default for every lookup: a missing key shows blank text, or gives a link that
        // ends in an empty identifier.
        emptyString = "";
        tousValue = prefs.getString("tous", emptyString);
        offers41Key = prefs.getString("kidney", emptyString);
        marketUrlPrefix = prefs.getString("dharmaditya", emptyString);
        shareText = prefs.getString("swimwear", emptyString);
        divakarValue = prefs.getString("divakar", emptyString);
        geoffreyValue = prefs.getString("geoffrey", emptyString);
        packageName = prefs.getString("macon", emptyString);
        mimeType = prefs.getString("faith", emptyString);
        twinsValue = prefs.getString("twins", emptyString);
        // This opens the same "shiny" file as prefs (mode 0 is MODE_PRIVATE), so the editor writes
        // where prefs reads.
        SharedPreferences settings = getSharedPreferences("shiny", 0);

        editor = settings.edit();
        // Stores the "tous" value again under "helix"; apply writes in the background and does not
        // report failure.
        editor.putString("helix", tousValue).apply();

        ((Button) findViewById(R.id.bombers)).setOnClickListener(new FinishOnClick(this));

        // The eight blocks below follow one pattern: a title text, then a caption that always
        // comes from the shared "wings" key, then an image whose tap calls openAppPage with a key
        // of its own.
        TextView tv = (TextView)findViewById(R.id.outback);
        tv.setText(prefs.getString("rohanlal", emptyString));
        tv = (TextView)findViewById(R.id.kendall);
        tv.setText(prefs.getString("reflective", emptyString));

        ImageView iv = (ImageView) findViewById(R.id.affairs);
        tv = (TextView)findViewById(R.id.carried);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier is read at tap time rather than here, so a value written to
                // "routinely" after onCreate is still used.
                openAppPage(dhcp.this ,prefs.getString("routinely", emptyString));
            }
        });



        tv = (TextView)findViewById(R.id.exclusive);
        tv.setText(prefs.getString("vishwambhar", emptyString));
        iv = (ImageView) findViewById(R.id.help);
        tv = (TextView)findViewById(R.id.amlankusum);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("amusement", emptyString));
            }
        });

        tv = (TextView)findViewById(R.id.pauline);
        tv.setText(prefs.getString("threatens", emptyString));
        iv = (ImageView) findViewById(R.id.hari);
        tv = (TextView)findViewById(R.id.baghdad);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("fans", emptyString));
            }
        });

        tv = (TextView)findViewById(R.id.density);
        tv.setText(prefs.getString("squash", emptyString));
        iv = (ImageView) findViewById(R.id.perl);
        tv = (TextView)findViewById(R.id.phillips);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("suraj", emptyString));

            }
        });

        tv = (TextView)findViewById(R.id.biol);
        tv.setText(prefs.getString("scooby", emptyString));

        iv = (ImageView) findViewById(R.id.times);
        tv = (TextView)findViewById(R.id.dans);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("celebrate", emptyString));

            }
        });

        tv = (TextView)findViewById(R.id.quad);
        tv.setText(prefs.getString("wishing", emptyString));
        iv = (ImageView) findViewById(R.id.chef);
        tv = (TextView)findViewById(R.id.shandar);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("individual", emptyString));

            }
        });

        tv = (TextView)findViewById(R.id.altering);
        tv.setText(prefs.getString("plaque", emptyString));
        iv = (ImageView) findViewById(R.id.centrally);
        tv = (TextView)findViewById(R.id.bishops);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("rankings", emptyString));

            }
        });

        tv = (TextView)findViewById(R.id.pankaj);
        tv.setText(prefs.getString("nolan", emptyString));
        iv = (ImageView) findViewById(R.id.hobbies);
        tv = (TextView)findViewById(R.id.preceding);
        tv.setText(prefs.getString("wings", emptyString));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(dhcp.this ,prefs.getString("yash", emptyString));

            }
        });


        // The black color only shows until the drawable below replaces it as the background.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLL);
        layout.setBackgroundColor(Color.rgb(0, 0, 0));
        BitmapDrawable ob = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.punjab));
        layout.setBackgroundDrawable(ob);


        // offers code start
        Gson gson = new Gson();
        // get my data
        String json = prefs.getString("shopper", emptyString);
        // Gson returns null for the empty default string, so no stored "shopper" data means
        // config is null.
        vagisa config = gson.fromJson(json, vagisa.class);
        // no stored offers data yet
        if (config == null) {
            // Leaving here skips only the offers step; the views and listeners are already set up.
            return;
        }
        if(config.offers41 == null )
        {
            // An empty string keeps hariom's split from failing; hariom turns it into an all-zero,
            // empty config.
            config.offers41 = "";
        }
        // Called before the other AdManager calls in this method.
        AdManager.loadSettings(this);
        hariom offer41 = new hariom(config.offers41);

        // The offers step is skipped if either count reaches its threshold, if "demolition" is at
        // least 1, or if "rebel" is false or missing. Example: with maxImpressions 5 and
        // maxClicks 3, it runs only when getImpressionCount returns under 5, getClickCount returns under
        // 3, demolition is 0 and rebel is true.
        if (AdManager.getImpressionCount(this, offers41Key) >= offer41.maxImpressions|| AdManager.getClickCount(this, offers41Key) >= offer41.maxClicks|| prefs.getLong("demolition", 0)>=1
                || prefs.getBoolean("rebel", false)== false  ) {

            // dont show
        } else {
            // When the config was parsed, callInterval is at least 1; when parsing failed, it is 0.
            if (AdManager.shouldShowAd(this, offers41Key, offer41.callDelay, offer41.callInterval, offer41.maxChance))
            {
                // These two calls run only when shouldShowAd returned true.
                AdManager.setNetwork(offer41.network);
                AdManager.loadInterstitial(offer41.adUnitId, this, offer41.showDelay, offers41Key);
            }
        }


        // offers code end


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning the superclass result keeps the default decision on whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The message is the stored prefix followed directly by this app's package name,
                // with no separator added.
                intent.putExtra(Intent.EXTRA_TEXT, shareText +  getPackageName());

                // The MIME type comes from preferences, so the set of apps that can take the share
                // depends on the "faith" value.
                intent.setType(mimeType);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void openAppPage(Context c,String appId) {
        // The target is the stored prefix followed directly by the identifier, e.g. prefix "p" and
        // id "q" give the URI "pq".
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + appId));
        boolean packageExists = false;
        PackageManager packageManager = c.getPackageManager();

        // Lists every activity that can view this URI; the list may be empty.
        List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);

        for (ResolveInfo app : list) {
            // Only an activity from the package named by the "macon" preference is chosen; the
            // first match wins because of the break.
            if (app.activityInfo.applicationInfo.packageName.equals(packageName)) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets c be any Context, not only an Activity, when it starts the
                // activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(name);
                c.startActivity(i);

                packageExists = true;
                break;
            }
        }

        // With no matching package, the same identifier is opened under the shareText prefix by
        // whatever app handles it; startActivity throws ActivityNotFoundException if none does.
        if (!packageExists) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(shareText +  appId));
            c.startActivity(i);
        }
    }
    /**
     * Listener for the "bombers" button; it holds the activity so the click can close it.
     */
    class FinishOnClick implements View.OnClickListener {
        final dhcp activity;
        FinishOnClick(dhcp activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to AdManager; super is not called.
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }
}
