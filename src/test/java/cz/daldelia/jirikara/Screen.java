/*
 * Shared helpers that start MainActivity under Robolectric, move the paused main looper's clock
 * forward, and read the rows of the activity's RecyclerView. Rows are read by child index, so only
 * rows that are laid out can be read; the tall screen qualifier the tests use keeps the whole list
 * laid out.
 */
package cz.daldelia.jirikara;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as the launcher does and reads its screen. */
final class Screen {
    /**
     * The length of every clip in milliseconds, as the shadow player reports it.
     */
    static final int CLIP_MILLIS = 2000;

    private Screen() {
    }

    /** Starts MainActivity and lets the list load; every clip lasts CLIP_MILLIS. */
    static ActivityController<MainActivity> start() {
        // The provider gives the same info for any data source: a 2000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // One second lets the list finish loading before a test reads it.
        idle(1000);
        return controller;
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the given span and moves the looper's
        // clock forward by that many milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View row(MainActivity activity, int index) {
        return activity.binding.getRecyclerView().getChildAt(index);
    }

    static List<String> captions(MainActivity activity) {
        ViewGroup list = activity.binding.getRecyclerView();
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            captions.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return captions;
    }

    static DataSource clip(int rawId) {
        // Builds the android.resource URI of a raw resource id, which is the form the shadow
        // player records as its data source.
        return DataSource.toDataSource("android.resource://cz.daldelia.jirikara/" + rawId);
    }
}
