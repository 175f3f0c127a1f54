/*
 * Copies a bundled raw sound with copyRawSoundToCache into a fixed file in the external cache,
 * then either shares it or installs it as a system sound. shareSound turns the copy into a content
 * URI through getShareUri and sends it through a chooser. setAsSystemSound moves the copy into a
 * sounds directory, removes any earlier MediaStore entry of the same kind, registers the file and
 * makes it the default ringtone, alarm or notification sound. Both paths reuse the same file name,
 * so each call overwrites the previous copy.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cz.daldelia.jirikara.MainActivity;
import cz.daldelia.jirikara.R;

import app.sound.Item;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class RingtoneHelper {

	/**
	 * Returns a FileProvider content URI for the file under the given authority. For one
	 * manufacturer that call may throw IllegalArgumentException; then, on Android N and later, the
	 * file is copied into a cache subdirectory and the copy's URI is returned, while older
	 * versions get a plain file URI. A failed copy becomes an IllegalArgumentException, which
	 * shareSound shows as a toast.
	 */
	public static final Uri getShareUri(Context context, String authority, File file) {
		boolean huaweiOldSystem = Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("Huawei");
		if (huaweiOldSystem) {
			try {
				return FileProvider.getUriForFile(context, authority, file);
			} catch (IllegalArgumentException e) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// fall back to a copy inside the cache directory
					File huaweiStorage = new File(context.getCacheDir(), "Huawei");
					File huaweiFile = new File(huaweiStorage, file.getName());
					try {
						FileInputStream in = new FileInputStream(file);
						FileOutputStream out = new FileOutputStream(huaweiFile);
						byte[] buf = new byte[4096];
						while (true) {
							int readBytes = in.read(buf);
							if (-1 == readBytes) {
								in.close();
								out.close();
								return FileProvider.getUriForFile(context, authority, huaweiFile);
							}
							out.write(buf, 0, readBytes);
						}
					} catch (IOException copyError) {
						throw new IllegalArgumentException("Nevočekávaná chyba! ..tak to asi zkus pozdějc, nebo nevim.", copyError);
					}
				} else {
					return Uri.fromFile(file);
				}
			}
		} else {
			return FileProvider.getUriForFile(context, authority, file);
		}
	}

	/**
	 * The menu item id selects the storage directory, the system settings key and the
	 * RingtoneManager type; any other id returns without doing anything. Below Q the file goes to
	 * the shared public directory, and from Q on to the app's own external directory.
	 */
	public static final void setAsSystemSound(Context context, int rawId, int menuItemId) {
		String directoryInternalType;
		String type;
		int systemSoundType;
		switch (menuItemId) {
			case R.id.action_useas_alarm:
				directoryInternalType = Environment.DIRECTORY_ALARMS;
				type = Settings.System.ALARM_ALERT;
				systemSoundType = RingtoneManager.TYPE_ALARM;
				break;
			case R.id.action_useas_ringtone:
				directoryInternalType = Environment.DIRECTORY_RINGTONES;
				type = Settings.System.RINGTONE;
				systemSoundType = RingtoneManager.TYPE_RINGTONE;
				break;
			case R.id.action_useas_notification:
				directoryInternalType = Environment.DIRECTORY_NOTIFICATIONS;
				type = Settings.System.NOTIFICATION_SOUND;
				systemSoundType = RingtoneManager.TYPE_NOTIFICATION;
				break;
			default:
				return;
		}

		File dir = null;
		{    // dir init
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				dir = Environment.getExternalStoragePublicDirectory(directoryInternalType);
			} else {
				dir = context.getExternalFilesDir(directoryInternalType);
				// getExternalFilesDir returns null when shared storage is not available.
				if (dir == null) return;
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		File tmpFile = copyRawSoundToCache(context, rawId);
		// Without a copy there is nothing to register.
		if (tmpFile == null) return;
		File dstFile = new File(dir.getAbsolutePath() + "/Hláška Franty Vomáčky.mp3");
		// The cache copy is moved under a fixed name, so each use replaces the earlier file of
		// that type.
		tmpFile.renameTo(dstFile);

		// file name without its extension
		String soundTitle = "Hláška Franty Vomáčky.mp3".split("\\.")[0];
		// Appending the settings key gives each sound type its own MediaStore title from Q on, so
		// deleting by title removes only the earlier entry of the same type.
		String uniqueTitle = soundTitle + type;
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues cv = new ContentValues();
		String titleKey = MediaStore.MediaColumns.TITLE;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			cv.put(MediaStore.MediaColumns.DATA, dstFile.getAbsolutePath());
		} else {
			cv.put(MediaStore.MediaColumns.TITLE, uniqueTitle);
			titleKey = MediaStore.MediaColumns.DISPLAY_NAME;
		}

		// Below Q this stores the plain title. From Q on, TITLE already holds the unique title and
		// the plain one goes to DISPLAY_NAME.
		cv.put(titleKey, soundTitle);
		MimeTypeMap mtm = MimeTypeMap.getSingleton();
		String name = tmpFile.getName();
		int extensionStart = name.lastIndexOf('.');
		// The MIME type comes from the extension of the cache file name, which matches the
		// destination name; a name without a dot looks up an empty extension.
		cv.put(MediaStore.MediaColumns.MIME_TYPE, mtm.getMimeTypeFromExtension(extensionStart == -1 ? "" : name.substring(extensionStart + 1)));
		cv.put(MediaStore.MediaColumns.SIZE, dstFile.length());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			cv.put(MediaStore.Audio.Media.ARTIST, "Franta Vomáčka");
		}

		// Exactly one of the three flags is true: the one matching the chosen type.
		cv.put(MediaStore.Audio.Media.IS_ALARM, systemSoundType == RingtoneManager.TYPE_ALARM);
		cv.put(MediaStore.Audio.Media.IS_RINGTONE, systemSoundType == RingtoneManager.TYPE_RINGTONE);
		cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, systemSoundType == RingtoneManager.TYPE_NOTIFICATION);
		cv.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// remove old ringtone with the same TITLE
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				Uri deleteUri;
				if ((deleteUri = MediaStore.Audio.Media.getContentUriForPath(dstFile.getAbsolutePath())) != null) {
					contentResolver.delete(deleteUri, MediaStore.MediaColumns.DATA + "=?", new String[]{dstFile.getAbsolutePath()});
				}
			} else {
				contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.TITLE + "=?", new String[]{uniqueTitle});
			}
		} catch (Throwable th) {
			// a failed cleanup does not stop the new sound from being registered
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Without a DATA path the new entry gets its audio only through the output stream
			// below, so the row is inserted first.
			Uri uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);   // first register to DB

			// copy content of mp3 file to the newly registered ringtone in DB
			try (OutputStream os = contentResolver.openOutputStream(uri)) {
				// The whole file is read into one array sized by its length.
				int size = (int) dstFile.length();
				byte[] bytes = new byte[size];
				BufferedInputStream buf = new BufferedInputStream(new FileInputStream(dstFile));
				buf.read(bytes, 0, size);
				buf.close();
				os.write(bytes);
				os.close();
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// Both the RingtoneManager default and the settings key point at the new entry's URI.
			RingtoneManager.setActualDefaultRingtoneUri(context, systemSoundType, uri);
			String realRingtoneUri = uri.toString();
			Settings.System.putString(contentResolver, type, realRingtoneUri);
		} else {
			// Below Q the row refers to the file by its DATA path and is inserted into the volume
			// that path belongs to.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(dstFile.getAbsolutePath());
			uri = contentResolver.insert(uri, cv);
			RingtoneManager manager = new RingtoneManager(context);
			manager.setType(systemSoundType);
			// Searches this type's ringtone list for the plain title. A match replaces the insert
			// result with the list URI plus the row id; without a match the inserted URI is kept.
			Cursor cursor = manager.getCursor();
			while (cursor.moveToNext()) {
				if (cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX).equals(soundTitle)) {
					// build the URI of the matching entry from the ringtone list
					uri = Uri.parse(cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX));
					break;
				}
			}
			// A manager built from a context leaves its cursor to the caller to close.
			cursor.close();

			RingtoneManager.setActualDefaultRingtoneUri(context, systemSoundType, uri);
			String realRingtoneUri = String.valueOf(uri);
			Settings.System.putString(contentResolver, type, realRingtoneUri);
		}
	}

	/**
	 * Copies the item's raw sound to the cache, wraps it in a shareable URI and opens a chooser
	 * titled with the item's name. The read grant lets the receiving app open the content URI.
	 */
	public static final void shareSound(MainActivity activity, Item item) {
		Uri soundUri;
		try {
			File tmpFile = copyRawSoundToCache(activity, item.getRes());
			soundUri = null;
			if (tmpFile != null) {
				soundUri = getShareUri(activity, "example.frantavomacka.file_provider", tmpFile);
			}
		} catch (IllegalArgumentException e) {
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, soundUri);
		shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3"));
		shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.getChooser().launch(Intent.createChooser(shareIntent, activity.getString(R.string.action_share_dialog, item.getName())), null);
	}

	public static final File copyRawSoundToCache(Context activity, int raw) {
		File tmpFile;
		AssetFileDescriptor assetFileDescriptor;
		try {
			File exCacheDir = activity.getExternalCacheDir();
			String absolutePath = exCacheDir.getAbsolutePath();
			tmpFile = new File(absolutePath + "/Hláška Franty Vomáčky.mp3");

			ContentResolver contentResolver = activity.getContentResolver();
			Uri fileUri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw"
					+ "/" + activity.getResources().getResourceEntryName(raw));
			assetFileDescriptor = contentResolver.openAssetFileDescriptor(fileUri, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}

		// Closing the descriptor's input stream closes the descriptor too.
		try (FileInputStream inStream = assetFileDescriptor.createInputStream();
			 FileOutputStream out = new FileOutputStream(tmpFile)) {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		tmpFile.deleteOnExit();

		return tmpFile;
	}
}
