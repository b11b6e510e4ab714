// Stand-in server (not the real backend) for the wedding-services API of
// brinoria.marriage_service_library: the form actions posted to .../api/registration.php, a
// listing's details (.../api/viewdetails.php), the plan page (.../api/viewplan.php), and the
// payment folder (.../paytm/): the UPI order (pgRedirect.php) and the result callback. It keeps
// users, listings and orders from stubs/server/data/services.json and changes them as the calls
// ask. The OTP is one it issues (otpFor stands for the SMS) and checks. Payment is a billing
// service: an order is never marked paid here.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers the app's HTTP calls from in-memory state: handle loads the seed JSON once on the first
 * call, then picks a reply by path suffix, and registration.php further branches on its action
 * parameter. Listing queries filter by the type's index in TYPES plus district, city and event,
 * and return PAGE rows per page chosen by the limit parameter. OTP, user and save actions change
 * the users, listings and otps collections in place, and a new user or listing gets the list size
 * plus one as its id. start must run before handle, because the plan and payment links and the
 * order callback are built from root, which start sets. Each paid plan adds an order marked
 * UNPAID, and the callback copies whatever STATUS it is sent onto the order with that id.
 */
public class ServicesServer extends StubServer {
    public static final ServicesServer INSTANCE = new ServicesServer();
    private static final String[] TYPES = {"", "mandapam", "decoration", "photography", "music", "parlour", "catering"};
    private static final int PAGE = 2;

    private JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> listings = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    private final Random random = new Random();
    private String root;

    @Override
    protected String property() {
        return "services.url";
    }

    @Override
    protected String basePath() {
        return "/calendar/services/thirumanam/api/";
    }

    /** Also points the site root (services.site.url) and the payment folder (services.payment.url) here. */
    @Override
    public synchronized String start() throws IOException {
        String url = super.start();
        root = url.substring(0, url.indexOf("/calendar/")) + "/";
        System.setProperty("services.site.url", root);
        System.setProperty("services.payment.url", root + "calendar/services/thirumanam/paytm/");
        return url;
    }

    /** The OTP last sent to this number: what its owner reads in the SMS. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    private void load() throws IOException {
        if (seed != null) return;
        seed = JsonParser.parseString(seed("services.json")).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) users.add(user.getAsJsonObject());
        for (JsonElement item : seed.getAsJsonArray("listings")) {
            JsonObject listing = item.getAsJsonObject();
            List<String> urls = new ArrayList<>();
            for (String name : listing.get("images").getAsString().split(",")) {
                if (!name.isEmpty()) urls.add(imageUrl(name));
            }
            listing.addProperty("images", String.join(",", urls));
            listings.add(listing);
        }
    }

    @Override
    protected Response handle(Request request) throws Exception {
        load();
        String path = request.path;
        if (path.endsWith("/api/registration.php")) return Response.json(action(request).toString());
        if (path.endsWith("/api/viewdetails.php")) {
            JsonArray reply = new JsonArray();
            JsonObject listing = listing(request.get("id"));
            if (listing != null) reply.add(details(listing));
            return Response.json(reply.toString());
        }
        if (path.endsWith("/api/viewplan.php")) return Response.html(plans(request));
        if (path.endsWith("/paytm/pgRedirect.php")) {
            if (!request.get("payment_type").equals("upi_payment")) {
                return Response.html("<html><body><p>Payment gateway stand-in: no payment is taken here.</p></body></html>");
            }
            return Response.json(order(request).toString());
        }
        if (path.endsWith("/paytm/upi_callback.php")) {
            for (Map<String, String> order : orders) {
                if (order.get("ORDER_ID").equals(request.get("ORDERID"))) order.put("STATUS", request.get("STATUS"));
            }
            return Response.html("<html><body><p>" + request.get("STATUS") + ": the payment is not confirmed by the bank.</p>"
                    + "<button onclick=\"Android.showToast('close','','')\">Close</button></body></html>");
        }
        return new Response(404, "text/plain", "not found".getBytes());
    }

    private JsonArray action(Request request) {
        String action = request.get("action");
        JsonArray reply = new JsonArray();
        if (action.endsWith("_list") || action.endsWith("_admin")) {
            String st = type(action.substring(4, action.lastIndexOf('_')));
            boolean admin = action.endsWith("_admin");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject listing : listings) {
                if (!text(listing, "st").equals(st)) continue;
                if (admin && !text(listing, "userid").equals(request.get("userid"))) continue;
                if (!admin && (text(listing, "is_dnd").equals("0") || text(listing, "is_active").equals("0"))) continue;
                if (!request.get("district").isEmpty() && !text(listing, "district_id").equals(request.get("district"))) continue;
                if (!request.get("city").isEmpty() && !text(listing, "city_id").equals(request.get("city"))) continue;
                if (!request.get("event").isEmpty() && !List.of(text(listing, "event_name").split(",")).contains(request.get("event"))) continue;
                found.add(listing);
            }
            int from = Integer.parseInt(request.get("limit").isEmpty() ? "0" : request.get("limit")) * PAGE;
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) reply.add(row(found.get(i), admin));
            if (reply.size() == 0) reply.add(status("No Data", "limit", request.get("limit")));
        } else if (action.equals("getdistrict")) {
            reply = seed.getAsJsonArray("districts");
        } else if (action.equals("get_category")) {
            JsonObject category = new JsonObject();
            category.add("events", withStatus(seed.getAsJsonArray("events")));
            JsonArray features = seed.getAsJsonObject("features").getAsJsonArray(request.get("st"));
            category.add("features_type", withStatus(features == null ? new JsonArray() : features));
            reply.add(category);
        } else if (action.equals("user_status")) {
            JsonObject user = user("userid", request.get("userid"));
            reply.add(status(user == null ? "No User" : "success", "user_status", user == null ? "" : text(user, "status")));
        } else if (action.equals("get_dnd")) {
            JsonObject listing = listing(request.get("sid"));
            if (listing != null) listing.addProperty("is_dnd", request.get("dnd"));
            reply.add(status(listing == null ? "No Data" : "success", "sid", request.get("sid")));
        } else if (action.equals("send_otp")) {
            String otp = String.valueOf(1000 + random.nextInt(9000));
            otps.put(request.get("mobile"), otp);
            reply.add(status("OTP Sent", "mobile", request.get("mobile")));
        } else if (action.equals("check_otp")) {
            String mobile = request.get("mobile");
            if (!request.get("otp").equals(otps.get(mobile))) {
                reply.add(status("Invalid OTP", "mobile", mobile));
            } else {
                otps.remove(mobile);
                JsonObject user = user("mobile", mobile);
                reply.add(user == null ? status("New User", "mobile", mobile) : registered(user));
            }
        } else if (action.equals("user_registration") || action.equals("user_update")) {
            JsonObject user = action.equals("user_update") ? user("userid", request.get("userid")) : user("mobile", request.get("mobile"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userid", String.valueOf(users.size() + 1));
                user.addProperty("mobile", request.get("mobile"));
                user.addProperty("status", "active user");
                users.add(user);
            }
            for (String key : new String[]{"name", "email", "district", "city", "address"}) user.addProperty(key, request.get(key));
            reply.add(registered(user));
        } else if (action.equals("user_details")) {
            JsonObject user = user("userid", request.get("userid"));
            if (user != null) {
                JsonObject details = user.deepCopy();
                details.addProperty("mobileno", text(user, "mobile"));
                details.addProperty("district_name", place(text(user, "district"), ""));
                details.addProperty("city_name", place(text(user, "district"), text(user, "city")));
                reply.add(details);
            }
        } else if (action.equals("add_service") || action.equals("update_service")) {
            reply.add(save(request));
        } else {
            reply.add(status("No Data", "action", action));
        }
        return reply;
    }

    private JsonObject save(Request request) {
        JsonObject listing = request.get("action").equals("update_service") ? listing(request.get("id")) : null;
        if (listing != null && !text(listing, "userid").equals(request.get("userid"))) return status("Not your listing", "id", request.get("id"));
        boolean added = listing == null;
        if (added) {
            listing = new JsonObject();
            listing.addProperty("id", String.valueOf(listings.size() + 1));
            listing.addProperty("is_dnd", "1");
            listing.addProperty("is_active", "1");
            listing.addProperty("paystatus", "notpaid");
            listings.add(listing);
        }
        String id = text(listing, "id");
        List<String> images = new ArrayList<>();
        for (String url : request.get("images").split(",")) if (!url.isEmpty()) images.add(url);
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            String key = field.getKey();
            if (key.matches("img\\d+")) {
                if (!field.getValue().isEmpty()) images.add(imageUrl("listing-" + id + "-" + key));
            } else if (!key.equals("action") && !key.equals("id") && !key.equals("from_app")) {
                listing.addProperty(key, field.getValue());
            }
        }
        listing.addProperty("images", String.join(",", images));
        JsonObject reply = status(added ? "Successfully Added" : "Successfully Updated", "id", id);
        reply.addProperty("images", text(listing, "images"));
        return reply;
    }

    private JsonArray order(Request request) {
        int amount = 0;
        for (JsonElement plan : seed.getAsJsonArray("plans")) {
            if (text(plan.getAsJsonObject(), "id").equals(request.get("planid"))) amount = plan.getAsJsonObject().get("amount").getAsInt();
        }
        JsonArray reply = new JsonArray();
        JsonObject order = new JsonObject();
        order.addProperty("ORDER_ID", amount == 0 ? "" : "MS" + (1000 + orders.size()));
        order.addProperty("TXN_AMOUNT", amount);
        order.addProperty("CALLBACK_URL", root + "calendar/services/thirumanam/paytm/upi_callback.php");
        order.addProperty("UPI_ID_TO", "merchant@examplebank");
        if (amount != 0) {
            Map<String, String> kept = new HashMap<>(request.params);
            kept.put("ORDER_ID", order.get("ORDER_ID").getAsString());
            kept.put("STATUS", "UNPAID");
            orders.add(kept);
        }
        reply.add(order);
        return reply;
    }

    private String plans(Request request) {
        StringBuilder page = new StringBuilder("<html><body><h3>Plans</h3>");
        for (JsonElement item : seed.getAsJsonArray("plans")) {
            JsonObject plan = item.getAsJsonObject();
            page.append("<p><a href=\"").append(root).append("calendar/services/thirumanam/paytm/pgRedirect.php?userid=")
                    .append(request.get("userid")).append("&planid=").append(text(plan, "id")).append("&st=").append(request.get("st"))
                    .append("&sid=").append(request.get("sid")).append("\">").append(text(plan, "name")).append(" ₹")
                    .append(plan.get("amount").getAsInt()).append("</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    private JsonObject row(JsonObject listing, boolean admin) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "org_name", "phone_no", "alternative_mno", "images", "email_id", "address", "landmark", "pincode"}) {
            row.addProperty(key, text(listing, key));
        }
        row.addProperty("status", "success");
        row.addProperty("incharge_name", text(listing, "incharger_name"));
        row.addProperty("district", text(listing, "district_id"));
        row.addProperty("city", text(listing, "city_id"));
        row.addProperty("district_name", place(text(listing, "district_id"), ""));
        row.addProperty("city_name", place(text(listing, "district_id"), text(listing, "city_id")));
        if (admin) {
            for (String key : new String[]{"is_dnd", "is_active", "paystatus"}) row.addProperty(key, text(listing, key));
            row.addProperty("user_id", text(listing, "userid"));
            row.addProperty("payurl", root + "calendar/services/thirumanam/api/viewplan.php?userid=" + text(listing, "userid")
                    + "&sid=" + text(listing, "id") + "&st=" + text(listing, "st"));
        }
        return row;
    }

    private JsonObject details(JsonObject listing) {
        JsonObject details = listing.deepCopy();
        details.addProperty("district_name", place(text(listing, "district_id"), ""));
        details.addProperty("city_name", place(text(listing, "district_id"), text(listing, "city_id")));
        return details;
    }

    /** A district's name, or with a city id, that city's. */
    private String place(String district, String city) {
        for (JsonElement item : seed.getAsJsonArray("districts")) {
            JsonObject found = item.getAsJsonObject();
            if (!text(found, "id").equals(district)) continue;
            if (city.isEmpty()) return text(found, "tamil");
            for (JsonElement town : found.getAsJsonArray("city")) {
                if (text(town.getAsJsonObject(), "id").equals(city)) return text(town.getAsJsonObject(), "tamil");
            }
        }
        return "";
    }

    private JsonObject registered(JsonObject user) {
        JsonObject reply = status("User Registered Successfully", "userid", text(user, "userid"));
        for (String key : new String[]{"name", "mobile", "email", "district", "city"}) reply.addProperty(key, text(user, key));
        return reply;
    }

    private static JsonArray withStatus(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("status", "success");
            out.add(copy);
        }
        return out;
    }

    private static JsonObject status(String status, String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty(key, value);
        return reply;
    }

    private static String type(String name) {
        for (int i = 1; i < TYPES.length; i++) if (TYPES[i].equals(name)) return String.valueOf(i);
        return "";
    }

    private JsonObject user(String key, String value) {
        for (JsonObject user : users) if (text(user, key).equals(value)) return user;
        return null;
    }

    private JsonObject listing(String id) {
        for (JsonObject listing : listings) if (text(listing, "id").equals(id)) return listing;
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
