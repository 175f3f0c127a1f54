/*
 * Starts DurangaService the way the options menu asks for it and checks its foreground
 * notification, the clips it plays, how its stop action ends it and that a second start leaves a
 * single loop. The menu click only records a service intent, so startFromMenu builds and starts
 * the service from that intent itself. Each test destroys its service at the end, which resets
 * isRunning, so the next startFromMenu sees it false. caption maps a player back to the loaded
 * clip it plays.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;

import app.sound.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DurangaTest {

    /** Chooses the Duranga action and starts the service that it asks for, as Android would. */
    private static ServiceController<DurangaService> startFromMenu(MainActivity activity) {
        // While isRunning is true the same click would stop the service instead of starting it.
        assertFalse(DurangaService.Companion.isRunning());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_duranga));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(activity, DurangaService.class), intent.getComponent());
        // Flags 0 and start id 1.
        return Robolectric.buildService(DurangaService.class, intent).create().startCommand(0, 1);
    }

    private static Notification notification(MainActivity activity) {
        // 22 is the id the service posts its foreground notification under.
        return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(22);
    }

    /** The caption of the clip that player plays. */
    private static String caption(MainActivity activity, MediaPlayer player) {
        // Compares the player's data source with each loaded clip's; a source that matches no clip
        // fails the test and names the source.
        DataSource source = shadowOf(player).getDataSource();
        for (Item item : activity.mainViewModel.getSoundItems().getValue()) {
            if (Screen.clip(item.getRes()).equals(source)) {
                return item.getName();
            }
        }
        throw new AssertionError(source);
    }

    @Test
    public void theMenuStartsItItPlaysAClipWithItsCaptionAndStopEndsIt() throws Exception {
        MainActivity activity = Screen.start().get();
        ServiceController<DurangaService> controller = startFromMenu(activity);
        DurangaService service = controller.get();
        assertTrue(DurangaService.Companion.isRunning());
        // The service runs in the foreground under the same notification id 22.
        assertEquals(22, shadowOf(service).getLastForegroundNotificationId());

        Screen.idle(1000);
        assertTrue(service.getPlayer().isPlaying());
        Notification playing = notification(activity);
        assertEquals(activity.getString(R.string.action_duranga), playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(caption(activity, service.getPlayer()), playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MediaPlayer first = service.getPlayer();
        // The next clip follows 8 to 15 s after the start of this one.
        int second = 0;
        // Steps one second at a time, at most 16 steps, until the player changes; one second
        // already passed, so second ≥ 7 means at least 8 s went by.
        for (; second < 16 && service.getPlayer() == first; second++) {
            Screen.idle(1000);
        }
        assertTrue(second >= 7);
        assertNotEquals(first, service.getPlayer());
        // The replaced player ends up released, in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(service.getPlayer().isPlaying());

        // The stop button is the notification's first action.
        Notification.Action stop = playing.actions[0];
        assertEquals(activity.getString(R.string.btn_stop), stop.title.toString());
        stop.actionIntent.send();
        Screen.idle(100);
        // Stopping cancels the playback job, stops the service by itself and removes the
        // notification; destroy then clears isRunning.
        assertTrue(DurangaService.Companion.getPlaybackJob().isCancelled());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notification(activity));
        controller.destroy();
        assertFalse(DurangaService.Companion.isRunning());

        controller = startFromMenu(activity);
        // Once started again, a second click of the same item stops the service.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_duranga));
        assertEquals(DurangaService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void itPlaysAllClipsShuffledThenRefillsTheEmptyQueue() {
        MainActivity activity = Screen.start().get();
        ServiceController<DurangaService> controller = startFromMenu(activity);
        DurangaService service = controller.get();
        List<String> played = new ArrayList<>();
        MediaPlayer last = null;
        // Records a caption each time the player changes; 45 clips make one full round and the
        // 46th shows that play goes on after the queue empties.
        while (played.size() < 46) {
            Screen.idle(1000);
            if (service.getPlayer() != null && service.getPlayer() != last) {
                last = service.getPlayer();
                played.add(caption(activity, last));
            }
        }
        List<String> loaded = new ArrayList<>();
        for (Item item : activity.mainViewModel.getSoundItems().getValue()) {
            loaded.add(item.getName());
        }
        List<String> firstRound = played.subList(0, 45);
        // The first round contains every loaded clip and differs from the load order.
        assertTrue(firstRound.containsAll(loaded));
        assertNotEquals(loaded, firstRound);
        assertTrue(service.getPlayer().isPlaying());
        controller.destroy();
    }

    @Test
    public void aSecondStartLeavesOneLoopThatStopEnds() throws Exception {
        MainActivity activity = Screen.start().get();
        ServiceController<DurangaService> controller = startFromMenu(activity);
        // A second start command, id 2, reaches the running service.
        controller.startCommand(0, 2);
        Screen.idle(1000);
        notification(activity).actions[0].actionIntent.send();
        Screen.idle(100);
        controller.destroy();
        MediaPlayer last = controller.get().getPlayer();
        Screen.idle(16000);
        // After stop and destroy, 16 s, longer than the longest gap of 15 s, bring no new player,
        // so no loop kept running.
        assertEquals(last, controller.get().getPlayer());
    }
}
