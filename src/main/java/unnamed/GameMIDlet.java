/*
 * Runs the application lifecycle. startApp reads the saved activation flag, builds a fresh canvas
 * and game, starts the first stage and the frame thread, and shows the canvas. destroyApp and exit
 * both stop the frame loop; exit also releases the game and ends the application.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 游戏入口。
 */
public class GameMIDlet extends MIDlet {
    /**
     * 运行中的游戏画面，各菜单画面由此让游戏继续。
     */
    static GameScreen game;
    private static GameMIDlet midlet;

    protected void startApp() {
        midlet = this;
        GameState gameState = GameState.getInstance();
        RecordStore recordStore = new RecordStore();
        // The store is created if absent, and the flag is read from the record whose key is
        // ldactivation.
        recordStore.open("sms");
        try {
            DataInputStream input = recordStore.openInput("ldactivation");
            // openInput returns null when no such record exists, which leaves activated false.
            if (input != null) {
                gameState.activated = input.readBoolean();
            }
        } catch (Exception e) {
            // A failed read is only printed, and the game still starts.
            e.printStackTrace();
        }
        // Each start has a canvas of its own: one left from an earlier start belongs to its old display.
        InputManager input = InputManager.instance = new InputManager();
        game = new GameScreen();
        game.startStage();
        input.start(game);
        Display.getDisplay(this).setCurrent(input);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        InputManager.getInstance().running = false;
    }

    /**
     * 退出游戏：释放资源后结束。
     */
    static void exit() {
        InputManager.getInstance().running = false;
        // The frame loop skips updateGame once running is false, so the released game is not
        // updated again.
        game.releaseResources();
        midlet.notifyDestroyed();
    }
}
