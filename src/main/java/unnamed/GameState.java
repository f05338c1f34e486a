/*
 * Holds the game's settings and counters. Static fields such as coins, power and the maxima are
 * shared by all code. Per-run values such as stage, lives, bombs, the open-panel flags and the
 * sound settings sit on the single instance that getInstance creates on its first call.
 */
package unnamed;

/**
 游戏设置与计数，全局唯一。
 */
public final class GameState {
    /**
     * 运行模式。2：第二关起开放商店，第二关需正版激活。
     */
    public static final int mode = 2;
    /**
     * 金币。
     */
    public static int coins;
    /**
     * 每次出场时的金币。
     */
    public static int baseCoins = 2;
    /**
     * 火力等级。
     */
    public static int power;
    public static int maxPower = 4;
    public static int maxHealth = 3;
    public static int maxLives = 2;
    /**
     * 复活时角色在屏幕下方的距离。
     */
    public static int startOffset = 40;
    /**
     * Created lazily by getInstance, which is not synchronized.
     */
    static GameState instance;
    /** 当前关卡 */
    public int stage = 1;
    /**
     * Initialised from maxLives when the instance is created.
     */
    public int lives = maxLives;
    public int bombs = 3;
    public boolean menuOpen;
    public boolean skillOpen;
    public boolean pauseOpen;
    public boolean musicEnabled = true;
    public boolean soundEnabled = true;
    public String musicPath;
    /**
     * MenuScreen passes this to InputManager.playMusic, where -1 loops without end.
     */
    public int musicLoop = -1;
    public boolean cloudsOn = true;
    public boolean particlesOn = true;
    public int maxParticles = 20;
    /** 过渡遮罩是否使用图块 */
    public boolean cacheTiles = true;
    /** 护盾剩余帧数 */
    public int invincibleTimer = -1;
    /** 是否已正版激活 */
    public boolean activated;
    /** 显示在游戏上方的错误信息 */
    public String error;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    /**
     * 显示错误信息。
     *
     * @param code 4：正版激活失败
     */
    public void showError(byte code) {
        // Any other code is shown as a generic message followed by its number.
        error = code == 4 ? "激活失败，无法继续游戏" : "错误 " + code;
    }
}
