/*
 * onCreate loads the videos at once if both storage permissions are held; otherwise it asks for
 * them and loads once the answer leaves both granted. Loading groups the media store's videos into
 * folders keyed by parent path. It keeps them in the static folderList in first-seen order and
 * gives their names to the spinner. Choosing a folder builds a new AdapterList over that folder's
 * videos, and the search box calls filter on whichever adapter is current.
 */
package videoplayer.maaxplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import videoplayer.maaxplayer.adapter.AdapterList;
import videoplayer.maaxplayer.adapter.Folder;
import videoplayer.maaxplayer.adapter.SystemMediaQuery;
import videoplayer.maaxplayer.adapter.Video;

/**
 * The launcher: reads the device's videos once storage may be read, groups them by folder and shows
 * the chosen folder's videos, narrowed by the search box.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * granted() needs every entry, so holding only one of the two counts as not granted.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Replaced on each load; its order matches the spinner's names, so a spinner position indexes
     * it directly.
     */
    public static ArrayList<Folder> folderList = new ArrayList<>();
    private Spinner folders;
    private RecyclerView videos;
    private AdapterList adapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        folders = findViewById(R.id.folders);
        videos = findViewById(R.id.videos);
        videos.setLayoutManager(new LinearLayoutManager(this));
        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchListener());
        if (granted()) {
            load();
        } else {
            // The request code is not checked later: onRequestPermissionsResult re-reads the grant
            // state, so a denial simply leaves the spinner empty.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (granted()) {
            load();
        }
    }

    private boolean granted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void load() {
        // Keyed by parent path, so that folders of the same name in different places stay apart.
        LinkedHashMap<String, Folder> byPath = new LinkedHashMap<>();
        // Two videos under "/sdcard/Movies" share one Folder named "Movies"; a later
        // "/sdcard/DCIM/Camera" video adds a second folder, "Camera".
        for (Video video : SystemMediaQuery.getTrackList(this)) {
            Folder folder = byPath.get(video.getParentPath());
            if (folder == null) {
                folder = new Folder(video.getParentFolder());
                byPath.put(video.getParentPath(), folder);
            }
            folder.videoList.add(video);
        }
        // LinkedHashMap keeps insertion order, so each folder sits where its first video came in
        // the query result.
        folderList = new ArrayList<>(byPath.values());
        ArrayList<String> names = new ArrayList<>();
        for (Folder folder : folderList) {
            names.add(folder.name);
        }
        folders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // Spinner reports its first item as selected once laid out, so the first folder's videos
        // show without a tap.
        folders.setOnItemSelectedListener(new FolderSelectedListener());
    }

    class FolderSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            // i is valid for folderList because the names were built from it in the same order.
            adapterList = new AdapterList(MainActivity.this, folderList.get(i).videoList, i);
            videos.setAdapter(adapterList);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class SearchListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves the submit to SearchView's default handling; filtering
            // already happens on each change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Null until a folder has been selected, for instance while permissions are still
            // missing, so text typed then is dropped.
            if (adapterList != null) {
                adapterList.filter(newText);
            }
            return true;
        }
    }
}
