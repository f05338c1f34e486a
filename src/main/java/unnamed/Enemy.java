/*
 * Each update walks the enemy toward the current route point at that point's speed, holds it there
 * for the point's wait, then moves on. Past the last point, an ordinary enemy falls at the last
 * speed until it is below row 360, while a boss stays put. Shots are aimed at the given player
 * position and go into the shared bullet list through Bullet.fire.
 */
package unnamed;

/**
 敌人：沿路线飞行并向玩家射击，路线走完后向下离开屏幕，首领则留在原地。
 */
public final class Enemy extends GameObject {
    /** 离开屏幕的下边界 */
    private static final int bottom = 360;
    public int hp;
    public int score;
    public boolean boss;
    /** 掉落物种类，0 为不掉落 */
    public int dropType;
    /** 路线上的各点 {x, y} */
    public int route[][];
    /** 飞往各点的 {速度, 到达后停留的帧数} */
    public int speeds[][];
    /** 正在飞往的点 */
    private int step;
    private int waited;

    public Enemy(String name) {
        super(name);
    }

    public Enemy(Enemy prototype) {
        super(prototype);
        // hp, route and speeds are not copied; they must be set before update.
        score = prototype.score;
    }

    /**
     * 移动并射击。
     *
     * @param frame 关卡帧数
     */
    public void update(int frame, int playerX, int playerY) {
        if (step < route.length) {
            int speed = speeds[step][0];
            int dx = route[step][0] - x;
            int dy = route[step][1] - y;
            // Using the larger axis as the distance moves the enemy in a straight line toward the
            // point. From (0,0) toward (30,40) at speed 4, it moves by (3,4).
            int distance = Math.max(Math.abs(dx), Math.abs(dy));
            if (distance > speed) {
                x += dx * speed / distance;
                y += dy * speed / distance;
            } else {
                x = route[step][0];
                y = route[step][1];
                // waited starts at 0 and is compared before the increment. A wait of 2 keeps the
                // enemy on the point for 3 updates, and a wait of 0 moves on at once.
                if (waited++ >= speeds[step][1]) {
                    waited = 0;
                    step++;
                }
            }
        } else if (!boss) {
            // This needs at least one speeds entry.
            y += speeds[speeds.length - 1][0];
            if (y > bottom) {
                alive = false;
            }
        }
        // Ordinary enemies fire bulletTypes[1] every 60 frames; a boss fires every 20, bulletTypes[4]
        // and on every other volley bulletTypes[3].
        if (y > 0 && y < 320 && frame % (boss ? 20 : 60) == 0) {
            fire(boss ? (frame % 40 == 0 ? 3 : 4) : 1, playerX, playerY);
        }
    }

    /**
     * 向玩家发射一颗子弹。
     */
    private void fire(int type, int playerX, int playerY) {
        int dx = playerX - x;
        int dy = playerY - y;
        // The minimum of 1 avoids dividing by zero when the enemy sits on the player. dx 30 and dy
        // 40 give distance 50 and velocity (2,3).
        int distance = Math.max(1, (int) Math.sqrt(dx * dx + dy * dy));
        Bullet.fire(type, 1, x, y, dx * 4 / distance, dy * 4 / distance);
    }
}
