/*
 * Boots the app the way a launcher would, from the manifest's launcher intent, with Robolectric's
 * native graphics mode. It checks the application class and MainActivity's pager. It then collects
 * the texts that are visible on screen and draws the window to target/screen.png. collectTexts
 * walks the decor view depth first and keeps only the views that are shown.
 */
package com.solratix.videohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would: the launcher intent from the manifest, MyApplication first,
 * then MainActivity. Prints the texts of the shown page and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsThroughManifestAndShowsPages() throws Exception {
        // Getting the launcher intent from the package manager checks that the manifest really
        // declares a launcher activity for this package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solratix.videohelper");
        assertNotNull("no launcher activity in the manifest", launch);
        // The class is loaded by the name the manifest gives; asSubclass throws if that class is
        // not a MainActivity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getApplication() instanceof MyApplication);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager holds six pages and opens on page 0; jump switches the page at once.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, activity.getCurrentPosition());
        activity.jump(1);
        assertEquals(1, activity.getCurrentPosition());
        // toHome is followed by an idle so that the switch's posted work has run before any text
        // is read.
        activity.toHome();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Shown page's texts: " + texts);
        assertTrue(texts.contains("首页"));

        // The bitmap has the decor view's size; under native graphics mode, draw renders the view
        // tree into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // This path is relative to the working directory, so the file lands in its target folder.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and views with no on-screen area are skipped along with their whole
        // subtree, so only what is shown gets collected.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, so the texts come out in the order
            // of the view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
