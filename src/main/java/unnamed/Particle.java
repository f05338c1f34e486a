/*
 * A ring centred on a point that grows by type times 4 pixels each time it is drawn, and dies once
 * it is wider than maxSize.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 粒子：由中心扩散的圆环，扩到一定大小后消失。
 */
public final class Particle {
    /** 最大半径 */
    private static final int maxSize = 48;
    public boolean alive = true;
    private int x;
    private int y;
    /** 1 为爆炸，3 为炸弹，数值越大扩散越快 */
    private int type;
    private int size;

    public Particle(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * 绘制并扩大。
     */
    public void render(Graphics g) {
        g.setColor(type == 3 ? 0xffffff : 0xffa040);
        g.drawArc(x - size, y - size, size * 2, size * 2, 0, 360);
        // Growth happens in render, so it follows paint calls. Type 1 draws 13 rings, radius 0 to
        // 48 in steps of 4; type 3 draws 5, from 0 to 48 in steps of 12.
        size += type * 4;
        if (size > maxSize) {
            alive = false;
        }
    }
}
