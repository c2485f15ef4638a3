/*
 * Builds Video records from the MediaStore video tables, external storage first and then internal,
 * with the internal rows appended to the same list. Each row supplies the title, path, id and
 * duration, and the parent folder's path and name are derived from the path.
 */
package videoplayer.maaxplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class SystemMediaQuery {
	public static ArrayList<Video> getTrackList(Context context) {
		ArrayList<Video> arrayList = new ArrayList<>();
		Cursor cursor;

		// No sort order is passed, so rows come in the provider's default order.
		cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.MINI_THUMB_MAGIC,
						MediaStore.Video.Media.DURATION }, null, null,
				null);
		if (cursor != null) {
			// On an empty cursor, isAfterLast is already true, so the loop is skipped.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Video video = new Video();
				int index = cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
				// A null external title is left unset; the internal loop below copies the title
				// without this check.
				if (cursor.getString(index) != null) {
					video.setTitle(cursor.getString(index));

				}

				video.setPath(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

				// Both parent values come from the DATA path, so a row with no separator in its
				// path throws here.
				video.setParentPath(getParentDirPath(video.getPath()));
				video.setParentFolder(getParentDir(video.getPath()));
				video.setId(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
				video.setDuration(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
				arrayList.add(video);
				cursor.moveToNext();
			}
			cursor.close();
		}

		cursor = context.getContentResolver().query(
				MediaStore.Video.Media.INTERNAL_CONTENT_URI, new String[] {
						MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.MINI_THUMB_MAGIC,
						MediaStore.Video.Media.DURATION }, null, null,
				null + " ASC");
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Video video = new Video();
				video.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
				video.setPath(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
				video.setParentPath(getParentDirPath(video.getPath()));
				video.setParentFolder(getParentDir(video.getPath()));
				video.setId(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
				video.setDuration(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
				arrayList.add(video);
				cursor.moveToNext();
			}
			cursor.close();
		}

		return arrayList;
	}

	/**
	 * Searches for the last separator before any trailing one; e.g. "/sdcard/Movies/a.mp4" gives
	 * "/sdcard/Movies", and "/sdcard/Movies/" gives "/sdcard".
	 */
	public static String getParentDirPath(String filePath) {
		int endIndex = filePath.lastIndexOf(File.separatorChar,
				filePath.endsWith(File.separator) ? filePath.length() - 2
						: filePath.length() - 1);

		return filePath.substring(0, endIndex);

	}

	/**
	 * Returns only the last name of the immediate parent, e.g. "Movies"; a bare file name has no
	 * parent, so getName throws NullPointerException.
	 */
	public static String getParentDir(String path) {
		return new File(path).getParentFile().getName();
	}
}
