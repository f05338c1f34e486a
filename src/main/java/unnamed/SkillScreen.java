/*
 * Shop panel whose three items map by index onto prices. choose checks the coins, applies the
 * purchase to the player's health, the bomb count or GameState.power, and only then takes the
 * price. The right soft key closes the panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 商店（右软键，第二关起）：用金币购买生命、炸弹或火力，右软键关闭。
 */
public final class SkillScreen extends ChoiceScreen {
    /** 生命、炸弹、火力的价格 */
    private static final int prices[] = {3, 2, 2};
    private Player player;

    public SkillScreen(Player player) {
        this.player = player;
        items = new String[] {"生命+1  " + prices[0] + "金币", "炸弹+1  " + prices[1] + "金币", "火力+1  " + prices[2] + "金币"};
    }

    /**
     * 购买选项；金币不足或已满时不买。
     */
    protected void choose(int item) {
        if (item < 0) {
            gameState.skillOpen = false;
            close();
            return;
        }
        // Coins are checked before the item, and nothing is charged on any early return.
        if (GameState.coins < prices[item]) {
            return;
        }
        switch (item) {
            case 0:
                // Full health or full power refuses the purchase, while bombs have no cap.
                if (player.health >= GameState.maxHealth) {
                    return;
                }
                player.health++;
                break;
            case 1:
                gameState.bombs++;
                break;
            case 2:
                if (GameState.power >= GameState.maxPower) {
                    return;
                }
                GameState.power++;
                break;
        }
        // With 5 coins, buying a life at price 3 leaves 2.
        GameState.coins -= prices[item];
    }

    public void render(Graphics g) {
        // Rebuilt every frame so the shown coin count follows purchases.
        title = "商店  金币 " + GameState.coins;
        super.render(g);
    }
}
