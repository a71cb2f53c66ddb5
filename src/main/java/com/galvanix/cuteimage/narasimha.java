/*
 * Shows a gallery of image resources with a large preview, and lets the user set the selected
 * image as wallpaper, save it to the public Downloads folder, or share it. On create it
 * XOR-decodes a raw resource into key/value strings in the "shiny" preferences and reads most of
 * its settings from there. It then compares a JSON config and counter cached in those preferences
 * with a counter stored in Firebase Realtime Database, downloading the remote record when they
 * differ. applyConfig parses that JSON and either starts dhcp or loads interstitial and rewarded
 * ads through AdManager; the gallery adapter and onResume later reuse the parsed config to show or
 * reload the rewarded ad. Preview bitmaps are decoded off the UI thread by ImageLoadTask, which
 * swaps them into previewView and recycles the previous one.
 */
package com.galvanix.cuteimage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class narasimha extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Full-size image ids in the order of R.array.jadhav. Gallery positions index this list, while
     * the adapter count comes from thumbnailResIds, so both arrays must resolve the same number of
     * names.
     */
    private ArrayList<Integer> imageResIds;
    private ArrayList<Integer> thumbnailResIds;
    private Gallery gallery;
    private ImageView previewView;
    /**
     * Counts adapter getView calls since the last pending-ad attempt; reset to 0 in onCreate, in
     * setupViews and after each showPendingAd call made from the adapter.
     */
    int adapterCalls = 0;
    private ImageLoadTask loadTask;

    /**
     * Bitmap currently shown in previewView; ImageLoadTask recycles it just before showing the
     * next one.
     */
    private Bitmap previousBitmap;

    /**
     * defaultValue is the fallback for every preference read and is set to "" in onCreate;
     * defaultNumeric, read from "beverage", is the fallback for strings that are later parsed as
     * numbers.
     */
    String defaultValue, defaultNumeric;
    boolean modelFlag;
    vagisa config;
    /**
     * quality is both the bound for the random rolls and the PNG compress quality. pendingAction
     * records which button (1 save, 2 share) waits on the storage permission request.
     */
    int quality, permissionRequestCode, pendingAction;
    String generatorValue;
    String testsValue,uploadsValue;
    String firstKey,secondKey;
    String presentersValue;
    String fileBaseName, dot, chooserTitle;
    String fileExtension,cacheDirName;
    /**
     * Random value in 1..quality drawn once per onCreate and compared with config.nitrate in
     * applyConfig.
     */
    long randomRoll;
    String columnPrefix,selectedResName;
    String pathSeparator,fileExtensionAlt;
    String  phonephoneValue,cruiserValue;
    String dataColumn,mimeTypeColumn,dateColumn;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * localCount is the "vows" counter stored with the cached config, and serverCount is the
     * "sometime" child read from the database; when they are equal the cached JSON is treated as
     * current.
     */
    Long localCount,serverCount;
    String helixValue,inspiringValue;
    String asideValue,initialHelix,helixCompare;
    /**
     * resumeCount counts onResume calls; adjustCount counts the adapter's pending-ad attempts and
     * picks the ground threshold for the first one and ruined for the rest.
     */
    long resumeCount,adjustCount,ashrafCount;
    String delleValue;

    FirebaseDatabase database;
    DatabaseReference configRef;
    boolean listenerFired;

    /**
     * cachedConfig is rebuilt from preferences on create; downloadedConfig holds the record read
     * by loadRemoteConfig.
     */
    patients cachedConfig,downloadedConfig;
    patients pendingConfig;
    /**
     * Counter value from the "inhibit" preference, used as the starting counter when none exists
     * locally or remotely and as the minimum local counter for applying the cached config without
     * a server answer.
     */
    long inhibitCount;

    String unresolvedValue,smugmugValue;

    String humboldtValue,resourceType,procValue;
    String clarifyValue,clarifyTarget;
    boolean loadingDisabled;

    String apoptosisValue,databasePathPrefix;

    vagisa newConfig,localConfig;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counters restart on every create, so onResume's resumeCount check counts from this
        // instance's first resume.
        resumeCount=0;
        adjustCount=0;
        // Mode 0 is Context.MODE_PRIVATE; the editor is recreated later before each batch of
        // writes.
        prefs = getSharedPreferences("shiny", 0);
        editor=prefs.edit();

        // Must run before the reads below, because it writes the very keys they read; prefs must
        // already be assigned since it calls prefs.edit().
        loadPrefsFromRaw();
        defaultValue = "";
        defaultNumeric = prefs.getString("beverage", defaultValue);


        asideValue=prefs.getString("aside","");
        initialHelix=prefs.getString("sanitation","");
        testsValue=prefs.getString("ranges","");
        uploadsValue=prefs.getString("cemetery","");
        helixValue=prefs.getString("moss","");
        firstKey=prefs.getString("anjum","");
        secondKey=prefs.getString("terri","");
        cruiserValue=prefs.getString("cruiser","");
        phonephoneValue=prefs.getString("tutoring","");
        presentersValue=prefs.getString("sermons","");
        inspiringValue=prefs.getString("tous","");
        generatorValue =prefs.getString("kidney","");
        delleValue=prefs.getString("sketches","");
        databasePathPrefix=prefs.getString("anders","");
        apoptosisValue=prefs.getString("buenos","");
        helixCompare=prefs.getString("camera","");
        clarifyTarget=prefs.getString("bins","");
        clarifyValue=prefs.getString("hampshire","");
        smugmugValue=prefs.getString("chandraraj","");
        fileBaseName=prefs.getString("rituraj","");
        cacheDirName=prefs.getString("shatrunjay",defaultValue);

         dot=prefs.getString("artificial","");
         columnPrefix=prefs.getString("twins","");
        unresolvedValue=prefs.getString("bunch","");
        pathSeparator=prefs.getString("combat","");
         fileExtension=prefs.getString("agriya","");
         fileExtensionAlt=prefs.getString("lien","");
         dataColumn=prefs.getString("missed","");
        dateColumn=prefs.getString("reverted","");
        mimeTypeColumn=prefs.getString("continues","");
        asideValue=prefs.getString("aside",defaultValue);
        humboldtValue=prefs.getString("pichunter","");
        resourceType=prefs.getString("spatial","");
        chooserTitle=prefs.getString("heck","");


        // These parses throw NumberFormatException, which nothing here catches, when neither the
        // key nor "beverage" holds a number.
        inhibitCount=Long.parseLong(prefs.getString("inhibit",defaultNumeric ));
        ashrafCount=Long.parseLong(prefs.getString("ashraf",defaultNumeric));
        // quality comes from the same "inhibit" key as inhibitCount, so with "inhibit" = "100"
        // both are 100. Random.nextInt below needs quality to be at least 1.
        quality=Integer.parseInt(prefs.getString("inhibit",defaultNumeric ));


        try
        {
            // The result is discarded; only a lookup failure is printed.
            getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        adapterCalls=0;
        // AdManager settings are loaded before any of the ad calls in applyConfig, the adapter or
        // onResume.
        AdManager.loadSettings(this);

        // With quality 100 the roll is 1..100.
        randomRoll= new Random().nextInt(quality)+1;

        editor=prefs.edit();
        editor.putString("helix", helixValue);

        // "sights" accumulates across launches, while "zenith", "scholastic" and "backward"
        // restart at 0 on each create.
        editor.putLong("sights", (prefs.getLong("sights", 0)+1));
        editor.putLong("zenith", 0);
        editor.putLong("scholastic", 0);
        editor.putLong("backward",0);
        // Each of the eight "salmon"+value keys gets its own roll in 1..quality; if two of the
        // values are equal they share a key and the later roll wins.
        int nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+testsValue,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+uploadsValue,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+firstKey,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+secondKey,nUMChANCE1);

        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+phonephoneValue,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+presentersValue,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+ generatorValue,nUMChANCE1);
        nUMChANCE1 = new Random().nextInt(quality);
        nUMChANCE1 = nUMChANCE1+1;
        editor.putLong("salmon"+delleValue,nUMChANCE1);

        // "rebel" is re-enabled on every create and only applyConfig can turn it off; "feeds"
        // stays false until the config's clarify matches, and it gates the error toasts below.
        editor.putBoolean("rebel",true);
        editor.putBoolean("feeds",false);

        editor.putString("hammad", prefs.getString("breakers", defaultValue));
        editor.apply();
        prefs = getSharedPreferences("shiny", 0);
        // Views are built before any config is applied; the adapter parses the config itself and
        // skips ad logic while it is null.
        setupViews();

        Gson gson = new Gson();
        // "shopper" holds the config as JSON and "vows" the counter it was saved with; on a first
        // launch the JSON equals defaultValue and localCount stays 0.
        String json = prefs.getString("shopper", defaultValue);
        cachedConfig = new patients();
        localCount=0l;
        if (!json.equals(defaultValue) ) {
            cachedConfig.arabian = gson.fromJson(json, vagisa.class);
            localCount=prefs.getLong("vows", 0);
            cachedConfig.sometime=localCount;

        }


        // No cached config: write defaults locally and adopt inhibitCount as the counter, so with
        // "inhibit" = "5" localCount becomes 5.
        if(localCount==0l)
        {
            saveNewConfig();
            localCount=inhibitCount;
        }

        if (isNetworkAvailable())
        {

            try{

                if (isPlayServicesAvailable(
                        this))
                {
                    serverCount=null;

                    database = FirebaseDatabase.getInstance();

                    // The database path is databasePathPrefix followed by the "numbers"
                    // preference; its "sometime" child holds the remote counter.
                    configRef=database.getReference(databasePathPrefix+prefs.getString("numbers", defaultValue)) .child("sometime");
                    listenerFired=false;
                    // The single-value callback runs on the main thread after onCreate has
                    // returned, so applyConfig happens later than everything else here.
                    database.getReference(databasePathPrefix+prefs.getString("numbers", defaultValue)).child("sometime").addListenerForSingleValueEvent(new ValueEventListener()
                    {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            listenerFired=true;


                            // getValue returns null when the node does not exist yet.
                            serverCount = dataSnapshot.getValue(Long.class);

                            // An empty server gets the default record, whose counter is
                            // inhibitCount, and the comparison below proceeds as if that had been
                            // read.
                            if(serverCount == null)
                            {
                                uploadDefaultConfig();
                                serverCount = inhibitCount;
                            }


                            // Equal counters mean the cached JSON matches the server, so no
                            // download is needed.
                            if(serverCount.longValue()==localCount)
                            {
                                applyConfig();

                            }
                            else
                            {
                                // A server counter of 999 keeps the cached config as long as the
                                // local counter has reached inhibitCount; any other mismatch, such
                                // as server 7 and local 5, downloads the full record.
                                if (serverCount==999 && localCount>=inhibitCount)
                                {
                                    applyConfig();
                                }
                                else
                                {
                                    loadRemoteConfig();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {



                            // On a failed read the cached config is applied only if its counter
                            // has reached inhibitCount.
                            listenerFired=true;
                            if(getSharedPreferences("shiny", 0).getBoolean("feeds",false))
                            {Toast.makeText(narasimha.this, databaseError.getMessage(),
                                    Toast.LENGTH_LONG).show();}
                            if(localCount>=inhibitCount)
                            {
                                applyConfig();
                            }
                        }
                    });
                }
                else
                {
                    // Without Play services no database call is made, and the cached config is
                    // used under the same counter rule.
                    if(getSharedPreferences("shiny", 0).getBoolean("feeds",false))
                    {Toast.makeText(this, "entered",
                            Toast.LENGTH_LONG).show();}
                    if(localCount>=inhibitCount)
                    {
                        applyConfig();
                    }
                }

            }
            catch(Exception e)
            {

                // Any exception while reaching the database falls back to the cached config; the
                // message is shown only when "feeds" is set.
                if(getSharedPreferences("shiny", 0).getBoolean("feeds",false))
                {Toast.makeText(this, e.getMessage(),
                        Toast.LENGTH_LONG).show();}

                if(localCount>=inhibitCount)
                {
                    applyConfig();
                }
            }


        }
        else
        {
            // Offline launches apply the cached config only when its counter has reached
            // inhibitCount.
            if(localCount>=inhibitCount)
            {
                applyConfig();
            }
        }





    }

    private void requestStoragePermission() {
        // The answer arrives in onRequestPermissionsResult, which resumes the action stored in
        // pendingAction.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    // Writes a default configuration to the remote database when none exists there yet.
    private void uploadDefaultConfig() {
        // Number fields are parsed from preference strings and throw NumberFormatException if
        // those keys do not hold numbers; database must already have been obtained in onCreate.
        newConfig = new vagisa();
        newConfig.nitrate=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("annie",defaultValue));
        newConfig.sragvibhushan=0L;
        newConfig.ground=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("screen",defaultValue));
        newConfig.ruined=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("eventual",defaultValue));
        newConfig.gandhi=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("kalidas",defaultValue));

        newConfig.smritiman=this.getSharedPreferences("shiny", 0).getString("ramkrishna",defaultValue);
        newConfig.chronic=this.getSharedPreferences("shiny", 0).getString("dick",defaultValue);
        newConfig.heidi=this.getSharedPreferences("shiny", 0).getString("inform",defaultValue);

        newConfig.clarify=clarifyValue;

        newConfig.offers11 = defaultValue;
        newConfig.offers12 = defaultValue;
        newConfig.offers21 = defaultValue;
        newConfig.offers22 = defaultValue;
        newConfig.offers31 = defaultValue;
        newConfig.offers32 = defaultValue;
        newConfig.offers41 = defaultValue;
        newConfig.offers42 = defaultValue;
        // The record wraps the config with sometime = inhibitCount, which is the same value
        // onCreate then assumes for serverCount.
        patients c = new patients();
        c.sometime = inhibitCount;
        c.arabian = newConfig;


        // setValue replaces the whole node, so both the "sometime" child and the config are
        // written together at the path loadRemoteConfig reads.
        database.getReference(databasePathPrefix+prefs.getString("numbers", defaultValue)).setValue(c);




    }
    // Stores a default configuration locally as JSON.
    private void saveNewConfig() {
        // Builds the same defaults as uploadDefaultConfig, so the local and remote defaults only
        // agree while both methods set the same fields.
        newConfig = new vagisa();
        newConfig.nitrate=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("annie",defaultValue));
        newConfig.sragvibhushan=0L;
        newConfig.ground=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("screen",defaultValue));
        newConfig.ruined=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("eventual",defaultValue));
        newConfig.gandhi=Long.parseLong(this.getSharedPreferences("shiny", 0).getString("kalidas",defaultValue));

        newConfig.smritiman=this.getSharedPreferences("shiny", 0).getString("ramkrishna",defaultValue);
        newConfig.chronic=this.getSharedPreferences("shiny", 0).getString("dick",defaultValue);
        newConfig.heidi=this.getSharedPreferences("shiny", 0).getString("inform",defaultValue);

        newConfig.clarify=clarifyValue;

        newConfig.offers11 = defaultValue;
        newConfig.offers12 = defaultValue;
        newConfig.offers21 = defaultValue;
        newConfig.offers22 = defaultValue;
        newConfig.offers31 = defaultValue;
        newConfig.offers32 = defaultValue;
        newConfig.offers41 = defaultValue;
        newConfig.offers42 = defaultValue;
        Gson gson = new Gson();
        String json = gson.toJson(newConfig);
        // Storing inhibitCount as "vows" makes the next launch read a non-zero localCount and skip
        // this method.
        editor.putLong("vows", inhibitCount);
        editor.putString("shopper", json);
        editor.apply();
        prefs = getSharedPreferences("shiny", 0);

    }
    private void loadRemoteConfig() {
        // Reads the whole node, not just the counter, and maps it to a patients record.
        database.getReference(databasePathPrefix+prefs.getString("numbers", defaultValue)).addListenerForSingleValueEvent(new ValueEventListener()
        {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                downloadedConfig = null;
                downloadedConfig = dataSnapshot.getValue(patients.class);
                // A missing or unmappable node leaves everything unchanged and no config is
                // applied at all.
                if (downloadedConfig != null)
                {

                    // Storing the downloaded counter with its config makes the next launch's
                    // comparison match serverCount and skip the download.
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(downloadedConfig.arabian);
                    editor.putString("shopper", json);
                    editor.putLong("vows", downloadedConfig.sometime);
                    editor.apply();
                    prefs = getSharedPreferences("shiny", 0);
                    applyConfig();


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other error paths, this toast is shown regardless of the "feeds"
                // flag.
                Toast.makeText(narasimha.this, "depression",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applyConfig() {



        prefs.getString("shopper",defaultValue);
        // Every caller runs only after saveNewConfig or a download has stored JSON under
        // "shopper", so the parse has content to read.
        config =new Gson().fromJson(prefs.getString("shopper",defaultValue),vagisa.class);

        // A roll above nitrate turns "rebel" off for this launch, which blocks both ad loads
        // below; with quality 100 and nitrate 70, rolls 71..100 do so, 30 launches in 100 on
        // average.
        if(randomRoll>config.nitrate){
            editor.putBoolean("rebel",false);
            editor.apply();
            prefs = getSharedPreferences("shiny", 0);
        }
        // A matching clarify value enables the "feeds" flag, which turns on the error toasts.
        if(config.clarify.equals(clarifyTarget)){

            editor.putBoolean("feeds",true);
            editor.apply();
            prefs = getSharedPreferences("shiny", 0);
        }


        // A sragvibhushan of 1 starts dhcp and skips all ad loading; both default configs set it
        // to 0.
        if(config.sragvibhushan==1L)
        {
            Intent bigshotApp = new Intent(this, dhcp.class);
            startActivity(bigshotApp);
        }
        else
        {
            // Null offer strings are replaced with "" before hariom reads them.
            if(config.offers21==null)
            {
                config.offers21="";
            }
            hariom offer21=new hariom(config.offers21);
            // The interstitial for firstKey loads only while its impression and click counts stay
            // below the offer's limits, "demolition" is below 1, "rebel" is on and
            // AdManager.shouldShowAd accepts the offer's delay, interval and chance.
            if(AdManager.getImpressionCount(this,firstKey)<offer21.maxImpressions && AdManager.getClickCount(this,firstKey)<offer21.maxClicks && prefs.getLong("demolition",0L)<1 && prefs.getBoolean("rebel",false) && AdManager.shouldShowAd(this,firstKey,offer21.callDelay,offer21.callInterval,offer21.maxChance))
            {
                AdManager.setNetwork(offer21.network);
                AdManager.loadInterstitial(offer21.adUnitId, this, offer21.showDelay, firstKey);
            }
            if(config.offers22==null)
            {
                config.offers22="";
            }
            hariom offer22=new hariom(config.offers22);

            // The rewarded ad for secondKey is only loaded here, without the shouldShowAd check;
            // showPendingAd applies that check before showing it.
            if(AdManager.getImpressionCount(this,secondKey)<offer22.maxImpressions && AdManager.getClickCount(this,secondKey)<offer22.maxClicks && prefs.getLong("demolition",0L)<1 && prefs.getBoolean("rebel",false))

            {
                AdManager.setNetwork(offer22.network);
                AdManager.loadRewarded(offer22.adUnitId,this,secondKey);
            }




        }
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked; read is requested alongside it.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters let ImageLoadTask update the activity's fields.
     */
    static void setPreviousBitmap(narasimha activity, Bitmap previousBitmap) {
        activity.previousBitmap = previousBitmap;
    }

    static void setLoadTask(narasimha activity, ImageLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

    private void setWallpaperFromResource(int position) {
        try {

            Resources res = getResources();

            // Context.setWallpaper reads the raw resource stream; try-with-resources closes it
            // even when setting fails.
            try (InputStream ins = res.openRawResource(imageResIds.get(position))) {
                setWallpaper(ins);
            }

            // RESULT_OK and the follow-up screen happen only when setWallpaper did not throw; an
            // IOException is just logged.
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("jnanaprakash", e.getMessage());
        }
    }
    private void showPendingAd() {

        // Re-parses the config each time, so a config downloaded after the adapter last parsed it
        // is still used.
        config =new Gson().fromJson(prefs.getString("shopper",defaultValue),vagisa.class);


        if(config.offers22==null)
        {
            config.offers22="";
        }
        hariom offer22=new hariom(config.offers22);

        // Same gates as the rewarded load in applyConfig, plus shouldShowAd and a loaded ad from
        // AdManager.isAdReady; otherwise nothing is shown.
        if(AdManager.getImpressionCount(this,secondKey)<offer22.maxImpressions && AdManager.getClickCount(this,secondKey)<offer22.maxClicks && prefs.getLong("demolition",0L)<1 && prefs.getBoolean("rebel",false) && AdManager.shouldShowAd(this,secondKey,offer22.callDelay,offer22.callInterval,offer22.maxChance) && AdManager.isAdReady(this))

        {
            AdManager.showAd(this,offer22.showDelay ,secondKey);

        }
    }
    private void collectResIds(Resources res, String packageName, int nameArrayResId, int thumbArrayResId) {
        String[] names = res.getStringArray(nameArrayResId);
        for (String name : names) {
            // getIdentifier returns 0 for a name with no resource of resourceType, and such names
            // are skipped, so positions match the names in R.array.jadhav only when every name
            // resolves.
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (0 != resId) {
                imageResIds.add(resId);
            }
        }
        String[] tNames = res.getStringArray(thumbArrayResId);
        for (String name : tNames) {
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (0 != resId) {
                thumbnailResIds.add(resId);
            }
        }
    }

    private void loadResIds() {
        // 24 is only the initial capacity; the lists grow to however many names resolve.
        int numImagesInResFolder = 24;
        thumbnailResIds = new ArrayList<Integer>(numImagesInResFolder);
        imageResIds = new ArrayList<Integer>(numImagesInResFolder);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        // R.array.jadhav supplies the full images and R.array.paranormal the thumbnails.
        collectResIds(res, packageName, R.array.jadhav, R.array.paranormal);

    }

    public void onWallpaperSet() {
        // "zenith" restarts at 0 on each create, so it counts wallpapers set in this launch, while
        // "client" keeps a running total.
        editor=prefs.edit();
        editor.putString("refused", prefs.getString("bdsm",""));
        editor.putLong("zenith", 1 + prefs.getLong("zenith", 0));
        editor.putLong("client", 1 + prefs.getLong("client", 0));
        editor.apply();
        prefs = getSharedPreferences("shiny", 0);
        Intent intent = new Intent(this,
                dhcp.class);
        startActivity(intent);
    }

    public void onShareComplete()
    {
        editor=prefs.edit();
        // "refused" gets the "emission" preference followed by the same file name
        // saveImageToDownloads wrote, so selectedResName must already be set by that call.
        editor.putString("refused", prefs.getString("emission","")+prefs.getString("felony","")+columnPrefix+selectedResName+dot+fileExtensionAlt);
        // "scholastic" counts saves in this launch and "workgroup" keeps a running total.
        editor.putLong("scholastic", 1+prefs.getLong("scholastic", 0));
        editor.putLong("workgroup",1 + prefs.getLong("workgroup", 0));
        editor.apply();
        prefs = getSharedPreferences("shiny", 0);
        Intent intent = new Intent(this,
                dhcp.class);
        startActivity(intent);

    }
    private void setupViews() {
        adapterCalls=0;
        setContentView(R.layout.chit);
        // Resource ids must be loaded before the adapter is attached, because getCount reads
        // thumbnailResIds.
        loadResIds();
        setContentView(R.layout.chit);
        gallery = (Gallery)findViewById(R.id.wallpaper);
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setOnItemSelectedListener(this);

        // With fling callbacks off, onItemSelected fires only when a fling settles, not for every
        // image passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.versus).setOnClickListener(this);
        findViewById(R.id.avaya).setOnClickListener(this);
        findViewById(R.id.noisy).setOnClickListener(this);

        previewView = (ImageView) findViewById(R.id.picks);


    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.versus) {

            setWallpaperFromResource(gallery.getSelectedItemPosition());

        }
        else if (resId == R.id.avaya) {
            // From API 23 storage permission is granted at runtime, so a missing grant stores the
            // action in pendingAction and requests it; older versions grant it at install.
            if (Build.VERSION.SDK_INT >= 23){
                if(hasStoragePermission()){
                    // onShareComplete runs only when the copy succeeded.
                    if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                        onShareComplete();
                } else {
                    pendingAction=1;
                    requestStoragePermission();
                }
            } else {
                if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                    onShareComplete();
            }

        }
        else if (resId == R.id.noisy) {
            if (Build.VERSION.SDK_INT >= 23){
                if(hasStoragePermission()){
                    shareImage(gallery.getSelectedItemPosition());
                } else {
                    pendingAction=2;
                    requestStoragePermission();
                }
            } else {
                shareImage(gallery.getSelectedItemPosition());
            }
        }


    }
    // Writes the image to the cache directory and shares it through the FileProvider.
    private void shareImage(int p) {
        Resources res = getResources();
        // The resource is decoded and recompressed as PNG into a file in the app cache, and
        // try-with-resources closes both streams.
        try (InputStream in = res.openRawResource(imageResIds.get(p))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The file is written as the directory plus pathSeparator plus the name, while the URI
            // below uses File(dir, name), so both point to the same file only when pathSeparator
            // is the directory separator.
            try (FileOutputStream fOut = new FileOutputStream( file+pathSeparator+ fileBaseName+dot+fileExtension)) {
                b.compress(Bitmap.CompressFormat.PNG, quality , fOut);
            }
        } catch(IOException e) {
            e.printStackTrace();
            // A failed write returns before any share intent is built.
            return;
        }
        File dir = new File(getCacheDir(), cacheDirName);
        // getUriForFile throws IllegalArgumentException unless this authority matches a
        // FileProvider declared for the app that covers the cache folder.
        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.galvanix.cuteimage",
                new File(dir,  fileBaseName+dot+fileExtension));

        if(fileUri != null){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(fileUri, getContentResolver().getType(fileUri));
            i.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(i, chooserTitle));
        }
    }



    @Override
    protected void onDestroy() {
        // Ads are released first; a load task still running is then cancelled so it does not
        // deliver into a destroyed activity.
        AdManager.destroyAds(this);   super.onDestroy();
        if ((loadTask == null)
                || (loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            return;
        }
        loadTask.cancel(true);
        loadTask = null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position,
                               long id) {
        // A decode still in progress is aborted, so only the latest selection updates the preview.
        if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            loadTask.cancelDecode();
        }
        if(!loadingDisabled)
        {loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);}

    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Decodes the full image for a gallery position in the background and shows it in the preview
     * on the UI thread.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        narasimha activity;
        BitmapFactory.Options mOptions;

        ImageLoadTask(narasimha a) {
            activity = a;
            mOptions = new BitmapFactory.Options();
            // ARGB_8888 keeps full color depth, at four bytes per pixel.
            mOptions.inDither = false;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks BitmapFactory to abort a decode already running, and
            // cancel(true) routes the result to onCancelled instead of onPostExecute.
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.imageResIds.get(args[0]),
                        mOptions);
            }
            catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // mCancel is set by requestCancelDecode, so a bitmap finished after cancellation is
            // recycled instead of shown.
            if (!isCancelled() && !mOptions.mCancel) {
                // Recycling the old bitmap before storing the new one keeps a single preview
                // bitmap in memory.
                if (activity.previousBitmap != null) {
                    activity.previousBitmap.recycle();
                }

                ImageView view = activity.previewView;
                view.setImageBitmap(b);
                narasimha.setPreviousBitmap(activity, b);

                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing the task lets onDestroy and the next selection see that nothing is
                // running.
                narasimha.setLoadTask(activity, null);
            } else {
                b.recycle();
            }
        }
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // True only when there is an active network that is connected; a connecting network counts
        // as unavailable.
        return activeNetwork != null &&
                activeNetwork.isConnected();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reloaded because onCreate and the ad callbacks may have changed them
        // since the last resume.
        prefs = getSharedPreferences("shiny", 0);
        resumeCount++;


        String asw;
        asw=prefs.getString("helix", defaultValue);

        asw.equals(initialHelix);
        // The first resume follows onCreate directly and does nothing; only later resumes, after
        // returning from another screen, reach the ad logic.
        boolean resumedBefore= resumeCount>1;
        if(resumedBefore)
        {


            boolean stayOpen=false;

            // The two conditions cover every case, so stayOpen is true at resumeCount 2, as it is
            // for any count above 2.
            if(resumeCount==2)
            { stayOpen = !prefs.getString("helix", defaultValue).equals(helixCompare) || prefs.getString("helix", defaultValue).equals(helixCompare); }
            if (resumeCount>2) {  stayOpen = true; }
            if (stayOpen){

                // Relies on config having been parsed earlier by applyConfig, showPendingAd or the
                // adapter.
                if (config.offers22==null)
                {
                    config.offers22="";
                }
                hariom offer22=new hariom(config.offers22);
                if (AdManager.getImpressionCount(this,secondKey)<offer22.maxImpressions && AdManager.getClickCount(this,secondKey)<offer22.maxClicks && prefs.getLong("demolition",0L)<1 && prefs.getBoolean("rebel",false))
                {
                    if (AdManager.isAdReady(this))
                    {
                        // An ad that is ready but belongs to a different unit than secondKey is
                        // destroyed and the rewarded ad for secondKey is loaded in its place; an
                        // ad not yet ready is simply loaded.
                        if (!AdManager.lastAdUnit.equals(secondKey))
                        {

                            AdManager.destroyAds(this);

                            AdManager.setNetwork(offer22.network);
                            AdManager.loadRewarded(offer22.adUnitId,this,secondKey);

                        }
                    }
                    else
                    {
                        AdManager.setNetwork(offer22.network);
                        AdManager.loadRewarded(offer22.adUnitId,this,secondKey);
                    }
                }
            }
            if (!stayOpen)
            {
                finish();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, and only the first result, the write permission,
        // decides whether the stored action runs.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction==1){  if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                onShareComplete();}
            if (pendingAction==2){    shareImage(gallery.getSelectedItemPosition());}
        }
    }



    /**
     * Serves thumbnails to the gallery, each item being its position, and counts views to decide
     * when to try the pending rewarded ad.
     */
    private class ImageAdapter extends BaseAdapter {

        private narasimha activity;
        private LayoutInflater mInflater;

        ImageAdapter(narasimha context) {
            activity = context;
            mInflater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailResIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Gallery asks for views as items scroll into sight, so this count grows with
            // scrolling.
            adapterCalls++;
            config =new Gson().fromJson(prefs.getString("shopper",defaultValue),vagisa.class);
            if(config!=null)
            {
                if(adjustCount==0L)
                {
                    // The first attempt needs more than ground+5 calls, later ones more than
                    // ruined; with ground 10 and ruined 20, the 16th call tries, then every 21st.
                    // The counter resets whether or not an ad is shown.
                    if(activity.adapterCalls-5>config.ground)
                    { activity.showPendingAd();
                        activity.adapterCalls=0;
                        adjustCount=adjustCount+1;}


                }
                else
                {
                    if(activity.adapterCalls>config.ruined)
                    { activity.showPendingAd();
                        activity.adapterCalls=0;
                        adjustCount=adjustCount+1;}
                }
            }

            ImageView muzBtnImg;
            // A recycled view is reused instead of inflating a new one.
            if (convertView == null) {
                muzBtnImg = (ImageView) mInflater.inflate(
                        R.layout.champagne, parent, false);
            }
            else
            {
                muzBtnImg = (ImageView) convertView;
            }
            int resId = activity.thumbnailResIds.get(position);
            muzBtnImg.setImageResource(resId);
            Drawable drawable = muzBtnImg.getDrawable();
            if (drawable != null)
            {
                drawable.setDither(true);
            } else {
                Log.e("crop", String.format("sartaj", resId, position));
            }
            return muzBtnImg;
        }
    }
    // Copies the selected image into the public Downloads directory.
    private boolean saveImageToDownloads(int imgId) {
        Resources res = getResources();
        // The name for the file comes from R.array.jadhav at the same position, which matches
        // imageResIds only when every name resolved.
        Bitmap b = BitmapFactory.decodeStream(res.openRawResource( imageResIds.get(imgId)));

        Resources resource = getResources();
        String[] names = resource.getStringArray(R.array.jadhav);
        selectedResName = names[imgId];
        String tempFilename2;

        // For a name "rose" the path is the Downloads folder, pathSeparator, the "felony"
        // preference, columnPrefix, "rose", dot and fileExtensionAlt.
        tempFilename2=Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+pathSeparator+prefs.getString("felony","")+columnPrefix+selectedResName+dot+fileExtensionAlt;

        File f = new File(tempFilename2);

        InputStream in;
        in = res.openRawResource( res.getIdentifier(selectedResName, resourceType, getPackageName()));


        try {

            copyStream(in , f);
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            // Returning false makes the caller skip onShareComplete.
            return false;
        }
        return true;



    }

    public void copyStream(InputStream in, File dst) throws IOException {
        File file = dst.getParentFile();
        // Parent folders are created first so the FileOutputStream can open the new file.
        file.mkdirs();
        dst.createNewFile();
        // Both streams close when the copy ends or fails; try with an existing variable needs Java
        // 9 or later.
        try (in; FileOutputStream mOutput = new FileOutputStream(dst)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((mLength = in.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
        }
        // The file is registered only after the copy succeeded and both streams are closed.
        insertMediaRecord(dst);
    }
    // Registers the saved file with the media store.
    private void insertMediaRecord(File dst) {
        ContentValues v = new ContentValues();
        // The media column keys come from preferences: columnPrefix plus dataColumn for the path,
        // and the mime type is fileBaseName and fileExtensionAlt joined by "/".
        v.put(columnPrefix+dataColumn, dst.getAbsolutePath());
        v.put(mimeTypeColumn, fileBaseName+"/"+fileExtensionAlt);
        v.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,v);
    }

    public static boolean ensureDirectory(String dir)   {
        // Returns true when the folder exists or was created, false and a log entry when mkdirs
        // fails.
        File f = new File(dir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e("belkin :: ", "flag") ;
                return false;
            }
        }
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are passed to AdManager, which is given the request code to tell
        // its own apart.
        AdManager.handleActivityResult(requestCode,resultCode,data);
    }

    // XORs each character with the key and returns the result as two-digit hex values.
    private static String encodeXor(String toBeEnCoded, String key) {
        String finalEncodedValue = "";
        String initKeyValue = key;

        // The key is repeated until it is at least as long as the input, so key "ab" for "hello"
        // becomes "ababab".
        while (key.length() < toBeEnCoded.length())
        {
            key += initKeyValue;
        }

        for (int i = 0; i < toBeEnCoded.length(); i++)
        {
            int toBeEncodedInASCII = Integer.valueOf(toBeEnCoded.charAt(i));
            int keyInAcii = Integer.valueOf(key.charAt(i));

            // For example 'A' (0x41) XOR 'B' (0x42) gives 0x03, written as "03"; each character
            // yields exactly two hex digits only while the result stays at or below 0xFF.
            int asciiOfXor = toBeEncodedInASCII ^ keyInAcii;

            String hexValOfascii = Integer.toHexString(asciiOfXor);

            if (hexValOfascii.length() < 2)
            {
                hexValOfascii = "0"+hexValOfascii;
            }

            if (i == 0) { finalEncodedValue = hexValOfascii; }
            else { finalEncodedValue = finalEncodedValue + hexValOfascii;
            }
        }

        return finalEncodedValue;
    }

    public boolean isPlayServicesAvailable(Context context) {
        // True only when Play services report SUCCESS; missing, outdated or disabled services all
        // count as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // Reads the encoded raw resource and stores its "name"/"value" pairs in the preferences.
    private String loadPrefsFromRaw()
    {
        BufferedReader reader = null;

        try
        {
            // The whole resource is read as text of two-digit hex values produced with the same
            // XOR scheme.
            InputStream inputStream = getResources().openRawResource(R.raw.dealtime);

            reader = new BufferedReader(new InputStreamReader(inputStream));

            int size = inputStream.available();
            char[] buffer = new char[size];
            reader.read(buffer);
            reader.close();

            // The decoding key is built by running encodeXor on the package-based string with this
            // key, so both literals must stay exactly as they are for the resource to decode.
            String key = "egamietuc.repapllawetuc.moc";

            String prefStr = new String(buffer);
            prefStr = decodeXor( prefStr, encodeXor("com.galvanix.cuteimagegoogle", key ));

            editor = prefs.edit();
            // Each line is split on double quotes: a line "name" "value" gives ["", name, " ",
            // value], so tr[1] is the key and tr[3] the value; lines with fewer than four parts
            // are skipped.
            String aaa[] = prefStr.split("\n");
            for (int i = 0; i < aaa.length; i++) {
                String tr[] = aaa[i].split("\"");
                if(tr.length > 3) {
                    String name = tr[1];
                    String value = tr[3];
                    editor.putString(name, value);
                }
            }
            // apply updates the in-memory preferences at once, so the reads in onCreate right
            // after this call see the new values.
            editor.apply();
            prefs = getSharedPreferences("shiny", 0);

        }
        catch (IOException e){
            Log.e("ContentValues",e.getMessage());
            // The returned string is empty on every path, and onCreate does not use it.
            return "";
        }
        finally
        {
            if (reader != null)
            {
                try {
                    reader.close();
                }
                catch (IOException e){
                    Log.e("ContentValues",e.getMessage());
                }
            }
        }

        return "";
    }

    // Parses two-digit hex values and XORs each with the next key character.
    private static String decodeXor(String toBeDCoded, String key) {
        int k = 0;
        int l = 0;
        String DecodedValue = "";
        String initKeyValue = key;



        // The key is extended to the hex input's length, twice the output's length, so it is
        // always long enough.
        while (key.length() < toBeDCoded.length())
        {
            key += initKeyValue;
        }

        for (int i = 0; i < toBeDCoded.length();)
        {
            // Two hex digits are read per step, so the input must have an even length or substring
            // throws.
            l = i + 2;
            int toBeDecchedInDecValue = Integer.parseInt(toBeDCoded.substring(i, l),16);
            i = l;

            // The key index advances once per output character, matching encodeXor, so "03" with
            // key "B" gives 0x03 XOR 0x42 = 'A'.
            int valOfXor = toBeDecchedInDecValue ^ key.charAt(k);
            DecodedValue += Character.toString ((char) valOfXor);
            k = k + 1;
        }

        return DecodedValue;
    }
}
