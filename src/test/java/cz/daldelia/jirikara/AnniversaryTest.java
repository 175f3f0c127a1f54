/*
 * Both tests rewrite the static birthday and deathday Calendars of BirthdayDialog, which
 * MainActivity reads in onCreate to decide which dialogs to show. The @After reset is what keeps
 * one test's moved dates from reaching the next. One test expects the birthday dialog's title,
 * message and icon a day ahead of the date; the other expects no dialog at all.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.BirthdayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.MessageFormat;
import java.util.Calendar;

/**
 * The host's clock can't be moved for java.util.Calendar, so the anniversaries are moved around
 * today instead, and put back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {
    private final Calendar today = Calendar.getInstance();

    /** Puts date's month and day daysAhead days after today's, or into another month. */
    private void moveTo(Calendar date, Integer daysAhead) {
        int year = date.get(Calendar.YEAR);
        if (daysAhead == null) {
            // Six months away on the 10th lies outside any window; the modulo wraps, so month 9
            // becomes (9 + 6) % 12 = 3.
            date.set(year, (today.get(Calendar.MONTH) + 6) % 12, 10);
        } else {
            // Calendar is lenient by default, so a day past the month's end rolls into the next
            // month and day 0 means the previous month's last day.
            date.set(year, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + daysAhead);
        }
    }

    @After
    public void putBack() {
        // Calendar months count from 0.
        BirthdayDialog.birthday.set(1960, 7, 17);
        BirthdayDialog.deathday.set(2014, 11, 29);
    }

    @Test
    public void daysBeforeTheBirthdayTheStartShowsItsDialog() {
        // One day ahead, unless today is the month's last day: then the birthday itself.
        int days = today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : 0;
        moveTo(BirthdayDialog.birthday, days);
        moveTo(BirthdayDialog.deathday, null);
        MainActivity activity = Screen.start().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The title formats the days left, 1 or 0, into anniversary_title.
        assertEquals(MessageFormat.format(activity.getString(R.string.anniversary_title), days), title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // moveTo keeps each date's year, so the age is today's year minus 1960.
        int years = today.get(Calendar.YEAR) - 1960;
        assertEquals(MessageFormat.format(activity.getString(R.string.birthday), days, years), message.getText().toString());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.ic_birthday, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void outsideTheWindowNoDialogShows() {
        moveTo(BirthdayDialog.birthday, null);
        // A deathday already one day past shows no dialog, just as a date six months away does
        // not.
        moveTo(BirthdayDialog.deathday, -1);
        Screen.start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
