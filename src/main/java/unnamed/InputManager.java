/*
 * Full-screen canvas that joins input and the frame loop. Key events set and clear bits in keys.
 * The thread started by start calls the Drawable's updateState and updateGame, then repaints
 * synchronously each frame. paint draws the Drawable and then any GameState error over it. The
 * canvas also plays one MIDI track at a time and can tint the screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 全屏画布：记录按键，并在自己的线程中逐帧驱动游戏画面。
 */
public final class InputManager extends Canvas implements Runnable {
    /**
     * Set by GameMIDlet on each start and returned by getInstance.
     */
    static InputManager instance;
    /**
     * 按键码，第 i 个对应按键位 1 << i：数字键 0–9、*、#、上、下、左、右、确定、左软键、右软键。
     */
    private static final int keyCodes[] = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 35, -1, -2, -3, -4, -5, -6, -7};
    /**
     * 主循环运行标识。
     */
    public boolean running;
    /**
     * 每帧的毫秒数。
     */
    int frameTime = 40;
    private Drawable drawable;
    /** 按下的按键位 */
    private int keys;
    private int frameCount;
    /** 上一帧用去的毫秒数 */
    private int elapsed;
    private Player music;
    /** 以 -Ddebug=true 启动时显示调试信息 */
    private final boolean debug = "true".equals(System.getProperty("debug"));

    InputManager() {
        setFullScreenMode(true);
    }

    /**
     * @return 本次启动由 GameMIDlet 创建的画布
     */
    public static InputManager getInstance() {
        return instance;
    }

    /**
     * 在新线程中开始驱动画面。
     */
    public void start(Drawable drawable) {
        this.drawable = drawable;
        // The game updates on this new thread while key events arrive on the system event thread,
        // and both threads share keys.
        new Thread(this).start();
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            // elapsed is the time between frame starts, sleep included.
            elapsed = (int) (now - last);
            last = now;
            drawable.updateState();
            // An exit chosen in updateState has already released the game.
            if (running) {
                drawable.updateGame();
            }
            repaint();
            // serviceRepaints waits for paint to finish, so each frame is drawn before the sleep
            // and before the next update changes state.
            serviceRepaints();
            frameCount++;
            // Sleeps whatever is left of frameTime, at least 1 ms. With the default 40 ms (about
            // 25 frames a second), a 15 ms frame sleeps 25 ms and a 50 ms frame sleeps 1 ms.
            GameUtil.pause(Math.max(1, frameTime - (System.currentTimeMillis() - now)));
        }
    }

    protected void paint(Graphics g) {
        if (running) {
            // Skipped once the loop stops, so a released game is not drawn.
            drawable.render(g);
        }
        // Drawn even when the loop is stopped, so the message stays visible.
        String error = GameState.getInstance().error;
        if (error != null) {
            GameUtil.drawText(g, error, getWidth() / 2, getHeight() / 2, 0xff0000, 0xffffff, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * 按键码对应的按键位，其他按键为 0。
     */
    private static int keyBit(int keyCode) {
        for (int i = 0; i < keyCodes.length; i++) {
            if (keyCodes[i] == keyCode) {
                // Index i gives bit 1 << i, so the table order fixes every bit used elsewhere: the
                // 2 key is 4, up is 4096, fire is 65536 and the right soft key is 262144.
                return 1 << i;
            }
        }
        // Unknown codes give 0, so keyPressed and keyReleased change nothing for them.
        return 0;
    }

    protected void keyPressed(int keyCode) {
        keys |= keyBit(keyCode);
    }

    protected void keyReleased(int keyCode) {
        keys &= ~keyBit(keyCode);
    }

    public boolean isHeld(int bit) {
        return (keys & bit) != 0;
    }

    public void clearKeys() {
        keys = 0;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getElapsed() {
        return elapsed;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 播放音乐。
     *
     * @param path MIDI 资源
     * @param loop 播放次数，-1 为循环
     */
    public void playMusic(String path, int loop) {
        // Only one player exists at a time, so the previous one is closed first.
        stopMusic();
        try {
            music = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            music.setLoopCount(loop);
            music.start();
        } catch (Exception e) {
            // Without a sound device the game goes on silently.
            System.out.println("音乐无法播放 " + path + ": " + e);
        }
    }

    public void stopMusic() {
        if (music != null) {
            music.close();
            music = null;
        }
    }

    /**
     * 在画面上铺一层半透明的颜色。
     */
    public void fade(Graphics g, int colour) {
        int row[] = new int[getWidth()];
        for (int i = 0; i < row.length; i++) {
            // 0x80 in the alpha byte makes each pixel about half transparent; colour is expected
            // as 0xRRGGBB.
            row[i] = 0x80000000 | colour;
        }
        // A single row with alpha is built and drawn once per screen row, so the pixel buffer
        // stays one line long.
        Image wash = Image.createRGBImage(row, row.length, 1, true);
        for (int y = 0; y < getHeight(); y++) {
            g.drawImage(wash, 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
