/*
 * Drives the app's screens under Robolectric against a small database and a storage folder written
 * for each test. The tests cover the menu's categories, the grid/list button, opening a category
 * or the users' submissions, the full-screen view and both upload outcomes. Images are told apart
 * by the colour of their first pixel. The helpers tap views, answer the gallery picker and run the
 * main looper, whose idling delivers database events and Picasso's images.
 */
package com.talrivia.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.*;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The app's jobs through its screens, on a database file and a storage folder that each test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * The tests expect this drawable's first pixel to be BLUE.
     */
    private static final String BLUE_IMAGE = "android.resource://com.talrivia.wallpapers/drawable/ic_view_grid_white_24dp";
    /**
     * Same address with grid replaced by list, giving the drawable whose first pixel is ORANGE.
     */
    private static final String ORANGE_IMAGE = BLUE_IMAGE.replace("grid", "list");
    /**
     * getPixel returns ARGB, so the full alpha byte is part of each expected value.
     */
    private static final int BLUE = 0xFF1565C0, ORANGE = 0xFFE65100;

    /**
     * Gives each test a fresh folder, so uploads and the database file never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File database = folder.newFile();
        // %1$s is BLUE_IMAGE and %2$s is ORANGE_IMAGE. The types are written b before a, but
        // children are read in key order, so Nature (key a) is the menu's first cell.
        Files.writeString(database.toPath(), """
                {"types": {"b": {"category": "By our kickass users", "imagesource": "%2$s"},
                           "a": {"category": "Nature", "imagesource": "%1$s"}},
                 "Nature": {"a": {"image": "%2$s"}, "b": {"image": "%1$s"}},
                 "By our kickass users": {"a": {"imagesrc": "%2$s", "contributor": "Ada"}}}
                """.formatted(BLUE_IMAGE, ORANGE_IMAGE));
        // The database file and the storage root are read from these properties at each query and
        // upload, so they must be set before any screen is built.
        System.setProperty("firebase.database.file", database.getPath());
        System.setProperty("firebase.storage.dir", folder.getRoot().getPath());
        // Robolectric creates no provider that the manifest declares, and Picasso needs this one
        // before Picasso.get works.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void menuShowsEachCategoryWithItsLabelAndImage() throws Exception {
        // cells waits until both category images are drawn.
        RecyclerView cells = cells(menu());
        assertEquals("Nature", text(cells.getChildAt(0), R.id.textViewcategory));
        assertEquals(BLUE, colour(image(cells.getChildAt(0), R.id.imageviewty)));
        assertEquals("By our kickass users", text(cells.getChildAt(1), R.id.textViewcategory));
        assertEquals(ORANGE, colour(image(cells.getChildAt(1), R.id.imageviewty)));
    }

    @Test
    public void buttonSwapsGridAndListAndShowsTheOther() {
        Menu menu = menu();
        RecyclerView cells = menu.findViewById(R.id.recylerviewmenu);
        ImageButton button = menu.findViewById(R.id.button);
        assertEquals(ORANGE, colour(button.getBackground()));
        button.performClick();
        // This checks for not-a-grid because GridLayoutManager is itself a LinearLayoutManager.
        assertFalse(cells.getLayoutManager() instanceof GridLayoutManager);
        // The button's colour is expected to go ORANGE, BLUE, ORANGE as the layout goes grid,
        // list, grid.
        assertEquals(BLUE, colour(button.getBackground()));
        button.performClick();
        assertTrue(cells.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(ORANGE, colour(button.getBackground()));
    }

    @Test
    public void tappingACategoryOpensItsWallpapersOrTheUsersOnes() throws Exception {
        Menu menu = menu();
        RecyclerView cells = cells(menu);
        cells.getChildAt(0).performClick();
        // Each call removes and returns the next started intent, so the second tap is checked
        // separately.
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // CATEGORY arrives as a CharSequence, the form MainActivity reads it in.
        assertEquals("Nature", opened.getCharSequenceExtra("CATEGORY").toString());
        cells.getChildAt(1).performClick();
        assertEquals(ByUsers.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryShowsItsWallpapersAndOpensOneFullScreen() throws Exception {
        Menu menu = menu();
        cells(menu).getChildAt(0).performClick();
        // MainActivity is built with the exact intent that Menu started, so it reads the Nature
        // node.
        Activity nature = Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView cells = nature.findViewById(R.id.recylerviewmain);
        // Database events and Picasso's images both arrive through the main looper, so the test
        // must wait for them.
        Start.waitFor(() -> Start.imagesShown(cells, R.id.imageviewuser));
        assertEquals(2, cells.getChildCount());
        // Nature's children sort as a (ORANGE_IMAGE) and then b (BLUE_IMAGE).
        assertEquals(ORANGE, colour(image(cells.getChildAt(0), R.id.imageviewuser)));
        assertEquals(BLUE, colour(image(cells.getChildAt(1), R.id.imageviewuser)));
        cells.getChildAt(1).performClick();
        assertFullOpened(nature, BLUE_IMAGE);
    }

    @Test
    public void usersSubmissionsShowImageAndContributorAndOpenFullScreen() throws Exception {
        // No intent is passed; the test expects the one child of the users' node, whose image is
        // under imagesrc and whose contributor is Ada.
        Activity byUsers = Robolectric.buildActivity(ByUsers.class).setup().get();
        RecyclerView cells = byUsers.findViewById(R.id.recylerviewusers);
        Start.waitFor(() -> Start.imagesShown(cells, R.id.imageviewuser));
        assertEquals(1, cells.getChildCount());
        assertEquals("Ada", text(cells.getChildAt(0), R.id.contributor));
        assertEquals(ORANGE, colour(image(cells.getChildAt(0), R.id.imageviewuser)));
        cells.getChildAt(0).performClick();
        assertFullOpened(byUsers, ORANGE_IMAGE);
    }

    @Test
    public void fullShowsThePictureAtItsAddress() throws Exception {
        File picture = folder.newFile("wall.png");
        // A real 4x3 red PNG on disk, so Picasso decodes it from a file Uri.
        Files.write(picture.toPath(), png(Color.RED));
        Intent wall = new Intent().putExtra("WALL", Uri.fromFile(picture).toString());
        ImageView shown = Robolectric.buildActivity(Full.class, wall).setup().get().findViewById(R.id.fullimage);
        Start.waitFor(() -> shown.getDrawable() != null);
        assertEquals(Color.RED, colour(shown.getDrawable()));
    }

    @Test
    public void uploadStoresThePickedImageUnderItsNameAndThanks() throws Exception {
        byte[] png = png(Color.GREEN);
        // Its authority, gallery, is where pick registers Gallery.
        Uri picked = Uri.parse("content://gallery/1");
        Menu menu = menu();
        // Opening the picked Uri now yields exactly these bytes, and the test later compares the
        // stored file against them.
        shadowOf(menu.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        AlertDialog dialog = pick(menu, picked);
        assertNotNull(image(dialog.getWindow().getDecorView(), R.id.preView));
        ((EditText) dialog.findViewById(R.id.editTextTextPersonName)).setText("sky");
        upload(dialog);
        // The test expects uploads under wallpapers in the storage root.
        File[] stored = new File(folder.getRoot(), "wallpapers").listFiles();
        assertEquals(1, stored.length);
        // For example sky42.png: the typed name, then digits, then the png ending.
        assertTrue(stored[0].getName().matches("sky\\d+\\.png"));
        assertArrayEquals(png, Files.readAllBytes(stored[0].toPath()));
        assertEquals("Thanks for submitting", text(menu.getWindow().getDecorView(), R.id.snackbar_text));
    }

    @Test
    public void uploadThatCannotReadThePictureSaysSomethingWentWrong() {
        Menu menu = menu();
        // No bytes are registered for this Uri, so reading the picture fails.
        upload(pick(menu, Uri.parse("content://gallery/2")));
        assertEquals("Something went wrong", text(menu.getWindow().getDecorView(), R.id.snackbar_text));
    }

    /** Taps upload and answers the picker with the picture, as a gallery does. */
    private static AlertDialog pick(Menu menu, Uri picture) {
        // Registered on every call so that getType on the picked Uri answers image/png.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The shadow MimeTypeMap has no mapping for png until one is added here.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        ((ViewGroup) menu.findViewById(R.id.cordsn)).getChildAt(0).performClick();
        // Tapping upload must start a picker for a result that asks for any image.
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Delivers the picked Uri to Menu as the picker's result data.
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling lets the result be handled and the dialog shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void upload(AlertDialog dialog) {
        // Idling after the tap runs the upload callbacks posted to the main thread, so the
        // snackbar exists when checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Menu menu() {
        // setup creates, starts and resumes Menu, so its adapter is already listening.
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    private static RecyclerView cells(Menu menu) throws InterruptedException {
        RecyclerView cells = menu.findViewById(R.id.recylerviewmenu);
        Start.waitFor(() -> Start.imagesShown(cells, R.id.imageviewty));
        // The database has exactly two categories.
        assertEquals(2, cells.getChildCount());
        return cells;
    }

    private static void assertFullOpened(Activity from, String image) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(Full.class.getName(), opened.getComponent().getClassName());
        assertEquals(image, opened.getStringExtra("WALL"));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Drawable image(View view, int id) {
        // Returns null while no image has been set.
        return ((ImageView) view.findViewById(id)).getDrawable();
    }

    private static int colour(Drawable image) {
        // Picasso's drawables are BitmapDrawables; the first pixel is enough because every test
        // image is a single colour.
        return ((BitmapDrawable) image).getBitmap().getPixel(0, 0);
    }

    private static byte[] png(int colour) {
        // A solid 4x3 bitmap; PNG is lossless, so its pixels decode back unchanged.
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A gallery's provider, as far as the upload asks it: the type of its pictures. */
    public static class Gallery extends ContentProvider {
        /**
         * Only getType matters to the upload; the other members return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
