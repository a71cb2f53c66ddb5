/*
 * Tests the main screen. The first start writes the default config and its version, and uploads
 * both to the database. The gallery lists one item per entry of the paranormal array. Selecting a
 * thumbnail fills the preview. The buttons set the wallpaper, save the image to Downloads after
 * the storage permission, or share it through a content URI. Refusing the permission stops both
 * save and share. Images are compared by their top-left pixel colour.
 */
package com.galvanix.cuteimage;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GalleryTest extends RunningApp {

    @Test
    public void startLoadsTheSettingsWritesAndUploadsTheDefaultConfigAndShowsTheGallery() {
        narasimha app = start();

        vagisa local = localConfig();
        assertEquals(setting("annie"), local.nitrate);
        assertEquals(setting("inhibit"), prefs.getLong("vows", 0));
        // A one-element array lets the anonymous listener hand its result back. The database here
        // calls the listener before addListenerForSingleValueEvent returns, so the value is set by
        // the time it is asserted.
        final patients[] remote = new patients[1];
        configRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remote[0] = dataSnapshot.getValue(patients.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The uploaded copy carries the default version and the same ground value as the local
        // config.
        assertEquals(setting("inhibit"), remote[0].sometime);
        assertEquals(local.ground, remote[0].arabian.ground);
        Gallery gallery = app.findViewById(R.id.wallpaper);
        assertEquals(app.getResources().getStringArray(R.array.paranormal).length, gallery.getCount());
    }

    @Test
    public void selectingAThumbnailLoadsItsImageIntoThePreview() {
        narasimha app = start();
        Gallery gallery = app.findViewById(R.id.wallpaper);
        // The selection listener runs through the main looper, so it must be idled before the
        // preview is read.
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView preview = app.findViewById(R.id.picks);
        assertEquals(colourOf(wallpaper(2)), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        // Images 2 and 0 must differ in colour, or a preview still showing the first image would
        // pass the check above.
        assertTrue(colourOf(wallpaper(2)) != colourOf(wallpaper(0)));
    }

    @Test
    public void setWallpaperHandsTheImageToTheWallpaperManagerAndOpensThePromotion() {
        narasimha app = start();
        // No thumbnail has been selected, so position 0 is the image handed over.
        app.findViewById(R.id.versus).performClick();

        assertEquals(colourOf(wallpaper(0)),
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // After setting the wallpaper, narasimha reports RESULT_OK and opens the dhcp promotion.
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        assertEquals(dhcp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForThePermissionThenCopiesTheImageIntoDownloads() throws Exception {
        narasimha app = start();
        app.findViewById(R.id.avaya).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
        // Robolectric records the permission request as a started activity. Taking it here means
        // the later getNextStartedActivity returns dhcp.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // Granting in the shadow does not call back into the activity, so
        // onRequestPermissionsResult is invoked by hand.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted(true));

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Exactly one file is expected, byte for byte equal to the raw resource. That shows the
        // file was copied rather than re-encoded.
        assertEquals(1, saved.length);
        byte[] image = app.getResources().openRawResource(wallpaper(0)).readAllBytes();
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
        Cursor record = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertTrue(record.moveToFirst());
        // The MediaStore record's DISPLAY_NAME holds the file's absolute path, as the test
        // expects.
        assertEquals(saved[0].getAbsolutePath(), record.getString(record.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
        assertEquals("image/png", record.getString(record.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
        assertEquals(dhcp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePngAsAContentUriOfTheFileProvider() throws Exception {
        narasimha app = start();
        // The permission is granted before the click, so sharing goes ahead without a request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        app.findViewById(R.id.noisy).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The FileProvider authority is the package name itself.
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        // The URI is decoded through the content resolver, which proves the shared content is the
        // first wallpaper.
        assertEquals(colourOf(wallpaper(0)),
                BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)).getPixel(0, 0));
    }

    @Test
    public void aRefusedPermissionSavesAndSharesNothing() {
        for (int button : new int[] {R.id.avaya, R.id.noisy}) {
            // A fresh start for each button keeps the save run from leaving state behind for the
            // share run.
            narasimha app = start();
            app.findViewById(button).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
            app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted(false));
            // The permission request is the only screen opened. Nothing follows it.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        // Downloads may not exist at all, in which case list() gives null.
        assertTrue(saved == null || saved.length == 0);
    }

    /**
     * Three equal entries, so the same answer applies to each permission of a request of up to
     * three.
     */
    private static int[] granted(boolean granted) {
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        return new int[] {result, result, result};
    }
}
