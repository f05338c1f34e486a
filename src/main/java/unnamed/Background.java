/*
 * Tiles one stage image over a 240 by 320 view. update moves the scroller up by speed each frame,
 * so the tiles drift down. The static offsets, shared by all code, shift the scene sideways and
 * vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 关卡背景：平铺的背景图，随卷轴向下滚动，左右随玩家的操作滚动。
 */
public final class Background {
    /** 场景的左右偏移 */
    public static int offsetX;
    /** 场景的上下偏移，用于震动 */
    public static int offsetY;
    /** 向下滚动的速度 */
    public static int speed = 1;
    /** 左右每帧滚动的距离 */
    public static int step = 4;
    /** 左右偏移的上限 */
    public static int limit = 80;
    /** 卷轴 */
    public Scroller scroller = new Scroller();
    private Image image;

    public Background(int stage) {
        image = GameUtil.loadImage("/images/bg" + stage + ".png");
    }

    public void update() {
        // Subtracting speed lowers scroller.y, which render turns into a downward shift of the
        // tiles.
        scroller.scroll(0, -speed);
    }

    /**
     * 按卷轴位置平铺背景图。
     */
    public void render(Graphics g) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Java's % keeps the sign of the left side, so adding w and taking % again gives 0 to w-1
        // before stepping back one tile. With w 100 and scroller.x 30, the first column starts at
        // -30.
        int left = ((-scroller.x) % w + w) % w - w;
        // Rows fold the same way: h 320, scroller.y -10 and offsetY 0 give top -310, so tiles land
        // at -310 and 10.
        int top = ((offsetY - scroller.y) % h + h) % h - h;
        for (int x = left; x < 240; x += w) {
            for (int y = top; y < 320; y += h) {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public void release() {
        image = null;
    }

    /**
     * 卷轴：视野在场景中的位置。
     */
    public static final class Scroller {
        int x;
        int y;

        public void scroll(int dx, int dy) {
            x += dx;
            y += dy;
        }
    }
}
