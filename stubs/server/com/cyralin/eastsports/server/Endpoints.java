/*
 * Routes the epoch seconds with their digit count and a solid PNG of 1 to 1200 pixels coloured by
 * the name's hash, then has each endpoint group register its routes.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * The stand-in's endpoints, grouped by what the app does with them.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer server) {
        // 服务端时间戳: ts in seconds, number = the shortest ts the app accepts
        server.route("match-api.example/serverts/getserverts", request -> {
            JsonObject json = new JsonObject();
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            json.addProperty("ts", ts);
            json.addProperty("number", ts.length());
            return json;
        });
        // 图片: a solid image (48 square unless w and h say) whose colour follows the name, so different teams look different
        server.route("img.example/logo", request -> {
            int width = Math.max(1, Math.min(1200, request.intParam("w", 48)));
            int height = Math.max(1, Math.min(1200, request.intParam("h", 48)));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(request.param("name", "").hashCode() | 0x404040);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        DataEndpoints.register(server);
        UserEndpoints.register(server);
        MeEndpoints.register(server);
        MatchEndpoints.register(server);
        NewsEndpoints.register(server);
        LiveEndpoints.register(server);
        MatchFilterEndpoints.register(server);
        StartUpEndpoints.register(server);
    }
}
