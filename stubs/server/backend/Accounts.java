/*
 * Backend stand-in for tests and local runs: users, verify codes, login session, profile,
 * addresses and the wallet (balance and income records).
 */
package backend;

import com.alvilor.model.commdata.CommUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class Accounts {

    /** Phone of the user seeded at start (password DEMO_PASSWORD), who has a balance and income records. */
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "123456";
    static final int INCOME_PAGE_SIZE = 10;

    static class User {
        String id;
        String phone;
        String password;
        String nick;
        String face = Catalog.DEFAULT_FACE;
        long cents;
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> incomes = new ArrayList<>(); // newest first
    }

    private final BackendServer server;
    private final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private int nextUserId = 10001;
    private int nextAddressId = 1;
    private int nextIncomeId = 1;
    private int nextFace = 1;

    Accounts(BackendServer server) {
        this.server = server;
        String demo = addUser(DEMO_PHONE, DEMO_PASSWORD);
        byId.get(demo).nick = "小明";
        addIncome(demo, "", "新用户注册奖励", "5.00", daysAgo(20, "10:02:11"));
        addIncome(demo, "P201803120001", "代取订单退款", "3.50", daysAgo(9, "14:36:27"));
        addIncome(demo, "M201803150002", "寄件订单退款", "12.00", daysAgo(4, "19:15:48"));
    }

    void register() {
        server.route(CommUrl.PUBLIC_GET_REG_VERIFY, this::getVerify);
        server.route(CommUrl.USER_USER_REGISTER, this::userRegister);
        server.route(CommUrl.USER_MODIFY_PASSWORD, this::modifyPassword);
        server.route(CommUrl.USER_LOGIN, this::login);
        server.route(CommUrl.USER_LOGIN_OUT, this::logout);
        server.route(CommUrl.USER_GET_USER_INFO, this::userInfo);
        server.route(CommUrl.USER_MODIFY_USER_INFO, this::modifyUserInfo);
        server.route(CommUrl.USER_ADDRESS_LIST, this::addressList);
        server.route(CommUrl.USER_ADD_ADDRESS, r -> saveAddress(r, false));
        server.route(CommUrl.USER_MODIFY_ADDRESS, r -> saveAddress(r, true));
        server.route(CommUrl.USER_DELETE_ADDRESS, this::deleteAddress);
        server.route(CommUrl.USER_SET_DEFAULT_ADDRESS, this::setDefaultAddress);
        server.route(CommUrl.FINANCIAL_INCOME, this::income);
    }

    // ---- test hooks ----------------------------------------------------------------------------

    /** The last verify code issued for the phone and not used yet, or null. */
    public String verifyCode(String phone) {
        synchronized (server) {
            return verifyCodes.get(phone);
        }
    }

    /** Registers a user directly; returns the user_id. */
    public String addUser(String phone, String password) {
        synchronized (server) {
            if (byPhone.containsKey(phone)) {
                throw new IllegalStateException(phone + " is already registered");
            }
            User u = new User();
            u.id = String.valueOf(nextUserId++);
            u.phone = phone;
            u.password = password;
            u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            byId.put(u.id, u);
            byPhone.put(phone, u);
            return u.id;
        }
    }

    /** The user_id registered for the phone, or null. */
    public String userIdOf(String phone) {
        synchronized (server) {
            User u = byPhone.get(phone);
            return u == null ? null : u.id;
        }
    }

    /** The user's current password (to check a reset), or null. */
    public String passwordOf(String phone) {
        synchronized (server) {
            User u = byPhone.get(phone);
            return u == null ? null : u.password;
        }
    }

    /** Adds an income record to the user's wallet and its money to the balance (yuan text, e.g. "3.50"). */
    public void addIncome(String userId, String orderSn, String remark, String money) {
        addIncome(userId, orderSn, remark, money, now());
    }

    private void addIncome(String userId, String orderSn, String remark, String money, String time) {
        synchronized (server) {
            User u = byId.get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            long cents = Math.round(Double.parseDouble(money) * 100);
            u.cents += cents;
            u.incomes.add(0, obj(
                    "income_table_id", String.valueOf(nextIncomeId++),
                    "income_table_type", "user",
                    "income_table_remark", remark,
                    "income_table_object_id", u.id,
                    "income_table_order_sn", orderSn,
                    "income_table_money", yuan(cents),
                    "income_table_created_time", time,
                    "income_table_is_delete", "0",
                    "shop_table_id", null,
                    "shop_table_shop_name", "",
                    "shop_table_phone", null,
                    "shop_table_shop_logo", null,
                    "shop_table_shop_address", null,
                    "shop_table_area_id", null,
                    "user_table_nick", u.nick));
        }
    }

    /** The user's balance in yuan, e.g. "20.50". */
    public String balanceOf(String userId) {
        synchronized (server) {
            return yuan(byId.get(userId).cents);
        }
    }

    /** The user's current nickname. */
    public String nickOf(String userId) {
        synchronized (server) {
            return byId.get(userId).nick;
        }
    }

    /** A copy of the user's addresses (each a map of the JSON keys). */
    public List<Map<String, Object>> addressesOf(String userId) {
        synchronized (server) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> a : byId.get(userId).addresses) {
                copy.add(new LinkedHashMap<>(a));
            }
            return copy;
        }
    }

    // ---- used by the other areas ----------------------------------------------------------------

    User user(BackendServer.Request r) {
        return r.session == null || r.session.userId == null ? null : byId.get(r.session.userId);
    }

    /** The session's user; refused when nobody is logged in. */
    User loggedIn(BackendServer.Request r) {
        User u = user(r);
        if (u == null) {
            throw new BackendServer.Refused(notLoggedIn());
        }
        return u;
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd " of n days ago + the given time of day. */
    static String daysAgo(int days, String time) {
        return new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System.currentTimeMillis() - days * 86400000L)) + time;
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    // ---- account endpoints (the four RSA ones first) ---------------------------------------------

    private BackendServer.Reply getVerify(BackendServer.Request r) {
        server.decryptParams(r);
        String phone = r.param("phone");
        if (phone.isEmpty()) {
            return fail(400, "请输入手机号码");
        }
        if (!isPhone(phone)) {
            return fail(400, "请输入正确的手机号码");
        }
        int digits = 4 + BackendServer.RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        code.append(1 + BackendServer.RANDOM.nextInt(9));
        while (code.length() < digits) {
            code.append(BackendServer.RANDOM.nextInt(10));
        }
        verifyCodes.put(phone, code.toString());
        server.log("verify code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Checks phone, password and verify code shared by register and reset; null when all good. */
    private BackendServer.Reply checkCredentials(BackendServer.Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        String verify = r.param("verify");
        if (phone.isEmpty() || !isPhone(phone)) {
            return fail(400, "请输入正确的手机号码");
        }
        if (verify.isEmpty()) {
            return fail(400, "请输入验证码");
        }
        if (password.length() < 6 || password.length() > 32) {
            return fail(400, "请输入6-32位密码");
        }
        if (!verify.equals(verifyCodes.get(phone))) {
            return fail(400, "验证码错误");
        }
        return null;
    }

    private BackendServer.Reply userRegister(BackendServer.Request r) {
        server.decryptParams(r);
        BackendServer.Reply bad = checkCredentials(r);
        if (bad != null) {
            return bad;
        }
        String phone = r.param("phone");
        if (byPhone.containsKey(phone)) {
            return fail(400, "该手机号已注册");
        }
        verifyCodes.remove(phone);
        addUser(phone, r.param("password"));
        return ok("注册成功", null);
    }

    private BackendServer.Reply modifyPassword(BackendServer.Request r) {
        server.decryptParams(r);
        String phone = r.param("phone");
        if (isPhone(phone) && !byPhone.containsKey(phone)) {
            return fail(400, "该手机号未注册");
        }
        BackendServer.Reply bad = checkCredentials(r);
        if (bad != null) {
            return bad;
        }
        verifyCodes.remove(phone);
        byPhone.get(phone).password = r.param("password");
        return ok("密码修改成功", null);
    }

    private BackendServer.Reply login(BackendServer.Request r) {
        server.decryptParams(r);
        String phone = r.param("phone");
        String password = r.param("password");
        if (phone.isEmpty() || !isPhone(phone)) {
            return fail(400, "请输入正确的手机号");
        }
        if (password.isEmpty()) {
            return fail(400, "请输入密码");
        }
        User u = byPhone.get(phone);
        if (u == null) {
            return fail(400, "该手机号未注册");
        }
        if (!u.password.equals(password)) {
            return fail(400, "密码错误");
        }
        r.session.userId = u.id;
        return ok("登录成功", obj("user_id", u.id, "phone", u.phone, "nick", u.nick, "face", u.face));
    }

    private BackendServer.Reply logout(BackendServer.Request r) {
        r.session.userId = null;
        return ok("退出成功", null);
    }

    // ---- profile --------------------------------------------------------------------------------

    private BackendServer.Reply userInfo(BackendServer.Request r) {
        User u = loggedIn(r);
        return ok("获取成功", obj("user_id", u.id, "phone", u.phone, "nick", u.nick, "face", u.face,
                "money", yuan(u.cents)));
    }

    private BackendServer.Reply modifyUserInfo(BackendServer.Request r) {
        User u = loggedIn(r);
        byte[] face = r.files.get("face");
        if (face != null) {
            if (face.length == 0) {
                return fail(400, "请选择头像");
            }
            String type = BackendServer.imageType(face);
            String ext = type.startsWith("image/") ? type.substring(6).replace("jpeg", "jpg") : "img";
            String path = "face/" + u.id + "_" + (nextFace++) + "." + ext;
            server.catalog.putImage(path, face);
            u.face = path;
            return ok("头像修改成功", obj("face", path));
        }
        String nick = r.param("nick");
        if (nick.isEmpty()) {
            return fail(400, "请输入昵称");
        }
        u.nick = r.params.get("nick"); // kept as sent: trimming is the app's job
        return ok("修改成功", obj("nick", u.nick));
    }

    // ---- addresses ------------------------------------------------------------------------------

    private BackendServer.Reply addressList(BackendServer.Request r) {
        User u = loggedIn(r);
        if (u.addresses.isEmpty()) {
            return fail(250, "暂无常用地址");
        }
        return ok("获取成功", u.addresses);
    }

    private Map<String, Object> findAddress(User u, String id) {
        for (Map<String, Object> a : u.addresses) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(User u, Map<String, Object> address) {
        for (Map<String, Object> a : u.addresses) {
            a.put("is_default", a == address ? "1" : "0");
        }
    }

    private BackendServer.Reply saveAddress(BackendServer.Request r, boolean modify) {
        User u = loggedIn(r);
        Map<String, Object> address = null;
        if (modify) {
            if (!r.has("address_id")) {
                return fail(400, "缺少地址编号");
            }
            address = findAddress(u, r.param("address_id"));
            if (address == null) {
                return fail(400, "地址不存在");
            }
        }
        if (!r.has("province_id")) {
            return fail(400, "请选择所在省市区");
        }
        if (!r.has("name")) {
            return fail(400, "请输入姓名");
        }
        if (!r.has("phone")) {
            return fail(400, "请输入正确的手机号");
        }
        if (!r.has("address")) {
            return fail(400, "请输入详细地址");
        }
        if (address == null) {
            address = obj("id", String.valueOf(nextAddressId++), "name", "", "phone", "", "address", "",
                    "province_id", "", "is_default", "0", "user_id", u.id);
            u.addresses.add(address);
        }
        address.put("name", r.param("name"));
        address.put("phone", r.param("phone"));
        address.put("address", r.param("address"));
        address.put("province_id", r.param("province_id"));
        if ("1".equals(r.param("is_default"))) {
            makeDefault(u, address);
        } else if (!modify || r.params.containsKey("is_default")) {
            address.put("is_default", "0");
        }
        return ok(modify ? "修改成功" : "添加成功", null);
    }

    private BackendServer.Reply deleteAddress(BackendServer.Request r) {
        User u = loggedIn(r);
        Map<String, Object> address = findAddress(u, r.param("address_id"));
        if (address == null) {
            return fail(400, "地址不存在");
        }
        u.addresses.remove(address);
        return ok("删除成功", null);
    }

    private BackendServer.Reply setDefaultAddress(BackendServer.Request r) {
        User u = loggedIn(r);
        Map<String, Object> address = findAddress(u, r.param("address_id"));
        if (address == null) {
            return fail(400, "地址不存在");
        }
        makeDefault(u, address);
        return ok("设置成功", null);
    }

    // ---- wallet ---------------------------------------------------------------------------------

    private BackendServer.Reply income(BackendServer.Request r) {
        User u = loggedIn(r);
        int page = Orders.page(r);
        List<Map<String, Object>> rows = Orders.slice(u.incomes, page, INCOME_PAGE_SIZE);
        return ok(rows.isEmpty() ? "暂无更多记录" : "获取成功", obj("return_data", rows));
    }
}
