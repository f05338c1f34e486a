/*
 * Static helpers used across the game. loadImage turns a failed resource read into an unchecked
 * error, and random draws inclusive ranges from one shared generator. drawText draws outlined text
 * in a lazily fetched font. drawNumber lays out digits from an image strip, applying the Graphics
 * anchors by hand.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 工具类：图片读取、随机数、暂停和文字、数字、图片的绘制。
 */
public final class GameUtil {
    private static final Random random = new Random();
    /**
     * 文字所用字体，resetText 后重新取得。
     */
    private static Font font;

    /**
     * 读取图片资源。
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // Callers get an unchecked exception, so a missing image stops whatever constructor
            // loads it.
            throw new RuntimeException("图片无法读取 " + path);
        }
    }

    /**
     * @return min 到 max 之间的随机数，含两端
     */
    public static int random(int min, int max) {
        // Both ends are included: random(1, 6) asks nextInt for 0 to 5 and adds 1. max must not be
        // below min, or nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * An interrupt ends the sleep early and is ignored.
     */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * 绘制带描边的文字。
     *
     * @param colour  文字颜色
     * @param outline 描边颜色
     */
    public static void drawText(Graphics g, String text, int x, int y, int colour, int outline, int anchor) {
        if (font == null) {
            // Fetched on first use and after resetText, then reused.
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        }
        g.setFont(font);
        // Four copies shifted one pixel left, right, up and down form the outline. The text in its
        // own colour is drawn on top.
        g.setColor(outline);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(colour);
        g.drawString(text, x, y, anchor);
    }

    /**
     * 释放文字字体。
     */
    public static void resetText() {
        font = null;
    }

    /**
     * 用数字图片绘制数字，图片中 0–9 横排，每个宽 w 高 h。
     */
    public static void drawNumber(Graphics g, int value, int x, int y, Image digits, int w, int h, int anchor) {
        String text = String.valueOf(value);
        if ((anchor & Graphics.RIGHT) != 0) {
            // Anchors are applied by hand because each digit is drawn with TOP | LEFT. Value 120
            // with w 8 is 24 pixels wide, so RIGHT moves x left by 24 and HCENTER by 12.
            x -= text.length() * w;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= text.length() * w / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= h;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= h / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each character is used as its digit's index in the strip, so only non-negative
            // values map onto it.
            g.drawRegion(digits, (text.charAt(i) - '0') * w, 0, w, h, Sprite.TRANS_NONE, x + i * w, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
        g.drawImage(image, x, y, anchor);
    }

    /**
     * 绘制图片的一部分。
     */
    public static void drawClip(Graphics g, Image image, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
    }
}
