/*
 * Starts the app under Robolectric and saves a picture of its first screen. It reads the main
 * manifest to find the launcher activity, builds that activity through its full start-up, and
 * writes a PNG of its window to target/screen.png.
 */
package com.evnolix.horusreport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** The start: launches the manifest's launcher activity and saves a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setup runs create, start, postCreate, resume and visible in order; asSubclass throws
        // ClassCastException if the manifest names a class that is not an Activity.
        Activity activity = Robolectric.buildActivity(launcher().asSubclass(Activity.class)).setup().get();
        // Runs work posted during start-up so the picture shows the settled screen.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + picture.getAbsolutePath());
    }

    /**
     * The manifest path is relative, so the test must run with the module root as its working
     * directory.
     */
    private static Class<?> launcher() throws Exception {
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            // Only the first category element of each activity is compared against LAUNCHER.
            if (activity.getElementsByTagName("category").getLength() > 0
                    && ((Element) activity.getElementsByTagName("category").item(0)).getAttribute("android:name")
                    .equals("android.intent.category.LAUNCHER")) {
                // The android:name value is passed to Class.forName as it stands, so it must be a
                // fully qualified class name.
                return Class.forName(activity.getAttribute("android:name"));
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }
}
