package com.telvevel.mevo;

import android.app.Activity;
import android.content.Context;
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the manifest's Application and its launcher activity, or the activity
 * named by -Dactivity, under Robolectric, runs the main looper, prints the visible screen's texts and saves
 * a PNG of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The app logs much to stdout: only the host's own lines are printed.
        PrintStream console = System.out;
        // Everything printed up to the restore below goes into a buffer that is never read.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        TestEnv.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // An empty name selects the manifest's launcher activity through the package manager.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(type, intent).setup().get();
        // The host starts each activity the app starts, as a device would, for the given seconds.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            // The condition never holds, so each round runs the looper for 200 ms.
            TestEnv.idleUntil(() -> false, 200);
            // At most one started intent is taken per round; intents without a component or for
            // non-activity classes are skipped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<?> started = Class.forName(next.getComponent().getClassName());
                if (Activity.class.isAssignableFrom(started)) {
                    console.println("Started: " + started.getName());
                    // The newest started activity becomes the screen that is printed and drawn at
                    // the end.
                    shown = Robolectric.buildActivity(started.asSubclass(Activity.class), next).setup().get();
                }
            }
        }
        System.setOut(console);
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // A root view that has not been laid out has size zero, so a 480 × 800 canvas is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks the view tree depth-first in child order and collects each trimmed, non-blank TextView
     * text. isShown() is false when the view or any ancestor is not visible, so a hidden branch is
     * skipped whole.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
