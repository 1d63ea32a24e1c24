/*
 * On the first startApp it shows the splash, builds the two-entry menu and the single GameCanvas,
 * and starts the ad request with the canvas as its callback. The menu's selection either starts a
 * round and shows the canvas or ends the MIDlet. onWin and onLose both lead to an alert with the
 * round's score, after which the display returns to the menu.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.Owner;

/**
 * The MIDlet: the splash, then the menu, which starts the one GameCanvas or ends the MIDlet. It
 * also starts the ad request and reports the end screen's result.
 */
public final class ApplicationMidlet extends MIDlet implements CommandListener
{
    private GameCanvas gameCanvas;
    private List menu;
    
    public ApplicationMidlet() {
        super();
    }
    
    protected final void startApp() {
        // The platform may call startApp again after pauseApp; the null check keeps a resume from
        // making a second canvas, splash or ad request.
        if (this.gameCanvas == null) {
            // SplashCanvas records ScreenSize, which GameCanvas reads.
            Display.getDisplay(this).setCurrent(new SplashCanvas(this));
            // An IMPLICIT list sends SELECT_COMMAND to its listener when an entry is chosen, so
            // commandAction goes by the selected index: 0 is Play and 1 is Exit.
            this.menu = new List("Menu", Choice.IMPLICIT, new String[] { "Play", "Exit" }, null);
            this.menu.setCommandListener(this);
            this.gameCanvas = new GameCanvas(this);
            new Owner(this.getAppProperty("Ad-Server-URL"), this.gameCanvas).start();
        }
    }
    
    protected final void pauseApp() {
    }
    
    protected final void destroyApp(final boolean unconditional) {
    }
    
    final void showMenu() {
        Display.getDisplay(this).setCurrent(this.menu);
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (this.menu.getSelectedIndex() == 0) {
            this.gameCanvas.startGame();
            Display.getDisplay(this).setCurrent(this.gameCanvas);
        }
        else {
            this.destroyApp(true);
            this.notifyDestroyed();
        }
    }
    
    final void onWin() {
        this.showResult("NEW HIGH SCORE");
    }
    
    final void onLose() {
        this.showResult("GAME OVER");
    }
    
    private void showResult(final String title) {
        // The cast truncates, so a score of 37.9 reads SCORE :37. Once the alert is dismissed or
        // times out, the display moves on to the menu.
        final Alert alert = new Alert(title, "SCORE :" + (int)GameCanvas.score, null, AlertType.INFO);
        Display.getDisplay(this).setCurrent(alert, this.menu);
    }
}
