package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 由主循环逐帧驱动的画面。
 */
public interface Drawable {
    /**
     * 按键处理。
     */
    void updateState();

    /**
     * 更新对象状态。
     */
    void updateGame();

    /**
     * 绘制。
     */
    void render(Graphics g);
}
