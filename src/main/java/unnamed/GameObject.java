/*
 * Shared base for drawn objects. The name constructor loads the image and splits it into square
 * frames, while the copy constructor shares a prototype's image and size. Subclasses move x and y,
 * call advance to animate and test overlap with collidesWith.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 游戏对象基类：位置、图片、动画帧与碰撞判定。
 图片 /images/名称.png 中各帧为横排的正方形，帧数为宽除以高，不足一帧时整张为一帧。
 */
public class GameObject {
    /** 中心位置 */
    public int x;
    public int y;
    public boolean alive = true;
    Image image;
    /** 帧宽 */
    int width;
    int height;
    int frames;
    /** 当前帧 */
    int frame;

    GameObject(String name) {
        image = GameUtil.loadImage("/images/" + name + ".png");
        height = image.getHeight();
        // A 96 by 32 image gives 3 frames of width 32. A 20 by 32 image gives 0 frames by
        // division, raised to 1, so that frame is the whole 20 pixels.
        frames = Math.max(1, image.getWidth() / height);
        width = image.getWidth() / frames;
    }

    /**
     * 由原型复制。
     */
    GameObject(GameObject prototype) {
        image = prototype.image;
        width = prototype.width;
        height = prototype.height;
        frames = prototype.frames;
        x = prototype.x;
        // frame is not copied and alive stays true, so each copy starts live at frame 0.
        y = prototype.y;
    }

    /**
     * 以位置为中心绘制当前帧。
     */
    public void render(Graphics g) {
        if (alive) {
            // The source rectangle picks column frame of the horizontal strip.
            g.drawRegion(image, frame * width, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * 换到下一帧，末帧后回到首帧。
     */
    public void advance() {
        frame = (frame + 1) % frames;
    }

    /**
     * 两个对象是否都存活且矩形重叠。
     */
    public boolean collidesWith(GameObject other) {
        // Doubling the centre gap avoids halving the sizes: widths 16 and 24 overlap horizontally
        // when the centres are less than 20 apart.
        return alive && other.alive && Math.abs(x - other.x) * 2 < width + other.width && Math.abs(y - other.y) * 2 < height + other.height;
    }
}
