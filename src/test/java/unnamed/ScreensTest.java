/*
 * Checks the menu, game-over and shop screens over one shared game, in name order. The menu pauses
 * play and toggles sound. Losing the last life leads to a pause screen whose confirm restarts
 * stage 1 with full lives and health. The shop in stage 2 sells only what the coins cover and what
 * is not yet full. The menu's exit item ends the game, so it runs last.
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
public class ScreensTest extends Emulator {
    @Test
    public void a_menuTogglesSoundAndResumes() {
        shieldUp();
        // -7 opens the shop only from stage 2, so in stage 1 play goes on.
        press(-7);
        assertEquals("no shop in stage 1", game.statePlay, game.state);
        press(-6);
        until("menu open", () -> game.state == game.stateMenu && gameState.menuOpen, 5);
        int frame = GameScreen.frameCount;
        // -2 then -5 turns sound off, and 53 turns it back on, so both keys select the item.
        press(-2);
        press(-5);
        assertFalse(gameState.soundEnabled);
        press(53);
        assertTrue(gameState.soundEnabled);
        assertEquals("play waits behind the menu", frame, GameScreen.frameCount);
        press(-1);
        press(-5);
        until("play resumes", () -> game.state == game.statePlay && GameScreen.frameCount > frame, 5);
        assertFalse(gameState.menuOpen);
    }

    @Test
    public void b_gameOverOffersContinue() {
        shieldUp();
        game.player.health = 0;
        gameState.lives = 1;
        gameState.invincibleTimer = 0;
        enemyBullet(game.player.x, game.player.y);
        until("tiles close in", () -> pixel(120, 2) == 0x7966C0, 100);
        until("game over screen", () -> game.state == game.statePause && gameState.pauseOpen, 100);
        press(-5);
        // A frame count under 10 shows the stage restarted from frame 0.
        until("stage starts over", () -> game.state == game.statePlay && GameScreen.frameCount < 10, 5);
        assertFalse(gameState.pauseOpen);
        assertEquals(1, gameState.stage);
        assertEquals(GameState.maxLives, gameState.lives);
        assertEquals(GameState.maxHealth, game.player.health);
        until("player enters", () -> game.player.entering, 5);
    }

    @Test
    public void c_shopSellsWhatIsAffordableAndNotFull() {
        restart(2);
        // With 3 coins, health is refused because it is full, and a bomb costs 2, leaving 1, which
        // is too few for power.
        GameState.coins = 3;
        GameState.power = 0;
        int bombs = gameState.bombs;
        press(-7);
        until("shop open", () -> game.state == game.stateSkill && gameState.skillOpen, 5);
        press(-5);
        assertEquals("health is full", 3, GameState.coins);
        press(-2);
        press(-5);
        assertEquals(bombs + 1, gameState.bombs);
        assertEquals(1, GameState.coins);
        press(-2);
        press(-5);
        assertEquals("power costs more than is left", 0, GameState.power);
        // Power is refused at maxPower even with 10 coins, then sold once power is 0.
        GameState.coins = 10;
        GameState.power = GameState.maxPower;
        press(-5);
        assertEquals("power is full", 10, GameState.coins);
        GameState.power = 0;
        press(-5);
        assertEquals(1, GameState.power);
        press(-7);
        until("shop closed", () -> game.state == game.statePlay && !gameState.skillOpen, 5);
        // The shop is used and closed before frame 300, where stage 2 asks for the purchase.
        assertTrue(GameScreen.frameCount < 300);
    }

    @Test
    public void d_menuExitEndsTheGame() {
        press(-6);
        press(-1);
        // The key is held rather than pressed, because the loop stops with the game and would no
        // longer count the frames press waits for.
        input.keyPressed(-5);
        until("game ended", () -> !input.running, 10);
        assertNull(game.player);
    }
}
