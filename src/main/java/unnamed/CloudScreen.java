/*
 * Two copies of one cloud image fall at 2 and 5 pixels per update, one drawn below and one above
 * the characters. Each wraps to just above the top once it passes row 320.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 云层：角色下方与上方各一层云，以不同速度向下飘过画面。
 */
public final class CloudScreen {
    private Image image;
    /** 下层云的纵坐标 */
    private int below;
    /** 上层云的纵坐标 */
    private int above = -160;

    /**
     * @param kind 云的种类，第一关为 1
     */
    public CloudScreen(int kind) {
        image = GameUtil.loadImage("/images/cloud" + kind + ".png");
    }

    public void update() {
        below = drift(below, 2);
        above = drift(above, 5);
    }

    /**
     * 向下飘，飘出屏幕后回到上方。
     */
    private int drift(int y, int speed) {
        // Returning minus the image height puts the cloud just out of sight above row 0.
        return y > 320 ? -image.getHeight() : y + speed;
    }

    public void renderBelow(Graphics g) {
        g.drawImage(image, 30, below, Graphics.TOP | Graphics.LEFT);
    }

    public void renderAbove(Graphics g) {
        g.drawImage(image, 130, above, Graphics.TOP | Graphics.LEFT);
    }
}
