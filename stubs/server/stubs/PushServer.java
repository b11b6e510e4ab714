// Stand-in for the push registration server (https://push.example/appgcm/gcmmatrimony/, property
// push.url): register.php takes a device's push token, update.php replaces it. It keeps the last token
// of each device (its "email" field, the Android id); every call stays in `calls`.
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushServer extends StubServer {
    public static final PushServer INSTANCE = new PushServer();

    /** The push token each device registered last. */
    public final Map<String, String> devices = new LinkedHashMap<>();

    @Override
    protected String property() {
        return "push.url";
    }

    @Override
    protected String basePath() {
        return "/appgcm/gcmmatrimony/";
    }

    @Override
    protected Response handle(Request request) {
        String email = request.get("email");
        if (request.path.endsWith("/register.php")) {
            boolean valid = !request.get("regId").isEmpty();
            if (valid) devices.put(email, request.get("regId"));
            return Response.json("[{\"isvalid\":" + (valid ? 1 : 0) + "}]");
        }
        if (request.path.endsWith("/update.php")) {
            devices.put(email, request.get("regid"));
            return Response.json("[{\"isvalid\":1}]");
        }
        return new Response(404, "text/plain; charset=utf-8", new byte[0]);
    }
}
