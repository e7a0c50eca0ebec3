// Stands in for the Instagram web server that MediaFetcher reads (GUIDE.md, "The post server
// contract"): a local HTTP server that builds the post answers from a folder of posts.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the posts under dataDir, one folder per shortcode holding an "owner" properties file
 * (username, full_name, is_private), avatar.png and the media files 1.png, 2.mp4, ... in order,
 * with a thumbnail 2_thumb.png for each video.
 */
public final class PostServer {

   private final HttpServer server;
   private final File dataDir;

   private PostServer(File dataDir) throws IOException {
      this.dataDir = dataDir;
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", this::handle);
      server.start();
   }

   public static PostServer start(File dataDir) throws IOException {
      return new PostServer(dataDir);
   }

   public String baseUrl() {
      return "http://127.0.0.1:" + server.getAddress().getPort();
   }

   public void stop() {
      server.stop(0);
   }

   private void handle(HttpExchange exchange) throws IOException {
      try {
         String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
         String cookie = exchange.getRequestHeaders().getFirst("Cookie");
         // Any cookie named sessionid counts as a session in this stub, whatever its value, unlike
         // Instagram, which accepts only a session it issued itself.
         boolean session = cookie != null && Arrays.stream(cookie.split(";")).anyMatch(c -> c.trim().startsWith("sessionid="));
         switch (parts[0]) {
            case "p":
            case "reel":
            case "tv":
               answerPost(exchange, parts.length > 1 ? parts[1] : "", session);
               break;
            case "stories":
               if (!session) {
                  exchange.getResponseHeaders().set("Location", baseUrl() + "/accounts/login/");
                  send(exchange, 302, "text/html", new byte[0]);
               } else {
                  answerPost(exchange, parts[parts.length - 1], true);
               }
               break;
            case "media":
               File file = new File(new File(dataDir, parts[1]), parts[2]);
               if (!file.isFile()) {
                  send(exchange, 404, "text/plain", new byte[0]);
               } else {
                  String name = file.getName();
                  String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
                  send(exchange, 200, type, Files.readAllBytes(file.toPath()));
               }
               break;
            case "accounts":
               // Every path under accounts gets the same fixed login form with status 200, and a
               // posted form is ignored, so this stub never sets a sessionid cookie, unlike
               // Instagram's login, which sets one when the login succeeds.
               send(exchange, 200, "text/html", "<html><body><form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\"><button>Log in</button></form></body></html>".getBytes(StandardCharsets.UTF_8));
               break;
            default:
               send(exchange, 404, "text/plain", new byte[0]);
         }
      } catch (JSONException | RuntimeException e) {
         send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      }
   }

   /** Answers the post JSON; a private owner's media only go with a session. */
   private void answerPost(HttpExchange exchange, String shortcode, boolean session) throws IOException, JSONException {
      File folder = new File(dataDir, shortcode);
      File ownerFile = new File(folder, "owner");
      if (shortcode.isEmpty() || !ownerFile.isFile()) {
         send(exchange, 404, "text/plain", new byte[0]);
         return;
      }
      Properties owner = new Properties();
      try (Reader reader = new FileReader(ownerFile)) {
         owner.load(reader);
      }
      boolean isPrivate = Boolean.parseBoolean(owner.getProperty("is_private"));
      String mediaBase = baseUrl() + "/media/" + shortcode + "/";

      List<String> files = new ArrayList<>();
      for (String name : folder.list()) {
         if (name.matches("\\d+\\.(png|jpg|mp4)")) files.add(name);
      }
      files.sort(null);
      List<JSONObject> nodes = new ArrayList<>();
      for (String name : files) {
         boolean video = name.endsWith(".mp4");
         JSONObject node = new JSONObject();
         node.put("__typename", video ? "GraphVideo" : "GraphImage");
         node.put("is_video", video);
         node.put("display_url", mediaBase + (video ? name.replace(".mp4", "_thumb.png") : name));
         if (video) node.put("video_url", mediaBase + name);
         nodes.add(node);
      }

      JSONObject media = nodes.size() == 1 ? nodes.get(0) : new JSONObject().put("__typename", "GraphSidecar");
      if (nodes.size() > 1) {
         JSONArray edges = new JSONArray();
         for (JSONObject node : nodes) edges.put(new JSONObject().put("node", node));
         media.put("edge_sidecar_to_children", new JSONObject().put("edges", edges));
      }
      if (isPrivate && !session) {
         media = new JSONObject().put("__typename", media.getString("__typename"));
      }
      media.put("shortcode", shortcode);
      media.put("owner", new JSONObject()
            .put("username", owner.getProperty("username"))
            .put("full_name", owner.getProperty("full_name"))
            .put("profile_pic_url", mediaBase + "avatar.png")
            .put("is_private", isPrivate));
      JSONObject answer = new JSONObject().put("graphql", new JSONObject().put("shortcode_media", media));
      send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
   }

   private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
      exchange.getResponseHeaders().set("Content-Type", type);
      exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }
}
