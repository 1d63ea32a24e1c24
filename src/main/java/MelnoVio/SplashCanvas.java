/*
 * Splash screen that records the real full-screen size into ScreenSize for the other canvases and
 * loads the logo, the main picture and the shared back-button image. A LogoTask is scheduled every
 * 500 ms after 10 ms, and each paint advances frame by one. Frames 0 to 5 fill a progress bar,
 * frames 6 to 10 show the main picture scaled to the screen, and frame 11 cancels the timer and
 * opens the menu. scaleImage is the static resampler that the game screens use for all their
 * artwork.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private TextRenderer footer;
    private Timer timer;
    private Image logoImage;
    private static Image mainImage;
    private int screenHeight;
    private int screenWidth;
    private int barOffset;
    private int progress;
    private int frame;
    private int barBottom;
    private int progressStep;
    private int footerOffset;
    private ApplicationMidlet midlet;
    public static Image backImage;
    private boolean sizeOk;
    
    protected final void sizeChanged(final int width, final int height) {
        if (width == ScreenSize.width && height == ScreenSize.height) {
            this.sizeOk = true;
        }
        else {
            this.sizeOk = false;
        }
    }
    
    public SplashCanvas(final ApplicationMidlet midlet) {
        super();
        this.screenHeight = ScreenSize.height;
        this.screenWidth = ScreenSize.width;
        this.barOffset = 50;
        this.progress = 0;
        this.frame = 0;
        this.barBottom = 80;
        this.progressStep = 4;
        this.footerOffset = 70;
        this.sizeOk = true;
        this.setFullScreenMode(true);
        // The size is read only after full-screen mode is set, and it replaces the ScreenSize
        // values read just above, so every later canvas sees the full-screen size.
        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();
        ScreenSize.width = this.screenWidth;
        ScreenSize.height = this.screenHeight;
        this.footer = new TextRenderer();
        this.midlet = midlet;
        try {
            System.out.println("before loading");
            this.logoImage = scaleImage(Image.createImage("/res/logo.png"), (int)(this.screenWidth * 0.5555555555555556), (int)(this.screenHeight * 0.071875));
            System.out.println("before loading2");
            // The main picture is kept at its original size and scaled to the screen on each paint
            // while it is shown.
            SplashCanvas.mainImage = Image.createImage("/res/main.png");
            // backImage is static and shared, so this constructor must run before GameCanvas
            // paints or hit-tests the back button.
            SplashCanvas.backImage = scaleImage(Image.createImage("/res/back.png"), (int)(this.screenWidth * 0.2777777777777778), (int)(this.screenHeight * 0.078125));
        }
        catch (final Exception ex) {}
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new LogoTask(this), 10L, 500L);
        }
    }
    
    // Bilinear resampling in 1/16 pixel steps, weighting colour channels by alpha.
    public static Image scaleImage(final Image source, final int width, final int height) {
        final int[] srcPixels = new int[source.getHeight() * source.getWidth()];
        source.getRGB(srcPixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        final int[] dstPixels = new int[width * height];
        final int srcWidth = source.getWidth();
        final int dstWidth = width;
        final int[] srcX = new int[dstWidth];
        // maxX is the last source column in sixteenths of a pixel; maxY below is the same for
        // rows.
        final int maxX = srcWidth - 1 << 4;
        for (int x = 0; x < dstWidth; ++x) {
            // Maps each destination column centre to a source position in sixteenths: 16·((x +
            // 0.5)·srcWidth / dstWidth − 0.5). Shrinking 4 columns to 2 gives 8 (column 0.5) and
            // 40 (column 2.5), so each output mixes two source columns equally.
            srcX[x] = ((x << 1) + 1) * srcWidth << 3;
            srcX[x] = (srcX[x] / dstWidth - 8);
            // Clamping keeps edge samples inside the source image.
            if (srcX[x] < 0) {
                srcX[x] = 0;
            }
            else if (srcX[x] > maxX) {
                srcX[x] = maxX;
            }
        }
        final int srcHeight = source.getHeight();
        final int dstHeight = height;
        final int[] srcY = new int[dstHeight];
        final int maxY = srcHeight - 1 << 4;
        for (int y = 0; y < dstHeight; ++y) {
            srcY[y] = ((y << 1) + 1) * srcHeight << 3;
            srcY[y] = (srcY[y] / dstHeight - 8);
            if (srcY[y] < 0) {
                srcY[y] = 0;
            }
            else if (srcY[y] > maxY) {
                srcY[y] = maxY;
            }
        }
        final int[] xIndex = new int[2];
        final int[] yIndex = new int[2];
        final int[] xWeight = new int[2];
        final int[] yWeight = new int[2];
        for (int y = 0; y < dstHeight; ++y) {
            // The top four bits give the source row and the low four bits the weight of the next
            // row.
            yIndex[0] = srcY[y] >>> 4;
            yWeight[1] = (srcY[y] & 0xF);
            yWeight[0] = 16 - yWeight[1];
            int nextRow;
            // A zero fraction reuses the same row. At maxY the fraction is always zero, so the
            // index never goes past the last row.
            if (yWeight[1] == 0) {
                nextRow = yIndex[0];
            }
            else {
                nextRow = yIndex[0] + 1;
            }
            yIndex[1] = nextRow;
            for (int x = 0; x < dstWidth; ++x) {
                xIndex[0] = srcX[x] >>> 4;
                xWeight[1] = (srcX[x] & 0xF);
                xWeight[0] = 16 - xWeight[1];
                int nextCol;
                if (xWeight[1] == 0) {
                    nextCol = xIndex[0];
                }
                else {
                    nextCol = xIndex[0] + 1;
                }
                xIndex[1] = nextCol;
                int weightSum = 0;
                int alphaSum = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                int alpha = 0;
                // At most four neighbours are mixed, and neighbours with zero weight are skipped.
                // The largest sums, about 4·255·256·255, still fit in an int.
                for (int yi = 0; yi < 2; ++yi) {
                    for (int xi = 0; xi < 2; ++xi) {
                        if (yWeight[yi] != 0) {
                            if (xWeight[xi] != 0) {
                                final int weight = xWeight[xi] * yWeight[yi];
                                weightSum += weight;
                                final int pixel = srcPixels[xIndex[xi] + yIndex[yi] * source.getWidth()];
                                final int pixelAlpha = pixel >>> 24;
                                // Fully transparent pixels add to weightSum but add no colour.
                                // Alpha therefore counts them, while colour is averaged over
                                // visible pixels only: an opaque red pixel mixed half and half
                                // with a transparent one gives alpha 127 and red 255, not a
                                // darkened red.
                                if (pixelAlpha != 0) {
                                    final int alphaWeight = pixelAlpha * weight;
                                    alphaSum += alphaWeight;
                                    final int pixelRed = pixel >>> 16 & 0xFF;
                                    final int pixelGreen = pixel >>> 8 & 0xFF;
                                    final int pixelBlue = pixel & 0xFF;
                                    red += alphaWeight * pixelRed;
                                    green += alphaWeight * pixelGreen;
                                    blue += alphaWeight * pixelBlue;
                                }
                            }
                        }
                    }
                }
                // When every neighbour is fully transparent, the output pixel stays 0, which is
                // transparent black.
                if (alphaSum > 0) {
                    alpha = alphaSum / weightSum;
                    red /= alphaSum;
                    green /= alphaSum;
                    blue /= alphaSum;
                }
                dstPixels[x + y * width] = (alpha << 24 | red << 16 | green << 8 | blue);
            }
        }
        // The true argument makes the new image keep the computed alpha.
        return Image.createRGBImage(dstPixels, width, height, true);
    }
    
    public final void paint(final Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // frame advances once per paint of the splash screen, including repaints the platform asks
        // for, and never while the size is rejected.
        if (this.sizeOk) {
            g.drawImage(this.logoImage, this.screenWidth / 2, this.screenHeight / 2 - 2 * this.logoImage.getHeight(), 17);
            g.setColor(255, 0, 0);
            // The bar width is progress·5. progress runs 0, 4, 8, 12, 16, 20 over frames 0 to 5,
            // so the fill reaches the 100-pixel outline on frame 5, because each step is added
            // after drawing.
            g.fillRect(this.screenWidth / 2 - this.barOffset, this.screenHeight - this.barBottom, this.progress * 5, 5);
            g.setColor(0, 0, 0);
            g.drawRect(this.screenWidth / 2 - this.barOffset, this.screenHeight - this.barBottom, 100, 5);
            g.setColor(255, 0, 0);
            this.footer.draw(g, "www.gamestudio.example", this.screenWidth / 2, this.screenHeight - this.footerOffset, 5, 6);
            if (this.frame < 6) {
                if (this.progress < 20) {
                    this.progress += this.progressStep;
                }
            }
            else if (this.frame > 5 && this.frame <= 10) {
                // The picture is rescaled on each of these five paints and covers the logo and the
                // bar.
                g.drawImage(scaleImage(SplashCanvas.mainImage, this.screenWidth, this.screenHeight), this.screenWidth / 2, this.screenHeight / 2, 3);
            }
            else if (this.frame == 11) {
                // Cancelling the timer first stops further ticks from advancing the splash once
                // the menu is shown.
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                }
                this.midlet.showMenu();
            }
            ++this.frame;
        }
        else {
            final Graphics graphics = g;
            final int width = this.getWidth();
            final int height = this.getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", width / 2, 55, 17);
            graphics.drawString("is not supported", width / 2, 75, 17);
            graphics.drawString("Please switch back to", width / 2, 95, 17);
            graphics.drawString("previous screen orientation", width / 2, 115, 17);
        }
    }
    
    protected final void pointerPressed(final int x, final int y) {
        // A tap closes the application only when both the width and the height differ from
        // ScreenSize. The key handler below uses the same test.
        if (this.screenWidth != ScreenSize.width && this.screenHeight != ScreenSize.height) {
            this.midlet.notifyDestroyed();
        }
    }
    
    protected final void keyPressed(final int keyCode) {
        if (this.screenWidth != ScreenSize.width && this.screenHeight != ScreenSize.height) {
            this.midlet.notifyDestroyed();
        }
    }
}
