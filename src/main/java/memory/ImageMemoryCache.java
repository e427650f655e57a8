package memory;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * 图片内存缓存: least recently used bitmaps go first once 2 MiB is reached.
 */
public class ImageMemoryCache extends LruMemoryCache {
    public ImageMemoryCache() {
        super(2 * 1024 * 1024);
    }
}
