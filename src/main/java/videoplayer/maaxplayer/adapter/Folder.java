package videoplayer.maaxplayer.adapter;

import java.util.ArrayList;

/** One folder of videos: its name and the videos in it, in the order the media store gave them. */
public class Folder {
    public String name;
    public ArrayList<Video> videoList = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }
}
