/*
 * Runs the in-stage game view. startStage resets counters and builds the stage's prototypes, spawn
 * table and music, and it must run before updateState, updateGame and render, the per-frame entry
 * points, are called. The state byte selects whether play, menu, pause, skill, clear or activation
 * handling runs. The menuOpen, pauseOpen and skillOpen flags on the shared GameState stop enemies,
 * bullets, effects and items from moving while they are still drawn. Live objects sit in static
 * Vectors: spawn helpers fill them from per-stage prototype arrays, and the render helpers remove
 * objects that are no longer alive. updateStageEnd counts phaseTimer to either open the pause
 * screen once all health and lives are gone, or fly the player off screen and open the clear
 * screen after a boss dies.
 */
package unnamed;

import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 游戏画面管理类，负责游戏的主循环画面。
 包含画面的绘制和逻辑更新，负责管理关卡系统。
 */

public final class GameScreen implements Drawable {
    /** 当前逻辑状态 */
    public byte state;
    /**
     * State values are 0 play, 1 menu, 2 pause, 3 clear, 4 skill and 5 activation. They are final
     * fields with constant initializers, so they count as constant variables and the switch
     * statements can use them as case labels.
     */
    public final byte statePlay = 0;
    public final byte stateMenu = 1;
    /** 装备界面状态 */
    public final byte stateSkill = 4;
    /** 暂停状态 */
    public final byte statePause = 2;
    /** 过关状态 */
    public final byte stateClear = 3;
    /**
     * updateSpeed enters this state. In it, updateState forwards keys to the activation screen,
     * and updateGame checks the code once the screen stops waiting.
     */
    public final byte stateActivation = 5;
    /**
     * GameState类的引用。
     */
    private GameState gameState;
    /**
     * InputManager类的引用。
     */
    private InputManager input;
    /**
     * RecordStore类的引用。
     */
    private RecordStore recordStore;
    /**
     * 菜单引用。
     */
    private MenuScreen menu;
    /**
     * 暂停菜单引用。
     */
    private PauseScreen pauseScreen;
    /**
     * 装备解锁画面引用。
     */
    private SkillScreen skillScreen;
    /**
     * 过关菜单。
     */
    private StageClearScreen clearScreen;
    /**
     * 背景引用
     */
    private Background background;
    /**
     * 激活画面引用。
     */
    private ActivationScreen activationScreen;
    /**
     * 上下屏幕是否震动
     */
    public boolean shaking;
    /**
     * 上下震动帧数
     */
    public int shakeFrames;
    /**
     * 上下震动强度
     */
    public int shakeStrength = 6;
    /**
     * updateDialog compares dialogTimer times input.getElapsed() against this limit and closes an
     * unconfirmed dialog once the product exceeds 1500.
     */
    public final int maxFrameTime = 1500;
    /**
     * 数字图片
     */
    public Image numberImage;
    /**
     * 图标图片
     */
    public Image iconImage;
    /**
     * 图标2图片
     */
    public Image icon2Image;
    /**
     * 叉叉图片
     */
    public Image crossImage;
    /**
     * 提示图片
     */
    private Image tipImage;
    /**
     * 对话显示计时器。
     */
    private int dialogTimer;
    /**
     * 每次消息显示的帧数
     */
    private int messageTimer;
    /**
     * 是否显示消息文字
     */
    boolean showMessage;
    /**
     * 消息文字
     */
    private String messageText;
    /**
     * 得分。
     */
    public int killScore;
    /**
     * 帧计数。
     */
    public static int frameCount;
    /**
     * 失败过渡效果标识。
     */
    public boolean showFailTransition;
    /**
     * 过关过渡效果标识。
     */
    public boolean showClearTransition;
    /**
     * 是否过关
     */
    public boolean stageCleared;
    /**
     * 闪屏效果标志
     */
    private boolean flashing;
    /**
     * 闪屏帧
     */
    private byte flashFrame;
    /**
     * 敌人种类
     */
    private Enemy enemyTypes[];
    /**
     * 效果种类
     */
    private Effect effectTypes[];
    /**
     * 子弹种类
     */
    public static Bullet bulletTypes[];
    /**
     * 物品种类
     */
    public Pickup itemTypes[];
    /**
     * 护盾效果
     */
    public Effect shieldEffect;
    /**
     * 玩家引用。
     */
    public Player player;
    /**
     * 敌人容器。
     */
    public static Vector enemies;
    /**
     * 弹幕容器。
     */
    public static Vector bullets;
    /**
     * 物品容器。
     */
    private static Vector items;
    /**
     * 效果容器。
     */
    private static Vector effects;
    /**
     * 粒子容器
     */
    private static Vector particles;
    /**
     *  关卡阶段计时器。
     */
    public byte phaseTimer;
    /**
     * updateGame creates this lazily while cloudsOn is set, with mode 1 on stage 1 and 0
     * otherwise. render draws it both below and above the sprites.
     */
    CloudScreen cloud;
    int mapGrid[][];
    /** 遮罩图块宽 */
    int tileWidth;
    /** 遮罩图块高 */
    int tileHeight;
    /**
     * Set to 10 when the screen width divides evenly by 10 and to 11 otherwise, so the extra
     * column covers the leftover pixels.
     */
    int tileCols;
    /** 遮罩图块行数 */
    int tileRows;
    /**
     * 拾取提示显示计时器。
     */
    private int tipTimer;
    /**
     * 加速计时器。
     */
    private int speedTimer;
    /**
     * Each row holds a frameCount trigger and a boost length. At frame 0 the background speed
     * jumps to 12 for 50 frames, and at frame 1000 for 150 frames; see updateSpeed.
     */
    private int speedTable[][] = {{0, 50}, {1000, 150}};
    /**
     * 炸弹效果标识。
     */
    public boolean bombActive;
    /**
     * 炸弹效果帧。
     */
    private byte bombFrame;
    int invincibleTimer = -1;
    /**
     * 游戏画面控制标识。
     */
    public boolean ready;
    /**
     * 敌人出现列表。
     */
    public SpawnEntry spawnTable[];
    /**
     * renderTiles uses this single fill tile for the fail or clear curtain. It is non-null only
     * while a transition runs with cacheTiles on.
     */
    Image tileImage;
    /** 遮罩推进的行数 */
    int tileOffset;
    /**
     * While this is non-null, updateState only waits for a dismiss key and updateGame stops after
     * updateDialog. Either method can clear it.
     */
    char[][] dialogText;
    /**
     * When set, updateDialog leaves the dialog open and only a key in updateState closes it. When
     * clear, the dialog closes on the timer.
     */
    boolean dialogShown;

    /**
     * 构造函数，初始化状态
     */
    public GameScreen() {
        // Only the singletons are fetched here. loadImages, called from startStage, builds the
        // player, containers and images, so startStage has to run before any update or render.
        gameState = GameState.getInstance();
        input = InputManager.getInstance();
    }

    /**
     * 释放资源。
     */
    public void releaseResources() {
        // Drops images, prototypes and live objects. The loops read the prototype arrays' lengths,
        // so loadEnemyTypes must have run at least once before this.
        tileImage = null;
        numberImage = null;
        iconImage = null;
        crossImage = null;
        for (int i = 0; i < enemyTypes.length; i++)
            enemyTypes[i] = null;
        for (int i = 0; i < bulletTypes.length; i++)
            bulletTypes[i] = null;
        for (int i = 0; i < effectTypes.length; i++)
            effectTypes[i] = null;
        for (int i = 0; i < itemTypes.length; i++)
            itemTypes[i] = null;
        shieldEffect = null;
        player = null;
        enemies.removeAllElements();
        bullets.removeAllElements();
        items.removeAllElements();
        effects.removeAllElements();
        particles.removeAllElements();
        // The containers are nulled after being emptied, so loadImages creates fresh Vectors on
        // the next startStage. Until then, no spawn or render may run.
        enemies = null;
        bullets = null;
        items = null;
        effects = null;
        particles = null;
        if (background != null) {
            background.release();
        }
        background = null;
        menu = null;
        skillScreen = null;
        pauseScreen = null;
        clearScreen = null;
        cloud = null;
    }

    /**
     * 新关卡开始，初始化数据。
     */
    public void startStage() {
        // frameCount is static and drives both spawnScheduledEnemies and updateSpeed, so zeroing
        // it restarts the stage's spawn and speed schedule from its first entry.
        state = statePlay;
        killScore = 0;
        frameCount = 0;
        phaseTimer = 0;
        tileOffset = 0;
        speedTimer = 0;
        showFailTransition = false;
        stageCleared = false;
        showClearTransition = false;
        gameState.menuOpen = false;
        gameState.skillOpen = false;
        gameState.pauseOpen = false;
        // -1 means no invincibility, because every check elsewhere tests for a value above 0 or at
        // most 0.
        gameState.invincibleTimer = -1;
        // render draws clearScreen whenever it is non-null, so clearing it here removes the
        // previous stage's clear screen.
        clearScreen = null;
        // loadImages rebuilds the prototypes on every call but keeps an existing player,
        // background, containers and images. The player's state therefore carries over between
        // stages.
        loadImages();
        // The spawn schedule path is built from the stage number; for example, stage 3 reads
        // /stages/stage3.txt.
        spawnTable = SpawnEntry.load("/stages/stage" + gameState.stage + ".txt");
        // Stages 1, 3 and 5 share one track, and stages 2 and 4 share another. Any other stage
        // number keeps the previous musicPath. Playback starts only if sound is also enabled, with
        // a loop value of -1.
        if (gameState.musicEnabled) {
            switch (gameState.stage) {
                case 1:
                case 3:
                    gameState.musicPath = "/music/rank1.mid";
                    break;
                case 2:
                case 4:
                    gameState.musicPath = "/music/rank2.mid";
                    break;
                case 5:
                    gameState.musicPath = "/music/rank1.mid";
                    break;
            }
            if (gameState.soundEnabled) {
                gameState.musicLoop = -1;
                input.playMusic(gameState.musicPath, gameState.musicLoop);
            }
        }
        mapGrid = null;
        mapGrid = new int[1000][100];
        input.running = true;
        ready = true;
        System.gc();
    }

    /**
     * 创建效果、物品、子弹和当前关卡敌人的原型。
     *
     * @param stageType 关卡类型
     */
    private final void loadEnemyTypes(int stageType) {
        // Effect slots are chosen by use. Slot 0 marks a hit on a surviving enemy, slot 1 is the
        // explosion for a kill or a player death and also adds a particle in spawnEffect, and slot
        // 2 is the bomb effect.
        effectTypes = new Effect[3];
        effectTypes[0] = new Effect("effect0");
        effectTypes[0].kind = 0;
        effectTypes[1] = new Effect("effect1");
        effectTypes[1].kind = 1;
        effectTypes[2] = new Effect("effect2");
        effectTypes[2].kind = 2;
        // checkCollisions treats kind 1 as a power item and kind 2 as a coin. spawnItem maps drop
        // type n to itemTypes[n - 1].
        itemTypes = new Pickup[2];
        itemTypes[0] = new Pickup("item0");
        itemTypes[0].kind = 1;
        itemTypes[1] = new Pickup("item1");
        itemTypes[1].kind = 2;
        // Drawn around the player while it is entering or invincible. Its kind 3 matches neither
        // particle case in spawnEffect.
        shieldEffect = new Effect("fanghuzhao");
        shieldEffect.kind = 3;
        // Slots 0, 2 and 5 are the same on every stage, and the stage switch fills slots 1, 3 and
        // 4. For a stage outside 1 to 5, those slots stay null and enemyTypes keeps whatever array
        // it held before.
        bulletTypes = new Bullet[6];
        bulletTypes[0] = new Bullet("bullet0");
        bulletTypes[2] = new Bullet("bullet2");
        bulletTypes[2].damage = 5;
        bulletTypes[5] = new Bullet("bullet5");
        bulletTypes[5].damage = 10;
        // The enemyTypes index is the type column of the spawn table, so each stage's schedule
        // must use indexes below that stage's array length: 6 on most stages and 5 on stage 2.
        switch (gameState.stage) {
            case 1:// 地图1
                enemyTypes = new Enemy[6];
                enemyTypes[0] = new Enemy("enemy0");
                enemyTypes[0].score = 200;
                enemyTypes[1] = new Enemy("enemy1");
                enemyTypes[1].score = 100;
                enemyTypes[2] = new Enemy("enemy2");
                enemyTypes[2].score = 100;
                enemyTypes[3] = new Enemy("enemy3");
                enemyTypes[3].score = 500;
                enemyTypes[4] = new Enemy("boss0");
                enemyTypes[4].score = 2000;
                enemyTypes[5] = new Enemy("enemy6");
                enemyTypes[5].score = 100;
                bulletTypes[1] = new Bullet("bullet6");
                bulletTypes[3] = new Bullet("bullet4");
                bulletTypes[4] = new Bullet("bullet3");
                break;
            case 2:// 地图2
                // Stage 2 has only five types, so its valid spawn types are 0 to 4.
                enemyTypes = new Enemy[5];
                enemyTypes[0] = new Enemy("enemy4");
                enemyTypes[0].score = 200;
                enemyTypes[1] = new Enemy("enemy7");
                enemyTypes[1].score = 100;
                enemyTypes[2] = new Enemy("enemy5");
                enemyTypes[2].score = 100;
                enemyTypes[3] = new Enemy("enemy8");
                enemyTypes[3].score = 500;
                enemyTypes[4] = new Enemy("boss1");
                enemyTypes[4].score = 2000;
                bulletTypes[1] = new Bullet("bullet6");
                bulletTypes[3] = new Bullet("bullet3");
                bulletTypes[4] = new Bullet("bullet1");
                break;
            case 3:// 地图3
                enemyTypes = new Enemy[6];
                enemyTypes[0] = new Enemy("enemy9");
                enemyTypes[0].score = 100;
                enemyTypes[1] = new Enemy("enemy7");
                enemyTypes[1].score = 200;
                enemyTypes[2] = new Enemy("enemy10");
                enemyTypes[2].score = 200;
                enemyTypes[3] = new Enemy("enemy11");
                enemyTypes[3].score = 200;
                enemyTypes[4] = new Enemy("enemy0");
                enemyTypes[4].score = 500;
                enemyTypes[5] = new Enemy("boss2");
                enemyTypes[5].score = 2000;
                bulletTypes[1] = new Bullet("bullet4");
                bulletTypes[3] = new Bullet("bullet6");
                bulletTypes[4] = new Bullet("bullet3");
                break;
            case 4:// 地图4
                enemyTypes = new Enemy[6];
                enemyTypes[0] = new Enemy("enemy1");
                enemyTypes[0].score = 200;
                enemyTypes[1] = new Enemy("enemy3");
                enemyTypes[1].score = 200;
                enemyTypes[2] = new Enemy("enemy7");
                enemyTypes[2].score = 200;
                enemyTypes[3] = new Enemy("enemy8");
                enemyTypes[3].score = 200;
                enemyTypes[4] = new Enemy("boss3");
                enemyTypes[4].score = 2000;
                enemyTypes[5] = new Enemy("enemy12");
                enemyTypes[5].score = 200;
                bulletTypes[1] = new Bullet("bullet1");
                bulletTypes[3] = new Bullet("bullet4");
                bulletTypes[4] = new Bullet("bullet3");
                break;
            case 5:// 地图5
                enemyTypes = new Enemy[6];
                enemyTypes[0] = new Enemy("enemy0");
                enemyTypes[0].score = 200;
                enemyTypes[1] = new Enemy("enemy3");
                enemyTypes[1].score = 200;
                enemyTypes[2] = new Enemy("enemy5");
                enemyTypes[2].score = 200;
                enemyTypes[3] = new Enemy("enemy13");
                enemyTypes[3].score = 200;
                enemyTypes[4] = new Enemy("boss4");
                enemyTypes[4].score = 2000;
                enemyTypes[5] = new Enemy("enemy14");
                enemyTypes[5].score = 200;
                bulletTypes[1] = new Bullet("bullet1");
                bulletTypes[3] = new Bullet("bullet6");
                bulletTypes[4] = new Bullet("bullet3");
                break;
        }
    }

    /**
     * 初始化角色、敌人、背景等对象。
     */
    public void loadImages() {
        // Prototypes are rebuilt first, and every other object is created only when it is null.
        // Repeated calls are therefore cheap and keep the current player and background.
        loadEnemyTypes(gameState.stage);
        if (enemies == null) {
            enemies = new Vector();
        }
        if (bullets == null) {
            bullets = new Vector();
        }
        if (items == null) {
            items = new Vector();
        }
        if (effects == null) {
            effects = new Vector();
        }
        if (particles == null) {
            particles = new Vector();
        }
        if (background == null) {
            background = new Background(gameState.stage);
        }
        if (player == null) {
            // A new player starts not alive. updatePlayerState revives it on the next play frame
            // as long as health or lives remain.
            player = new Player("role1");
            player.alive = false;
            player.riseSpeed = 6;
            player.health = GameState.maxHealth;
            // This raises coins to the base amount but never lowers them.
            if (GameState.coins < GameState.baseCoins) {
                GameState.coins = GameState.baseCoins;
            }
        }
        if (numberImage == null) {
            numberImage = GameUtil.loadImage("/images/num.png");
        }
        if (iconImage == null) {
            iconImage = GameUtil.loadImage("/images/icon.png");
        }
        if (icon2Image == null) {
            icon2Image = GameUtil.loadImage("/images/icon2.png");
        }
        if (tipImage == null) {
            tipImage = GameUtil.loadImage("/images/tip0.png");
        }
        if (crossImage == null) {
            crossImage = GameUtil.loadImage("/images/cha2.png");
        }
    }

    /**
     * 各状态按键处理。
     **/
    public void updateState() {
        // Reads held keys for the current state. In play, it does nothing once the stage is
        // cleared, and with a dialog open it only allows dismissal. Otherwise the first matching
        // key among menu, shop and special acts, then the player updates and the view may scroll.
        switch (state) {
            case statePlay:
                if (stageCleared) {
                    return;
                }
                if (dialogText != null) {
                    // A key closes the dialog only once dialogShown is set. Dialogs that are not
                    // yet shown are closed by the timer in updateDialog instead.
                    if (dialogShown && (input.isHeld(32) || input.isHeld(65536))) {
                        dialogText = null;
                        dialogShown = false;
                        dialogTimer = 0;
                        GameUtil.resetText();
                    }
                    return;
                }
                // Opening a sub-screen sets both the shared open flag and state. clearKeys
                // consumes the press so it does not also reach the new screen. updateGame drops
                // the screen object once the flag is cleared again.
                if (input.isHeld(131072)) {
                    gameState.menuOpen = true;
                    menu = new MenuScreen();
                    state = stateMenu;
                    input.clearKeys();
                    return;
                } else if (input.isHeld(262144)) {
                    // The shop opens only in mode 2 after stage 1, matching the label drawn by
                    // renderHud. Otherwise the key does nothing and play continues normally this
                    // frame.
                    if (GameState.mode == 2 && gameState.stage != 1) {
                        gameState.skillOpen = true;
                        skillScreen = new SkillScreen(player);
                        state = stateSkill;
                        input.clearKeys();
                        return;
                    }
                } else if (input.isHeld(32) || input.isHeld(65536)) {
                    useSpecial();
                    input.clearKeys();
                }

                // Facing is forced back to 0 on every play frame before player.update runs.
                if (player.getFacing() != 0) {
                    player.setFacing(0);
                }
                player.update();
                // 屏幕滚动
                if (input.isHeld(16) || input.isHeld(16384)) {
                    // Scrolling happens only while the player is above y 320. One key group
                    // scrolls the background by -step and moves offsetX toward +limit, and the
                    // other does the reverse. offsetX stops changing at the limit, but the
                    // scroller call still runs.
                    if (player.y < 320) {
                        background.scroller.scroll(-Background.step, 0);
                        if (Background.offsetX < Background.limit) {
                            Background.offsetX += Background.step;
                        }
                    }
                } else if (input.isHeld(64) || input.isHeld(32768)) {
                    if (player.y < 320) {
                        background.scroller.scroll(Background.step, 0);
                        if (Background.offsetX > -Background.limit) {
                            Background.offsetX -= Background.step;
                        }
                    }
                }
                break;
            case stateMenu:
                menu.update();
                break;
            case statePause:
                pauseScreen.update();
                break;
            case stateSkill:
                skillScreen.update();
                break;
            case stateActivation:
                // Keys are forwarded only while the activation screen waits for one. They are
                // cleared every frame in this state.
                if (activationScreen != null && activationScreen.waiting) {
                    // Each recognised key is forwarded as a single code. The pairs 4096 or 4 and
                    // 8192 or 256 are each merged into one code.
                    if (input.isHeld(262144)) {
                        activationScreen.onKey(262144);
                    }
                    if (input.isHeld(131072)) {
                        activationScreen.onKey(131072);
                    }
                    if (input.isHeld(4096) || input.isHeld(4)) {
                        activationScreen.onKey(4096);
                    }
                    if (input.isHeld(8192) || input.isHeld(256)) {
                        activationScreen.onKey(8192);
                    }
                    if (input.isHeld(65536)) {
                        activationScreen.onKey(65536);
                    }
                }
                input.clearKeys();
                break;
        }
    }

    /**
     * 更新游戏对象状态。
     */
    public void updateGame() {
        // Sub-screen objects are dropped as soon as their shared open flag is cleared, and render
        // stops drawing them from then on.
        if (!gameState.menuOpen) {
            menu = null;
        }
        if (!gameState.skillOpen) {
            skillScreen = null;
        }
        if (!gameState.pauseOpen) {
            pauseScreen = null;
        }
        // The cloud layer is created only once, the first time it is needed; after that, only its
        // update and draws run.
        if (gameState.cloudsOn && cloud == null) {
            System.out.println("初始化云");
            if (gameState.stage == 1) {
                cloud = new CloudScreen(1);
            } else {
                cloud = new CloudScreen(0);
            }
        }
        // A message stays for 11 calls. The timer counts from 0 up to 10, and the next call clears
        // the message and its text.
        if (showMessage) {
            if (messageTimer < 10) {
                messageTimer++;
            } else {
                messageTimer = 0;
                showMessage = false;
                messageText = null;
            }
        }
        switch (state) {
            case stateMenu:
                menu.tick();
                break;
            case statePause:
                pauseScreen.tick();
                break;
            case stateSkill:
                skillScreen.tick();
                break;
            case statePlay:
                // A true result means updateStageEnd has just switched to pause or clear, so the
                // rest of the play logic is skipped this frame.
                if (updateStageEnd()) {
                    return;
                }
                updateSpeed();
                // The curtain tile is built once per transition, with each side a tenth of the
                // screen. A 240 by 320 screen gives 24 by 32 tiles in 10 columns and 10 rows. A
                // width of 176 gives 17-pixel tiles and 11 columns to cover 187 pixels.
                if (gameState.cacheTiles) {
                    if (showFailTransition || showClearTransition) {
                        if (tileImage == null) {
                            tileWidth = input.getWidth() / 10;
                            tileHeight = input.getHeight() / 10;
                            if (input.getWidth() % 10 == 0) {
                                tileCols = 10;
                            } else {
                                tileCols = 11;
                            }
                            if (input.getHeight() % 10 == 0) {
                                tileRows = 10;
                            } else {
                                tileRows = 11;
                            }
                            tileImage = Image.createImage(tileWidth, tileHeight);
                            Graphics tileGraphics = tileImage.getGraphics();
                            tileGraphics.setColor(0x7966C0);
                            tileGraphics.fillRect(0, 0, tileWidth, tileHeight);
                            GraphicsCache.getInstance().setMemoryLimit(20 * 64 * 1024 * 1024);
                            // The image returned by the cache replaces the one created above, so
                            // renderTiles draws the cached version.
                            tileImage = GraphicsCache.getInstance().cache(tileImage);
                        }
                    } else {
                        // Outside a transition the tile is discarded, which also stops render from
                        // calling renderTiles.
                        tileImage = null;
                    }
                }
                // Scheduled spawns read frameCount before it is incremented, so a table entry with
                // frame 0 spawns on the first play frame after startStage.
                spawnScheduledEnemies();
                frameCount++;
                background.update();
                // Revival and bomb timing run before collisions. A player revived this frame is
                // already alive and entering when collisions are checked.
                updatePlayerState();
                if (player.alive) {
                    checkCollisions();
                    // The invincibility countdown runs only while the player is alive. renderHud
                    // shows it as timer * 40 / 1000, so a timer of 250 shows 10.
                    if (gameState.invincibleTimer > 0) {
                        gameState.invincibleTimer--;
                    }
                }

                if (player.alive) {
                    player.updateEffects();
                }

                if (gameState.cloudsOn && cloud != null && !gameState.menuOpen && !gameState.pauseOpen) {
                    cloud.update();
                }

                // An open dialog returns early, so the shake does not advance on that frame.
                if (dialogText != null) {
                    updateDialog();
                    return;
                } else if (shaking) {
                    updateShake();
                }
                break;
            case stateClear:
                clearScreen.update();
                break;
            case stateActivation:
                // The code is checked once the screen stops waiting. On success the activated flag
                // is written to record ldactivation in store sms and play resumes. On failure
                // error 4 is shown. In both cases the screen object is dropped.
                if (activationScreen != null && !activationScreen.waiting) {
                    if (activationScreen.checkCode()) {
                        System.out.println("正版激活成功");
                        gameState.activated = true;
                        recordStore = new RecordStore();
                        recordStore.open("sms");
                        DataOutputStream output = null;
                        try {
                            // The stream is closed and nulled inside the try, so the finally block
                            // closes it only when an exception skipped that step.
                            output = recordStore.openOutput("ldactivation", false);
                            output.writeBoolean(gameState.activated);
                            recordStore.commit("ldactivation");
                            output.close();
                            output = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (output != null) {
                                    output.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        recordStore = null;
                        state = statePlay;
                    } else {
                        System.out.println("Fail0");
                        gameState.showError((byte) 4);
                    }
                    activationScreen = null;
                }
                break;
        }
    }

    /**
     * 游戏绘制。
     */
    public void render(Graphics g) {
        // An activation screen that waits for a key replaces the whole game view.
        if (activationScreen != null && activationScreen.waiting) {
            // A waiting activation screen replaces the whole view; only the debug frame count is
            // still drawn over it.
            activationScreen.render(g);
        } else {
            if (background != null) {
                background.render(g);
            }
            if (flashing) {
                renderFlash(g);
            }
            // World sprites are drawn with the background offsets applied, which carry the
            // horizontal scroll and the vertical shake. The clip covers the 240-pixel view widened
            // by limit on each side and is 320 high.
            g.translate(Background.offsetX, Background.offsetY);
            g.setClip(-Background.limit, 0, 240 + (Background.limit << 1), 320);
            // 角色下方的云层
            if (gameState.cloudsOn && cloud != null) {
                cloud.renderBelow(g);
            }
            if (showMessage) {// 消息显示
                // The message is centered horizontally at 120 with its top at 160, in world space,
                // so it shakes and scrolls with the sprites.
                GameUtil.drawText(g, messageText, 120, 160, 0xff0000, 0, Graphics.TOP | Graphics.HCENTER);
            }
            // The render helpers also advance and prune their objects, so the drawing order is
            // also the update order: enemies, bullets, player, particles, effects, items.
            renderEnemies(g);
            renderBullets(g);
            // While entering, the shield is always shown; otherwise it is shown only while
            // invincible. advance steps the shield animation once for each frame it is drawn.
            if (player.entering) {
                shieldEffect.draw(g, player.x, player.y);
                shieldEffect.advance();
                player.render(g);
                player.renderExtras();
            } else {
                if (gameState.invincibleTimer > 0) {
                    shieldEffect.draw(g, player.x, player.y);
                    shieldEffect.advance();
                }
                player.render(g);
                player.renderExtras();
            }
            renderParticles(g);
            renderEffects(g);
            renderItems(g);

            if (gameState.cloudsOn && cloud != null) {
                cloud.renderAbove(g);
            }

            // The translation is undone before the HUD and overlays, so those stay fixed on screen
            // while the world shakes or scrolls.
            g.translate(-Background.offsetX, -Background.offsetY);
            renderHud(g);
            // Overlays are drawn last in a fixed order (curtain, clear, menu, skill, pause), so
            // the pause screen ends up on top.
            if (tileImage != null) {
                renderTiles(g);
            }
            if (clearScreen != null) {
                clearScreen.render(g);
            }
            if (menu != null) {
                menu.render(g);
            }
            if (skillScreen != null) {
                skillScreen.render(g);
            }
            if (pauseScreen != null) {
                pauseScreen.render(g);
            }
        }

        // 调试信息，方便调整游戏。
        if (input.isDebug()) {
            // In debug mode the frame counter is drawn at the bottom center of the screen.
            g.setColor(0xffffff);
            g.drawString(frameCount + "", 120, 318, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * 在池中添加敌人对象。
     *
     * @param type     type
     * @param position position
     * @param hp       hp
     * @param pickup   pickup
     * @param waypoint waypoint
     * @param speed    speed
     */
    private void spawnEnemy(int type, int position, int hp, int pickup, int waypoint[][], int speed[][]) {
        // Copies the stage prototype and places it by position code. Codes 0, 1 and 2 put it above
        // the top edge at x 60, 120 and 180. Codes 4 and 5 put it at y 80 beyond the left and
        // right edges. Any other code leaves x and y as the copy constructor set them.
        Enemy enemy = new Enemy(enemyTypes[type]);
        switch (position) {
            case 0:
                enemy.x = 60;
                enemy.y = -140;
                break;
            case 1:
                enemy.x = 120;
                enemy.y = -140;
                break;
            case 2:
                enemy.x = 180;
                enemy.y = -140;
                break;
            case 4:
                enemy.x = -140;
                enemy.y = 80;
                break;
            case 5:
                enemy.x = 380;
                enemy.y = 80;
                break;
        }
        enemy.hp = hp;
        enemy.dropType = pickup;
        enemy.route = waypoint;
        enemy.speeds = speed;
        // Hit points of 800 or more mark a boss. A boss death makes checkCollisions or useSpecial
        // set stageCleared.
        if (hp >= 800) {
            enemy.boss = true;
        }
        enemies.addElement(enemy);
    }

    /**
     * 在池中添加效果对象。
     *
     * @param type type
     * @param x    x
     * @param y    y
     */
    private void spawnEffect(int type, int x, int y) {
        // A kind 1 effect also adds one particle 10 pixels below itself. A kind 2 effect adds one
        // 100 pixels above the player, whatever x and y were passed.
        Effect effect = new Effect(effectTypes[type]);
        effect.x = x;
        effect.y = y;
        effects.addElement(effect);
        switch (effect.kind) {
            case 1:
                spawnParticle(x, y + 10, 1);
                break;
            case 2:
                spawnParticle(player.x, player.y - 100, 3);
                break;
        }
    }

    /**
     * 在池中添加效果对象。
     *
     * @param type  type
     * @param x     x
     * @param y     y
     * @param delay delay
     */
    private void spawnEffectAt(int type, int x, int y, byte delay) {
        // The delay is stored on the effect, and renderEffects skips drawing it while delay is
        // positive. This is how the staggered boss explosions are timed.
        Effect effect = new Effect(effectTypes[type]);
        effect.x = x;
        effect.y = y;
        effect.delay = delay;
        effects.addElement(effect);
    }

    /**
     * 在池中添加粒子对象。
     *
     * @param x    　x
     * @param y    　y
     * @param type 　粒子类型
     */
    private void spawnParticle(int x, int y, int type) {
        // Nothing is added when particles are off or the list already holds more than
        // maxParticles. The check runs before adding, so the list can reach maxParticles + 1.
        if (!gameState.particlesOn || particles.size() > gameState.maxParticles) {
            return;
        }
        System.out.println("加入粒子");
        particles.addElement(new Particle(x, y, type));
    }

    /**
     * 在池中添加物品对象。
     *
     * @param type type
     * @param x    x
     * @param y    y
     */
    private void spawnItem(int type, int x, int y) {
        // Drop type 0 means no drop. Type 1 creates a power item and type 2 a coin, because
        // itemTypes has two entries indexed by type minus one.
        if (type == 0) {
            return;
        }
        Pickup item = new Pickup(itemTypes[type - 1]);
        item.x = x;
        item.y = y;
        items.addElement(item);
    }

    /**
     * 敌人绘制与更新。
     *
     * @param g g
     */
    private void renderEnemies(Graphics g) {
        // After removing at i, the index steps back so the element that shifted into slot i is not
        // skipped.
        for (int i = 0; i < enemies.size(); i++) {
            Enemy enemy = (Enemy) enemies.elementAt(i);
            // Movement pauses while a menu, pause or skill screen is open, but drawing continues.
            if (!gameState.menuOpen && !gameState.pauseOpen && !gameState.skillOpen) {
                enemy.update(frameCount, player.x, player.y);
            }
            enemy.render(g);
            if (!enemy.alive) {
                enemies.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * 子弹绘制与更新。
     *
     * @param g g
     */
    private void renderBullets(Graphics g) {
        // Bullets update only while no sub-screen is open. Dead bullets are removed right after
        // drawing, using the same index step-back as the enemy loop.
        for (int i = 0; i < bullets.size(); i++) {
            Bullet bullet = (Bullet) bullets.elementAt(i);
            if (!gameState.menuOpen && !gameState.pauseOpen && !gameState.skillOpen) {
                bullet.update();
            }
            bullet.render(g);
            if (!bullet.alive) {
                bullets.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * 效果绘制与更新。
     *
     * @param g g
     */
    private void renderEffects(Graphics g) {
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            // Effects draw before they update, and only once their delay is no longer positive.
            if (effect.delay <= 0) {
                effect.render(g);
            }
            if (!gameState.menuOpen && !gameState.pauseOpen && !gameState.skillOpen) {
                effect.update();
            }
            if (!effect.alive) {
                effects.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * 粒子绘制与更新。
     *
     * @param g g
     */
    private void renderParticles(Graphics g) {
        // This loop only draws and prunes particles and never checks the sub-screen flags.
        if (!gameState.particlesOn) {
            return;
        }
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = (Particle) particles.elementAt(i);
            particle.render(g);
            if (!particle.alive) {
                particles.removeElementAt(i);
                i--;
                System.out.println("移除粒子");
            }
        }
    }

    /**
     * 物品绘制与更新。
     *
     * @param g g
     */
    private void renderItems(Graphics g) {
        // Items draw before they update, and their movement is frozen while a sub-screen is open.
        for (int i = 0; i < items.size(); i++) {
            Pickup item = (Pickup) items.elementAt(i);
            item.render(g);
            if (!gameState.menuOpen && !gameState.pauseOpen && !gameState.skillOpen) {
                item.update();
            }
            if (!item.alive) {
                items.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * 绘制剩余生命值等数据。
     *
     * @param g g
     */
    private final void renderHud(Graphics g) {
        // The HUD is hidden while any sub-screen is open. Two of its counters are drawn as sums:
        // health plus lives, and coins plus bombs.
        if (gameState.menuOpen || gameState.pauseOpen || gameState.skillOpen) {
            return;
        }
        GameUtil.drawNumber(g, killScore, 238, 2, numberImage, 8, 11, Graphics.TOP | Graphics.RIGHT);
        GameUtil.drawImage(g, iconImage, 2, 2, 0);
        GameUtil.drawImage(g, crossImage, 18, 6, Graphics.LEFT | Graphics.TOP);
        GameUtil.drawNumber(g, player.health + gameState.lives, 30, 5, numberImage, 8, 11, Graphics.LEFT | Graphics.TOP);

        GameUtil.drawImage(g, icon2Image, 2, 319, Graphics.BOTTOM | Graphics.LEFT);
        GameUtil.drawImage(g, crossImage, 20, 317, Graphics.BOTTOM | Graphics.LEFT);
        GameUtil.drawNumber(g, GameState.coins + gameState.bombs, 32, 306, numberImage, 8, 11, Graphics.BOTTOM | Graphics.LEFT);

        // This label is drawn under the same condition that lets updateState open the shop.
        if (GameState.mode == 2 && gameState.stage != 1) {
            g.setColor(0xffea04);
            g.drawString("商店", 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
        }
        // 拾取物品文字提示。
        if (tipTimer > 0) {
            // checkCollisions sets tipTimer to 40 when a power item raises power, so the tip lasts
            // 40 HUD frames. Each frame picks one of two 14-pixel rows of tipImage, using the
            // first on input frames divisible by 3.
            tipTimer--;
            // 闪烁效果
            if (input.getFrameCount() % 3 == 0) {
                GameUtil.drawClip(g, tipImage, 0, 0, 60, 14, 0, 120, 106, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                GameUtil.drawClip(g, tipImage, 0, 14, 60, 14, 0, 120, 106, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            tipTimer = 0;
        }
        if (gameState.invincibleTimer > 0) {
            g.setColor(255, 255, 255);
            // Shows the invincibility count scaled by 40 / 1000; for example, a timer of 100 shows
            // 4.
            g.drawString(gameState.invincibleTimer * 40 / 1000 + "", 120, 318, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * 下场过渡，闪烁画面。
     *
     * @param g g
     */
    private void renderFlash(Graphics g) {
        // Fades the screen to white on every second input frame until six fades have been drawn,
        // then resets the counter and clears the flag.
        if (flashFrame < 6) {
            if (input.getFrameCount() % 2 == 0) {
                input.fade(g, 0xffffff);
                flashFrame++;
            }
        } else {
            flashFrame = 0;
            flashing = false;
        }
    }

    /**
     * 更新玩家生命值、效果等状态。
     */
    private void updatePlayerState() {
        // Revives a dead player whenever health or lives remain. It is placed at x 120, below the
        // bottom edge by startOffset, and marked entering and airborne.
        if (player.health > 0 || gameState.lives > 0) {// 复活
            if (!player.alive) {
                player.setPosition(120, 320 + GameState.startOffset);
                player.riseSpeed = 6;
                player.alive = true;
                player.entering = true;
                player.grounded = false;
            }
        }

        if (!player.grounded) {// 落地处理
            // An airborne player rises 2 pixels per frame until it reaches y 288, then lands
            // unless a bomb is active. Starting at y 340, it reaches 288 after 26 frames and lands
            // on the next one.
            if (player.y > 288) {
                player.y -= 2;
            } else {
                if (!bombActive) {
                    player.grounded = true;
                }
            }
        }
        // One frame after bombFrame reaches 15, bombActive clears, and the landing step above can
        // ground the player on a later frame.
        if (bombActive) {
            if (bombFrame < 15) {
                // The shake starts on the last of the 15 bomb frames.
                if (bombFrame == 14) {
                    shake(15, 4);
                }
                bombFrame++;
            } else {
                bombFrame = 0;
                bombActive = false;
            }
        }
    }

    /**
     * 玩家、敌人、拾取物碰撞判定。
     */
    private void checkCollisions() {
        // Type 0 bullets are tested against enemies and type 1 bullets against the player. A
        // player bullet is marked dead on a hit, but the inner loop keeps testing it, so it can
        // damage every enemy it overlaps this frame.
        for (int i = 0; i < bullets.size(); i++) {
            Bullet bullet = (Bullet) bullets.elementAt(i);
            if (bullet.type == 0) {
                for (int j = 0; j < enemies.size(); j++) {
                    Enemy enemy = (Enemy) enemies.elementAt(j);
                    if (enemy.y > 0) // 只判定已进入屏幕的敌人。
                    {
                        if (bullet.hits(enemy)) {
                            enemy.hp -= bullet.damage;
                            if (enemy.hp > 0) {
                                spawnEffect(0, bullet.x, bullet.y);
                            } else {
                                // A boss death queues 24 explosions with delays k * 10 + l, giving
                                // six bursts at 0-3, 10-13, up to 50-53. It then calls
                                // GameUtil.pause(800) and sets stageCleared.
                                if (enemy.boss) {
                                    for (int k = 0; k < 6; k++)
                                        for (int l = 0; l < 4; l++)
                                            spawnEffectAt(1, enemy.x + GameUtil.random(-40, 40), enemy.y + GameUtil.random(-30, 30), (byte) (k * 10 + l));
                                    GameUtil.pause(800);
                                    stageCleared = true;
                                } else {
                                    spawnEffect(1, enemy.x, enemy.y);
                                }
                                enemy.alive = false;
                                // Dead enemies stay in the list until renderEnemies removes them
                                // later this frame.
                                killScore += enemy.score;
                                spawnItem(enemy.dropType, enemy.x, enemy.y);
                            }
                            bullet.alive = false;
                        }
                    }
                }
            } else if (bullet.type == 1) {
                // Enemy bullets are ignored while the player is entering and after the stage is
                // cleared.
                if (!player.entering && !stageCleared) {
                    if (bullet.hits(player)) {
                        if (gameState.invincibleTimer <= 0) {// 处于无敌状态玩家无伤害
                            spawnEffect(1, player.x, player.y);
                            player.alive = false;
                            // A hit takes health first and takes a life only once health is 0. For
                            // example, health 1 with 2 lives becomes health 0, and the next hit
                            // leaves 1 life.
                            if (player.health > 0) {
                                player.health--;
                            } else {
                                gameState.lives--;
                            }

                            shake(15, 5);
                            bullet.alive = false;

                            // dropPower reads GameState.power, so it must run before power is
                            // reset to 0 two lines below. Otherwise the player would drop nothing.
                            dropPower();
                            GameUtil.pause(300);
                            // After the drop, coins return to the base amount and power returns to
                            // 0.
                            GameState.coins = GameState.baseCoins;
                            GameState.power = 0;

                        }
                    }
                }
            }
        }

        // Touching an enemy carries the same penalty as a bullet hit. It is skipped while entering
        // or invincible, and after the stage is cleared.
        if (!stageCleared) {
            for (int i = 0; i < enemies.size(); i++) {
                Enemy enemy = (Enemy) enemies.elementAt(i);
                if (!player.entering && player.collidesWith(enemy)) {
                    if (gameState.invincibleTimer <= 0) {
                        shake(15, 5);
                        spawnEffect(1, player.x, player.y);// 角色效果
                        player.alive = false;
                        if (player.health > 0) {
                            player.health--;
                        } else {
                            gameState.lives--;
                        }
                        dropPower();
                        GameUtil.pause(300);
                        GameState.coins = GameState.baseCoins;
                        GameState.power = 0;
                    }
                }
            }
        }
        // Items are collected on overlap even while the player is entering. Kind 1 raises power
        // only while it is below maxPower and starts the tip; kind 2 adds a coin with no cap.
        for (int i = 0; i < items.size(); i++) {
            Pickup item = (Pickup) items.elementAt(i);
            if (player.collidesWith(item)) {
                item.alive = false;
                switch (item.kind) {
                    case 1:
                        if (GameState.power < GameState.maxPower) {
                            GameState.power++;
                            tipTimer = 40;
                        }
                        break;
                    case 2:
                        GameState.coins++;
                        break;
                }
            }
        }
    }

    /**
     * 过关更新并处理 处于某种状态。
     *
     * @return true表示在处理状态
     */
    private boolean updateStageEnd() {
        // On the game-over path phaseTimer counts once per frame. Values 49 to 59 turn on the fail
        // curtain. At 60 the music stops, the pause screen opens, phaseTimer resets and true is
        // returned.
        if (player.health <= 0 && gameState.lives <= 0) { // 玩家所有生命值耗尽，游戏暂停。
            if (phaseTimer > 48 && phaseTimer < 60) {
                showFailTransition = true;
            } else if (phaseTimer == 60) {
                if (gameState.musicEnabled && gameState.soundEnabled) {
                    input.stopMusic();
                }
                gameState.pauseOpen = true;
                pauseScreen = new PauseScreen();
                state = statePause;
                phaseTimer = 0;
                return true;
            }
            phaseTimer++;
            return false;
        }
        // The clear path runs only after a boss death. Values 59 to 69 turn on the clear curtain,
        // and from 70 onward the player flies upward.
        if (!stageCleared) {
            return false;
        }
        if (phaseTimer > 58 && phaseTimer < 70) {
            showClearTransition = true;
        } else if (phaseTimer >= 70) {
            // Once phaseTimer reaches 70, the player flies upward by riseSpeed + 2 each frame.
            // With riseSpeed 6 this is 8 pixels per frame, so leaving from y 288 takes about 39
            // frames. phaseTimer therefore stays near 110, below the byte limit of 127.
            player.y -= player.riseSpeed + 2;
            if (player.y < -20) {
                // The stage number is advanced here, so the next startStage loads the following
                // stage's enemies, spawn table and music.
                gameState.stage++;
                phaseTimer = 0;
                System.out.println("过关");
                clearScreen = new StageClearScreen();
                state = stateClear;
                return true;
            }
        }
        // This check comes after the movement step, so the win track starts on the same frame the
        // flight begins, and only once because phaseTimer passes 70 a single time.
        if (phaseTimer == 70) {
            if (gameState.musicEnabled && gameState.soundEnabled) {
                input.stopMusic();
                gameState.musicPath = "/music/win.mid";
                gameState.musicLoop = 1;
                input.playMusic(gameState.musicPath, gameState.musicLoop);
            }
        }
        phaseTimer++;
        return false;
    }

    /**
     * 加速更新，并在需要时进入正版激活。
     */
    private void updateSpeed() {
        // When frameCount matches a table row, the background jumps to speed 12 and holds it for
        // that row's length. Afterwards it drops by 1 every 6 input frames down to 1. From frame 0
        // it holds 50 frames and then needs about 66 more to reach 1.
        for (int i = 0; i < speedTable.length; i++) {
            if (frameCount == speedTable[i][0]) {
                speedTimer = speedTable[i][1];
                Background.speed = 12;
            }
        }
        if (speedTimer > 0) {
            speedTimer--;
        } else {
            if (Background.speed > 1) {
                if (input.getFrameCount() % 6 == 0) {
                    Background.speed--;
                }
            }
        }

        // In modes 1 and 2, an unactivated game switches to the activation screen at frame 300 of
        // stage 2.
        if ((GameState.mode == 1 || GameState.mode == 2) && gameState.stage == 2) {
            if (frameCount == 300) {
                if (!gameState.activated) {
                    activationScreen = new ActivationScreen();
                    activationScreen.start(4);
                    state = stateActivation;
                    System.out.println("进入正版激活");
                }
            }
        }
    }

    /**
     * 玩家死亡时掉落已收集的能量道具。
     */
    private void dropPower() {
        // Spawns power items at the player so that, with those already on screen, one fewer than
        // the current power is available. Power 4 with one power item on screen spawns 4 - 1 - 1 =
        // 2. A result of 0 or less spawns nothing.
        int powerItems = 0;
        for (int i = 0; i < items.size(); i++) {
            Pickup item = (Pickup) items.elementAt(i);
            if (item.kind == 1)
                powerItems++;
        }
        for (int i = 0; i < GameState.power - 1 - powerItems; i++) {
            spawnItem(1, player.x, player.y);
        }
    }

    /**
     * 炸弹。
     */
    public final void useSpecial() {
        // A bomb needs a coin or a stored bomb, some health or lives left, and a living, grounded
        // player. Coins are spent before stored bombs.
        if (GameState.coins <= 0 && gameState.bombs <= 0) {
            return;
        }
        if (player.health <= 0 && gameState.lives <= 0) {
            return;
        }
        if (!player.alive || !player.grounded) {
            return;
        }
        spawnEffect(2, player.x, player.y - 100);
        if (GameState.coins <= 0) {
            gameState.bombs--;
        } else {
            GameState.coins--;
        }
        // The player stays ungrounded until the 15-frame bomb effect ends, because landing is
        // blocked while bombActive is set.
        player.grounded = false;
        bombActive = true;
        // Every enemy takes 50 damage, including those not yet on screen, unlike bullet hits. Dead
        // enemies are pruned later by renderEnemies.
        for (int i = 0; i < enemies.size(); i++) {
            Enemy enemy = (Enemy) enemies.elementAt(i);
            enemy.hp -= 50;
            if (enemy.hp <= 0) {
                if (enemy.boss) {
                    for (int k = 0; k < 6; k++) {
                        for (int l = 0; l < 4; l++) {
                            spawnEffectAt(1, enemy.x + GameUtil.random(-40, 40),
                                    enemy.y + GameUtil.random(-30, 30), (byte) (k * 10 + l));
                        }
                    }
                    GameUtil.pause(800);
                    stageCleared = true;
                } else {
                    spawnEffect(1, enemy.x, enemy.y);
                }
                spawnItem(enemy.dropType, enemy.x, enemy.y);
                enemy.alive = false;
                killScore += enemy.score;
            }
        }
        // Every bullet is cleared, including the player's own.
        bullets.removeAllElements();
    }

    /**
     * 遍历敌人出现表。
     */
    public void spawnScheduledEnemies() {
        // Scans the whole table every frame and spawns each entry whose frame equals frameCount,
        // so several entries can share a frame. params holds type, position, hp and drop type, in
        // that order.
        for (int i = 0; i < spawnTable.length; i++) {
            if (spawnTable[i].frame == frameCount) {
                System.out.println(frameCount + "-addEnemy(" + spawnTable[i].params[0] + " " + spawnTable[i].params[1] + " " + spawnTable[i].params[2] + " " + spawnTable[i].params[3] + ")");
                spawnEnemy(spawnTable[i].params[0], spawnTable[i].params[1], spawnTable[i].params[2], spawnTable[i].params[3], spawnTable[i].route, spawnTable[i].speeds);
            }
        }
    }

    /**
     * 绘制过渡遮罩，从上下两端向中间推进。
     *
     * @param g g
     */
    private void renderTiles(Graphics g) {
        // Bottom rows are drawn from row tileRows down to tileRows - tileOffset, and top rows from
        // 0 to tileOffset - 1. tileOffset grows by one every second input frame up to half of
        // tileRows. With 10 rows it stops at 5, covering rows 0-4 and 5-10.
        for (int i = 0; i < tileCols; i++) {
            for (int j = tileRows; j >= tileRows - tileOffset; j--) {
                g.drawImage(tileImage, i * tileWidth, j * tileHeight, Graphics.TOP | Graphics.LEFT);
            }
            for (int j = 0; j < tileOffset; j++) {
                g.drawImage(tileImage, i * tileWidth, j * tileHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (tileOffset < (tileRows / 2)) {
            if (input.getFrameCount() % 2 == 0) {
                tileOffset++;
            }
        }
    }

    /**
     * 设置上下屏幕震动
     *
     * @param frames        frames
     * @param shakeStrength strength
     */
    private void shake(int frames, int shakeStrength) {
        // Passing -1 frames keeps updateShake from counting down, so the shake runs until shaking
        // is cleared some other way.
        shakeFrames = frames;
        this.shakeStrength = shakeStrength;
        shaking = true;
    }

    /**
     * 更新上下屏幕震动
     */
    private void updateShake() {
        // Counts shakeFrames down to 0 and stops on the following call, so shake(15, 5) shakes for
        // 15 frames. While shaking, offsetY moves by the strength in alternating directions on
        // even and odd input frames, and it is reset to 0 once stopped.
        if (shakeFrames != -1) {
            if (shakeFrames > 0) {
                shakeFrames--;
            } else {
                shaking = false;
            }
        }
        if (shaking) {
            if (input.getFrameCount() % 2 == 0) {
                Background.offsetY -= shakeStrength;
            } else {
                Background.offsetY += shakeStrength;
            }
            return;
        }
        Background.offsetY = 0;
    }

    /**
     * 对话未确认时，超时后自动关闭。
     */
    private void updateDialog() {
        // dialogTimer is multiplied by the elapsed value before it is incremented. With an elapsed
        // value of 40, the product first exceeds 1500 at 38 * 40 = 1520, on the 39th call.
        if (dialogShown) {
            return;
        }
        if (dialogTimer++ * input.getElapsed() > maxFrameTime) {
            dialogText = null;
            dialogTimer = 0;
            GameUtil.resetText();
        }
    }
}
