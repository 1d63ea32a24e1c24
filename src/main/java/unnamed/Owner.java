/*
 * start hands off to UserAgentThread; fetchUserAgent fills userAgent from three system properties
 * and then starts WorkerThread. fetchAd must run after it, because get sends userAgent with each
 * request. fetchAd downloads the JSON at url, then the picture named by its image key, and passes
 * both to the callback.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

// Ad client: fetches one ad, {"image": picture URL, "url": click-through}, for the callback
public final class Owner {
	private final String url;
	private final Callback callback;
	private String userAgent;

	public Owner(String url, Callback callback) {
		this.url = url;
		this.callback = callback;
	}

	public final void start() {
		new UserAgentThread(this).start();
	}

	static void fetchUserAgent(Owner owner) {
		// A property the device lacks appears as the word null in the header.
		owner.userAgent = System.getProperty("microedition.platform") + " " + System.getProperty("microedition.profiles")
				+ " " + System.getProperty("microedition.configuration");
		new WorkerThread(owner).start();
	}

	// Any failure hands on to callback.finish, so the strips keep the built-in picture.
	static void fetchAd(Owner owner) {
		try {
			Json ad = new Json(new Tokenizer(new String(get(owner, owner.url), "UTF-8")));
			byte[] picture = get(owner, ad.getString("image"));
			Vector vector = new Vector();
			vector.addElement(Image.createImage(picture, 0, picture.length));
			// handle receives the image at position 0 and the click URL at position 1; the URL is
			// null when the JSON has no url key.
			vector.addElement(ad.getString("url"));
			owner.callback.handle(vector);
		} catch (Exception e) {
			System.out.println("No ad: " + e);
			owner.callback.finish();
		}
	}

	private static byte[] get(Owner owner, String url) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			connection.setRequestMethod(HttpConnection.GET);
			connection.setRequestProperty("User-Agent", owner.userAgent);
			// Any status other than 200, redirects included, throws, so fetchAd falls back to
			// finish.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.close();
		}
	}
}
