/*
 * Runs as a single Robolectric test with native graphics. First it settles the YouTube root URL.
 * Then it walks the chain of launch intents, building each activity and idling the main looper
 * until the chain ends. Last, it draws the final activity's decor view into a PNG and walks its
 * view tree for texts. The current intent and the last built activity are the only state carried
 * from step to step.
 */
package com.pierfrancescosoffritti.shuffly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

import localserver.YouTubeDataServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: run by the README's start command only. It launches the launcher
 * activity that the manifest declares, follows the activities that replace it, writes a screenshot of
 * the resumed one to target/start.png and prints the texts it shows. Without the system property
 * shuffly.youtube.rootUrl it starts the local YouTube server from stubs/ and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A root URL given as a system property wins. The property is set before the first
        // activity is built, so startup code that reads it sees the local server.
        if (System.getProperty(ServiceFactory.ROOT_URL_PROPERTY) == null) {
            YouTubeDataServer server = YouTubeDataServer.start();
            System.setProperty(ServiceFactory.ROOT_URL_PROPERTY, server.rootUrl());
            System.out.println("START: local YouTube server at " + server.rootUrl());
        }
        // A null launch intent skips the loop entirely, leaves activity null and makes the method
        // return without a screenshot.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A class named in the manifest but not compiled ends the walk, and the activity
                // built before it stays the one captured.
                System.out.println("START: stopped, " + name + " is not in the build yet");
                break;
            }
            System.out.println("START: " + name);
            // setup takes the activity through create, start and resume. Idling the main looper
            // afterwards runs work it posted, such as a delayed startActivity.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The walk moves on only when the activity started another one and finished itself, as
            // a splash screen does. One that stays open while opening another is kept as the final
            // activity.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && !activity.isFinishing()) {
                System.out.println("START: it also opened " + intent.getComponent().getClassName());
                intent = null;
            }
        }
        if (activity == null)
            return;
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0 width or height, which createBitmap
        // rejects, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + file.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth first and prints every non-empty TextView. A view that is not visible
     * is skipped together with all its children, so only texts actually on screen are listed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("TEXT: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
