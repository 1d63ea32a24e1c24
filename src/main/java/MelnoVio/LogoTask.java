package MelnoVio;

import java.util.TimerTask;

final class LogoTask extends TimerTask
{
    private SplashCanvas splash;
    
    public LogoTask(final SplashCanvas splash) {
        super();
        this.splash = splash;
    }
    
    public final void run() {
        // Each paint advances the splash by one frame.
        this.splash.repaint();
        this.splash.serviceRepaints();
    }
}
