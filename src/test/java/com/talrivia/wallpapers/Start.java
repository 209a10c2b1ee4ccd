package com.talrivia.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start (README): runs Menu under Robolectric, its host here, on stubs/sample-database.json unless
 * firebase.database.file names another, and draws what Menu shows to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // A file given on the command line is kept; otherwise the sample is used.
        System.setProperty("firebase.database.file", System.getProperty("firebase.database.file", "stubs/sample-database.json"));
        // Robolectric creates no provider that the manifest declares: the host's part for Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        waitFor(() -> imagesShown(menu.findViewById(R.id.recylerviewmenu), R.id.imageviewty));
        View window = menu.getWindow().getDecorView();
        // Sized to the laid-out window, so the picture includes its decor.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Menu drawn to target/menu.png");
    }

    /** Runs the main thread until done, 20 s of its clock at most: Picasso posts images 200 ms late. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms give the 20 s bound; the real 20 ms sleep lets Picasso's background
        // threads decode.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs once more past Picasso's 200 ms delay, even when done is already true, so the last
        // posted images land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Whether the list has cells and each cell's image view shows an image. */
    static boolean imagesShown(RecyclerView cells, int imageId) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (((ImageView) cells.getChildAt(i).findViewById(imageId)).getDrawable() == null) {
                return false;
            }
        }
        // An empty list does not count as shown, so waiting goes on until cells exist.
        return cells.getChildCount() > 0;
    }
}
