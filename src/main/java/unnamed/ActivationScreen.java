/*
 * Shows a two-item purchase panel over a black screen. start records the purchase item and raises
 * waiting. choose asks the billing service only for the first item and then lowers waiting.
 * checkCode afterwards reports the answer.
 */
package unnamed;

import billing.SmsBilling;

import javax.microedition.lcdui.Graphics;

/**
 正版激活画面：请求购买，由计费服务答复是否已付费。
 */
public final class ActivationScreen extends ChoiceScreen {
    /** 画面显示中，等待按键 */
    public boolean waiting;
    /** 购买项 */
    private int purchase;
    /** 计费服务的答复 */
    private boolean paid;

    public ActivationScreen() {
        title = "激活正版游戏";
        items = new String[] {"确认购买", "取消"};
    }

    /**
     * 打开画面。
     *
     * @param purchase 购买项
     */
    public void start(int purchase) {
        this.purchase = purchase;
        waiting = true;
    }

    /**
     * 确认购买时请求计费服务；取消时不付费。画面随之关闭。
     */
    protected void choose(int item) {
        // The && short-circuits, so cancel (1) and the right soft key (-1) never reach
        // SmsBilling.pay and leave paid false.
        paid = item == 0 && SmsBilling.pay(purchase);
        waiting = false;
    }

    /**
     * @return 是否已付费
     */
    public boolean checkCode() {
        // Holds the answer of the latest choose until the next one.
        return paid;
    }

    public void render(Graphics g) {
        g.setColor(0);
        // Clears the whole canvas first, because the panel covers only part of it.
        g.fillRect(0, 0, input.getWidth(), input.getHeight());
        super.render(g);
    }
}
