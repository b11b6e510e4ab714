// Stand-in for the shop's API server (not the real backend): answers each "action" the shop library
// (brinoria.diya_library) posts to UseString.BASE_URL, from the catalogue in data/shop.json and the
// users, OTPs, carts, wishlists and orders it keeps while it runs. Property: shop.url.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShopServer extends StubServer {

    public static final ShopServer INSTANCE = new ShopServer();
    static final int PAGE = 10;

    /** One shopper, known by the mobile number that signed in. */
    public static final class User {
        public final String userId, loginMobile;
        public String otp = "", name = "", mobile = "", email = "", address = "", pincode = "", stateId = "";
        public final Map<String, Integer> cart = new LinkedHashMap<>();
        public final Set<String> wishlist = new LinkedHashSet<>();

        User(String userId, String loginMobile) {
            this.userId = userId;
            this.loginMobile = loginMobile;
        }
    }

    /** One order: what was bought, by whom, and how far its payment and delivery went. */
    public static final class Order {
        public final String id, date;
        public final User user;
        public final Map<String, Integer> items;
        public String status = "Payment Pending";
        public boolean paid;

        Order(String id, User user, Map<String, Integer> items) {
            this.id = id;
            this.user = user;
            this.items = items;
            this.date = "2026-12-12";
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private JsonObject catalogue;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();

    @Override
    protected String property() {
        return "shop.url";
    }

    @Override
    protected String basePath() {
        return "/admin/api/";
    }

    private synchronized JsonObject catalogue() throws Exception {
        if (catalogue == null) catalogue = gson.fromJson(seed("shop.json"), JsonObject.class);
        return catalogue;
    }

    private List<JsonObject> list(String name) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        catalogue().getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    JsonObject product(String id) throws Exception {
        for (JsonObject p : list("products")) if (p.get("id").getAsString().equals(id)) return p;
        return null;
    }

    static int amount(JsonObject product, String field) {
        return Integer.parseInt(product.get(field).getAsString());
    }

    User user(Request r) {
        for (User u : users.values()) {
            if (!r.get("user_id").isEmpty() && u.userId.equals(r.get("user_id"))) return u;
        }
        return users.get(r.get("mobileno"));
    }

    private static Response answer(Object body) {
        return Response.json(new Gson().toJson(body));
    }

    private static List<Map<String, Object>> noData() {
        return Collections.singletonList(Map.of("status", "No Data"));
    }

    @Override
    protected Response handle(Request r) throws Exception {
        User user = user(r);
        switch (r.get("action")) {
            case "home":
                return answer(List.of(home(user)));
            case "get_lang": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject l : list("languages")) {
                    out.add(Map.of("status", "Success", "id", l.get("id").getAsString(), "lname", l.get("lname").getAsString(), "l_letter", l.get("l_letter").getAsString()));
                }
                return answer(out);
            }
            case "get_product":
            case "get_search_key": {
                List<Map<String, Object>> found = new ArrayList<>();
                String key = r.get("search_key").toLowerCase(Locale.ROOT);
                for (JsonObject p : list("products")) {
                    boolean inCategory = r.get("cat_id").isEmpty() || p.get("cat").getAsString().equals(r.get("cat_id"));
                    if (inCategory && p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) found.add(productJson(p, user));
                }
                int from = r.get("limit").isEmpty() ? 0 : Integer.parseInt(r.get("limit"));
                List<Map<String, Object>> page = found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()));
                return answer(page.isEmpty() ? noData() : page);
            }
            case "get_single_product": {
                JsonObject p = product(r.get("pro_id"));
                return answer(p == null ? noData() : List.of(productJson(p, user)));
            }
            case "get_product_wishlist": {
                Set<String> ids = new LinkedHashSet<>();
                for (String id : r.get("pro_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
                if (user != null && !r.get("mobileno").isEmpty()) ids.addAll(user.wishlist);
                List<Map<String, Object>> out = new ArrayList<>();
                for (String id : ids) if (product(id) != null) out.add(productJson(product(id), user));
                return answer(out.isEmpty() ? noData() : out);
            }
            case "add_card":
                if (user == null || product(r.get("pro_id")) == null) return answer(List.of(Map.of("status", "Failed")));
                user.cart.put(r.get("pro_id"), Integer.parseInt(r.get("qty")));
                return answer(List.of(counts(user)));
            case "remove_card":
                if (user == null) return answer(List.of(Map.of("status", "Failed")));
                user.cart.remove(r.get("cart_id"));
                return answer(List.of(counts(user)));
            case "add_wishlist":
            case "remove_favorite":
                if (user == null) return answer(List.of(Map.of("status", "Failed")));
                if (r.get("action").equals("add_wishlist")) user.wishlist.add(r.get("pro_id"));
                else user.wishlist.remove(r.get("pro_id"));
                return answer(List.of(counts(user)));
            case "get_card_list":
                return answer(List.of(cartList(user)));
            case "check_user": {
                String mobile = r.get("mobileno").trim();
                if (!mobile.matches("[0-9]{10}")) return answer(List.of(Map.of("status", "Failed")));
                User u = users.computeIfAbsent(mobile, m -> new User(String.valueOf(500 + users.size()), m));
                u.otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                return answer(List.of(Map.of("status", "Success", "mobile", mobile, "user_id", u.userId, "otp", u.otp)));
            }
            case "check_otp": {
                User u = users.get(r.get("mobileno"));
                if (u == null || u.otp.isEmpty() || !u.otp.equals(r.get("otp"))) return answer(List.of(Map.of("status", "wrong")));
                u.otp = "";
                for (String id : r.get("wishlist_id").split(",")) if (product(id.trim()) != null) u.wishlist.add(id.trim());
                if (product(r.get("cart_id")) != null) u.cart.putIfAbsent(r.get("cart_id"), Integer.parseInt(r.get("qty")));
                return answer(List.of(Map.of("status", "correct", "userDtails", List.of(userJson(u)))));
            }
            case "add_address":
                if (user == null) return answer(List.of());
                user.name = r.get("name");
                user.mobile = r.get("mobile");
                user.email = r.get("email");
                user.address = r.get("address");
                user.pincode = r.get("pincode");
                user.stateId = r.get("state");
                return answer(List.of(userJson(user)));
            case "get_state": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject s : list("states")) out.add(Map.of("status", "Success", "id", s.get("id").getAsString(), "english", s.get("english").getAsString()));
                return answer(out);
            }
            case "orders_list": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).user == user) out.add(orderJson(orders.get(i)));
                return answer(out.isEmpty() ? noData() : out);
            }
            case "orders_details":
                for (Order o : orders) if (o.id.equals(r.get("order_id"))) return answer(List.of(orderJson(o)));
                return answer(noData());
            default:
                return new Response(404, "text/plain", ("no action " + r.get("action")).getBytes());
        }
    }

    private Map<String, Object> home(User user) throws Exception {
        List<Map<String, Object>> slides = new ArrayList<>();
        for (JsonObject s : list("slider")) slides.add(Map.of("status", "Success", "link", s.get("link").getAsString(), "imageUrl", imageUrl(s.get("image").getAsString())));
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonObject c : list("categories")) categories.add(Map.of("id", c.get("id").getAsString(), "category", c.get("category").getAsString()));
        Map<String, Object> guest = new LinkedHashMap<>(Map.of("user_status", "New User"));
        return Map.of("slidar", slides.isEmpty() ? noData() : slides, "category", categories,
                "userDetails", List.of(user == null ? guest : userJson(user)),
                "cartWishlist", List.of(user == null ? Map.of("status", "Success", "cartItem", "0", "wislistItem", "0") : counts(user)),
                "otherDetails", List.of(Map.of("contact", catalogue().get("contact").getAsString())));
    }

    private Map<String, Object> productJson(JsonObject p, User user) {
        String id = p.get("id").getAsString();
        int pro = amount(p, "proAmt"), total = amount(p, "totalAmt");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "Success");
        out.put("id", id);
        out.put("card_id", id);
        out.put("wishlist_in", user != null && user.wishlist.contains(id) ? "1" : "0");
        out.put("cart_list_in", user != null && user.cart.containsKey(id) ? "1" : "0");
        out.put("title", p.get("title").getAsString());
        out.put("image", imageUrl("product-" + id) + "," + imageUrl("product-" + id + "-b"));
        out.put("proAmt", String.valueOf(pro));
        out.put("totalAmt", String.valueOf(total));
        out.put("discountAmt", String.valueOf(pro - total));
        out.put("discountPercentage", String.valueOf((pro - total) * 100 / pro));
        out.put("discription", p.get("discription").getAsString());
        out.put("qty", "1");
        out.put("shippingAmt", "0");
        out.put("shippingCharges", "0");
        out.put("subtags", "");
        out.put("weight", p.get("weight").getAsString());
        return out;
    }

    private static Map<String, Object> counts(User user) {
        return Map.of("status", "Success", "cartItem", String.valueOf(user.cart.size()), "wislistItem", String.valueOf(user.wishlist.size()));
    }

    private String stateName(String id) throws Exception {
        for (JsonObject s : list("states")) if (s.get("id").getAsString().equals(id)) return s.get("english").getAsString();
        return "";
    }

    private Map<String, Object> userJson(User u) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", u.address.isEmpty() ? "" : "a" + u.userId);
        out.put("user_id", u.userId);
        out.put("user_status", u.address.isEmpty() ? "New User" : "Existing User");
        out.put("name", u.name);
        out.put("loginMobile", u.loginMobile);
        out.put("mobile", u.mobile);
        out.put("email", u.email);
        out.put("address", u.address);
        out.put("pincode", u.pincode);
        out.put("state_id", u.stateId);
        out.put("state_name", stateName(u.stateId));
        return out;
    }

    /** The totals of some items: count, quantity, amount, shipping (free from 500) and total. */
    Map<String, Object> totals(Map<String, Integer> items) throws Exception {
        int qty = 0, amount = 0;
        for (Map.Entry<String, Integer> e : items.entrySet()) {
            qty += e.getValue();
            amount += amount(product(e.getKey()), "totalAmt") * e.getValue();
        }
        int shipping = amount >= 500 || amount == 0 ? 0 : 50;
        return Map.of("totalCart", String.valueOf(items.size()), "totalQty", String.valueOf(qty), "proAmt", String.valueOf(amount),
                "shippingChages", String.valueOf(shipping), "totalAmt", String.valueOf(amount + shipping));
    }

    private Map<String, Object> cartList(User user) throws Exception {
        if (user == null || user.cart.isEmpty()) return Map.of("cartDetails", noData(), "itemDetails", List.of());
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> e : user.cart.entrySet()) {
            JsonObject p = product(e.getKey());
            Map<String, Object> line = new LinkedHashMap<>(productJson(p, user));
            line.put("cartId", e.getKey());
            line.put("qty", String.valueOf(e.getValue()));
            line.put("proAmt", String.valueOf(amount(p, "proAmt") * e.getValue()));
            line.put("totalAmt", String.valueOf(amount(p, "totalAmt") * e.getValue()));
            lines.add(line);
        }
        return Map.of("cartDetails", lines, "itemDetails", List.of(totals(user.cart)));
    }

    /** Makes an order of the user's cart for the payment site; its payment is still open. */
    synchronized Order placeOrder(User user) {
        Order order = new Order("DS" + (1001 + orders.size()), user, new LinkedHashMap<>(user.cart));
        orders.add(order);
        return order;
    }

    private Map<String, Object> orderJson(Order o) throws Exception {
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map.Entry<String, Integer> e : o.items.entrySet()) {
            JsonObject p = product(e.getKey());
            products.add(Map.of("proId", e.getKey(), "productName", p.get("title").getAsString(), "productImage", imageUrl("product-" + e.getKey()),
                    "productAmt", String.valueOf(amount(p, "totalAmt") * e.getValue()), "productQty", String.valueOf(e.getValue())));
        }
        String when = o.date + " 10:30";
        List<Map<String, Object>> track = List.of(
                Map.of("title", "Order placed", "status", "Order " + o.id + " received", "orderDateTime", when, "isDispatch", "1", "trackUrl", ""),
                Map.of("title", "Payment", "status", o.paid ? "Paid" : o.status, "orderDateTime", o.paid ? when : "", "isDispatch", o.paid ? "1" : "0", "trackUrl", ""),
                Map.of("title", "Dispatched", "status", "Not yet dispatched", "orderDateTime", "", "isDispatch", "0", "trackUrl", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "Success");
        out.put("orderId", o.id);
        out.put("productStatus", o.status);
        out.put("orderDate", o.date);
        out.put("orderTime", "10:30");
        out.put("invoice", "");
        out.put("productDetails", products);
        out.put("userDetails", List.of(Map.of("name", o.user.name, "address", o.user.address, "stateName", stateName(o.user.stateId), "mobile", o.user.mobile, "pincode", o.user.pincode)));
        out.put("paymentDetails", List.of(totals(o.items)));
        out.put("trackDetails", track);
        return out;
    }
}
