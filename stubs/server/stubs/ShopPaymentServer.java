// Stand-in for the shop's payment site (not the real gateway): a billing service that answers
// unpaid. upi_payment.php and pgRedirect.php turn the posted cart into an order of ShopServer with
// its payment open; the UPI callback marks it paid only once a test has set `paid`; otherwise the
// payment stays failed. Property: shop.payment.url.
package stubs;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopPaymentServer extends StubServer {

    public static final ShopPaymentServer INSTANCE = new ShopPaymentServer();

    /** Whether payments go through; only a test's own call sets it. */
    public volatile boolean paid;

    @Override
    protected String property() {
        return "shop.payment.url";
    }

    @Override
    protected String basePath() {
        return "/paytm/";
    }

    private static ShopServer.User user(Request r) {
        return ShopServer.INSTANCE.users.get(r.get("login_mobile"));
    }

    @Override
    protected Response handle(Request r) throws Exception {
        ShopServer shop = ShopServer.INSTANCE;
        switch (r.path.substring(basePath().length())) {
            case "upi_payment.php": {
                ShopServer.User user = user(r);
                if (user == null || user.cart.isEmpty()) return Response.json("[{\"ORDERID\":\"\",\"TXNAMOUNT\":\"\",\"CALLBACKURL\":\"\"}]");
                ShopServer.Order order = shop.placeOrder(user);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("ORDERID", order.id);
                answer.put("TXNAMOUNT", shop.totals(order.items).get("totalAmt"));
                answer.put("CALLBACKURL", url() + "upi_callback.php");
                return Response.json(new Gson().toJson(List.of(answer)));
            }
            case "pgRedirect.php": {
                ShopServer.User user = user(r);
                if (user == null || user.cart.isEmpty()) return page("Your cart is empty.", "my_cart");
                ShopServer.Order order = shop.placeOrder(user);
                order.status = "Payment Failed";
                return page("Order " + order.id + ": the payment was not completed.", "my_order");
            }
            case "upi_callback.php":
                for (ShopServer.Order order : shop.orders) {
                    if (order.id.equals(r.get("ORDERID"))) {
                        order.paid = paid && r.get("STATUS").equals("TXN_SUCCESS");
                        order.status = order.paid ? "Order Placed" : "Payment Failed";
                        if (order.paid) order.user.cart.clear();
                        return page("Order " + order.id + ": " + order.status, "my_order");
                    }
                }
                return page("No such order.", "home");
            default:
                return new Response(404, "text/plain", "no page".getBytes());
        }
    }

    /** The result page; its buttons call the app's JavaScript bridge. */
    private static Response page(String message, String next) {
        return Response.html("<html><body><p>" + message + "</p>"
                + "<button onclick=\"Android.showToast('" + next + "')\">Continue</button>"
                + "<button onclick=\"Android.showToast('try_again')\">Try again</button></body></html>");
    }
}
