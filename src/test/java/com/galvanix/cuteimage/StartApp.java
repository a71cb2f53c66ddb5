/*
 * Launches narasimha the same way the tests do: AsyncTasks run inline and the main looper is
 * idled. It reports the gallery's count and the name of the selected wallpaper. It then renders
 * the window's decor view into an ARGB_8888 bitmap at the size the layout gave it.
 */
package com.galvanix.cuteimage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as the launcher does (mvn -q test -Dtest=StartApp), prints its main screen and draws it into a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Without this, the app's background loading would not have finished when the screen is
        // read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        narasimha app = Robolectric.buildActivity(narasimha.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = app.findViewById(R.id.wallpaper);
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers, selected: "
                + app.getResources().getStringArray(R.array.jadhav)[gallery.getSelectedItemPosition()]);

        // The decor view already has its size from setup, so the bitmap matches the laid-out
        // window.
        View screen = app.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, which is the project root under Maven.
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
