package unnamed;

/**
 过关画面：显示本关得分，确定进入下一关；第五关后游戏通关，确定退出。
 */
public final class StageClearScreen extends ChoiceScreen {
    /** 最后一关 */
    private static final int lastStage = 5;

    /**
     * gameState.stage 已是下一关。
     */
    public StageClearScreen() {
        if (gameState.stage > lastStage) {
            title = "恭喜通关  得分 " + game.killScore;
            items = new String[] {"退出游戏"};
        } else {
            title = "第" + (gameState.stage - 1) + "关完成  得分 " + game.killScore;
            items = new String[] {"下一关"};
        }
    }

    protected void choose(int item) {
        if (item < 0) {
            return;
        }
        if (gameState.stage > lastStage) {
            GameMIDlet.exit();
        } else {
            // The player left the screen upward; it enters the next stage from below.
            game.player.alive = false;
            game.startStage();
        }
    }
}
