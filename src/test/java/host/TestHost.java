/*
 * setUp can run once per test: it registers the provider on every call, but it starts the post
 * server only on the first call and never stops it here, so the same base URL serves the whole
 * JVM.
 */
package host;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Sets up the host parts a test needs, as the device and the network would provide them. */
public final class TestHost {

   private static PostServer server;

   /** Registers the media store stand-in and starts the post server once, as "instagram.base". */
   public static void setUp() throws IOException {
      Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
      if (server == null) {
         server = PostServer.start(new File("stubs/postserver/posts"));
         System.setProperty("instagram.base", server.baseUrl());
      }
   }
}
