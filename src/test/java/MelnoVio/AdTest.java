/*
 * Runs AdServer as a separate JVM on port 8765 and plays the game headless. It checks that the
 * bottom strip gets the served 176-wide picture and URL, and that selecting the strip opens that
 * URL. With the server stopped, a new Owner fetch must fail and bring back the canvas's own
 * picture.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.Owner;

public class AdTest
{
    @Test
    public void stripsShowTheServersAdAndTheBuiltInOneWithoutIt() throws Exception {
        // The stand-in, started as the README starts it, on the port that Program.jad names.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "stubs/AdServer.java", "8765").redirectErrorStream(true).start();
        try {
            // The server prints its first line only after it starts listening, so this read keeps
            // the game's requests from racing its startup.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            final GameCanvas canvas = HeadlessRun.play();
            HeadlessRun.waitFor("the ad", () -> "http://localhost:8765/".equals(AdConfig.bottomUrl));
            // adImage is the canvas's built-in picture, so the strip must now hold a different
            // one.
            assertNotSame(HeadlessRun.field(canvas, "adImage"), AdConfig.bottomImage);
            assertEquals(176, AdConfig.bottomImage.getWidth());
            
            // Down selects the bottom strip and fire opens its URL.
            final Vector requests = new Vector();
            Message.addListener((level, title, text, throwable) -> requests.addElement(text));
            HeadlessRun.display().keyPressed(-2);
            HeadlessRun.display().keyPressed(-5);
            HeadlessRun.waitFor("the URL to open", () -> requests.toString().indexOf("http://localhost:8765/") >= 0);
            
            server.destroy();
            server.waitFor();
            // Nothing listens on the port now, so the fetch fails and the callback's finish runs.
            new Owner("http://localhost:8765/ad", canvas).start();
            HeadlessRun.waitFor("the built-in ad", () -> "http://www.gamestudio.example/".equals(AdConfig.bottomUrl));
            assertSame(HeadlessRun.field(canvas, "adImage"), AdConfig.bottomImage);
        }
        finally {
            // Destroying the process again here also stops the server when an assertion fails
            // early.
            server.destroy();
        }
    }
}
