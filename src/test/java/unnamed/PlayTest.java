/*
 * Plays stage 1 in one shared game and checks shooting, scrolling, hits, bombs, power and
 * particles. Tests run in name order, each starting where the last left off. Most tests mark their
 * bullets and enemies dead or restore the player's health at the end, so the next test starts from
 * a quiet field. waitingEnemy adds an enemy that holds its spot and joins the shared enemy list at
 * once, and enemyBullet adds a bullet that does not move.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends Emulator {
    /** An enemy that waits at the given spot. */
    private static Enemy waitingEnemy(int x, int y, int hp, int dropType) {
        Enemy enemy = new Enemy("enemy0");
        enemy.x = x;
        enemy.y = y;
        enemy.hp = hp;
        enemy.dropType = dropType;
        // A route of one point, the enemy's own spot, with a single very long speed step keeps it
        // where it is placed.
        enemy.route = new int[][] {{x, y}};
        enemy.speeds = new int[][] {{1, 1000000}};
        GameScreen.enemies.addElement(enemy);
        return enemy;
    }

    @Test
    public void a_scheduledEnemyIsShotDownAndDropsPower() {
        shieldUp();
        until("first enemy", () -> !GameScreen.enemies.isEmpty(), 100);
        Enemy first = (Enemy) GameScreen.enemies.elementAt(0);
        // The first scheduled enemy comes only after frame 60.
        assertTrue(GameScreen.frameCount > 60);
        assertEquals(100, first.score);
        assertEquals(1, first.dropType);
        assertFalse(first.boss);
        // No key is pressed here: the player's own shots bring the enemy down, while the shield
        // keeps the player alive.
        until("enemy shot down", () -> !first.alive, 150);
        assertEquals(100, game.killScore);
        // dropType 1 drops a power item, which must reach the player within 200 frames.
        until("power item caught", () -> GameState.power == 1, 200);
    }

    @Test
    public void aa_overlappingShotsHitOnce() {
        shieldUp();
        Enemy target = waitingEnemy(30, 150, 1, 0);
        // Two bullets on one enemy, then one bullet on two enemies, each in one frame.
        Bullet first, second;
        // Holding the list's lock while both bullets are added keeps the loop from taking the list
        // between the two adds, so both meet the enemy in the same frame.
        synchronized (GameScreen.bullets) {
            first = Bullet.fire(0, 0, 30, 150, 0, 0);
            second = Bullet.fire(0, 0, 30, 150, 0, 0);
        }
        until("enemy shot down", () -> !target.alive, 10);
        // hp ends at 1 less one bullet's damage, so only one of the two bullets did damage.
        assertEquals(1 - first.damage, target.hp);
        first.alive = second.alive = false;
        Enemy left, right;
        synchronized (GameScreen.enemies) {
            left = waitingEnemy(30, 150, 1, 0);
            right = waitingEnemy(30, 150, 1, 0);
        }
        Bullet.fire(0, 0, 30, 150, 0, 0);
        until("one shot down", () -> !left.alive || !right.alive, 10);
        frames(2);
        // Exactly one of the two enemies dies, since the single bullet is spent on its first hit.
        assertTrue(left.alive != right.alive);
        left.alive = right.alive = false;
    }

    @Test
    public void b_leftAndRightScrollTheWorldWithinItsLimit() {
        int start = Background.offsetX;
        // Holding -3 raises offsetX by at least 20.
        input.keyPressed(-3);
        until("scrolled left", () -> Background.offsetX >= start + 20, 10);
        input.keyReleased(-3);
        frames(2);
        // After release offsetX must stay put, and the player's x mirrors it about 120: an offset
        // of 30 puts the player at 90.
        int held = Background.offsetX;
        frames(5);
        assertEquals(held, Background.offsetX);
        assertEquals(120 - held, game.player.x);
        // Holding 54 scrolls the other way until offsetX stops at -limit and goes no further.
        input.keyPressed(54);
        until("scrolled right to the limit", () -> Background.offsetX == -Background.limit, 100);
        frames(5);
        assertEquals(-Background.limit, Background.offsetX);
        input.keyReleased(54);
        // 52 brings the view back to the centre for the tests that follow.
        input.keyPressed(52);
        until("back at the centre", () -> Background.offsetX >= 0, 100);
        input.keyReleased(52);
    }

    @Test
    public void c_hitTakesHealthThenLivesAndRespawnsWithShield() {
        shieldUp();
        // Power and coins are raised so that the hit's reset of both can be seen.
        GameState.power = 3;
        GameState.coins = 5;
        int lives = gameState.lives;
        int health = game.player.health;
        // Two bullets reach the player in one frame once the shield drops; only one of them hits.
        Bullet first = enemyBullet(game.player.x, game.player.y);
        Bullet second = enemyBullet(game.player.x, game.player.y);
        gameState.invincibleTimer = 0;
        // Coins are reset last, after the hit's pause.
        until("hit", () -> GameState.coins == GameState.baseCoins, 10);
        assertEquals(health - 1, game.player.health);
        assertTrue(first.alive != second.alive);
        first.alive = second.alive = false;
        // With health left, a hit costs health, not a life, and power falls to 0.
        assertEquals(lives, gameState.lives);
        assertEquals(GameState.baseCoins, GameState.coins);
        assertEquals(0, GameState.power);
        // y above 288, the height the player settles at, means it is rising from below again.
        until("respawning from below", () -> game.player.entering && game.player.y > 288, 10);
        // The dropped power items fall onto the rising player.
        until("dropped power caught again", () -> GameState.power > 0, 100);
        until("in place with its shield", () -> !game.player.entering && gameState.invincibleTimer > 0, 100);

        // With health at 0, the next hit takes a life instead.
        game.player.health = 0;
        gameState.invincibleTimer = 0;
        enemyBullet(game.player.x, game.player.y);
        until("hit with no health", () -> gameState.lives == lives - 1, 10);
        assertEquals(0, game.player.health);
        until("respawned", () -> game.player.alive, 10);
        // Full health is restored for the tests that follow.
        game.player.health = GameState.maxHealth;
    }

    @Test
    public void d_bombSpendsCoinBeforeBombHitsAllAndClearsBullets() {
        shieldUp();
        // With one coin, the first press of 53 spends the coin and leaves all three bombs; key -5
        // later spends a bomb.
        GameState.coins = 1;
        gameState.bombs = 3;
        // Off screen, where bullets can't reach it; the bomb does.
        Enemy target = waitingEnemy(120, -100, 80, 0);
        Bullet stray = enemyBullet(0, 100);
        int score = game.killScore;
        press(53);
        until("bomb", () -> GameState.coins == 0, 5);
        assertEquals(3, gameState.bombs);
        // The coin bomb takes hp from 80 to 30 and removes the stray enemy bullet.
        assertEquals(30, target.hp);
        assertFalse(GameScreen.bullets.contains(stray));
        // The second bomb waits until the player is grounded again.
        until("in place again", () -> game.player.grounded, 30);
        press(-5);
        until("second bomb", () -> gameState.bombs == 2, 5);
        // The second bomb finishes the 30 hp left, so the enemy dies and its score is added.
        assertFalse(target.alive);
        assertTrue(game.killScore >= score + target.score);
    }

    @Test
    public void e_powerIsCappedAndFullPowerFiresStrongestShot() {
        shieldUp();
        // One short of maxPower, so the two items would overshoot the cap if it were not kept.
        GameState.power = GameState.maxPower - 1;
        // Two enemies shot down straight above the player drop two power items onto it.
        waitingEnemy(game.player.x, 200, 1, 1);
        waitingEnemy(game.player.x, 160, 1, 1);
        until("power full", () -> GameState.power == GameState.maxPower, 100);
        // Sixty more frames in which power must stay at maxPower.
        frames(60);
        assertEquals(GameState.maxPower, GameState.power);
        // Full power must produce a player bullet, type 0 as in the test above, with damage 10
        // within 10 frames.
        until("strongest shot", () -> {
            for (int i = 0; i < GameScreen.bullets.size(); i++) {
                Bullet bullet = (Bullet) GameScreen.bullets.elementAt(i);
                if (bullet.type == 0 && bullet.damage == 10) {
                    return true;
                }
            }
            return false;
        }, 10);
    }

    @Test
    public void f_particlesAreCappedAndShortLived() throws Exception {
        shieldUp();
        // particles is private, so it is read by reflection.
        Field field = GameScreen.class.getDeclaredField("particles");
        field.setAccessible(true);
        Vector particles = (Vector) field.get(null);
        // maxParticles is lowered to 2 so that the bomb and six deaths overflow it.
        gameState.maxParticles = 2;
        for (int i = 0; i < 6; i++) {
            // Six enemies at y -50 are out of the bullets' reach, so the bomb kills all six at
            // once.
            waitingEnemy(40 + i * 30, -50, 1, 0);
        }
        GameState.coins = 1;
        press(53);
        until("bomb", () -> GameState.coins == 0, 5);
        // The check lets one more in than maxParticles: the bomb's and two of the six explosions'.
        assertTrue(particles.size() <= 3);
        // Every particle must end within 30 frames.
        until("particles end", particles::isEmpty, 30);
    }
}
