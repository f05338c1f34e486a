/*
 * Plays a one-shot animation. After delay updates it steps through its frames once and clears
 * alive on reaching the last one. draw positions it before the usual centred render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 效果：火花、爆炸、炸弹和护盾。
 */
public final class Effect extends GameObject {
    public int kind;
    /** 开始播放前等待的帧数 */
    public int delay;

    public Effect(String name) {
        super(name);
    }

    public Effect(Effect prototype) {
        super(prototype);
        // delay is not copied, so it starts at 0 unless set.
        kind = prototype.kind;
    }

    /**
     * 在指定位置绘制当前帧。
     */
    public void draw(Graphics g, int x, int y) {
        this.x = x;
        this.y = y;
        render(g);
    }

    /**
     * 等待延迟后播放一遍各帧，然后结束。
     */
    public void update() {
        if (delay > 0) {
            delay--;
        } else if (frame == frames - 1) {
            // A one-frame effect ends on its first update after the delay.
            alive = false;
        } else {
            advance();
        }
    }
}
