/*
 * Keeps image files in the given folder through Universal Image Loader's disk cache, which sets no
 * size limit.
 */
package disk;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * 图片磁盘缓存 in the given folder.
 */
public class ImageDiskCache extends UnlimitedDiskCache {
    public ImageDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
