/*
 * Checks the start of stage 1 as the emulator shows it, then two parts on their own. The key state
 * maps each key code to one bit, held from press until release or clear. The record store appends
 * to or replaces a key's record on commit, and a new store opened on the same name reads it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends Emulator {
    @Test
    public void a_stageOneBegins() {
        // The screen matches the 240 by 320 size given at start-up.
        assertEquals(240, input.getWidth());
        assertEquals(320, input.getHeight());
        assertEquals(1, gameState.stage);
        assertEquals("/music/rank1.mid", gameState.musicPath);
        until("player rising", () -> game.player.alive && game.player.entering && game.player.y < 320, 50);
        int y = game.player.y;
        until("player rises", () -> game.player.y < y, 10);
        until("player in place with its shield", () -> !game.player.entering && gameState.invincibleTimer > 0, 100);
        // The player settles at y 288 after rising from below the 320-pixel screen.
        assertEquals(288, game.player.y);
        // The screen is read while the loop may be painting it, so each colour is awaited.
        until("HUD's health icon drawn", () -> pixel(5, 5) == 0xff4040, 20);
        until("player drawn at the centre", () -> pixel(120, 288) == 0x3080ff, 20);
        int frame = GameScreen.frameCount;
        frames(5);
        // The loop goes on counting frames once the player is in place.
        assertTrue(GameScreen.frameCount > frame);
    }

    @Test
    public void b_keyBitsHoldUntilReleaseOrClear() {
        // A separate InputManager from the game's, so its keys start clear and the running game is
        // not disturbed.
        InputManager keys = new InputManager();
        int codes[] = {48, 50, 52, 53, 54, 56, 57, 42, 35, -1, -2, -3, -4, -5, -6, -7};
        // bits[i] is the one bit that codes[i] must set while held.
        int bits[] = {1, 4, 16, 32, 64, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536, 131072, 262144};
        for (int i = 0; i < codes.length; i++) {
            keys.keyPressed(codes[i]);
            assertTrue("held " + codes[i], keys.isHeld(bits[i]));
            keys.keyReleased(codes[i]);
            assertFalse("released " + codes[i], keys.isHeld(bits[i]));
        }
        keys.keyPressed(-3);
        keys.keyPressed(53);
        // Code 100 is not in the table, and pressing it must leave the held keys as they are.
        keys.keyPressed(100);
        keys.keyReleased(53);
        assertTrue(keys.isHeld(16384));
        assertFalse(keys.isHeld(32));
        // clearKeys drops a key that is still held, with no release.
        keys.clearKeys();
        assertFalse(keys.isHeld(16384));
    }

    @Test
    public void c_recordStoreKeepsEachKey() throws Exception {
        RecordStore store = new RecordStore();
        store.open("test");
        assertNull(store.openInput("a"));
        write(store, "a", false, 1);
        write(store, "b", false, 2);
        // Appending adds 3 after 1, so a reads 1, then 3, then nothing more.
        write(store, "a", true, 3);
        DataInputStream a = store.openInput("a");
        assertEquals(1, a.readInt());
        assertEquals(3, a.readInt());
        assertEquals(0, a.available());
        // Writing without append replaces b's 2 with 4, and a second store opened on the same name
        // reads only that.
        write(store, "b", false, 4);
        RecordStore reopened = new RecordStore();
        reopened.open("test");
        DataInputStream b = reopened.openInput("b");
        assertEquals(4, b.readInt());
        assertEquals(0, b.available());
    }

    private static void write(RecordStore store, String key, boolean append, int value) throws Exception {
        DataOutputStream output = store.openOutput(key, append);
        output.writeInt(value);
        store.commit(key);
    }
}
