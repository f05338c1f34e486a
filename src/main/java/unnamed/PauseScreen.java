/*
 * Game-over panel: the first item refills lives and health and restarts the stage, and the second
 * exits.
 */
package unnamed;

/**
 游戏结束画面：继续游戏（恢复生命，本关重新开始）或退出游戏。
 */
public final class PauseScreen extends ChoiceScreen {
    public PauseScreen() {
        title = "游戏结束";
        items = new String[] {"继续游戏", "退出游戏"};
    }

    protected void choose(int item) {
        // The right soft key passes -1, which matches no case and leaves the panel open.
        switch (item) {
            case 0:
                gameState.lives = GameState.maxLives;
                game.player.health = GameState.maxHealth;
                // startStage closes the pause screen and returns play to state 0.
                game.startStage();
                break;
            case 1:
                GameMIDlet.exit();
                break;
        }
    }
}
