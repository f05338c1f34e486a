/*
 * Base for the in-game panels. update maps held key bits to onKey, which either moves the
 * selection with wrap-around or passes it to the subclass's choose. render draws a centred panel
 * whose highlight blinks with tick. close hands control back to the running game.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 菜单画面基类：在面板上列出选项，上下键选择，确定键执行。
 */
public abstract class ChoiceScreen {
    protected GameState gameState = GameState.getInstance();
    protected InputManager input = InputManager.getInstance();
    /** 运行中的游戏画面 */
    protected GameScreen game = GameMIDlet.game;
    protected String title;
    protected String items[];
    /** 当前选项 */
    protected int selected;
    /** 选项闪烁计时 */
    private int ticks;

    /**
     * 按键处理：上、2 与下、8 选择，确定、5 与左软键执行，右软键返回。
     */
    public void update() {
        // In the InputManager table, bit 4096 is the up key and 4 is the 2 key. The later tests
        // check down or 8, then fire, 5 or the left soft key, then the right soft key.
        if (input.isHeld(4096) || input.isHeld(4)) {
            onKey(4096);
        } else if (input.isHeld(8192) || input.isHeld(256)) {
            onKey(8192);
        } else if (input.isHeld(65536) || input.isHeld(32) || input.isHeld(131072)) {
            onKey(65536);
        } else if (input.isHeld(262144)) {
            onKey(262144);
        } else {
            return;
        }
        // isHeld reports a key for as long as it stays down, so clearing makes one press act once
        // instead of once per frame. The key counts again only after a new press.
        input.clearKeys();
    }

    /**
     * 处理一个按键位。
     */
    public void onKey(int key) {
        switch (key) {
            case 4096:
                // Adding length before subtracting keeps the value non-negative: selected 0 of 3
                // items becomes 2.
                selected = (selected + items.length - 1) % items.length;
                break;
            case 8192:
                selected = (selected + 1) % items.length;
                break;
            case 262144:
                choose(-1);
                break;
            default:
                choose(selected);
        }
    }

    /**
     * 执行选项。
     *
     * @param item 选项，-1 为右软键返回
     */
    protected abstract void choose(int item);

    public void tick() {
        ticks++;
    }

    /**
     * 关闭画面，游戏继续。
     */
    protected void close() {
        game.state = game.statePlay;
    }

    /**
     * 绘制面板、标题和选项，当前选项闪烁。
     */
    public void render(Graphics g) {
        // Two items give height 92 and top 114, centring the panel on row 160.
        int height = 44 + items.length * 24;
        int top = 160 - height / 2;
        g.setColor(0x202048);
        g.fillRect(20, top, 200, height);
        g.setColor(0xffffff);
        g.drawRect(20, top, 200, height);
        GameUtil.drawText(g, title, 120, top + 10, 0xffea04, 0, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < items.length; i++) {
            // The current item is highlighted for 6 of every 10 ticks.
            int colour = i == selected && ticks % 10 < 6 ? 0xffea04 : 0xffffff;
            GameUtil.drawText(g, items[i], 120, top + 40 + i * 24, colour, 0, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
