package videoplayer.maaxplayer.lazy;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import videoplayer.maaxplayer.R;

/**
 * Shows a video's thumbnail by its media store id. Thumbnails load off the main thread and stay in
 * a memory cache of cacheSize entries; a placeholder shows while loading or when there is none.
 */
public class ImageLoader {
    private LruCache<String, Bitmap> memoryCache;
    private ExecutorService executorService = Executors.newFixedThreadPool(2);
    private Handler handler = new Handler(Looper.getMainLooper());
    private ContentResolver contentResolver;

    public ImageLoader(Context context, int cacheSize, boolean unused) {
        contentResolver = context.getContentResolver();
        memoryCache = new LruCache<>(cacheSize);
    }

    public void DisplayImage(final String id, final ImageView imageView) {
        // The view may be reused for another row before its load ends: the tag says which id it waits for.
        imageView.setTag(id);
        Bitmap cached = memoryCache.get(id);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(R.drawable.placeholder);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                        Long.parseLong(id), MediaStore.Video.Thumbnails.MINI_KIND, null);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(id, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
