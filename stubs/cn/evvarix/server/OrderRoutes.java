/*
 * Answers the app's order, payment, bank-card, favourite and counter requests from the tables of
 * FamilyServer, with no payment provider behind it. An order starts as "1" (unpaid); /order_cancel
 * moves it to "0", and only the app's own report through /test_paymentSuccessState moves it to
 * "2". The Alipay and WeChat Pay settings are made up by this server on first use rather than
 * issued by those services.
 */
package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.nextId;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.page;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Routes of the server stand-in (see FamilyServer): orders (table "orders"), the payment settings
 * (table "paymentSettings", one row per "type": alipay, weixin), bank card numbers (table "banks":
 * prefix, bankName, cardType), favourites (table "collects") and the page-view and consult
 * counters (table "counters").
 * An order row: id (Integer), orderId (its text), userId (buyer), source ("0" teacher, "1"
 * institution), sellerId, state ("0" cancelled, "1" unpaid, "2" paid), totalFees, contactInfo,
 * createDate, message and items.
 */
class OrderRoutes {

    static void register() {
        // the order for one course of the "courses" table
        route("/order_add", req -> {
            Map<String, Object> course = find("courses", "courseId", req.get("courseId"));
            if (course == null) {
                return fail("000001", "课程不存在");
            }
            String source = String.valueOf(req.get("source"));
            Integer classHour;
            Double classFees;
            Double totalFees;
            if ("0".equals(source)) {
                classHour = Integer.valueOf(String.valueOf(req.get("totalClassHour")));
                classFees = number(course.get("class_fees"));
                totalFees = classFees * classHour;
            } else {
                classHour = (Integer) course.get("totalClassHour");
                classFees = number(course.get("price"));
                totalFees = classFees;
            }
            Map<String, Object> order;
            synchronized (table("orders")) {
                int id = nextId("orders", "id");
                Map<String, Object> contactInfo = map("contactId", id, "contactName", req.get("contactName"),
                        "address", req.get("address"), "telephone", req.get("telephone"));
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(map("itemId", id, "courseId", course.get("courseId"), "courseName", course.get("courseName"),
                        "classFees", classFees, "classHour", classHour));
                order = map("id", id, "orderId", String.valueOf(id), "userId", req.get("userId"), "source", source,
                        "sellerId", req.get("sellerId"), "state", "1", "totalFees", totalFees,
                        "contactInfo", contactInfo, "createDate", now(), "message", req.get("message"), "items", items);
                table("orders").add(order);
            }
            Map<String, Object> reply = ok(map("order", orderOf(order), "orderItems", ((List<?>) order.get("items")).get(0)));
            reply.put("message", "下单成功");
            return reply;
        });
        route("/order_list_userId", req -> orders(req, "userId", req.get("userId"), null));
        route("/order_seller_list", req -> orders(req, "sellerId", req.get("sellerId"), req.get("source")));
        route("/order_cancel", req -> {
            Map<String, Object> order = find("orders", "orderId", req.get("orderId"));
            if (order == null) {
                return fail("000001", "订单不存在");
            }
            if (!"1".equals(order.get("state"))) {
                return fail("000002", "订单不能取消");
            }
            order.put("state", "0");
            return ok(map("orderId", order.get("orderId")));
        });
        // the app reports a payment: the order (or the competition apply) becomes paid
        route("/test_paymentSuccessState", req -> {
            boolean apply = "payment_hopestar_apply".equals(req.get("payment_business_type_key"));
            Map<String, Object> row = apply ? find("applies", "applyId", req.get("orderId"))
                    : find("orders", "orderId", req.get("orderId"));
            if (row == null) {
                return fail("000001", "订单不存在");
            }
            // The order or apply becomes paid on the app's report alone; nothing here asks Alipay
            // or WeChat Pay whether the payment happened.
            row.put("state", "2");
            return ok(map("orderId", req.get("orderId")));
        });

        route("/payment_alipay_info", req -> {
            Map<String, Object> s = settings("alipay");
            return ok(map("PID", s.get("PID"), "KEY", s.get("KEY"), "SELLER_ID", s.get("SELLER_ID"),
                    "APP_ID", s.get("APP_ID"), "RSA_PRIVATE", s.get("RSA_PRIVATE"), "RSA_PUBLIC", s.get("RSA_PUBLIC"),
                    "SERVICE", s.get("SERVICE"), "RETURN_URL", s.get("RETURN_URL")));
        });
        route("/payment_alipay_sign", req -> {
            Object orderInfo = req.get("orderInfo");
            if (orderInfo == null) {
                return fail("000001", "缺少订单信息");
            }
            return ok(map("sign", sign(String.valueOf(orderInfo), (String) settings("alipay").get("RSA_PRIVATE"))));
        });
        route("/payment_alipay_auth", req -> {
            Map<String, Object> s = settings("alipay");
            String info = "apiname=\"com.alipay.account.auth\"&app_id=\"" + s.get("APP_ID") + "\"&pid=\"" + s.get("PID")
                    + "\"&target_id=\"" + random(16) + "\"&auth_type=\"AUTHACCOUNT\"";
            String sign = java.net.URLEncoder.encode(sign(info, (String) s.get("RSA_PRIVATE")), "UTF-8");
            return ok(map("authInfo", info + "&sign=\"" + sign + "\"&sign_type=\"RSA\""));
        });
        route("/payment_weixin_info", req -> {
            Map<String, Object> s = settings("weixin");
            return ok(map("WEIXIN_APP_ID", s.get("WEIXIN_APP_ID"), "WEIXIN_MCH_ID", s.get("WEIXIN_MCH_ID"),
                    "WEIXIN_API_KEY", s.get("WEIXIN_API_KEY"), "WEIXIN_APP_SECRET", s.get("WEIXIN_APP_SECRET")));
        });
        // the bank of a card number, by the longest matching prefix of the "banks" table
        route("/payment_yeepay_bank_info", req -> {
            String cardNo = String.valueOf(req.get("bankCardNo"));
            Map<String, Object> bank = null;
            synchronized (table("banks")) {
                for (Map<String, Object> row : table("banks")) {
                    String prefix = String.valueOf(row.get("prefix"));
                    if (cardNo.startsWith(prefix)
                            && (bank == null || prefix.length() > String.valueOf(bank.get("prefix")).length())) {
                        bank = row;
                    }
                }
            }
            if (bank == null) {
                return fail("000001", "不支持该银行卡");
            }
            return ok(map("bankInfo", bank.get("bankName"), "cardType", bank.get("cardType"), "cardNo", cardNo));
        });

        route("/statistice_addCollect", req -> {
            synchronized (table("collects")) {
                for (Map<String, Object> row : table("collects")) {
                    if (String.valueOf(row.get("userId")).equals(String.valueOf(req.get("userId")))
                            && String.valueOf(row.get("sourceType")).equals(String.valueOf(req.get("sourceType")))
                            && String.valueOf(row.get("sourceId")).equals(String.valueOf(req.get("sourceId")))) {
                        return fail("000001", "已经收藏过了");
                    }
                }
                table("collects").add(map("userId", req.get("userId"), "sourceType", req.get("sourceType"),
                        "headImage", req.get("headImage"), "sourceId", req.get("sourceId"), "name", req.get("name"),
                        "summary", req.get("summary"), "buildDate", req.get("buildDate"),
                        "collectDate", req.get("collectDate")));
            }
            Map<String, Object> reply = ok(map());
            reply.put("message", "收藏成功");
            return reply;
        });
        route("/statistice_getCollect", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (table("collects")) {
                for (Map<String, Object> row : table("collects")) {
                    if (String.valueOf(row.get("userId")).equals(String.valueOf(req.get("userId")))) {
                        rows.add(row);
                    }
                }
            }
            return ok(map("collects", page(rows, req)));
        });
        route("/statistice_listenerPV", req -> count(req, "pv"));
        route("/statistice_consultNum", req -> count(req, "consultNum"));
    }

    /** One page of the orders whose key holds the value (and of the source, if given), newest first. */
    private static Map<String, Object> orders(Map<String, Object> req, String key, Object value, Object source) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (table("orders")) {
            for (Map<String, Object> row : table("orders")) {
                if (String.valueOf(row.get(key)).equals(String.valueOf(value))
                        && (source == null || String.valueOf(source).equals(row.get("source")))) {
                    rows.add(0, row);
                }
            }
        }
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Map<String, Object> row : page(rows, req)) {
            beans.add(map("order", orderOf(row), "items", row.get("items")));
        }
        return ok(map("orderBeans", beans));
    }

    /** The order as the app reads it. */
    private static Map<String, Object> orderOf(Map<String, Object> row) {
        return map("orderId", row.get("orderId"), "state", row.get("state"), "totalFees", row.get("totalFees"),
                "contactInfo", row.get("contactInfo"), "createDate", row.get("createDate"), "message", row.get("message"));
    }

    /** Counts one more of the counter for the source (sourceType, sourceId). */
    private static Map<String, Object> count(Map<String, Object> req, String counter) {
        synchronized (table("counters")) {
            Map<String, Object> row = null;
            for (Map<String, Object> r : table("counters")) {
                if (String.valueOf(r.get("sourceType")).equals(String.valueOf(req.get("sourceType")))
                        && String.valueOf(r.get("sourceId")).equals(String.valueOf(req.get("sourceId")))) {
                    row = r;
                }
            }
            if (row == null) {
                row = map("sourceType", req.get("sourceType"), "sourceId", req.get("sourceId"), "name", req.get("name"),
                        "pv", 0, "consultNum", 0);
                table("counters").add(row);
            }
            row.put(counter, (Integer) row.get(counter) + 1);
            return ok(map(counter, row.get(counter)));
        }
    }

    /**
     * The merchant settings of a payment type. A server starts without them; the first request
     * makes the server's own: ids, and for Alipay an RSA key pair of its own (PKCS8 / X.509, Base64).
     */
    private static Map<String, Object> settings(String type) throws Exception {
        synchronized (table("paymentSettings")) {
            Map<String, Object> s = find("paymentSettings", "type", type);
            if (s == null) {
                if ("alipay".equals(type)) {
                    // The key pair is made here, so Alipay does not know its public key:
                    // signatures from /payment_alipay_sign and /payment_alipay_auth verify only
                    // against this row's RSA_PUBLIC.
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(1024);
                    KeyPair pair = generator.generateKeyPair();
                    s = map("type", type, "PID", "family-partner", "KEY", random(32), "SELLER_ID", "family-seller",
                            "APP_ID", "family-app", "RSA_PRIVATE", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()),
                            "RSA_PUBLIC", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
                            "SERVICE", "mobile.securitypay.pay", "RETURN_URL", "");
                } else {
                    // These ids are fixed text and the keys are random, not credentials that
                    // WeChat Pay issued to a merchant, so WeChat Pay would not accept a payment
                    // request built from them.
                    s = map("type", type, "WEIXIN_APP_ID", "family-app", "WEIXIN_MCH_ID", "family-merchant",
                            "WEIXIN_API_KEY", random(32), "WEIXIN_APP_SECRET", random(32));
                }
                table("paymentSettings").add(s);
            }
            return s;
        }
    }

    /** SHA1withRSA signature of the content with a PKCS8 private key, Base64. */
    private static String sign(String content, String privateKey) throws Exception {
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static String random(int hexDigits) {
        byte[] bytes = new byte[hexDigits / 2];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Double number(Object value) {
        return value == null ? 0.0 : ((Number) value).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
