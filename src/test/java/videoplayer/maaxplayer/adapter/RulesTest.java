/*
 * Checks two helpers without a device: the timer format, which zero-pads minutes only when an hour
 * part is present, and the parent-directory helpers for a file path and for a path ending in a
 * separator.
 */
package videoplayer.maaxplayer.adapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulesTest {

    @Test
    public void timerPadsMinutesOnlyWithHours() {
        assertEquals("1:02:05", new Utilities().milliSecondsToTimer(3725000));
        // 125000 ms is 2 min 5 s, with no hour part.
        assertEquals("2:05", new Utilities().milliSecondsToTimer(125000));
    }

    @Test
    public void parentDirWithAndWithoutTrailingSeparator() {
        assertEquals("/sdcard/Movies", SystemMediaQuery.getParentDirPath("/sdcard/Movies/a.mp4"));
        // With a trailing separator, the parent is the folder above Movies.
        assertEquals("/sdcard", SystemMediaQuery.getParentDirPath("/sdcard/Movies/"));
        assertEquals("Movies", SystemMediaQuery.getParentDir("/sdcard/Movies/a.mp4"));
    }
}
