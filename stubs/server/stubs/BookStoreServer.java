// Stand-in for the book store's server (not the real backend): the store API that the book store
// library's AppUtils URLs name (api.php takes {"action": ...}, books.php takes {"link": ...}
// listings, upi_process.php starts a UPI payment), answering from books, categories and users
// seeded from stubs/server/data/bookstore.json and the carts, wishlists and orders it keeps.
// Sign-in: the OTP it issues on "login" is the one the app then accepts. Payment is a billing
// service: it answers unpaid unless a test sets paymentsSucceed.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BookStoreServer extends StubServer {
    public static final BookStoreServer INSTANCE = new BookStoreServer();
    static final String LINK = "https://shelfhub.example/shelfhub/";
    static final int PAGE = 10;

    private JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> otps = new LinkedHashMap<>();
    final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    final Map<String, Set<String>> wishlists = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> orders = new LinkedHashMap<>();
    /** Set only by a test: then a payment the UPI app reports as done counts as paid. */
    public volatile boolean paymentsSucceed = false;
    private final Random random = new Random();
    private int nextId = 1000;

    @Override
    protected String property() {
        return "bookstore.url";
    }

    @Override
    protected String basePath() {
        return "/shelfhub/";
    }

    /** Forgets every cart, wishlist, order and sign-up: the seed data alone again. */
    public synchronized void reset() throws Exception {
        seed = new JSONObject(seed("bookstore.json"));
        users.clear();
        otps.clear();
        carts.clear();
        wishlists.clear();
        orders.clear();
        paymentsSucceed = false;
        JSONArray seeded = seed.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) users.put(seeded.getJSONObject(i).getString("user_id"), seeded.getJSONObject(i));
    }

    /** The body of the last call with this action or link, as the app sent it. */
    public synchronized JSONObject lastCall(String name) throws JSONException {
        for (int i = calls.size() - 1; i >= 0; i--) {
            String body = calls.get(i).get("body");
            if (body.isEmpty()) continue;
            JSONObject json = new JSONObject(body);
            if (name.equals(json.optString("action")) || name.equals(json.optString("link")) || json.has(name)) return json;
        }
        return null;
    }

    public synchronized Map<String, Integer> cart(String userId) {
        return carts.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public synchronized Set<String> wishlist(String userId) {
        return wishlists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    public synchronized List<JSONObject> orders(String userId) {
        return orders.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    @Override
    protected Response handle(Request request) throws Exception {
        // The seed loads lazily on the first request, so reset need not run before the app starts;
        // later requests keep carts, orders and sign-ups until reset.
        if (seed == null) reset();
        String path = request.path;
        // The pay link never takes money: it always shows a pending page, and only
        // payment_response.php can place an online order.
        if (path.endsWith("pay.php")) {
            return Response.html("<html><body><h3>Payment</h3><p>Payment pending: no payment was taken.</p></body></html>");
        }
        if (path.endsWith("payment_response.php")) {
            boolean paid = paymentsSucceed && "TXN_SUCCESS".equals(request.get("STATUS"));
            // The user id comes back out of the ORDER_ID that upiProcess made: "BK1000-1003" loses
            // "BK", splits at "-" and gives user "1000"; the empty address id sends the order to
            // the user's first address.
            if (paid) placeOrder(request.get("ORDERID").replace("BK", "").split("-")[0], "", "UPI", "Paid");
            return Response.html("<html><body><p>" + (paid ? "Payment received" : "Payment not received") + "</p></body></html>");
        }
        JSONObject body = new JSONObject(request.get("body").isEmpty() ? "{}" : request.get("body"));
        if (path.endsWith("upi_process.php")) return Response.json(upiProcess(body).toString());
        if (path.endsWith("books.php")) return Response.json(listing(body).toString());
        if (path.endsWith("api.php")) return Response.json(action(body).toString());
        return new Response(404, "text/plain", new byte[0]);
    }

    static JSONArray one(Object... keyValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) object.put((String) keyValues[i], keyValues[i + 1]);
        return new JSONArray().put(object);
    }

    JSONArray action(JSONObject body) throws JSONException {
        String userId = body.optString("user_id");
        switch (body.optString("action")) {
            case "get_contact":
                return one("contact", seed.getString("contact"));
            case "login": {
                String mobile = body.getString("mobilenumber");
                JSONObject user = userByMobile(mobile);
                // A mobile counts as an old user only after update_profile has saved a firstname;
                // login alone creates a bare user with a new id and no addresses.
                String status = user != null && user.has("firstname") ? "olduser" : "newuser";
                if (user == null) {
                    user = new JSONObject().put("user_id", "" + (nextId++)).put("mobile", mobile).put("addresses", new JSONArray());
                    users.put(user.getString("user_id"), user);
                }
                // Each login issues a fresh four-digit OTP from 1000 to 9999, returns it in the
                // answer and keeps it in otps by mobile, replacing any earlier one.
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(mobile, otp);
                return one("status", status, "otp", otp, "user_id", user.getString("user_id"));
            }
            case "get_profile": {
                JSONObject user = users.get(userId);
                if (user == null || !user.has("firstname")) return one("status", "No User data found");
                return one("profile", profile(user), "address", user.getJSONArray("addresses"));
            }
            case "update_profile": {
                JSONObject user = users.get(userId);
                if (user == null) return one("status", "nodata");
                for (String key : new String[]{"firstname", "email", "mobile2", "gender"}) user.put(key, body.optString(key));
                JSONObject address = new JSONObject().put("id", "" + (nextId++));
                for (String key : new String[]{"addressline1", "district", "state", "pincode"}) address.put(key, body.optString(key));
                user.put("addresses", new JSONArray().put(address));
                return one("status", "success", "profile", profile(user), "address", user.getJSONArray("addresses"));
            }
            case "add_to_cart": {
                Map<String, Integer> cart = cart(userId);
                // A sent quantity sets the count outright; without one the count rises by one, so
                // a book held twice becomes 3.
                int quantity = body.has("quantity") ? Integer.parseInt(body.getString("quantity")) : cart.getOrDefault(body.getString("bookid"), 0) + 1;
                cart.put(body.getString("bookid"), quantity);
                return totals(userId, "success");
            }
            case "remove_cart":
                cart(userId).remove(body.getString("bookid"));
                return totals(userId, "success");
            case "get_user_cart":
                return cart(userId).isEmpty() ? one("status", "nodata") : userCart(userId);
            case "wishlist": {
                Set<String> wishes = wishlist(userId);
                // The wishlist toggles: a new id is added and answered "new", while an id already
                // there is removed and answered "exist".
                boolean existed = !wishes.add(body.getString("bookid"));
                if (existed) wishes.remove(body.getString("bookid"));
                return one("status", existed ? "exist" : "new");
            }
            case "bulk_wishlist":
                for (String id : body.getString("bookidlist").split(",")) wishlist(userId).add(id.trim());
                return one("status", "success");
            case "get_wishlist":
                return booksOrNothing(wishlist(userId), userId);
            case "get_before_login_wishlist":
                return booksOrNothing(new LinkedHashSet<>(List.of(body.getString("bookidlist").split(","))), "");
            case "check_out": {
                if (cart(userId).isEmpty()) return one("status", "nodata");
                JSONObject user = users.get(userId);
                // Shipping is a fixed 40 on every order, the same amount upiProcess and placeOrder
                // add; two books at offer 150 give total 300 and net 340.
                int total = cartTotal(userId), ship = 40;
                String payLink = url() + "pay.php?user=" + userId;
                return one("profile", profile(user), "address", user.getJSONArray("addresses"),
                        "onlinepayment", one("total", "" + total, "ship", "" + ship, "net_amount", "" + (total + ship), "paylink", payLink),
                        "cashondelivery", one("total", "" + total, "ship", "" + ship, "net_amount", "" + (total + ship)));
            }
            case "cod_order_confirm":
                if (cart(userId).isEmpty()) return one("status", "nodata");
                placeOrder(userId, body.optString("user_address"), "Cash on delivery", "Order placed");
                return one("status", "success");
            case "my_orders": {
                if (orders(userId).isEmpty()) return one("status", "no orders");
                JSONArray list = new JSONArray();
                for (JSONObject order : orders(userId)) list.put(order);
                return list;
            }
            case "get_home":
                return home(userId);
            default:
                return one("status", "nodata");
        }
    }

    JSONArray upiProcess(JSONObject body) throws JSONException {
        String userId = body.optString("uid");
        if (cart(userId).isEmpty()) return one("message", "the cart is empty");
        return one("status", "pending", "ORDER_ID", "BK" + userId + "-" + (nextId++), "responceurl", url() + "payment_response.php", "pay", "" + (cartTotal(userId) + 40));
    }

    /** The listing endpoint: search, a category's books, one book, or a tab's rows. */
    JSONArray listing(JSONObject body) throws JSONException {
        String link = body.optString("link"), userId = body.optString("user_id");
        int from = Integer.parseInt(body.optString("last_id", "0"));
        boolean tab = link.equals("get_category") || link.equals("newarrivals") || link.equals("offer_zone_head") || link.equals("get_author") || link.equals("get_publisher");
        // Tab listings come as a single page: any last_id above 0 answers "no data", spelt with a
        // space, unlike the "nodata" of other empty answers.
        if (tab && from > 0) return one("status", "no data");
        switch (link) {
            case "get_category":
                return categories(true);
            case "newarrivals":
            case "offer_zone_head":
                return page(allBooks(), 0, 100, userId, false);
            case "get_author":
            case "get_publisher": {
                boolean authors = link.equals("get_author");
                JSONArray rows = seed.getJSONArray(authors ? "authors" : "publishers"), out = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    out.put(new JSONObject().put("id", row.getString("id")).put(authors ? "aname" : "pname", row.getString("name")).put("title", row.getString("name"))
                            .put("description", "Books by " + row.getString("name")).put("app_url", LINK + "list.php?" + (authors ? "author=" : "publisher=") + row.getString("name").replace(" ", "+") + "&src=app&view=grid"));
                }
                return out;
            }
            case "search_books": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject book : allBooks()) if (book.getString("title").toLowerCase().contains(body.optString("search_vals").toLowerCase())) found.add(book);
                return page(found, from, PAGE, userId, true);
            }
        }
        String id = parameter(link, "id");
        if (!id.isEmpty()) {
            JSONObject book = bookById(id);
            if (book == null) return one("status", "nodata");
            return new JSONArray().put(detail(book, userId)).put(new JSONObject().put("cart_count", "" + cart(userId).size()));
        }
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : allBooks()) {
            // && binds before ||, so the parent check applies only to cat= links: a book in a
            // subcategory of category 1 matches cat=1 through parentOf, as well as its own
            // subcategory id directly.
            if (link.contains("cat=") && parentOf(book.getString("cat")).equals(parameter(link, "cat")) || book.getString("cat").equals(parameter(link, "cat"))
                    || book.getString("author").replace(" ", "+").equals(parameter(link, "author")) || book.getString("publisher").replace(" ", "+").equals(parameter(link, "publisher"))) {
                books.add(book);
            }
        }
        return page(books, from, PAGE, userId, true);
    }

    JSONArray home(String userId) throws JSONException {
        JSONArray slides = new JSONArray();
        slides.put(new JSONObject().put("id", "1").put("image_url", imageUrl("banner1")).put("stext", "").put("link", "").put("position", "1").put("title", "Tamil Novels").put("app_url", categoryLink("1")));
        JSONArray sections = new JSONArray();
        sections.put(new JSONObject().put("type", "slider").put("title", "").put("typeid", "0").put("content", slides).put("lastid", "-1"));
        sections.put(new JSONObject().put("type", "module").put("title", "New arrivals").put("app_url", categoryLink("1")).put("typeid", "0").put("content", page(allBooks().subList(0, 4), 0, 4, userId, false)).put("lastid", "-1"));
        sections.put(new JSONObject().put("type", "category_slider").put("title", "Categories").put("typeid", "0").put("content", categories(false)).put("lastid", "-1"));
        JSONArray pages = new JSONArray(seed.getJSONArray("side_menu").toString());
        for (int i = 0; i < pages.length(); i++) pages.getJSONObject(i).put("link", pages.getJSONObject(i).getString("link").replace(LINK, url()));
        sections.put(new JSONObject().put("side_menu", pages));
        sections.put(new JSONObject().put("cart_count", "" + cart(userId).size()));
        return sections;
    }

    JSONArray categories(boolean withSubcategories) throws JSONException {
        JSONArray rows = seed.getJSONArray("categories"), out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONArray subs = new JSONArray();
            JSONArray seeded = row.getJSONArray("sub");
            for (int j = 0; j < seeded.length(); j++) {
                JSONObject sub = seeded.getJSONObject(j);
                subs.put(new JSONObject().put("id", sub.getString("id")).put("cname", sub.getString("cname")).put("parent", row.getString("id")).put("position", "" + j).put("app_url", categoryLink(sub.getString("id"))));
            }
            JSONObject category = new JSONObject().put("id", row.getString("id")).put("cname", row.getString("cname")).put("parent", "0").put("position", "" + i)
                    .put("color", row.getString("color")).put("app_url", categoryLink(row.getString("id")));
            if (withSubcategories) category.put("sub_cat", subs.length() == 0 ? "0" : subs.toString());
            out.put(category);
        }
        return out;
    }

    /** Books from..from+size as the lists read them; paged lists end with the cart count, an empty page is "nodata". */
    JSONArray page(List<JSONObject> books, int from, int size, String userId, boolean withCartCount) throws JSONException {
        if (from >= books.size()) return one("status", "nodata");
        JSONArray out = new JSONArray();
        // Positions count from 1, so from 10 with 12 books lists books 11 and 12 with last_id 11
        // and 12; a from of 12 or more gives nodata.
        for (int i = from; i < Math.min(books.size(), from + size); i++) out.put(listed(books.get(i), userId, i + 1));
        if (withCartCount) out.put(new JSONObject().put("cart_count", "" + cart(userId).size()));
        return out;
    }

    JSONObject listed(JSONObject book, String userId, int position) throws JSONException {
        int price = Integer.parseInt(book.getString("price")), offer = Integer.parseInt(book.getString("offer"));
        // discount_per uses integer division: price 200 with offer 150 gives 100*50/200 = 25.
        return new JSONObject().put("bookid", book.getString("id")).put("title", book.getString("title")).put("book_amount", "" + price).put("discount_am", "" + offer)
                .put("discount_per", "" + (100 * (price - offer) / price)).put("last_id", "" + position).put("consider_stock", "1").put("qnty_consider", "1").put("show_only_combo", "0")
                .put("thumbnail_image", imageUrl("book" + book.getString("id"))).put("weight", "350").put("stock", book.getString("stock"))
                .put("wishlist", wishlist(userId).contains(book.getString("id")) ? "1" : "0").put("in_cart", cart(userId).containsKey(book.getString("id")) ? "1" : "0")
                .put("app_url", bookLink(book.getString("id")));
    }

    JSONObject detail(JSONObject book, String userId) throws JSONException {
        return listed(book, userId, 1).put("thumbnail_image", imageUrl("book" + book.getString("id")) + "," + imageUrl("back" + book.getString("id")))
                .put("sample_images", imageUrl("sample" + book.getString("id"))).put("publisher_name", book.getString("publisher")).put("author_name", book.getString("author"))
                .put("pages", book.getString("pages")).put("width", "14cm").put("height", "21cm").put("thickness", "3cm").put("weight", "350").put("edition", "First")
                .put("first_publishedyear", "1954").put("conatct", "9876500001").put("description", book.getString("description"));
    }

    JSONArray booksOrNothing(Set<String> ids, String userId) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject book = bookById(id.trim());
            if (book != null) out.put(listed(book, userId, out.length() + 1));
        }
        return out.length() == 0 ? one("status", "nodata") : out;
    }

    JSONArray totals(String userId, String status) throws JSONException {
        int quantity = 0;
        for (int q : cart(userId).values()) quantity += q;
        return one("status", status, "cart_count", "" + cart(userId).size(), "total_price", "" + cartTotal(userId), "total_qty", "" + quantity);
    }

    JSONArray userCart(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        int queue = 1;
        for (Map.Entry<String, Integer> item : cart(userId).entrySet()) {
            JSONObject book = bookById(item.getKey());
            int unit = Integer.parseInt(book.getString("offer"));
            list.put(new JSONObject().put("queue_id", "" + queue++).put("item_id", book.getString("id")).put("title", book.getString("title")).put("unitprice", "" + unit)
                    .put("price", "" + unit * item.getValue()).put("quantity", "" + item.getValue()).put("image", imageUrl("book" + book.getString("id"))).put("unitweight", "350")
                    .put("weight", "" + 350 * item.getValue()).put("status", "1").put("max_quantity", "5").put("app_url", bookLink(book.getString("id")))
                    .put("added_date", "12-12-2026").put("offer_amount", "0"));
        }
        JSONArray totals = totals(userId, "success");
        return one("cart_list", list, "amount_details", totals);
    }

    int cartTotal(String userId) throws JSONException {
        int total = 0;
        for (Map.Entry<String, Integer> item : cart(userId).entrySet()) total += Integer.parseInt(bookById(item.getKey()).getString("offer")) * item.getValue();
        return total;
    }

    /** Turns the user's cart into an order (with its timeline) to the named address (else the first) and empties the cart. */
    void placeOrder(String userId, String addressId, String payMethod, String status) throws JSONException {
        JSONObject user = users.get(userId);
        JSONArray addresses = user.getJSONArray("addresses");
        JSONObject address = addresses.getJSONObject(0);
        for (int i = 0; i < addresses.length(); i++) if (addresses.getJSONObject(i).getString("id").equals(addressId)) address = addresses.getJSONObject(i);
        JSONArray items = new JSONArray();
        for (Map.Entry<String, Integer> item : cart(userId).entrySet()) {
            JSONObject book = bookById(item.getKey());
            items.put(new JSONObject().put("id", book.getString("id")).put("title", book.getString("title")).put("thumbnail_image", imageUrl("book" + book.getString("id")))
                    .put("quantity", "" + item.getValue()).put("price", "" + Integer.parseInt(book.getString("offer")) * item.getValue()).put("app_url", bookLink(book.getString("id"))));
        }
        String orderId = "ORD" + (nextId++);
        JSONArray timeline = new JSONArray().put(new JSONObject().put("msg", status).put("at", "12-12-2026").put("isconformed", "1"));
        orders(userId).add(0, new JSONObject().put("order_id", orderId).put("amounttopay", "" + (cartTotal(userId) + 40)).put("paymethod", payMethod).put("status", status)
                .put("dispatch_number", "").put("status_remarks", "").put("order_at", "12-12-2026").put("sequenceid", orderId).put("track_url", "")
                .put("address", address.getString("addressline1") + ", " + address.getString("district") + " " + address.getString("pincode"))
                .put("firstname", user.getString("firstname")).put("mobile1", user.getString("mobile")).put("invoice_link", url() + "invoice.php?order=" + orderId)
                .put("status_timeline", timeline).put("order_details", items));
        cart(userId).clear();
    }

    JSONArray profile(JSONObject user) throws JSONException {
        return one("firstname", user.getString("firstname"), "email", user.optString("email"), "mobile1", user.getString("mobile"), "mobile2", user.optString("mobile2"), "gender", user.optString("gender"));
    }

    JSONObject userByMobile(String mobile) throws JSONException {
        for (JSONObject user : users.values()) if (user.getString("mobile").equals(mobile)) return user;
        return null;
    }

    List<JSONObject> allBooks() throws JSONException {
        List<JSONObject> books = new ArrayList<>();
        JSONArray seeded = seed.getJSONArray("books");
        for (int i = 0; i < seeded.length(); i++) books.add(seeded.getJSONObject(i));
        return books;
    }

    JSONObject bookById(String id) throws JSONException {
        for (JSONObject book : allBooks()) if (book.getString("id").equals(id)) return book;
        return null;
    }

    String parentOf(String categoryId) throws JSONException {
        JSONArray rows = seed.getJSONArray("categories");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray subs = rows.getJSONObject(i).getJSONArray("sub");
            for (int j = 0; j < subs.length(); j++) if (subs.getJSONObject(j).getString("id").equals(categoryId)) return rows.getJSONObject(i).getString("id");
        }
        return categoryId;
    }

    static String parameter(String link, String name) {
        int query = link.indexOf('?');
        // With no '?' in the link, indexOf gives -1 and the whole link is split, so a bare "cat=3"
        // still yields "3".
        for (String pair : link.substring(query + 1).split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return "";
    }

    public static String bookLink(String id) {
        return LINK + "book.php?id=" + id + "&src=app&view=single";
    }

    public static String categoryLink(String id) {
        return LINK + "list.php?cat=" + id + "&src=app&view=grid";
    }
}
