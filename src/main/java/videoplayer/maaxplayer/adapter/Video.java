package videoplayer.maaxplayer.adapter;

import java.io.Serializable;

/**
 * One video of the device's media store, as SystemMediaQuery reads it. Serializable, since the
 * player gets its list in a Bundle.
 */
public class Video implements Serializable {
    private String title, path, parentPath, parentFolder, id, duration;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getParentPath() { return parentPath; }
    public void setParentPath(String parentPath) { this.parentPath = parentPath; }
    public String getParentFolder() { return parentFolder; }
    public void setParentFolder(String parentFolder) { this.parentFolder = parentFolder; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
}
