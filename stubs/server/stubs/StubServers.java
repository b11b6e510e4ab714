// Stand-in servers (not the real backends): starts every stand-in of this folder once per Robolectric
// sandbox, and points the settings at this sandbox's servers on each call.
// Each stand-in is a class stubs.*Server with a public static INSTANCE; it is found by its file name.
package stubs;

import java.io.File;

public final class StubServers {
    private StubServers() {
    }

    public static synchronized void startAll() {
        File[] files = new File("stubs/server/stubs").listFiles((dir, name) -> name.endsWith("Server.java") && !name.equals("StubServer.java"));
        if (files != null) {
            for (File file : files) {
                String name = "stubs." + file.getName().replace(".java", "");
                try {
                    StubServer server = (StubServer) Class.forName(name).getField("INSTANCE").get(null);
                    server.start();
                } catch (ReflectiveOperationException | java.io.IOException e) {
                    throw new IllegalStateException("cannot start " + name, e);
                }
            }
        }
    }
}
