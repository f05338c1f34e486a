package unnamed;

/**
 子弹。type 0 为玩家的子弹，1 为敌人的子弹。
 */
public final class Bullet extends GameObject {
    public int type;
    public int damage = 2;
    /** 每帧的移动 */
    int vx;
    int vy;

    public Bullet(String name) {
        super(name);
    }

    public Bullet(Bullet prototype) {
        super(prototype);
        damage = prototype.damage;
    }

    public boolean hits(GameObject target) {
        return collidesWith(target);
    }

    /**
     * 移动，离开游戏区域后消失。
     */
    public void update() {
        x += vx;
        y += vy;
        if (y < -20 || y > 340 || x < -Background.limit - 20 || x > 260 + Background.limit) {
            alive = false;
        }
    }
}
