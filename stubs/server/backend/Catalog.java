/*
 * Backend stand-in for tests and local runs: the public data (schools and their pick-up prices,
 * express companies, couriers and their positions, articles, tracking traces, shipping costs),
 * feedback, and the stored images served under CommUrl.IMG_URL.
 */
package backend;

import com.alvilor.model.commdata.CommUrl;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class Catalog {

    static final String DEFAULT_FACE = "face/default.png";

    /** Province id (as in assets/province.json) -> name. */
    static final Map<String, String> PROVINCES = new LinkedHashMap<>();
    /** Rough region of each province, for the shipping zone: 0 south-west .. 3 north-east, 5 remote, 6 HK/MO/TW. */
    private static final Map<String, Integer> REGION = new HashMap<>();

    static {
        String[][] p = {
                {"110000", "北京市", "2"}, {"120000", "天津市", "2"}, {"130000", "河北省", "2"}, {"140000", "山西省", "2"},
                {"150000", "内蒙古自治区", "3"}, {"210000", "辽宁省", "3"}, {"220000", "吉林省", "3"}, {"230000", "黑龙江省", "3"},
                {"310000", "上海市", "2"}, {"320000", "江苏省", "2"}, {"330000", "浙江省", "2"}, {"340000", "安徽省", "2"},
                {"350000", "福建省", "2"}, {"360000", "江西省", "1"}, {"370000", "山东省", "2"}, {"410000", "河南省", "1"},
                {"420000", "湖北省", "1"}, {"430000", "湖南省", "1"}, {"440000", "广东省", "2"}, {"450000", "广西壮族自治区", "1"},
                {"460000", "海南省", "2"}, {"500000", "重庆市", "0"}, {"510000", "四川省", "0"}, {"520000", "贵州省", "0"},
                {"530000", "云南省", "0"}, {"540000", "西藏自治区", "5"}, {"610000", "陕西省", "1"}, {"620000", "甘肃省", "2"},
                {"630000", "青海省", "2"}, {"640000", "宁夏回族自治区", "2"}, {"650000", "新疆维吾尔自治区", "5"},
                {"710000", "台湾省", "6"}, {"810000", "香港特别行政区", "6"}, {"820000", "澳门特别行政区", "6"}};
        for (String[] row : p) {
            PROVINCES.put(row[0], row[1]);
            REGION.put(row[0], Integer.parseInt(row[2]));
        }
    }

    /** First-weight price and price per added kilo (yuan) for shipping zones 0..6. */
    private static final String[][] ZONE_PRICES = {
            {"8", "2"}, {"10", "4"}, {"12", "5"}, {"15", "7"}, {"18", "9"}, {"22", "15"}, {"30", "20"}};

    private final BackendServer server;
    private final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Map<String, Object>> schools = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> pickUpPrices = new HashMap<>();
    final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> couriers = new LinkedHashMap<>();
    private final Map<String, String> articles = new HashMap<>();
    /** Tracking number -> {company_id, events: [{AcceptStation, AcceptTime, ...}] oldest first}. */
    private final Map<String, Map<String, Object>> traces = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** deliver_user_id -> DELIVER_USER_POSITION requests answered (tests see the polling). */
    private final Map<String, Integer> positionQueries = new HashMap<>();
    private int nextSchoolId = 1;
    private int nextCompanyId = 1;
    private int nextCourierId = 201;
    private int nextFeedbackId = 1;

    Catalog(BackendServer server) {
        this.server = server;
        images.put(DEFAULT_FACE, png(0x9e9e9e));

        addSchool("北京大学", "B", "110000");
        addSchool("清华大学", "Q", "110000");               // no pick-up service: answers 250
        addSchool("四川大学", "S", "510000");
        addSchool("电子科技大学", "D", "510000");
        String cqu = addSchool("重庆大学", "C", "500000");   // id "5": the app's default school
        String swu = addSchool("西南大学", "X", "500000");
        addSchool("重庆邮电大学", "C", "500000");
        addSchool("中山大学", "Z", "440000");
        addSchool("华南理工大学", "H", "440000");
        setPickUpPrices("3", "2", "3", "4", "6", "1", "2");
        setPickUpPrices(cqu, "2", "3", "5", "8", "1", "2");
        setPickUpPrices(swu, "1.5", "2.5", "4", "6", "1", "1.5");

        String[][] c = {{"顺丰速运", "S", "1"}, {"中通快递", "Z", "1"}, {"圆通速递", "Y", "1"}, {"韵达快递", "Y", "1"},
                {"申通快递", "S", "0"}, {"百世快递", "B", "0"}, {"EMS", "E", "0"}, {"京东物流", "J", "0"},
                {"天天快递", "T", "0"}, {"德邦快递", "D", "0"}, {"邮政快递包裹", "Y", "0"}};
        for (String[] row : c) {
            addCompany(row[0], row[1], row[2].equals("1"));
        }

        String[][] d = {{cqu, "张师傅", "13512345678"}, {cqu, "李师傅", "13698765432"}, {cqu, "王小二", "15823456789"},
                {swu, "陈师傅", "18723456781"}, {"3", "刘师傅", "13880001234"}};
        for (String[] row : d) {
            addCourier(row[0], row[1], row[2]);
        }

        setArticle("7", "<h3>{school}系统公告</h3><p>即日起代取服务时间调整为每天 9:00-21:00，"
                + "加急件请提前选择加急时段。</p><p>寄件订单支付后请保留快递单号，可在「物流查询」中查看进度。</p>");
        setArticle("8", "<h3>提现流程</h3><ol><li>在「我的钱包」查看可提现余额；</li>"
                + "<li>联系{school}服务点客服，提供注册手机号及收款账户；</li>"
                + "<li>客服核对后 1-3 个工作日内到账。</li></ol>");
        setArticle("9", "<h3>99快递服务说明</h3><p>1. 禁止寄递易燃易爆、管制刀具等违禁物品；</p>"
                + "<p>2. 快递员上门取件后称重，按实际重量计费；</p><p>3. 未接单前可随时取消订单。</p>");

        addLogisticsEvent("SF1029384756", "1", "【重庆市】顺丰速运 已收取快件", Accounts.daysAgo(3, "09:12:40"));
        addLogisticsEvent("SF1029384756", "1", "【重庆市】快件已发往 成都转运中心", Accounts.daysAgo(3, "18:47:05"));
        addLogisticsEvent("SF1029384756", "1", "【成都市】快件到达 成都转运中心", Accounts.daysAgo(2, "02:31:16"));
        addLogisticsEvent("SF1029384756", "1", "【成都市】快递员正在派件，电话 13800001111", Accounts.daysAgo(2, "08:05:52"));
        addLogisticsEvent("75318642097531", "2", "【广州市】中通快递 已揽收", Accounts.daysAgo(1, "16:20:33"));
        addLogisticsEvent("75318642097531", "2", "【广州市】快件已发往 重庆中转部", Accounts.daysAgo(1, "21:58:09"));
    }

    void register() {
        server.route(CommUrl.ALL_SCHOOL_LIST, this::schoolList);
        server.route(CommUrl.PUBLIC_DELIVER_COMPANY_LIST, r -> ok("获取成功", new ArrayList<>(companies.values())));
        server.route(CommUrl.PUBLIC_DELIVER_USER_LIST, this::courierList);
        server.route(CommUrl.PUBLIC_GET_ARTICLE, this::article);
        server.route(CommUrl.PUBLIC_QUERY_BIRD_LOGISTICS, this::logistics);
        server.route(CommUrl.PUBLIC_COST_BUDGET, this::costBudget);
        server.route(CommUrl.PICK_UP_GET_PRICE_INFO, this::priceInfo);
        server.route(CommUrl.DELIVER_USER_POSITION, this::courierPosition);
        server.route(CommUrl.PICK_UP_FEED_BACK, this::feedback);
    }

    // ---- test hooks (seeding) -------------------------------------------------------------------

    /** Adds a school (first_letter upper-case A-Z); returns its id. It has no pick-up prices yet. */
    public String addSchool(String name, String firstLetter, String provinceId) {
        synchronized (server) {
            String id = String.valueOf(nextSchoolId++);
            schools.put(id, obj("id", id, "name", name, "first_letter", firstLetter, "province_id", provinceId));
            return id;
        }
    }

    /** Sets a school's pick-up prices (yuan text); small == null removes them (the school then answers 250). */
    public void setPickUpPrices(String schoolId, String small, String middle, String big, String superSize,
                                String bedroom, String anxious) {
        synchronized (server) {
            if (small == null) {
                pickUpPrices.remove(schoolId);
                return;
            }
            pickUpPrices.put(schoolId, obj("school_id", schoolId, "pickup_small_price", small,
                    "pickup_middle_price", middle, "pickup_big_price", big, "pickup_super_price", superSize,
                    "pickup_bedroom_price", bedroom, "pickup_anxious_price", anxious));
        }
    }

    /** Adds an express company (logo served under IMG_URL); returns its id. */
    public String addCompany(String name, String firstLetter, boolean often) {
        synchronized (server) {
            String id = String.valueOf(nextCompanyId++);
            String img = "company/" + id + ".png";
            images.put(img, png(0x3366cc + id.hashCode() * 0x2a1f3 & 0xffffff));
            companies.put(id, obj("id", id, "company_name", name, "company_img", img, "first_letter", firstLetter,
                    "is_often", often ? "1" : "0"));
            return id;
        }
    }

    /** Adds a courier of the school, placed near the school; returns the deliver_user_id. */
    public String addCourier(String schoolId, String name, String phone) {
        synchronized (server) {
            String id = String.valueOf(nextCourierId++);
            String img = "deliver/" + id + ".png";
            images.put(img, png(0x2e7d32 + id.hashCode() * 0x1b3 & 0xffffff));
            double lat = 29.5339 + (couriers.size() % 5) * 0.004;
            double lng = 106.4922 + (couriers.size() % 3) * 0.005;
            couriers.put(id, obj("id", id, "name", name, "phone", phone, "head_img", img, "school_id", schoolId,
                    "star_level", "5.0", "latitude", String.format("%.6f", lat),
                    "longitude", String.format("%.6f", lng)));
            return id;
        }
    }

    /** Moves a courier (DELIVER_USER_POSITION answers it). */
    public void setCourierPosition(String deliverId, String latitude, String longitude) {
        synchronized (server) {
            Map<String, Object> c = courier(deliverId);
            c.put("latitude", latitude);
            c.put("longitude", longitude);
        }
    }

    /** How many times DELIVER_USER_POSITION was asked for the courier. */
    public int positionQueries(String deliverId) {
        synchronized (server) {
            return positionQueries.getOrDefault(deliverId, 0);
        }
    }

    /** Sets the HTML of an article type (7 notice, 8 withdrawal steps, 9 service terms); {school} is replaced. */
    public void setArticle(String type, String html) {
        synchronized (server) {
            articles.put(type, html);
        }
    }

    /** Appends a trace line (time = now) to a tracking number, creating it for the company. */
    public void addLogisticsEvent(String logisticCode, String companyId, String station) {
        addLogisticsEvent(logisticCode, companyId, station, Accounts.now());
    }

    private void addLogisticsEvent(String logisticCode, String companyId, String station, String time) {
        synchronized (server) {
            Map<String, Object> trace = traces.get(logisticCode);
            if (trace == null) {
                trace = obj("company_id", companyId, "events", new ArrayList<Map<String, Object>>());
                traces.put(logisticCode, trace);
            }
            trace.put("company_id", companyId);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> events = (List<Map<String, Object>>) trace.get("events");
            events.add(obj("AcceptStation", station, "AcceptTime", time, "acceptStation", station, "acceptTime", time));
        }
    }

    /** Feedback received (each: id, user_id, content, phone, created_time). */
    public List<Map<String, Object>> feedbacks() {
        synchronized (server) {
            return new ArrayList<>(feedbacks);
        }
    }

    // ---- used by the other areas ----------------------------------------------------------------

    void putImage(String path, byte[] data) {
        images.put(path, data);
    }

    byte[] image(String path) {
        return images.get(path);
    }

    Map<String, Object> courier(String id) {
        Map<String, Object> c = couriers.get(id);
        if (c == null) {
            throw new IllegalArgumentException("no courier " + id);
        }
        return c;
    }

    /** {cost_budget, first_weight_price, continue_weight_price} for a school to a province, or null if unknown. */
    Map<String, Object> cost(String fromSchoolId, String toProvinceId, BigDecimal weight) {
        Map<String, Object> school = schools.get(fromSchoolId);
        if (school == null || !PROVINCES.containsKey(toProvinceId)) {
            return null;
        }
        String from = (String) school.get("province_id");
        int zone;
        int rf = REGION.getOrDefault(from, 2);
        int rt = REGION.get(toProvinceId);
        if (from.equals(toProvinceId)) {
            zone = 0;
        } else if (rt >= 5) {
            zone = rt;
        } else {
            zone = Math.max(1, Math.abs(Math.min(rf, 3) - rt));
        }
        BigDecimal first = new BigDecimal(ZONE_PRICES[zone][0]);
        BigDecimal each = new BigDecimal(ZONE_PRICES[zone][1]);
        BigDecimal added = weight.setScale(0, RoundingMode.CEILING).subtract(BigDecimal.ONE).max(BigDecimal.ZERO);
        BigDecimal total = first.add(each.multiply(added));
        return obj("from_school_id", fromSchoolId, "to_province_id", toProvinceId,
                "weight", weight.stripTrailingZeros().toPlainString(),
                "cost_budget", money(total), "first_weight_price", money(first), "continue_weight_price", money(each));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The param as a positive number, or null. */
    static BigDecimal positive(String text) {
        try {
            BigDecimal v = new BigDecimal(text);
            return v.signum() > 0 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- endpoints ------------------------------------------------------------------------------

    private BackendServer.Reply schoolList(BackendServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>(schools.values());
        list.sort(Comparator.comparing(m -> (String) m.get("first_letter")));
        return ok("获取成功", list);
    }

    private BackendServer.Reply courierList(BackendServer.Request r) {
        String schoolId = r.param("school_id");
        if (!schools.containsKey(schoolId)) {
            return fail(400, "学校不存在");
        }
        String key = r.param("deliver_user_name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : couriers.values()) {
            if (c.get("school_id").equals(schoolId)
                    && (key.isEmpty() || ((String) c.get("name")).contains(key) || ((String) c.get("phone")).contains(key))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.remove("latitude");
                row.remove("longitude");
                list.add(row);
            }
        }
        return ok(list.isEmpty() ? "暂无快递员" : "获取成功", list);
    }

    private BackendServer.Reply article(BackendServer.Request r) {
        String html = articles.get(r.param("type"));
        if (html == null) {
            return fail(250, "暂无内容");
        }
        Map<String, Object> school = schools.get(r.param("school_id"));
        html = html.replace("{school}", school == null ? "" : (String) school.get("name"));
        return ok("获取成功", obj("type", r.param("type"), "content", html));
    }

    private BackendServer.Reply logistics(BackendServer.Request r) {
        String code = r.param("logistic_code");
        if (code.isEmpty()) {
            return fail(400, "请输入快递单号");
        }
        Map<String, Object> trace = traces.get(code);
        if (trace == null) {
            return fail(250, "暂无物流信息");
        }
        Map<String, Object> company = companies.get(trace.get("company_id"));
        return ok("查询成功", obj("logistic_code", code, "state", "2",
                "deliver_company", company == null ? obj("company_name", "") : company,
                "express", trace.get("events")));
    }

    private BackendServer.Reply costBudget(BackendServer.Request r) {
        if (!schools.containsKey(r.param("from_school_id"))) {
            return fail(400, "学校不存在");
        }
        if (!PROVINCES.containsKey(r.param("to_province_id"))) {
            return fail(400, "请选择收件人地址");
        }
        BigDecimal weight = positive(r.param("weight"));
        if (weight == null || weight.compareTo(BigDecimal.ONE) < 0) {
            return fail(400, "重量不能低于1公斤");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(cost(r.param("from_school_id"), r.param("to_province_id"), weight));
        return ok("查询成功", list);
    }

    private BackendServer.Reply priceInfo(BackendServer.Request r) {
        if (!schools.containsKey(r.param("school_id"))) {
            return fail(400, "学校不存在");
        }
        Map<String, Object> prices = pickUpPrices.get(r.param("school_id"));
        if (prices == null) {
            return fail(250, "该学校暂未开通代取服务");
        }
        return ok("获取成功", prices);
    }

    private BackendServer.Reply courierPosition(BackendServer.Request r) {
        Map<String, Object> c = couriers.get(r.param("deliver_user_id"));
        if (c == null) {
            return fail(400, "快递员不存在");
        }
        positionQueries.merge((String) c.get("id"), 1, Integer::sum);
        return ok("获取成功", obj("deliver_user_id", c.get("id"), "latitude", c.get("latitude"),
                "longitude", c.get("longitude")));
    }

    private BackendServer.Reply feedback(BackendServer.Request r) {
        if (!r.has("content")) {
            return fail(400, "请输入反馈内容");
        }
        if (!r.has("phone")) {
            return fail(400, "请输入联系方式");
        }
        feedbacks.add(obj("id", String.valueOf(nextFeedbackId++),
                "user_id", r.session.userId == null ? "" : r.session.userId,
                "content", r.param("content"), "phone", r.param("phone"), "created_time", Accounts.now()));
        return ok("感谢您的反馈", null);
    }

    // ---- images ---------------------------------------------------------------------------------

    /** A 48x48 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 48;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
