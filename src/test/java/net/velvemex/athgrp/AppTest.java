/*
 * Static helpers over Robolectric. Activities are built through their lifecycle from intents, and
 * the next screen is followed from the intent its caller recorded. List rows come from a
 * RecyclerView after a forced layout. Work posted to the main thread runs when idle or waitFor
 * drives the main looper, and the tests call these for that.
 */
package net.velvemex.athgrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the tests share: screens started as the app starts them, rows tapped, waits on the main looper. */
abstract class AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and listeners are ready when the test gets it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The app as its launcher entry starts it. */
    static MainActivity launch() {
        return start(MainActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the screen that {@code from} asked for, checking that it is {@code screen}. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // screen sees the next start, or null when none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // A list with no adapter yet counts as empty, so waitFor can poll the count before any
        // data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Nothing is drawn, so the list is measured and laid out at a fixed 1080 by 4000 pixels to
        // get view holders. A position that does not fit in that height has no holder, and the
        // dereference below then throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.TBTitle);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most about ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds returns at
        // once. The 20 ms sleeps give background threads time to post their results before the
        // next idle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
