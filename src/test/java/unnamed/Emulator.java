package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the game in MicroEmulator, started once for each test class as the README's headless start does.
 * Waits count the game loop's frames, which tests shorten to 2 ms.
 */
abstract class Emulator {
    static InputManager input;
    static GameScreen game;
    static GameState gameState;

    @BeforeClass
    public static void startMidlet() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320",
                "unnamed.GameMIDlet"});
        started();
    }

    /** Starts the MIDlet again in the same emulator, with new settings that begin at the given stage. */
    static void restart(int stage) {
        GameState.instance = null;
        GameState.getInstance().stage = stage;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        started();
    }

    private static void started() {
        input = InputManager.getInstance();
        input.frameTime = 2;
        game = GameMIDlet.game;
        gameState = GameState.getInstance();
    }

    static void frames(int count) {
        int end = input.getFrameCount() + count;
        while (input.getFrameCount() < end) {
            sleep();
        }
    }

    static void until(String what, BooleanSupplier condition, int maxFrames) {
        int end = input.getFrameCount() + maxFrames;
        while (!condition.getAsBoolean()) {
            assertTrue(what, input.getFrameCount() < end);
            sleep();
        }
    }

    /** Waits until the player has risen into place, then keeps its shield up. */
    static void shieldUp() {
        until("player in place", () -> game.player.grounded && !game.player.entering, 200);
        gameState.invincibleTimer = 1000000;
    }

    static void press(int keyCode) {
        input.keyPressed(keyCode);
        frames(2);
        input.keyReleased(keyCode);
    }

    /** A pixel of the emulator's screen, as 0xRRGGBB. */
    static int pixel(int x, int y) {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }

    /** An enemy bullet placed on the given spot, standing still. */
    static Bullet enemyBullet(int x, int y) {
        return Bullet.fire(1, 1, x, y, 0, 0);
    }

    private static void sleep() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
