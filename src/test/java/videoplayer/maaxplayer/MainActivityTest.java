/*
 * Drives MainActivity under Robolectric over the videos that AppStart inserts. It covers folder
 * order after a late permission grant and that reading the media store closes the cursor of each
 * volume it queries. It also checks thumbnails arriving on a folder's cards, case-insensitive
 * search on part of a title, and playing a search result. Further tests cover the info dialog with
 * and without a network and a delete that happens only after the positive button. Each action is
 * followed by idle() so posted main-thread work finishes before asserting.
 */
package videoplayer.maaxplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videoplayer.maaxplayer.adapter.SystemMediaQuery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videoplayer.maaxplayer.AppStart.cards;
import static videoplayer.maaxplayer.AppStart.idle;
import static videoplayer.maaxplayer.AppStart.launch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * i is the i-th attached child, i.e. the i-th card on screen.
     */
    private static View card(MainActivity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.videos)).getChildAt(i);
    }

    /** Taps a card's options icon, then the option with the given id. */
    private static void option(MainActivity activity, int id) {
        // Always acts on the first card; the dialog that the icon opens is then the latest one.
        card(activity, 0).findViewById(R.id.opmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void startAsksForStorageThenShowsFoldersInOrder() {
        AppStart.device();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing granted yet, onCreate must have asked for both storage permissions
        // together.
        assertArrayEquals(AppStart.STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Spinner folders = activity.findViewById(R.id.folders);
        // No load has happened, so the spinner has no folders.
        assertEquals(0, folders.getCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStart.STORAGE);
        // The array passed is not what counts: the activity re-reads the grant state set just
        // above.
        activity.onRequestPermissionsResult(1, AppStart.STORAGE, new int[] {0, 0});
        idle();
        assertEquals(2, folders.getCount());
        assertEquals("Movies", folders.getItemAtPosition(0));
        // Holiday was inserted first, so its folder "Movies" comes before "Camera".
        assertEquals("Camera", folders.getItemAtPosition(1));
    }

    /** The media store stand-in, keeping each cursor that it hands out. */
    public static class CursorsKept extends MediaProvider {
        /**
         * Each cursor is kept so a test can check after getTrackList returns that it was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void readingTheVideosClosesBothVolumesCursors() {
        CursorsKept mediaStore = Robolectric.setupContentProvider(CursorsKept.class, "media");
        AppStart.video("/sdcard/Movies/Holiday.mp4", "Holiday", 3725000);
        // One video on the external volume and none on the internal one gives a single result.
        assertEquals(1, SystemMediaQuery.getTrackList(RuntimeEnvironment.getApplication()).size());
        // Two cursors are expected, one query per volume.
        assertEquals(2, mediaStore.cursors.size());
        assertTrue(mediaStore.cursors.get(0).isClosed());
        assertTrue(mediaStore.cursors.get(1).isClosed());
    }

    @Test
    public void browseShowsTheChosenFoldersCardsWithTheirThumbnails() throws InterruptedException {
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Every thumbnail request now returns this bitmap, so identity shows whether the loaded
        // image reached the card.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        MainActivity activity = launch();
        // The first folder, Movies, is selected automatically and lists its videos in insertion
        // order.
        assertEquals(Arrays.asList("Holiday 1:02:05", "Birthday 1:05"), cards(activity));

        ((Spinner) activity.findViewById(R.id.folders)).setSelection(1);
        idle();
        // Position 1 is Camera, which holds only Clip.
        assertEquals(Arrays.asList("Clip 0:09"), cards(activity));
        ImageView image = card(activity, 0).findViewById(R.id.lvVideoImage);
        // The thumbnail loads on a background thread and is posted back, so this polls for up to
        // 200 × 10 ms = 2 s, idling each round so the post can run.
        for (int i = 0; i < 200 && ((BitmapDrawable) image.getDrawable()).getBitmap() != thumbnail; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(thumbnail, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void playAfterSearchPlaysTheTappedVideo() {
        MainActivity activity = launch();
        ((SearchView) activity.findViewById(R.id.search)).setQuery("birth", false);
        idle();
        card(activity, 0).performClick();

        // The started intent is only recorded, so the player is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // PlayerActivity sets its VideoView as the content view, so it is the content frame's only
        // child.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("/sdcard/Movies/Birthday.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void infoNamesTheVideoWithAndWithoutNetwork() {
        MainActivity activity = launch();
        // Card 0 is Holiday, so the dialog names it and its path.
        String message = "Video Name :Holiday\nVideo Path   :/sdcard/Movies/Holiday.mp4";
        option(activity, R.id.info);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());

        // A null active network makes GlobalPr.isNetworkAvailable return false; the message must
        // stay the same.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Dismissed so that the next getLatestDialog returns the dialog opened next.
        ShadowDialog.getLatestDialog().dismiss();
        option(activity, R.id.info);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void deleteRemovesTheCardAndTheMediaStoreRowOnlyOnYes() {
        MainActivity activity = launch();
        option(activity, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, cards(activity).size());
        assertEquals(3, SystemMediaQuery.getTrackList(activity).size());

        option(activity, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Birthday 1:05"), cards(activity));
        assertEquals(2, SystemMediaQuery.getTrackList(activity).size());

        ((SearchView) activity.findViewById(R.id.search)).setQuery("", false);
        idle();
        assertEquals(Arrays.asList("Birthday 1:05"), cards(activity));
    }

    @Test
    public void searchNarrowsByAnyCaseOfAPartOfTheTitleAndEmptyShowsAll() {
        MainActivity activity = launch();
        SearchView search = activity.findViewById(R.id.search);
        // Upper case "HOLI" still matches "Holiday".
        search.setQuery("HOLI", false);
        idle();
        assertEquals(Arrays.asList("Holiday 1:02:05"), cards(activity));
        search.setQuery("", false);
        idle();
        // An empty query shows both Movies cards again.
        assertEquals(2, cards(activity).size());
    }
}
