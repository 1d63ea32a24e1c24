// Stand-in for the ad network's server, for trying and testing the game on this machine: it
// serves one ad, a flat-colour placeholder picture the size of a strip on the emulator's screen.
// Run it with the JDK alone: java stubs/AdServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

public class AdServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String address = "http://localhost:" + port;
        BufferedImage image = new BufferedImage(176, 50, BufferedImage.TYPE_INT_RGB);
        int colour = new Color(230, 90, 160).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ad", exchange -> send(exchange, "application/json",
                ("{\"image\": \"" + address + "/ad.png\", \"url\": \"" + address + "/\"}").getBytes("UTF-8")));
        server.createContext("/ad.png", exchange -> send(exchange, "image/png", png.toByteArray()));
        server.start();
        System.out.println("Ad server stand-in at " + address + "/ad");
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " from "
                + exchange.getRequestHeaders().getFirst("User-Agent"));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
