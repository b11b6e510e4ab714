// Stand-in server (not the real backend) for the app maker's feedback site
// (https://www.appmaker.example/apps/, the server setting feedback.url): feedback.php takes the
// matrimony library's feedback form; every message is kept in `calls` and answered with success.
package stubs;

public class FeedbackServer extends StubServer {

    public static final FeedbackServer INSTANCE = new FeedbackServer();

    private FeedbackServer() {
    }

    @Override
    protected String property() {
        return "feedback.url";
    }

    @Override
    protected Response handle(Request request) {
        if (!request.path.endsWith("/feedback.php")) return new Response(404, "text/plain", new byte[0]);
        return Response.json("[{\"status\":\"success\"}]");
    }
}
