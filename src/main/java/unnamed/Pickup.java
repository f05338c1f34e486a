/*
 * A falling drop that moves down 2 pixels per update and dies once past row 340.
 */
package unnamed;

/**
 掉落物。kind 1 提升火力，2 为金币。
 */
public final class Pickup extends GameObject {
    public int kind;

    public Pickup(String name) {
        super(name);
    }

    public Pickup(Pickup prototype) {
        super(prototype);
        // Only kind is copied beyond the base fields.
        kind = prototype.kind;
    }

    /**
     * 向下飘落，离开屏幕后消失。
     */
    public void update() {
        y += 2;
        if (y > 340) {
            alive = false;
        }
    }
}
