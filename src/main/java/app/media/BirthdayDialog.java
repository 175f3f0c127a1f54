/*
 * Builds a one-button alert dialog when today is one of two fixed anniversaries or up to two days
 * before it, and returns null otherwise; the caller must show the dialog.
 */
package app.media;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import cz.daldelia.jirikara.R;

import java.text.MessageFormat;
import java.util.Calendar;

public final class BirthdayDialog {
	/**
	 * The time fields keep the time of class loading.
	 * Calendar.equals compares this exact instant, so callers pass these instances.
	 */
	public static final Calendar birthday;
	public static final Calendar deathday;

	static {
		Calendar birthdayDate = Calendar.getInstance();
		birthdayDate.set(1960, Calendar.AUGUST, 17);
		birthday = birthdayDate;
		Calendar deathdayDate = Calendar.getInstance();
		deathdayDate.set(2014, Calendar.DECEMBER, 29);
		deathday = deathdayDate;
	}

	/**
	 * Only month and day are compared, so the window never crosses a month boundary: an
	 * anniversary on the 1st is not announced on the last days of the month before. Example: today
	 * the 15th and the anniversary the 17th of the same month give daysToAnniversary 2.
	 */
	public static final AlertDialog showAnniversaryDialog(Context context, Calendar anniversaryDate) {
		final Calendar today = Calendar.getInstance();

		// the same month
		if ((today.get(Calendar.MONTH) == anniversaryDate.get(Calendar.MONTH))) {
			int daysToAnniversary = anniversaryDate.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);

			// show the dialog on the anniversary and on the two days before it
			if ((daysToAnniversary >= 0 && daysToAnniversary < 3)) {
				// A plain year difference, so it already counts the coming anniversary up to two
				// days early.
				int age = (today.get(Calendar.YEAR) - anniversaryDate.get(Calendar.YEAR));

				String message;
				int anniversaryImage;
				// Any other Calendar instance, even one with the same date, leads to null.
				if (anniversaryDate.equals(birthday)) {
					message = context.getString(R.string.birthday);
					anniversaryImage = R.drawable.ic_birthday;
				} else if (anniversaryDate.equals(deathday)) {
					message = context.getString(R.string.deathday);
					anniversaryImage = R.drawable.ic_deathday;
				} else {
					return null;
				}

				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyMaterialAlertDialogStyle);
				// The days left are the first format argument in both strings, and the age is the
				// second argument in the message.
				builder.setTitle(MessageFormat.format(context.getString(R.string.anniversary_title), daysToAnniversary));
				builder.setMessage(MessageFormat.format(message, daysToAnniversary, age));
				builder.setPositiveButton(android.R.string.ok, null);
				builder.setIcon(anniversaryImage);

				return builder.create();
			}
		}

		return null;
	}
}
