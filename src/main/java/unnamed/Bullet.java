/*
 * Bullets are copies of a prototype in GameScreen.bulletTypes. fire gives each one a side and a
 * per-frame velocity, update moves it, and it is dropped once outside the view widened by the
 * scroll limit.
 */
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
        // type and velocity are not taken from the prototype; fire sets them.
        damage = prototype.damage;
    }

    /**
     * 把 bulletTypes[prototype] 的一个副本加入 GameScreen.bullets。
     *
     * @param type 0 为玩家的子弹，1 为敌人的子弹
     * @return 加入的子弹
     */
    static Bullet fire(int prototype, int type, int x, int y, int vx, int vy) {
        Bullet bullet = new Bullet(GameScreen.bulletTypes[prototype]);
        bullet.type = type;
        bullet.x = x;
        bullet.y = y;
        bullet.vx = vx;
        bullet.vy = vy;
        GameScreen.bullets.addElement(bullet);
        return bullet;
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
        // The horizontal bounds follow Background.limit: with limit 80, a bullet dies left of -100
        // or right of 340.
        if (y < -20 || y > 340 || x < -Background.limit - 20 || x > 260 + Background.limit) {
            alive = false;
        }
    }
}
