/*
 * An in-memory LRU cache of BitmapDrawable values keyed by string, with its limit counted in
 * kilobytes. getInstance looks up a RetainFragment by tag, adds one when missing, then creates the
 * cache at most once per fragment and stores it there. Because that fragment is retained, the same
 * ImageCache object is returned after the activity is recreated, and clearCache empties it.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存. The cache is kept in a retained fragment of the given FragmentManager, so it
 * survives configuration changes of its activity.
 */
public class ImageCache {
    /**
     * TAG doubles as the fragment tag used by getInstance. Changing it means an already added
     * fragment under the old tag is no longer found.
     */
    private static final String TAG = "ImageCache";

    private LruCache<String, BitmapDrawable> memoryCache;

    private ImageCache(ImageCacheParams cacheParams) {
        // memCacheSize is taken as the maximum total of sizeOf results, so it must be in the same
        // kilobyte unit.
        memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Sizes are counted in kilobytes, at least 1 per entry.
                int size = value.getBitmap() == null ? 0 : value.getBitmap().getByteCount() / 1024;
                // A 100x100 ARGB_8888 bitmap is 40000 bytes, which counts as 39. A 500-byte
                // bitmap, or a drawable with no bitmap, would count as 0, so it is raised to 1.
                return size == 0 ? 1 : size;
            }
        };
    }

    /**
     * 取得保存在 fragmentManager 中的缓存, 没有时新建
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, unlike commit.
            fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
        }
        ImageCache imageCache = retainFragment.imageCache;
        // A cache that already exists in the fragment is reused as is, and the cacheParams of that
        // call are ignored.
        if (imageCache == null) {
            imageCache = new ImageCache(cacheParams);
            retainFragment.imageCache = imageCache;
        }
        return imageCache;
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        memoryCache.evictAll();
    }

    /**
     * 缓存参数
     */
    public static class ImageCacheParams {
        /**
         * 内存缓存大小(KB), 默认为可用内存的 1/8
         */
        public int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    public static class RetainFragment extends Fragment {
        private ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance is what keeps imageCache alive across configuration changes;
            // without it a new fragment, and so a new cache, would be made.
            setRetainInstance(true);
        }
    }
}
