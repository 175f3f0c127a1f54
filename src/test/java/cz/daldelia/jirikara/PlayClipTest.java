/*
 * Checks that tapping a list row plays that row's clip through the activity's MediaPlayer, and
 * that the row's progress bar follows playback and hides when the clip ends or another row is
 * chosen. Each test starts the activity through Screen, taps rows, and then moves the main
 * looper's clock with Screen.idle so that the progress loop and the player's callbacks run. The
 * tests read adapter.observer, the adapter's current observer, to check whether its coroutine job
 * completed or was cancelled.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.google.android.material.progressindicator.LinearProgressIndicator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class PlayClipTest {

    private static LinearProgressIndicator bar(MainActivity activity, int row) {
        return Screen.row(activity, row).findViewById(R.id.progress);
    }

    /** Taps a row; the clock moves on before the progress loop first runs, as on a device. */
    private static void tap(MainActivity activity, int row) {
        Screen.row(activity, row).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }

    @Test
    public void tappingARowPlaysItsClipAndItsBarFollowsUntilTheEnd() {
        MainActivity activity = Screen.start().get();
        tap(activity, 0);
        assertTrue(activity.getPlayer().isPlaying());
        assertEquals(Screen.clip(R.raw.anglie), shadowOf(activity.getPlayer()).getDataSource());

        // By 500 ms the bar must be visible and scaled to the clip's 2000 ms, and it must have
        // passed 400 ms without running ahead of the player's own position.
        Screen.idle(500);
        LinearProgressIndicator bar = bar(activity, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Screen.CLIP_MILLIS, bar.getMax());
        assertTrue(bar.getProgress() > 400);
        assertTrue(bar.getProgress() <= activity.getPlayer().getCurrentPosition());

        // A further 2000 ms takes playback past the clip's end, so the shadow player completes it.
        Screen.idle(Screen.CLIP_MILLIS);
        assertFalse(activity.getPlayer().isPlaying());
        // The bar must end above 1720 of 2000, so it kept updating until close to the end.
        assertTrue(bar.getProgress() > Screen.CLIP_MILLIS - 280);
        MainAdapter adapter = (MainAdapter) activity.binding.getRecyclerView().getAdapter();
        // The observer's job completes on its own once playback ends, and the bar is hidden by
        // then.
        assertTrue(adapter.observer.job.isCompleted());
        assertFalse(bar.isShown());
    }

    @Test
    public void tappingAnotherRowHidesThePreviousBarAndTappingTheSameRowKeepsIt() {
        MainActivity activity = Screen.start().get();
        MainAdapter adapter = (MainAdapter) activity.binding.getRecyclerView().getAdapter();
        tap(activity, 0);
        Screen.idle(300);
        // Keeps the first observer so the test can check that tapping the same row again cancels
        // it.
        MainAdapter.SoundItemViewHolder.MediaPlayerObserver first = adapter.observer;

        // Tapping the same row again replaces the observer and cancels the old job, but row 0's
        // bar stays shown.
        tap(activity, 0);
        Screen.idle(300);
        assertTrue(first.job.isCancelled());
        assertNotSame(first, adapter.observer);
        assertTrue(bar(activity, 0).isShown());

        MainAdapter.SoundItemViewHolder.MediaPlayerObserver second = adapter.observer;
        // Tapping row 1 cancels the second observer, hides row 0's bar, shows row 1's bar and
        // switches the player to the cas_klidu clip.
        tap(activity, 1);
        Screen.idle(300);
        assertTrue(second.job.isCancelled());
        assertFalse(bar(activity, 0).isShown());
        assertTrue(bar(activity, 1).isShown());
        assertEquals(Screen.clip(R.raw.cas_klidu), shadowOf(activity.getPlayer()).getDataSource());
    }
}
