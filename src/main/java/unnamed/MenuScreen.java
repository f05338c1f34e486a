/*
 * Three-item in-game menu whose middle label is rebuilt from soundEnabled whenever that flag
 * changes.
 */
package unnamed;

/**
 游戏中菜单（左软键）：继续游戏、声音开关、退出游戏。
 */
public final class MenuScreen extends ChoiceScreen {
    public MenuScreen() {
        title = "菜单";
        // showSound fills in the empty label right after.
        items = new String[] {"继续游戏", "", "退出游戏"};
        showSound();
    }

    private void showSound() {
        items[1] = gameState.soundEnabled ? "声音：开" : "声音：关";
    }

    /**
     * The right soft key passes -1, which matches no case, so it does nothing here.
     */
    protected void choose(int item) {
        switch (item) {
            case 0:
                gameState.menuOpen = false;
                close();
                break;
            case 1:
                gameState.soundEnabled = !gameState.soundEnabled;
                if (gameState.soundEnabled) {
                    // Re-enabling restarts the track stored in GameState, because turning sound
                    // off closed the player.
                    input.playMusic(gameState.musicPath, gameState.musicLoop);
                } else {
                    input.stopMusic();
                }
                showSound();
                break;
            case 2:
                GameMIDlet.exit();
                break;
        }
    }
}
