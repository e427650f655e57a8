/*
 * Backend stand-in for tests and local runs: pick-up (代取) and mail (寄件) orders, their payment
 * requests, refunds, cancels and comments, plus the courier's side (test hooks), which the app lacks.
 */
package backend;

import com.alvilor.model.commdata.CommUrl;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

/**
 * Keeps pick-up and mail orders, pay_sn mappings and comments in in-memory lists of string-keyed
 * maps, and serves the app's order routes that register() attaches to the server. Handlers check
 * that the logged-in user owns an order and move its "0"/"1" status flags forward, while the
 * public hooks play the courier's steps (take, deliver, weigh, ship) and mark payments, each under
 * a lock on the server. Payments are only recorded here: payRequest maps a new pay_sn to the
 * order, and pay_status turns "1" only when markPaid is called.
 */
public class Orders {

    static final int PAGE_SIZE = 10;
    private static final String WX_APP_ID = "wx5d8a3c7e21f09b46";
    private static final String WX_PARTNER_ID = "1489203311";
    private static final String WX_KEY = "alvilorstandinwechatpaykey000000";

    private final BackendServer server;
    /** Oldest first; lists answer newest first. */
    private final List<Map<String, Object>> pickUps = new ArrayList<>();
    private final List<Map<String, Object>> mails = new ArrayList<>();
    /** pay_sn -> the order it pays. */
    private final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private int serial = 1;

    Orders(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(CommUrl.PICK_UP_CREATE_ORDER, this::createPickUp);
        server.route(CommUrl.PICK_UP_USER_PICK_UP_LIST, r -> list(r, pickUps, this::pickUpTab, this::pickUpRow));
        server.route(CommUrl.PICK_UP_PICK_UP_DETAIL, r -> detail(pickUps, "pickup_sn", r));
        server.route(CommUrl.PICK_UP_REFUND_ORDER, this::refundPickUp);
        server.route(CommUrl.MAIL_CREATE_ORDER, this::createMail);
        server.route(CommUrl.MAIL_USER_MAIL_LIST, r -> list(r, mails, this::mailTab, this::mailRow));
        server.route(CommUrl.MAIL_CANCEL_MAIL, this::cancelMail);
        server.route(CommUrl.MAIL_MAIL_DETAIL, r -> detail(mails, "mail_sn", r));
        server.route(CommUrl.MAIL_USER_CONFIRM, this::confirmMail);
        server.route(CommUrl.PUBLIC_USER_COMMENT, this::comment);
    }

    // ---- test hooks: reading ---------------------------------------------------------------------

    /** The user's pick-up order numbers, newest first. */
    public List<String> pickUpSns(String userId) {
        return sns(pickUps, "pickup_sn", userId);
    }

    /** The user's mail order numbers, newest first. */
    public List<String> mailSns(String userId) {
        return sns(mails, "mail_sn", userId);
    }

    /** A copy of a pick-up order (its JSON keys), or null. */
    public Map<String, Object> pickUpOrder(String pickupSn) {
        synchronized (server) {
            Map<String, Object> o = find(pickUps, "pickup_sn", pickupSn);
            return o == null ? null : new LinkedHashMap<>(o);
        }
    }

    /** A copy of a mail order (its JSON keys), or null. */
    public Map<String, Object> mailOrder(String mailSn) {
        synchronized (server) {
            Map<String, Object> o = find(mails, "mail_sn", mailSn);
            return o == null ? null : new LinkedHashMap<>(o);
        }
    }

    /** Comments received (each: deliver_user_id, business_sn, business_type, content, star_level, user_id, created_time). */
    public List<Map<String, Object>> comments() {
        synchronized (server) {
            return new ArrayList<>(comments);
        }
    }

    // ---- test hooks: payment and the courier's side -------------------------------------------------

    /** The payment went through: pay_status "1" on the order of a pay_sn (or a pickup_sn / mail_sn). */
    public void markPaid(String sn) {
        synchronized (server) {
            Map<String, Object> o = payments.get(sn);
            if (o == null) {
                o = find(pickUps, "pickup_sn", sn);
            }
            if (o == null) {
                o = find(mails, "mail_sn", sn);
            }
            require(o != null, "no order for " + sn);
            o.put("pay_status", "1");
            refreshPickUp(o);
        }
    }

    /** Courier takes a pick-up order (take_status "1"). */
    public void takePickUp(String pickupSn, String deliverId) {
        synchronized (server) {
            Map<String, Object> o = pickUp(pickupSn);
            server.catalog.courier(deliverId);
            require("0".equals(o.get("take_status")) && "0".equals(o.get("refund_status")), "not waiting to be taken");
            o.put("take_status", "1");
            o.put("deliver_user_id", deliverId);
            refreshPickUp(o);
        }
    }

    /** Courier hands the parcel over (confirm_status "1": the order is done and can be commented). */
    public void deliverPickUp(String pickupSn) {
        synchronized (server) {
            Map<String, Object> o = pickUp(pickupSn);
            require("1".equals(o.get("take_status")) && "0".equals(o.get("confirm_status")), "not taken");
            o.put("confirm_status", "1");
            o.put("confirm_time", Accounts.now());
            refreshPickUp(o);
        }
    }

    /** Courier takes a mail order (take_status "1"); deliverId null keeps the courier the user chose. */
    public void takeMail(String mailSn, String deliverId) {
        synchronized (server) {
            Map<String, Object> o = mail(mailSn);
            require("0".equals(o.get("take_status")) && "0".equals(o.get("cancel_status")), "not waiting to be taken");
            String id = deliverId != null ? deliverId : (String) o.get("deliver_user_id");
            require(id != null && !id.isEmpty(), "no courier");
            server.catalog.courier(id);
            o.put("deliver_user_id", id);
            o.put("take_status", "1");
        }
    }

    /**
     * Courier weighs a taken mail order: actual type and weight, and the price to pay (yuan text; null
     * prices it from the shipping cost of the school to the receiver's province).
     */
    public void weighMail(String mailSn, String actualTypeName, String actualWeight, String price) {
        synchronized (server) {
            Map<String, Object> o = mail(mailSn);
            require("1".equals(o.get("take_status")) && "0".equals(o.get("pay_status")), "not taken or already paid");
            BigDecimal weight = Catalog.positive(actualWeight);
            require(weight != null, "bad weight " + actualWeight);
            if (price == null) {
                price = (String) server.catalog.cost((String) o.get("school_id"), (String) o.get("to_province_id"), weight)
                        .get("cost_budget");
            }
            o.put("actual_type_name", actualTypeName);
            o.put("actual_weight", actualWeight);
            o.put("pay_price", Catalog.money(new BigDecimal(price)));
        }
    }

    /** Courier ships a mail order: tracking number and company; the tracking query then answers it. */
    public void shipMail(String mailSn, String companyId, String mailCode) {
        synchronized (server) {
            Map<String, Object> o = mail(mailSn);
            Map<String, Object> company = server.catalog.companies.get(companyId);
            require(company != null, "no company " + companyId);
            require("1".equals(o.get("take_status")), "not taken");
            o.put("mail_code", mailCode);
            o.put("deliver_company", company);
            Map<String, Object> school = server.catalog.schools.get(o.get("school_id"));
            String place = school == null ? "" : "【" + school.get("name") + "】";
            server.catalog.addLogisticsEvent(mailCode, companyId, place + company.get("company_name") + " 已揽收");
            server.catalog.addLogisticsEvent(mailCode, companyId, place + "快件已发出，下一站 "
                    + Catalog.PROVINCES.getOrDefault(o.get("to_province_id"), "") + "转运中心");
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    static int page(BackendServer.Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.param("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static void require(boolean ok, String what) {
        if (!ok) {
            throw new IllegalStateException(what);
        }
    }

    private List<String> sns(List<Map<String, Object>> orders, String key, String userId) {
        synchronized (server) {
            List<String> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).get("user_id").equals(userId)) {
                    out.add((String) orders.get(i).get(key));
                }
            }
            return out;
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> orders, String key, String sn) {
        for (Map<String, Object> o : orders) {
            if (o.get(key).equals(sn)) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> pickUp(String sn) {
        Map<String, Object> o = find(pickUps, "pickup_sn", sn);
        require(o != null, "no pick-up order " + sn);
        return o;
    }

    private Map<String, Object> mail(String sn) {
        Map<String, Object> o = find(mails, "mail_sn", sn);
        require(o != null, "no mail order " + sn);
        return o;
    }

    /** The user's order with that number; refused when there is none. */
    private static Map<String, Object> own(List<Map<String, Object>> orders, String key, String sn, Accounts.User u) {
        Map<String, Object> o = find(orders, key, sn);
        if (o == null || !o.get("user_id").equals(u.id)) {
            throw new BackendServer.Refused(fail(400, "订单不存在"));
        }
        return o;
    }

    /** is_refund (int): 1 while the order can still be refunded (not taken, not refunded). */
    private static void refreshPickUp(Map<String, Object> o) {
        if (o.containsKey("pickup_sn")) {
            o.put("is_refund", "0".equals(o.get("take_status")) && "0".equals(o.get("refund_status")) ? 1 : 0);
        }
    }

    private String newSn(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial++);
    }

    private static boolean validTime(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            f.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Registers a payment of the order and answers what the app reads (OrderPayInfo.data). */
    private Map<String, Object> payRequest(Map<String, Object> order, String payeeId) {
        String paySn = newSn("PAY");
        payments.put(paySn, order);
        order.put("pay_sn", paySn);
        order.put("payee_id", payeeId);
        Map<String, Object> wechat = null;
        if ("4".equals(payeeId)) {
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", "wx" + paySn.substring(3) + Long.toHexString(BackendServer.RANDOM.nextLong()).substring(0, 8));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Long.toHexString(BackendServer.RANDOM.nextLong()) + Long.toHexString(BackendServer.RANDOM.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            text.append("key=").append(WX_KEY);
            wechat = new LinkedHashMap<>(p);
            wechat.put("packageX", p.get("package"));
            wechat.put("sign", md5(text.toString()));
        }
        return obj("pay_sn", paySn, "pay_price", order.get("pay_price"), "payee_id", payeeId,
                "order_sn", order.containsKey("pickup_sn") ? order.get("pickup_sn") : order.get("mail_sn"),
                "wechat_move_pay", wechat);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendServer.Reply list(BackendServer.Request r, List<Map<String, Object>> orders,
                                     java.util.function.BiPredicate<String, Map<String, Object>> tab,
                                     java.util.function.Function<Map<String, Object>, Map<String, Object>> row) {
        Accounts.User u = server.accounts.loggedIn(r);
        String type = r.param("type");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (o.get("user_id").equals(u.id) && tab.test(type, o)) {
                mine.add(row.apply(o));
            }
        }
        List<Map<String, Object>> rows = slice(mine, page(r), PAGE_SIZE);
        return ok(rows.isEmpty() ? "暂无更多订单" : "获取成功", obj("page", String.valueOf(page(r)),
                "page_size", String.valueOf(PAGE_SIZE), "total", String.valueOf(mine.size()), "return_data", rows));
    }

    private static boolean is(Map<String, Object> o, String key, String value) {
        return value.equals(o.get(key));
    }

    // ---- pick-up orders -------------------------------------------------------------------------

    private static final String[] PICK_UP_ROW_KEYS = {"pickup_sn", "receive_name", "receive_phone", "receive_address",
            "idle_start_time", "idle_end_time", "package_type", "pay_price", "pay_status", "receive_password",
            "take_status", "confirm_status", "comment_status", "refund_status", "refund_reason", "is_refund",
            "deliver_user_id", "created_time"};

    private Map<String, Object> pickUpRow(Map<String, Object> o) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : PICK_UP_ROW_KEYS) {
            row.put(k, o.get(k));
        }
        return row;
    }

    private boolean pickUpTab(String type, Map<String, Object> o) {
        switch (type) {
            case "wait_take":
                return is(o, "take_status", "0") && is(o, "refund_status", "0");
            case "wait_confirm":
                return is(o, "take_status", "1") && is(o, "confirm_status", "0") && is(o, "refund_status", "0");
            case "wait_comment":
                return is(o, "confirm_status", "1") && is(o, "comment_status", "0") && is(o, "refund_status", "0");
            case "refund":
                return is(o, "refund_status", "1");
            default:
                return true; // "all", or no type
        }
    }

    private BackendServer.Reply createPickUp(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        String schoolId = r.param("school_id");
        if (!server.catalog.schools.containsKey(schoolId)) {
            return fail(400, "学校不存在");
        }
        Map<String, Object> prices = server.catalog.pickUpPrices.get(schoolId);
        if (prices == null) {
            return fail(250, "该学校暂未开通代取服务");
        }
        Map<String, Object> company = server.catalog.companies.get(r.param("deliver_company_id"));
        if (company == null) {
            return fail(400, "请选择快递公司");
        }
        if (!r.has("package_name")) {
            return fail(400, "请填写收件人");
        }
        if (!r.has("package_phone")) {
            return fail(400, "请填写联系方式");
        }
        String type = r.param("package_type");
        if (!type.matches("small|middle|big|super")) {
            return fail(400, "请选择包裹大小");
        }
        if (!r.has("package_remark")) {
            return fail(400, "请填写包裹备注信息");
        }
        if (!r.has("receive_name") || !r.has("receive_phone") || !r.has("receive_address")) {
            return fail(400, "请选择收货地址");
        }
        String start = r.param("idle_start_time");
        String end = r.param("idle_end_time");
        if (!validTime(start, "yyyy-MM-dd HH:mm:ss") || !validTime(end, "yyyy-MM-dd HH:mm:ss") || end.compareTo(start) < 0) {
            return fail(400, "请选择收货时间");
        }
        String payee = r.param("payee_id");
        if (!payee.equals("3") && !payee.equals("4")) {
            return fail(400, "请选择支付方式");
        }
        boolean urgent = r.param("anxious_type").equals("1");
        boolean toRoom = r.param("bedroom_type").equals("1");
        BigDecimal packagePrice = new BigDecimal((String) prices.get("pickup_" + type + "_price"));
        BigDecimal anxious = urgent ? new BigDecimal((String) prices.get("pickup_anxious_price")) : BigDecimal.ZERO;
        BigDecimal bedroom = toRoom ? new BigDecimal((String) prices.get("pickup_bedroom_price")) : BigDecimal.ZERO;

        Map<String, Object> o = new LinkedHashMap<>();
        o.put("pickup_sn", newSn("P"));
        o.put("user_id", u.id);
        o.put("school_id", schoolId);
        o.put("deliver_company_id", company.get("id"));
        o.put("deliver_company", company);
        o.put("package_name", r.param("package_name"));
        o.put("package_phone", r.param("package_phone"));
        o.put("package_remark", r.param("package_remark"));
        o.put("package_type", type);
        o.put("receive_name", r.param("receive_name"));
        o.put("receive_phone", r.param("receive_phone"));
        o.put("receive_address", r.param("receive_address"));
        o.put("anxious_type", urgent ? "1" : "0");
        o.put("bedroom_type", toRoom ? "1" : "0");
        o.put("idle_start_time", start);
        o.put("idle_end_time", end);
        o.put("package_price", Catalog.money(packagePrice));
        o.put("anxious_price", Catalog.money(anxious));
        o.put("bedroom_price", Catalog.money(bedroom));
        o.put("pay_price", Catalog.money(packagePrice.add(anxious).add(bedroom)));
        o.put("pay_status", "0");
        o.put("receive_password", String.format("%04d", BackendServer.RANDOM.nextInt(10000)));
        o.put("take_status", "0");
        o.put("confirm_status", "0");
        o.put("comment_status", "0");
        o.put("refund_status", "0");
        o.put("refund_reason", "");
        o.put("deliver_user_id", "");
        o.put("created_time", Accounts.now());
        refreshPickUp(o);
        pickUps.add(o);
        return ok("下单成功", payRequest(o, payee));
    }

    /** One of the user's orders, named by its number param (pickup_sn or mail_sn). */
    private BackendServer.Reply detail(List<Map<String, Object>> orders, String key, BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        Map<String, Object> data = new LinkedHashMap<>(own(orders, key, r.param(key), u));
        data.remove("user_id");
        return ok("获取成功", data);
    }

    private BackendServer.Reply refundPickUp(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        Map<String, Object> o = own(pickUps, "pickup_sn", r.param("pickup_sn"), u);
        if (!r.has("refund_reason")) {
            return fail(400, "请输入退件原因");
        }
        if (is(o, "refund_status", "1")) {
            return fail(400, "该订单已退款");
        }
        if (!is(o, "take_status", "0")) {
            return fail(400, "快递员已接单，无法退款");
        }
        o.put("refund_status", "1");
        o.put("refund_reason", r.param("refund_reason"));
        refreshPickUp(o);
        if (is(o, "pay_status", "1")) {
            server.accounts.addIncome(u.id, (String) o.get("pickup_sn"), "代取订单退款", (String) o.get("pay_price"));
            return ok("退款成功，款项已退回钱包", null);
        }
        return ok("订单已取消", null);
    }

    // ---- mail orders ----------------------------------------------------------------------------

    private static final String[] MAIL_ROW_KEYS = {"mail_sn", "to_name", "to_phone", "to_address", "idle_time",
            "pay_price", "take_status", "pay_status", "comment_status", "cancel_status", "cancel_reason",
            "deliver_user_id", "mail_code", "created_time"};

    private Map<String, Object> mailRow(Map<String, Object> o) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : MAIL_ROW_KEYS) {
            row.put(k, o.get(k));
        }
        return row;
    }

    private boolean mailTab(String type, Map<String, Object> o) {
        switch (type) {
            case "wait_take":
                return is(o, "take_status", "0") && is(o, "cancel_status", "0");
            case "wait_confirm":
                return is(o, "take_status", "1") && is(o, "pay_status", "0") && is(o, "cancel_status", "0");
            case "wait_comment":
                return is(o, "pay_status", "1") && is(o, "comment_status", "0");
            case "cancel":
                return is(o, "cancel_status", "1");
            default:
                return true;
        }
    }

    private BackendServer.Reply createMail(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        String schoolId = r.param("school_id");
        if (!server.catalog.schools.containsKey(schoolId)) {
            return fail(400, "学校不存在");
        }
        if (!validTime(r.param("idle_time"), "yyyy-MM-dd HH:mm")) {
            return fail(400, "请选择取件时间");
        }
        if (!r.has("from_name") || !r.has("from_phone") || !r.has("from_address")) {
            return fail(400, "请选择寄件人信息");
        }
        if (!r.has("to_name") || !r.has("to_phone") || !r.has("to_address")
                || !Catalog.PROVINCES.containsKey(r.param("to_province_id"))) {
            return fail(400, "请选择收件人信息");
        }
        BigDecimal weight = Catalog.positive(r.param("estimate_weight"));
        if (!r.has("estimate_type_name") || weight == null) {
            return fail(400, "请选择包裹类型及重量");
        }
        String deliverId = r.param("deliver_user_id");
        if (!deliverId.isEmpty()) {
            Map<String, Object> c = server.catalog.couriers.get(deliverId);
            if (c == null || !c.get("school_id").equals(schoolId)) {
                return fail(400, "快递员不存在");
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("mail_sn", newSn("M"));
        o.put("user_id", u.id);
        o.put("school_id", schoolId);
        o.put("from_name", r.param("from_name"));
        o.put("from_phone", r.param("from_phone"));
        o.put("from_address", r.param("from_address"));
        o.put("to_name", r.param("to_name"));
        o.put("to_phone", r.param("to_phone"));
        o.put("to_address", r.param("to_address"));
        o.put("to_province_id", r.param("to_province_id"));
        o.put("estimate_type_name", r.param("estimate_type_name"));
        o.put("estimate_weight", r.param("estimate_weight"));
        o.put("estimate_price", server.catalog.cost(schoolId, r.param("to_province_id"), weight).get("cost_budget"));
        o.put("mail_remark", r.param("mail_remark"));
        o.put("idle_time", r.param("idle_time"));
        o.put("deliver_user_id", deliverId);
        o.put("actual_type_name", "");
        o.put("actual_weight", "");
        o.put("pay_price", "0.00");
        o.put("pay_status", "0");
        o.put("take_status", "0");
        o.put("comment_status", "0");
        o.put("cancel_status", "0");
        o.put("cancel_reason", "");
        o.put("mail_code", "");
        o.put("deliver_company", null);
        o.put("created_time", Accounts.now());
        mails.add(o);
        return ok("下单成功，请等待快递员上门取件", obj("mail_sn", o.get("mail_sn"), "estimate_price", o.get("estimate_price")));
    }

    private BackendServer.Reply cancelMail(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        Map<String, Object> o = own(mails, "mail_sn", r.param("mail_sn"), u);
        if (!r.has("cancel_reason")) {
            return fail(400, "请输入退件原因");
        }
        if (is(o, "cancel_status", "1")) {
            return fail(400, "该订单已取消");
        }
        if (!is(o, "take_status", "0")) {
            return fail(400, "快递员已接单，无法取消");
        }
        o.put("cancel_status", "1");
        o.put("cancel_reason", r.param("cancel_reason"));
        return ok("订单已取消", null);
    }

    private BackendServer.Reply confirmMail(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        Map<String, Object> o = own(mails, "mail_sn", r.param("mail_sn"), u);
        String payee = r.param("payee_id");
        if (!payee.equals("3") && !payee.equals("4")) {
            return fail(400, "请选择支付方式");
        }
        if (is(o, "cancel_status", "1")) {
            return fail(400, "该订单已取消");
        }
        if (is(o, "pay_status", "1")) {
            return fail(400, "该订单已支付");
        }
        if (!is(o, "take_status", "1") || new BigDecimal((String) o.get("pay_price")).signum() <= 0) {
            return fail(400, "请等待快递员操作");
        }
        return ok("请完成支付", payRequest(o, payee));
    }

    // ---- comments -------------------------------------------------------------------------------

    private BackendServer.Reply comment(BackendServer.Request r) {
        Accounts.User u = server.accounts.loggedIn(r);
        String type = r.param("business_type");
        Map<String, Object> o;
        if (type.equals("pickup")) {
            o = own(pickUps, "pickup_sn", r.param("business_sn"), u);
        } else if (type.equals("mail")) {
            o = own(mails, "mail_sn", r.param("business_sn"), u);
        } else {
            return fail(400, "业务类型错误");
        }
        String content = r.param("content");
        if (content.isEmpty() || content.length() > 240) {
            return fail(400, "请输入240字以内的评论");
        }
        BigDecimal star = Catalog.positive(r.param("star_level"));
        if (star == null || star.compareTo(new BigDecimal(5)) > 0) {
            return fail(400, "评论分数必须大于 0");
        }
        boolean done = type.equals("pickup") ? is(o, "confirm_status", "1") && is(o, "refund_status", "0")
                : is(o, "pay_status", "1");
        if (!done) {
            return fail(400, "订单未完成，暂不能评论");
        }
        if (is(o, "comment_status", "1")) {
            return fail(400, "该订单已评论");
        }
        String deliverId = (String) o.get("deliver_user_id");
        if (!deliverId.equals(r.param("deliver_user_id"))) {
            return fail(400, "快递员不匹配");
        }
        o.put("comment_status", "1");
        comments.add(obj("deliver_user_id", deliverId, "business_sn", r.param("business_sn"), "business_type", type,
                "content", content, "star_level", star.toPlainString(), "user_id", u.id, "created_time", Accounts.now()));
        // the courier's shown rating: the mean of the comments received
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Map<String, Object> c : comments) {
            if (c.get("deliver_user_id").equals(deliverId)) {
                sum = sum.add(new BigDecimal((String) c.get("star_level")));
                n++;
            }
        }
        server.catalog.courier(deliverId).put("star_level",
                sum.divide(new BigDecimal(n), 1, java.math.RoundingMode.HALF_UP).toPlainString());
        return ok("评论成功", null);
    }
}
