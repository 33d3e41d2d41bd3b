/*
 * The host's part of starting the app, with Robolectric as the Android host: what a device and its
 * launcher would do. The README's start command runs start(): it starts the web-service stand-in,
 * opens the manifest's launcher activity, follows the activities it starts until the screen
 * settles, then prints the texts on the screen and writes target/start-screen.png.
 * The tests use the same host helpers.
 */
package com.solrero.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrero.worldpedia.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Creates the manifest's content provider that Robolectric does not create (Picasso's).
     */
    public static void setUpHost() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrero.worldpedia.com.squareup.picasso");
    }

    /**
     * Lets time pass on the main looper, where background work delivers its results, until the
     * condition holds; false after about ten seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Opens the activity that the given one started last, as Android would; null if none.
     */
    public static Activity follow(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Unlike on a device, the activity that made the start is left resumed and is never
            // paused or stopped, while this one is set up alongside it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        WebServiceStub webServices = WebServiceStub.start();
        setUpHost();
        Activity activity = null;
        // Follows the activities it starts: the screen has settled when none starts for ten seconds.
        for (Activity next = Robolectric.buildActivity(SplashActivity.class).setup().get(); next != null; ) {
            final Activity current = next;
            activity = current;
            // Unlike a device, the host stops following once about ten seconds pass without a new
            // start, so an activity started later than that is never opened.
            next = idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null) ? follow(current) : null;
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        webServices.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
