/*
 * Checks the overflow menu on row 1. Each "use as" item copies the clip into the app's external
 * files directory for that sound type, inserts it into MediaStore audio with the matching flag,
 * and makes it the system default for that type. Without the write-settings grant, the choice
 * waits for the result of the grant screen. Share sends a copy through a chooser and deletes the
 * copy when the chooser returns. The tests set the grant through the shadow AppOpsManager, then
 * inspect the shadow content resolver's recorded inserts and the activities the app started.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class RowMenuTest {
    /**
     * The file name expected for every copy, in both the external files directories and the
     * external cache directory.
     */
    private static final String COPY = "Hláška Franty Vomáčky.mp3";

    /** Gives or takes the app's grant to write system settings. */
    private static void grant(boolean granted) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // The mode is set for this process's uid and the app's package; MODE_ERRORED refuses the
        // grant.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "cz.daldelia.jirikara",
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Opens row 1's menu ("Čas klidu") and chooses menuItemId in it. */
    private static void choose(MainActivity activity, int menuItemId) {
        Screen.row(activity, 1).findViewById(R.id.menu).performClick();
        // The call returns true only when an item with that id was handled, so a menu lacking the
        // item fails here.
        assertTrue(activity.getWindow().performContextMenuIdentifierAction(menuItemId, 0));
    }

    private static ContentValues lastInsert(MainActivity activity) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the newest insert is read, so when one activity makes several choices, each check
        // sees the one just made.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        return insert.getContentValues();
    }

    private static void assertRegistered(MainActivity activity, int type, String key, String directory) {
        ContentValues values = lastInsert(activity);
        // The flag matching type must be true and the other two must be false; a flag missing from
        // the values reads as null and fails the check.
        assertEquals(type == RingtoneManager.TYPE_ALARM, values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals(type == RingtoneManager.TYPE_RINGTONE, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(type == RingtoneManager.TYPE_NOTIFICATION, values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        File copy = new File(activity.getExternalFilesDir(directory), COPY);
        // A non-empty copy shows that the clip's bytes were written.
        assertTrue(copy.length() > 0);
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, type);
        // The default must point at a MediaStore audio row, and the same URI string must be stored
        // under that type's settings key.
        assertTrue(uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(uri.toString(), Settings.System.getString(activity.getContentResolver(), key));
    }

    @Test
    public void eachUseAsItemSetsTheClipAsThatSystemSound() {
        grant(true);
        MainActivity activity = Screen.start().get();
        // All three choices run in one activity; because lastInsert reads only the newest insert,
        // each check sees its own row.
        choose(activity, R.id.action_useas_alarm);
        assertRegistered(activity, RingtoneManager.TYPE_ALARM, "alarm_alert", Environment.DIRECTORY_ALARMS);
        choose(activity, R.id.action_useas_ringtone);
        assertRegistered(activity, RingtoneManager.TYPE_RINGTONE, "ringtone", Environment.DIRECTORY_RINGTONES);
        choose(activity, R.id.action_useas_notification);
        assertRegistered(activity, RingtoneManager.TYPE_NOTIFICATION, "notification_sound", Environment.DIRECTORY_NOTIFICATIONS);
    }

    @Test
    public void withoutTheGrantTheGrantScreenOpensAndTheChoiceAppliesOnceGranted() {
        grant(false);
        MainActivity activity = Screen.start().get();
        choose(activity, R.id.action_useas_ringtone);
        // Without the grant, the app opens ACTION_MANAGE_WRITE_SETTINGS for its own package and
        // inserts nothing yet.
        Intent grant = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals(Uri.parse("package:cz.daldelia.jirikara"), grant.getData());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        // The grant is given before RESULT_OK is delivered to that intent; the pending ringtone
        // choice then applies without being chosen again.
        grant(true);
        shadowOf(activity).receiveResult(grant, Activity.RESULT_OK, null);
        assertRegistered(activity, RingtoneManager.TYPE_RINGTONE, "ringtone", Environment.DIRECTORY_RINGTONES);
    }

    @Test
    public void shareSendsACopyThroughTheChooserAndItsResultDeletesTheCopy() {
        MainActivity activity = Screen.start().get();
        choose(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title is the share string formatted with the row's caption.
        assertEquals(activity.getString(R.string.action_share_dialog, "Čas klidu"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is served under the app's file provider authority, from a copy in the
        // external cache directory.
        assertEquals("example.frantavomacka.file_provider", stream.getAuthority());
        File copy = new File(activity.getExternalCacheDir(), COPY);
        assertTrue(copy.length() > 0);

        // Returning the chooser's result deletes the cached copy.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(copy.exists());
    }
}
