/*
 * Drives the purchase prompt that stops stage 2 at frame 300. Without payment, an error shows and
 * the frame count stays put. With payment, play resumes and the activation is saved, then read
 * back after a restart. Tests run in name order, so the unpaid case runs first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import billing.SmsBilling;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActivationTest extends Emulator {
    /** Starts the game at stage 2 and waits for the purchase to be asked at frame 300. */
    private static void askedAtStageTwo() {
        restart(2);
        until("activation asked", () -> game.state == game.stateActivation, 400);
        until("offer shown over the game", () -> pixel(5, 5) == 0, 10);
        // Play halts while the prompt shows, so the count stays one past frame 300 until the
        // purchase is settled.
        assertEquals(301, GameScreen.frameCount);
    }

    @Test
    public void a_unpaidPurchaseShowsErrorAndPlayStaysStopped() {
        askedAtStageTwo();
        press(-5);
        until("error shown", () -> gameState.error != null, 5);
        assertFalse(gameState.activated);
        // Neither -6 nor -5 leaves the unpaid prompt: twenty frames later the state and frame
        // count are unchanged.
        press(-6);
        press(-5);
        frames(20);
        assertEquals(game.stateActivation, game.state);
        assertEquals(301, GameScreen.frameCount);
    }

    @Test
    public void b_paidPurchaseIsSavedAndReadAtNextStart() {
        // Every purchase is answered paid until this is set back to unpaid before the restart, so
        // the later activation can only come from the saved record.
        SmsBilling.setPaid(true);
        askedAtStageTwo();
        press(-5);
        until("play resumes", () -> game.state == game.statePlay && GameScreen.frameCount > 301, 5);
        assertTrue(gameState.activated);
        assertNull(gameState.error);

        SmsBilling.setPaid(false);
        restart(2);
        assertTrue("read back from the store", gameState.activated);
        until("past frame 300", () -> GameScreen.frameCount > 310, 400);
        assertEquals(game.statePlay, game.state);
    }
}
