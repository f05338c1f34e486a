/*
 * The player stays at screen column 120 while the scene shifts by Background.offsetX. Every few
 * updates it fires through Bullet.fire, with the bullet chosen by GameState.power. It starts a
 * shield in GameState once its entry ends.
 */
package unnamed;

/**
 玩家：自动射击，始终位于屏幕中央，画面左右滚动时在场景中移动。
 */
public final class Player extends GameObject {
    /** 出场后护盾的帧数 */
    private static final int shieldFrames = 100;
    /** 射击间隔帧数 */
    private static final int fireInterval = 4;
    public int health;
    /** 过关离场的速度 */
    public int riseSpeed;
    /** 正在从下方出场 */
    public boolean entering;
    /** 已到达位置 */
    public boolean grounded;
    private int facing;
    private int fireTimer;

    public Player(String name) {
        super(name);
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 跟随画面滚动，并自动射击，火力越高子弹越强。
     */
    public void update() {
        // The scene moves by offsetX, so subtracting it keeps the player at column 120 on screen.
        x = 120 - Background.offsetX;
        // The pre-increment fires on every fourth update; a dead player returns before counting.
        if (!alive || ++fireTimer < fireInterval) {
            return;
        }
        fireTimer = 0;
        // Prototype 0 is used below power 2, prototype 2 below maxPower and prototype 5 at
        // maxPower. With maxPower 4, powers 2 and 3 use 2 and power 4 uses 5. The shot leaves the
        // top edge, moving 12 pixels up per update.
        Bullet.fire(GameState.power < 2 ? 0 : GameState.power < GameState.maxPower ? 2 : 5, 0, x, y - height / 2, 0, -12);
    }

    /**
     * 绘制后推进角色动画。
     */
    public void renderExtras() {
        advance();
    }

    /**
     * 出场到位后结束出场，开始护盾计时。
     */
    public void updateEffects() {
        if (entering && grounded) {
            entering = false;
            GameState.getInstance().invincibleTimer = shieldFrames;
        }
    }
}
