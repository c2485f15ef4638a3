/*
 * Shared setup that the other tests import. device() registers the media provider and inserts
 * three videos, two in /sdcard/Movies and one in /sdcard/DCIM/Camera. launch() grants storage
 * before building MainActivity, and idle() drains the main looper so that posted work runs.
 * cards() reads each visible card's title and time. The start test prints the spinner's folders
 * and the cards of the folder selected first.
 */
package videoplayer.maaxplayer;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric, doing the device's part: a media store holding a few
 * videos in two folders, and the storage permissions granted. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Same entries in the same order as MainActivity's request, since a test compares the
     * requested array against it.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Registers the media store stand-in and puts the videos into it, as a device's scanner would. */
    static void device() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Durations are milliseconds: 3725000 is 1 h 2 min 5 s, shown as "1:02:05"; 65000 shows as
        // "1:05" and 9000 as "0:09".
        video("/sdcard/Movies/Holiday.mp4", "Holiday", 3725000);
        video("/sdcard/Movies/Birthday.mp4", "Birthday", 65000);
        video("/sdcard/DCIM/Camera/Clip.mp4", "Clip", 9000);
    }

    static void video(String path, String title, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // EXTERNAL_CONTENT_URI puts each row on the "external" volume.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch() {
        device();
        // Granting before the activity is built makes onCreate's check pass, so videos load
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the spinner's selection callback run, so the first folder's cards are bound before
        // callers read them.
        idle();
        return activity;
    }

    /** Each card shown, as its title and time. */
    static List<String> cards(MainActivity activity) {
        RecyclerView videos = activity.findViewById(R.id.videos);
        List<String> cards = new ArrayList<>();
        // Walks only the RecyclerView's attached children, i.e. the cards currently laid out, in
        // screen order.
        for (int i = 0; i < videos.getChildCount(); i++) {
            cards.add(((TextView) videos.getChildAt(i).findViewById(R.id.tvVideoTitle)).getText() + " "
                    + ((TextView) videos.getChildAt(i).findViewById(R.id.tvVideoTime)).getText());
        }
        return cards;
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        Spinner folders = activity.findViewById(R.id.folders);
        for (int i = 0; i < folders.getCount(); i++) {
            System.out.println("Folder: " + folders.getItemAtPosition(i));
        }
        for (String card : cards(activity)) {
            System.out.println("  " + card);
        }
    }
}
