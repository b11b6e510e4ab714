// Stand-in for the install-referrer page (https://referrer-service.example/apps/, property
// referrer.url): referrer.php takes the app's name, the install's source, medium and campaign and the
// device (its "email" field, the Android id). It keeps the last report of each device; every call
// stays in `calls`.
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReferrerServer extends StubServer {
    public static final ReferrerServer INSTANCE = new ReferrerServer();

    /** The last report of each device: app, ref, mm and cn. */
    public final Map<String, Map<String, String>> reports = new LinkedHashMap<>();

    @Override
    protected String property() {
        return "referrer.url";
    }

    @Override
    protected String basePath() {
        return "/apps/";
    }

    @Override
    protected Response handle(Request request) {
        if (!request.path.endsWith("/referrer.php")) return new Response(404, "text/plain; charset=utf-8", new byte[0]);
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[] {"app", "ref", "mm", "cn"}) report.put(key, request.get(key));
        reports.put(request.get("email"), report);
        return Response.json("{\"status\":1}");
    }
}
