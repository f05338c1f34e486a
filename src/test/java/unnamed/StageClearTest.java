/*
 * Plays a stage up to its boss, then checks what follows the boss's death: the stage-cleared flag,
 * the closing tiles, the player leaving upward, the win music and the clear screen. After that,
 * either stage 2 starts with its own music and enemies, or, after stage 5, the game ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageClearTest extends Emulator {
    /** Waits for the stage's boss and leaves it little hp, so the player's shots soon end the stage. */
    private static Enemy weakenedBoss() {
        shieldUp();
        Enemy found[] = new Enemy[1];
        until("boss arrives", () -> {
            for (int i = 0; i < GameScreen.enemies.size(); i++) {
                Enemy enemy = (Enemy) GameScreen.enemies.elementAt(i);
                // An enemy with 800 hp or more is taken to be the boss, and the assertion below
                // checks it.
                if (enemy.hp >= 800) {
                    found[0] = enemy;
                }
            }
            return found[0] != null;
        }, 1600);
        assertTrue(found[0].boss);
        // 10 hp lets the player's shots end the stage soon.
        found[0].hp = 10;
        return found[0];
    }

    private static boolean stageTwoFirstEnemy() {
        for (int i = 0; i < GameScreen.enemies.size(); i++) {
            Enemy enemy = (Enemy) GameScreen.enemies.elementAt(i);
            // Stage 2's first enemy is told apart by its hp, drop type and score together.
            if (enemy.hp == 8 && enemy.dropType == 2 && enemy.score == 100) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_bossDeathClearsStageAndConfirmStartsStageTwo() {
        Enemy boss = weakenedBoss();
        assertEquals(2000, boss.score);
        until("stage cleared", () -> game.stageCleared, 400);
        until("tiles close in", () -> pixel(120, 2) == 0x7966C0, 100);
        until("player departs", () -> game.player.y < 280, 100);
        until("win music", () -> "/music/win.mid".equals(gameState.musicPath), 20);
        until("stage clear screen", () -> game.state == game.stateClear, 100);
        // The stage number has already moved to the next stage when the clear screen shows.
        assertEquals(2, gameState.stage);
        press(-5);
        until("stage 2 begins", () -> game.state == game.statePlay && !game.stageCleared, 10);
        assertEquals("/music/rank2.mid", gameState.musicPath);
        until("player enters from below", () -> game.player.entering && game.player.y > 288, 10);
        until("stage 2's first enemy", StageClearTest::stageTwoFirstEnemy, 100);
    }

    @Test
    public void b_clearingTheLastStageEndsTheGame() {
        // Starting at stage 5 makes this boss the last one, so the stage becomes 6 and confirming
        // ends the game.
        restart(5);
        weakenedBoss();
        until("stage clear screen", () -> game.state == game.stateClear, 600);
        assertEquals(6, gameState.stage);
        // The loop stops with the game, so the key is not awaited for frames.
        input.keyPressed(-5);
        until("game ended", () -> !input.running, 10);
        assertNull(game.player);
        // Under 2000 frames in all shows the game ended soon after the stage was cleared.
        assertFalse(GameScreen.frameCount > 2000);
    }
}
