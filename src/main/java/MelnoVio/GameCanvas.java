/*
 * Full-screen play canvas that scales its artwork to the screen size stored in ScreenSize once, in
 * the constructor, and then runs rounds that begin with startGame. startGame resets the GameField
 * and Scroller, starts a StartTask thread, and schedules a RefreshTask every 100 ms, but only
 * while no timer exists yet. The static fields playing, score, maxScore and the sprite images are
 * shared with other classes. playing gates steering, and pauses, ad selection and hiding the
 * canvas all clear it. triggerGameOver keeps a new best score and starts a GameOverTask thread,
 * while showEndScreen hands painting and input to the GameController. handle and finish fill
 * AdConfig with ad images and links, falling back to adImage and a default link.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Callback;
import unnamed.GameField;
import unnamed.Scroller;
import unnamed.Steering;

/**
 * Play screen. It draws the stage, player, score, two ad strips and a back button. Input goes to
 * steering and item selection, or to the end screen once state is stateEndScreen.
 */
public final class GameCanvas extends Canvas implements Callback
{
    private static Font scoreFont;
    private String scoreText;
    private int screenHeight;
    private int screenWidth;
    /**
     * statePlay (1) is live play. stateEndScreen (2) hands painting and input to endScreen.
     */
    private int statePlay;
    private int stateEndScreen;
    private int state;
    /**
     * Item indices: 0 is the upper ad strip, middleItem is the game itself and middleItem + 1 is
     * the lower ad strip. Selecting either ad strip pauses play.
     */
    private int middleItem;
    private int selectedItem;
    /**
     * firstItem and lastItem bound the range that selectedItem cycles through; with the default
     * itemEnabled {false, true} the range is 1..2.
     */
    private int firstItem;
    private int lastItem;
    /**
     * Index 0 enables the upper ad strip and index 1 the lower one; together they decide firstItem
     * and lastItem in the constructor.
     */
    private static boolean[] itemEnabled;
    private boolean sizeOk;
    /**
     * Set by startGame. While it is true, paint draws the ready image and confirmAction cannot
     * resume play.
     */
    boolean showReady;
    private boolean gameOver;
    public static boolean playing;
    private Image backgroundImage;
    private Image adImage;
    private static Image readyImage;
    private static Image gameOverImage;
    private static Image pauseImage;
    public static Image gameBackground;
    public static Image playerImage;
    public static Image bullImage;
    public static Image barrelImage;
    /**
     * 15 on screens up to 320 pixels tall and 0 otherwise. It moves both ad strips that many
     * pixels toward the screen edges, for example the upper strip's bottom edge from y 50 up to y
     * 35.
     */
    public static int yOffset;
    public static double score;
    public static double maxScore;
    private Timer timer;
    ApplicationMidlet midlet;
    private GameController endScreen;
    private static boolean[] itemsAvailable;
    private Scroller stage;
    /**
     * shortSide and longSide let sprite sizes keep the same proportions in either orientation.
     */
    private int shortSide;
    private int longSide;
    private static Image deadImage;
    private GameField gameField;
    
    /**
     * The canvas accepts only the size that SplashCanvas recorded in ScreenSize. Any other size
     * makes paint show the orientation message and makes every input handler ignore input.
     */
    protected final void sizeChanged(final int width, final int height) {
        if (width == ScreenSize.width && height == ScreenSize.height) {
            this.sizeOk = true;
        }
        else {
            this.sizeOk = false;
        }
    }
    
    /**
     * ScreenSize must already hold the screen size, and SplashCanvas.backImage must be loaded
     * before paint or a pointer handler runs.
     */
    public GameCanvas(final ApplicationMidlet midlet) {
        super();
        this.scoreText = "";
        this.screenHeight = ScreenSize.height;
        this.screenWidth = ScreenSize.width;
        this.statePlay = 1;
        this.stateEndScreen = 2;
        this.state = this.statePlay;
        this.middleItem = 1;
        this.selectedItem = this.middleItem;
        this.sizeOk = true;
        this.showReady = true;
        this.gameOver = false;
        this.shortSide = 0;
        this.longSide = 0;
        this.setFullScreenMode(true);
        if (this.screenHeight <= 320) {
            GameCanvas.yOffset = 15;
        }
        else {
            GameCanvas.yOffset = 0;
        }
        // On a 320×240 landscape screen shortSide is 240 and longSide is 320, the same values as
        // in portrait.
        if (this.screenWidth < this.screenHeight) {
            this.shortSide = this.screenWidth;
            this.longSide = this.screenHeight;
        }
        else {
            this.shortSide = this.screenHeight;
            this.longSide = this.screenWidth;
        }
        this.midlet = midlet;
        this.endScreen = new GameController(this, midlet);
        this.gameField = new GameField(this);
        this.stage = new Scroller();
        // Each load has its own try, so a missing or unreadable resource leaves only that image
        // unassigned and the other images still load.
        try {
            // The game background is made twice the screen width and exactly the screen height.
            GameCanvas.gameBackground = SplashCanvas.scaleImage(Image.createImage("/res/item/gameBackground.png"), 2 * this.screenWidth, this.screenHeight);
        }
        catch (Exception ex) {}
        try {
            // The ready, game-over and pause images share one size, about 200×80 on a 240×320
            // screen.
            GameCanvas.readyImage = SplashCanvas.scaleImage(Image.createImage("/res/item/ready.png"), (int)(0.8333333333333334 * this.screenWidth), (int)(0.25 * this.screenHeight));
        }
        catch (Exception ex) {}
        try {
            GameCanvas.gameOverImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameover.png"), (int)(0.8333333333333334 * this.screenWidth), (int)(0.25 * this.screenHeight));
        }
        catch (Exception ex) {}
        try {
            GameCanvas.pauseImage = SplashCanvas.scaleImage(Image.createImage("/res/item/pause.png"), (int)(0.8333333333333334 * this.screenWidth), (int)(0.25 * this.screenHeight));
        }
        catch (Exception ex) {}
        try {
            this.adImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), this.screenWidth, 50);
        }
        catch (Exception ex) {}
        try {
            this.backgroundImage = SplashCanvas.scaleImage(Image.createImage("/res/background.png"), this.screenWidth, this.screenHeight);
        }
        catch (Exception ex) {}
        try {
            // The dead marker is about 18% of the short side wide and 11.6% of the long side tall.
            GameCanvas.deadImage = SplashCanvas.scaleImage(Image.createImage("/res/item/dead.png"), (int)(0.18333333333333332 * this.shortSide), (int)(0.115625 * this.longSide));
        }
        catch (Exception ex) {}
        this.loadPlayerImage();
        this.loadBullImage();
        this.loadBarrelImage();
        // The sprite sheets must be loaded before this point, because loadImages receives the
        // static image references as they stand now.
        this.stage.initSprites();
        this.gameField.loadImages(GameCanvas.playerImage, GameCanvas.bullImage, GameCanvas.barrelImage);
        this.sizeOk = true;
        // With itemEnabled {false, true} this gives firstItem 1 and lastItem 2, so the game item
        // and the lower strip are the only choices.
        if (GameCanvas.itemEnabled[0]) {
            this.firstItem = 0;
        }
        else {
            this.firstItem = this.middleItem;
        }
        if (GameCanvas.itemEnabled[1]) {
            this.lastItem = this.middleItem + 1;
        }
        else {
            this.lastItem = this.middleItem;
        }
    }
    
    /**
     * Starts a round paused behind the ready image, with the game item selected and every
     * itemsAvailable slot set back to true.
     */
    final void startGame() {
        GameCanvas.playing = false;
        this.selectedItem = this.middleItem;
        this.state = this.statePlay;
        this.gameOver = false;
        this.showReady = true;
        for (int i = 0; i < 3; ++i) {
            GameCanvas.itemsAvailable[i] = true;
        }
        // The best score is saved as double text such as "12.0". Text that is not a number keeps
        // the previous maxScore, because the exception is ignored.
        this.scoreText = ScoreStore.load("MAXscore");
        // A missing or empty stored value resets the best score to 0.
        if (this.scoreText.length() == 0) {
            GameCanvas.maxScore = 0.0;
        }
        else {
            try {
                GameCanvas.maxScore = Double.parseDouble(this.scoreText);
            }
            catch (Exception ex) {}
        }
        GameCanvas.score = 0.0;
        // The field and the stage are reset before the StartTask thread starts.
        this.gameField.start();
        this.stage.reset();
        this.stage.startTimer();
        new Thread(new StartTask(this)).start();
        // The refresh timer is created only once, so later rounds reuse it instead of adding more
        // timers. It first fires after 1 ms and then every 100 ms.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new RefreshTask(this), 1L, 100L);
        }
    }
    
    /**
     * Hiding the canvas pauses play, and paint then shows the pause image.
     */
    protected final void hideNotify() {
        super.hideNotify();
        GameCanvas.playing = false;
    }
    
    /**
     * The player sheet is a grid of 6 columns by 3 rows. On a 240×320 screen one frame is about
     * 34×41 pixels, so the sheet is about six frames wide and three tall.
     */
    private void loadPlayerImage() {
        try {
            final int frameWidth = (int)(this.shortSide * 0.14166666666666666);
            final int frameHeight = (int)(this.longSide * 0.128125);
            int sheetWidth = frameWidth * 6;
            int sheetHeight = frameHeight * 3;
            // The trims keep each dimension an exact multiple of the frame count, so every frame
            // has the same integer size.
            if (sheetWidth % 6 != 0) {
                sheetWidth -= sheetWidth % 6;
            }
            if (sheetHeight % 3 != 0) {
                sheetHeight -= sheetHeight % 3;
            }
            GameCanvas.playerImage = SplashCanvas.scaleImage(Image.createImage("/res/item/player.png"), sheetWidth, sheetHeight);
        }
        catch (Exception ex) {}
    }
    
    /**
     * The bull sheet is one row of 3 frames. On 240×320 each frame is 30×40, so the sheet is
     * 90×40.
     */
    private void loadBullImage() {
        try {
            final int frameWidth = (int)(this.shortSide * 0.125);
            final int frameHeight = (int)(this.longSide * 0.125);
            int sheetWidth = frameWidth * 3;
            int sheetHeight = frameHeight;
            if (sheetWidth % 3 != 0) {
                sheetWidth -= sheetWidth % 3;
            }
            GameCanvas.bullImage = SplashCanvas.scaleImage(Image.createImage("/res/item/bull.png"), sheetWidth, sheetHeight);
        }
        catch (Exception ex) {}
    }
    
    private void loadBarrelImage() {
        try {
            final int frameWidth = (int)(this.shortSide * 0.1375);
            final int frameHeight = (int)(this.longSide * 0.09375);
            // Four frames sit in one row: 33×30 frames give 132×30 on 240×320.
            int sheetWidth = frameWidth * 4;
            int sheetHeight = frameHeight;
            if (sheetWidth % 4 != 0) {
                sheetWidth -= sheetWidth % 4;
            }
            GameCanvas.barrelImage = SplashCanvas.scaleImage(Image.createImage("/res/item/barrel.png"), sheetWidth, sheetHeight);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Paints either the orientation warning or the current state, and then the ad strips and the
     * back button on top.
     */
    public final void paint(final Graphics graphics) {
        if (!this.sizeOk) {
            GameCanvas.playing = false;
            final Graphics graphics2 = graphics;
            final int width = this.getWidth();
            final int height = this.getHeight();
            graphics2.setColor(25, 25, 25);
            graphics2.fillRect(0, 0, width, height);
            graphics2.setColor(255, 255, 255);
            graphics2.drawString("screen orientation change", width / 2, 55, 17);
            graphics2.drawString("is not supported", width / 2, 75, 17);
            graphics2.drawString("Please switch back to", width / 2, 95, 17);
            graphics2.drawString("previous screen orientation", width / 2, 115, 17);
        }
        else {
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            // The pause overlay shows whenever play is not running after the ready screen and
            // before game over.
            if (this.state == this.statePlay) {
                this.stage.paint(graphics);
                // The font height is used as the margin, so the truncated score sits one line
                // height in from the top-left corner (anchor 20 is TOP|LEFT).
                final int fontHeight = GameCanvas.scoreFont.getHeight();
                graphics.setFont(GameCanvas.scoreFont);
                graphics.setColor(25, 25, 25);
                graphics.drawString("SCORE :" + (int)GameCanvas.score, fontHeight, fontHeight, 20);
                if (this.gameOver) {
                    // The dead marker is drawn before the field, so the field sprites paint over
                    // it.
                    graphics.drawImage(GameCanvas.deadImage, this.gameField.player.positionX, this.gameField.player.positionY, 20);
                }
                this.gameField.paint(graphics);
                // The overlays are exclusive in this order: ready first, then pause, then game
                // over.
                if (this.showReady) {
                    // gameOverImage is scaled to the same size as readyImage, so its height places
                    // the ready image the same way.
                    graphics.drawImage(GameCanvas.readyImage, this.screenWidth / 2, this.screenHeight / 2 - GameCanvas.gameOverImage.getHeight() / 2, 3);
                }
                else if (!this.showReady && !GameCanvas.playing && !this.gameOver) {
                    graphics.drawImage(GameCanvas.pauseImage, this.screenWidth / 2, this.screenHeight / 2 - GameCanvas.pauseImage.getHeight() / 2, 3);
                }
                else if (this.gameOver) {
                    // Anchor 17 is TOP|HCENTER, so the game-over image hangs 10 pixels below the
                    // top edge.
                    graphics.drawImage(GameCanvas.gameOverImage, this.screenWidth / 2, 10, 17);
                }
            }
            else if (this.state == this.stateEndScreen) {
                graphics.drawImage(this.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                this.endScreen.paint(graphics);
            }
            // Any exception here, such as one from an unset ad image, skips the rest of the strip
            // drawing, while the back button below is still drawn.
            try {
                // A highlighted ad strip keeps playing false on every repaint, so play stays
                // paused while an ad is selected.
                if (this.selectedItem == 0) {
                    GameCanvas.playing = false;
                    graphics.setColor(246, 234, 46);
                    graphics.fillRect(0, 50 - GameCanvas.yOffset, AdConfig.topImage.getWidth(), 2);
                }
                if (this.selectedItem == this.middleItem + 1) {
                    GameCanvas.playing = false;
                    graphics.setColor(246, 234, 46);
                    graphics.fillRect(0, this.screenHeight - 50 - 2 + GameCanvas.yOffset, AdConfig.bottomImage.getWidth(), AdConfig.bottomImage.getHeight());
                }
                if (GameCanvas.itemEnabled[0]) {
                    // Anchor 36 is BOTTOM|LEFT, so this strip ends at y 50 − yOffset. The lower
                    // strip below starts 50 − yOffset pixels above the bottom edge, which is also
                    // where pointerPressed's bottom-strip test begins.
                    graphics.drawImage(AdConfig.bottomImage, 0, 50 - GameCanvas.yOffset, 36);
                }
                if (GameCanvas.itemEnabled[1]) {
                    graphics.drawImage(AdConfig.topImage, 0, this.screenHeight - 50 + GameCanvas.yOffset, 20);
                }
            }
            catch (Exception ex) {}
            // The back button sits flush in the bottom-right corner, and the pointer handlers
            // hit-test that same rectangle.
            graphics.drawImage(SplashCanvas.backImage, this.screenWidth - SplashCanvas.backImage.getWidth(), this.screenHeight - SplashCanvas.backImage.getHeight(), 20);
        }
    }
    
    /**
     * Vibrates for one second and pauses play. The best score is saved only when it is strictly
     * beaten, so a tie leaves the stored value unchanged.
     */
    public final void triggerGameOver() {
        Display.getDisplay(this.midlet).vibrate(1000);
        this.gameOver = true;
        GameCanvas.playing = false;
        if (GameCanvas.score > GameCanvas.maxScore) {
            GameCanvas.maxScore = GameCanvas.score;
            ScoreStore.save("MAXscore", String.valueOf(GameCanvas.maxScore));
        }
        new Thread(new GameOverTask(this)).start();
    }
    
    final void showEndScreen() {
        this.state = this.stateEndScreen;
        this.endScreen.start();
    }
    
    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }
    
    /**
     * While play is live and not over, -5 confirms, -7 returns to the menu, -1 and -2 move the
     * selection, and -3 and -4 steer. Every other key is ignored there, and every key after game
     * over or on the end screen goes to endScreen.
     */
    protected final void keyPressed(final int keyCode) {
        if (this.sizeOk) {
            // Selection keys act only in live play before game over; all other keys go to the
            // end screen.
            if (this.state == this.statePlay && !this.gameOver) {
                switch (keyCode) {
                    case -5: {
                        this.confirmAction();
                        break;
                    }
                    case -7: {
                        GameCanvas.playing = false;
                        this.gameOver = false;
                        this.state = this.statePlay;
                        this.midlet.showMenu();
                        break;
                    }
                    // -1 sets playing before wrapping. In the range 1..2, going down from 1 gives 0
                    // (playing false), which then wraps to 2.
                    case -1: {
                        --this.selectedItem;
                        if (this.selectedItem != this.middleItem) {
                            GameCanvas.playing = false;
                        }
                        if (this.selectedItem == this.middleItem) {
                            GameCanvas.playing = true;
                        }
                        if (this.selectedItem < this.firstItem) {
                            this.selectedItem = this.lastItem;
                            break;
                        }
                        break;
                    }
                    // -2 wraps first, then sets playing from the wrapped item.
                    case -2: {
                        ++this.selectedItem;
                        if (this.selectedItem > this.lastItem) {
                            this.selectedItem = this.firstItem;
                        }
                        if (this.selectedItem != this.middleItem) {
                            GameCanvas.playing = false;
                        }
                        if (this.selectedItem == this.middleItem) {
                            GameCanvas.playing = true;
                            break;
                        }
                        break;
                    }
                    // Steering always selects the game item and resumes play, even from the ready
                    // or pause overlay.
                    case -3: {
                        this.selectedItem = this.middleItem;
                        GameCanvas.playing = true;
                        Steering.steerLeft();
                        break;
                    }
                    case -4: {
                        this.selectedItem = this.middleItem;
                        GameCanvas.playing = true;
                        Steering.steerRight();
                        break;
                    }
                }
            }
            else {
                this.endScreen.keyPressed(keyCode);
            }
            // Any key repaints at once while the size is accepted.
            this.refresh();
        }
    }
    
    protected final void keyReleased(final int keyCode) {
        // Steering stops on release only while playing is true, as set by the steering presses.
        if (this.sizeOk && GameCanvas.playing && (keyCode == -4 || keyCode == -3)) {
            Steering.stopSteering();
        }
    }
    
    /**
     * Both ad items open the link through openAdUrl, which always requests AdConfig.topUrl. On the
     * game item, confirm only resumes from pause, never from the ready screen or after game over.
     */
    private void confirmAction() {
        if (this.selectedItem == 0) {
            GameCanvas.playing = false;
            this.openAdUrl();
        }
        else if (this.selectedItem == this.middleItem + 1) {
            GameCanvas.playing = false;
            this.openAdUrl();
        }
        else if (!GameCanvas.playing && !this.showReady && !this.gameOver) {
            GameCanvas.playing = true;
        }
    }
    
    /**
     * The timer is created in startGame, so that must have run before this is called.
     */
    final void stopTimer() {
        this.timer.cancel();
    }
    
    /**
     * In play, touches are handled in this order: the back button, then the lower ad strip, then
     * steering by screen half. A touch exactly on the centre column resumes play without steering.
     * In other states the touch goes to endScreen without the repaint that play touches get.
     */
    protected final void pointerPressed(final int x, final int y) {
        if (this.sizeOk) {
            if (this.state == this.statePlay) {
                if (x > this.screenWidth - SplashCanvas.backImage.getWidth() && y > this.screenHeight - SplashCanvas.backImage.getHeight()) {
                    GameCanvas.playing = false;
                    this.state = this.statePlay;
                    this.gameOver = false;
                    this.midlet.showMenu();
                }
                else if (y >= this.screenHeight - 50 + GameCanvas.yOffset) {
                    System.out.println("Bottum ADS");
                    this.selectedItem = this.middleItem + 1;
                    this.confirmAction();
                }
                else if (!this.gameOver) {
                    this.selectedItem = this.middleItem;
                    GameCanvas.playing = true;
                    if (x > this.screenWidth / 2) {
                        Steering.steerRight();
                    }
                    else if (x < this.screenWidth / 2) {
                        Steering.steerLeft();
                    }
                }
                this.refresh();
            }
            else {
                this.endScreen.pointerPressed(x, y);
            }
        }
    }
    
    /**
     * The back-button test runs in every state, so releasing on the button returns to the menu
     * from the end screen as well.
     */
    protected final void pointerReleased(final int x, final int y) {
        if (this.sizeOk) {
            if (x > this.screenWidth - SplashCanvas.backImage.getWidth() && y > this.screenHeight - SplashCanvas.backImage.getHeight()) {
                GameCanvas.playing = false;
                this.midlet.showMenu();
            }
            else if (GameCanvas.playing) {
                Steering.stopSteering();
            }
        }
    }
    
    protected final void pointerDragged(final int x, final int y) {
    }
    
    /**
     * Element 0 must be an Image and element 1 a String. Both strips get the same pair, and a null
     * image falls back to adImage with the default link.
     */
    public final void handle(final Vector vector) {
        AdConfig.topImage = (Image)vector.elementAt(0);
        AdConfig.topUrl = (String)vector.elementAt(1);
        AdConfig.bottomImage = (Image)vector.elementAt(0);
        AdConfig.bottomUrl = (String)vector.elementAt(1);
        if (AdConfig.topImage == null) {
            AdConfig.topImage = this.adImage;
            AdConfig.topUrl = "http://www.gamestudio.example/";
        }
        if (AdConfig.bottomImage == null) {
            AdConfig.bottomImage = this.adImage;
            AdConfig.bottomUrl = "http://www.gamestudio.example/";
        }
        this.refresh();
    }
    
    /**
     * Puts the bundled adImage and the default link on both strips.
     */
    public final void finish() {
        try {
            AdConfig.topImage = this.adImage;
            AdConfig.bottomImage = this.adImage;
            AdConfig.topUrl = "http://www.gamestudio.example/";
            AdConfig.bottomUrl = "http://www.gamestudio.example/";
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A failed platform request is ignored and play stays paused.
     */
    private void openAdUrl() {
        try {
            this.midlet.platformRequest(AdConfig.topUrl);
        }
        catch (Exception ex) {}
    }
    
    static {
        GameCanvas.scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // Only the lower ad strip is enabled, so keyboard selection moves between the game and
        // that strip.
        GameCanvas.itemEnabled = new boolean[] { false, true };
        GameCanvas.playing = false;
        GameCanvas.yOffset = 0;
        GameCanvas.score = 0.0;
        GameCanvas.maxScore = 0.0;
        GameCanvas.itemsAvailable = new boolean[] { true, true, true };
    }
}
