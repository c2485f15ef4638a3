/*
 * Reads the video list serialized under "ARRAYLIST" inside the "BUNDLE" extra, picks the entry at
 * the "position" extra (0 when absent), and plays its path in a full-screen VideoView with
 * playback controls.
 */
package videoplayer.maaxplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import videoplayer.maaxplayer.adapter.Video;

/** Plays the video at the "position" extra of the list that AdapterList sends. */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Video> list = (ArrayList<Video>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // position indexes the list that was sent, so it must refer to that same list and not to
        // some other ordering.
        videoView.setVideoPath(list.get(getIntent().getIntExtra("position", 0)).getPath());
        videoView.start();
    }
}
