/*
 * Keeps a running estimate of the memory spent on cached images. It converts an image with
 * Image.createImage only while that estimate stays within the limit set by setMemoryLimit.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 图片缓存：在内存上限内把图片存为不可变的副本。
 */
public final class GraphicsCache {
    private static GraphicsCache instance;
    private int memoryLimit;
    /** 已缓存图片占用的字节数 */
    private int used;

    public static GraphicsCache getInstance() {
        if (instance == null) {
            instance = new GraphicsCache();
        }
        return instance;
    }

    public void setMemoryLimit(int memoryLimit) {
        this.memoryLimit = memoryLimit;
    }

    /**
     * 缓存图片。超出内存上限时原样返回。
     */
    public Image cache(Image image) {
        // Counted as 4 bytes per pixel: a 100 by 50 image counts as 20000.
        int size = image.getWidth() * image.getHeight() * 4;
        // The limit starts at 0, so every image is returned unchanged until the limit is set. used
        // only ever grows.
        if (used + size > memoryLimit) {
            return image;
        }
        used += size;
        return Image.createImage(image);
    }
}
