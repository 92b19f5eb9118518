// Stand-in for the app's back-end server (not available): the in-memory state and business rules behind every endpoint (accounts, SMS codes, audit, order grabbing, way points, billing, notices, messages), seeded from backend/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state lives in fastjson JSONObjects keyed like the seed file. Times are stored as epoch
 * millis in keys ending in "At" and formatted "yyyy-MM-dd HH:mm:ss" (what CommUtils parses) on
 * the way out. Driver AuditState: 0 registered, no profile; 1 profile under audit; 2 audited;
 * 3 frozen. Order State: 0 open (calling), 1 taken, 2 under way, 3 waiting for payment, 4 paid by
 * the customer (to confirm), 5 paid, -1 cancelled by the customer, -2 cancelled by the platform.
 * Way point State: 0 not reached, 1 arrived, 2 left.
 */
final class Store {

    /** One reply: {"Result":..,"Msg":..,"Data":..}. */
    static final class Reply {
        final String result;
        final String msg;
        final Object data;

        Reply(String result, String msg, Object data) {
            this.result = result;
            this.msg = msg;
            this.data = data;
        }

        String toJson() {
            JSONObject o = new JSONObject(true);
            o.put("Result", result);
            o.put("Msg", msg);
            o.put("Data", data);
            return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    static Reply ok(String msg, Object data) {
        return new Reply("1", msg, data);
    }

    static Reply fail(String msg) {
        return new Reply("0", msg, null);
    }

    static Reply fail(String code, String msg) {
        return new Reply(code, msg, null);
    }

    /** A stored upload. */
    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String[] EXTRAS = {"GSGLF", "BYF", "WLJCF", "QT"};
    /** Multipart part name sent by UserInfoPerfectActivity → profile key → InputPersonData field. */
    private static final String[][] PROFILE_IMAGES = {
            {"IdCardImgName", "IDCard", "IDCardImgSrc", "身份证照片"},
            {"LicenseCardImgName", "LicenseCard", "LicenseCardImgSrc", "驾驶证照片"},
            {"DrivingCardImgName", "DrivingCard", "DrivingCardImgSrc", "行驶证照片"},
            {"JobQualificationCertificateImgName", "JobQualificationCertificate", "JobQualificationCertificateImgSrc", "从业资格证照片"},
            {"CargoHandlingProcedureImgName", "CargoHandlingProcedure", "CargoHandlingProcedureImgSrc", "货运营运手续照片"},
            {"InsurancePolicyImgName", "InsurancePolicy", "InsurancePolicyImgSrc", "保险单照片"}};

    private final JSONObject rules;
    private final JSONObject version;
    private final JSONObject agreement;
    private final Map<String, JSONObject> cities = new LinkedHashMap<String, JSONObject>();
    private final Map<Integer, JSONObject> models = new LinkedHashMap<Integer, JSONObject>();
    private final Map<String, JSONObject> drivers = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> notices = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> messages = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> reviews = new ArrayList<JSONObject>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    /** phone → {Code, SentAt, Text}: what the SMS gateway last sent to that phone. */
    private final Map<String, JSONObject> sms = new HashMap<String, JSONObject>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;
    private long clockOffset;
    /** Absolute URL prefix for served files, e.g. "http://localhost:1234/". */
    volatile String base = "http://localhost:8080/";

    // ------------------------------------------------------------------ loading

    static Store load(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("backend/seed.json not found on the classpath");
        }
        return new Store(JSON.parseObject(new String(BackendServer.readAll(in), "UTF-8"), Feature.OrderedField, Feature.AllowComment));
    }

    private Store(JSONObject seed) {
        long t0 = now();
        resolveTimes(seed, t0);
        rules = seed.getJSONObject("rules");
        version = seed.getJSONObject("version");
        agreement = seed.getJSONObject("agreement");
        JSONObject seedFiles = seed.getJSONObject("files");
        if (seedFiles != null) {
            for (String name : seedFiles.keySet()) {
                files.put(name, new StoredFile(Base64.getDecoder().decode(seedFiles.getString(name)), typeOf(name, null)));
            }
        }
        for (JSONObject c : list(seed, "cities")) {
            cities.put(c.getString("CityCode"), c);
        }
        for (JSONObject m : list(seed, "carModels")) {
            models.put(m.getInteger("ID"), m);
        }
        for (JSONObject d : list(seed, "drivers")) {
            drivers.put(d.getString("ID"), d);
            bumpId(d.getString("ID"));
        }
        for (JSONObject nt : list(seed, "notices")) {
            notices.put(nt.getString("ID"), nt);
            bumpId(nt.getString("ID"));
        }
        for (JSONObject m : list(seed, "messages")) {
            messages.put(m.getString("ID"), m);
            bumpId(m.getString("ID"));
        }
        reviews.addAll(list(seed, "reviews"));
        for (JSONObject o : list(seed, "orders")) {
            bumpId(o.getString("ID"));
            for (JSONObject wp : wayPointList(o)) {
                bumpId(wp.getString("ID"));
            }
        }
        for (JSONObject o : list(seed, "orders")) {
            normalizeOrder(o);
            orders.put(o.getString("ID"), o);
        }
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                result.add(a.getJSONObject(i));
            }
        }
        return result;
    }

    private void bumpId(String id) {
        try {
            nextId = Math.max(nextId, Long.parseLong(id) + 1);
        } catch (NumberFormatException e) {
            // non-numeric ids are left alone
        }
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** Seed times ending in "At" may be "now", relative ("-3m", "+1d+30m", "-2h") or absolute dates. */
    private static void resolveTimes(Object node, long t0) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (e.getKey().endsWith("At") && e.getValue() instanceof String) {
                    e.setValue(parseTime((String) e.getValue(), t0));
                } else {
                    resolveTimes(e.getValue(), t0);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object child : (JSONArray) node) {
                resolveTimes(child, t0);
            }
        }
    }

    private static long parseTime(String text, long t0) {
        String s = text.trim();
        if (s.equalsIgnoreCase("now")) {
            return t0;
        }
        if (s.matches("([+-]?\\d+[dhms])+") && (s.startsWith("+") || s.startsWith("-"))) {
            // "-2h30m" is minus 2 h 30 min; "-1d+40m" is minus one day plus 40 min
            Matcher m = Pattern.compile("([+-]?)(\\d+)([dhms])").matcher(s);
            long t = t0;
            int sign = 1;
            while (m.find()) {
                if (m.group(1).length() > 0) {
                    sign = "-".equals(m.group(1)) ? -1 : 1;
                }
                long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L
                        : "m".equals(m.group(3)) ? 60000L : 1000L;
                t += sign * Long.parseLong(m.group(2)) * unit;
            }
            return t;
        }
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad seed time: " + text);
        }
    }

    /** Fills defaults of an order (seed or placed by a test) and checks what the app relies on. */
    private void normalizeOrder(JSONObject o) {
        if (o.getString("ID") == null) {
            o.put("ID", newId());
        }
        String city = o.getString("CityCode");
        JSONObject model = models.get(o.getInteger("CarModelsID"));
        if (!cities.containsKey(city) || model == null || !city.equals(model.getString("CityCode"))) {
            throw new IllegalArgumentException("order " + o.getString("ID") + ": unknown city or car model of that city");
        }
        if (wayPoints(o).size() < 2) {
            throw new IllegalArgumentException("order " + o.getString("ID") + ": needs a start and a destination");
        }
        if (!o.containsKey("AddAt")) {
            o.put("AddAt", now());
        }
        if (!o.containsKey("DepartureAt")) {
            o.put("DepartureAt", o.getLongValue("AddAt"));
        }
        putDefault(o, "State", 0);
        putDefault(o, "IsRightNow", Boolean.FALSE);
        putDefault(o, "ContactName", "");
        putDefault(o, "ContactPhone", "");
        putDefault(o, "Messages", "");
        putDefault(o, "Contents", "");
        putDefault(o, "Kilometers", 0);
        putDefault(o, "AllowancePrice", 0);
        putDefault(o, "TipPrice", 0);
        putDefault(o, "AdditionalServices", new JSONArray());
        if (o.getString("OrderCode") == null) {
            o.put("OrderCode", "DD" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(o.getLongValue("AddAt"))) + o.getString("ID"));
        }
        JSONObject extras = o.getJSONObject("Extras");
        if (extras == null) {
            extras = new JSONObject(true);
            o.put("Extras", extras);
        }
        for (String code : EXTRAS) {
            putDefault(extras, code, 0);
        }
        for (JSONObject wp : wayPointList(o)) {
            if (wp.getString("ID") == null) {
                wp.put("ID", newId());
            }
            putDefault(wp, "State", 0);
            putDefault(wp, "TitleBackup", "");
            putDefault(wp, "ContactName", "");
            putDefault(wp, "ContactPhone", "");
        }
        if (o.getIntValue("State") >= 3 && o.getJSONObject("Bill") == null) {
            o.put("Bill", computeBill(o, now()));
        }
    }

    private static void putDefault(JSONObject o, String key, Object value) {
        if (o.get(key) == null) {
            o.put(key, value);
        }
    }

    // ------------------------------------------------------------------ time and helpers

    /**
     * Server time. Deliberately the wall clock (new Date()), not System.currentTimeMillis(): under
     * Robolectric the latter is rewritten to the device's fake clock, and a real server's clock does
     * not follow the device. Tests can move it with advanceClock.
     */
    long now() {
        return new Date().getTime() + clockOffset;
    }

    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    static String fmt(long ms) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    private static long startOfDay(long ms) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day(ms)).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String time(JSONObject o, String key) {
        Long v = o.getLong(key);
        return v == null ? null : fmt(v);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0;
    }

    static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    private static Double parseDouble(String s) {
        if (blank(s)) {
            return null;
        }
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer parseInt(String s) {
        if (blank(s)) {
            return null;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Money/distance for JSON: whole numbers as integers, others with two decimals. */
    private static Object num(double d) {
        double r = r2(d);
        if (r == Math.rint(r) && Math.abs(r) < 1e15) {
            return (long) r;
        }
        return r;
    }

    private String url(String fileName) {
        return fileName == null ? null : base + "files/" + fileName;
    }

    private static String plate(String s) {
        return s == null ? "" : s.replace(" ", "").trim().toUpperCase(Locale.ROOT);
    }

    private JSONObject driverByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (JSONObject d : drivers.values()) {
            if (phone.trim().equals(d.getString("Phone"))) {
                return d;
            }
        }
        return null;
    }

    private static JSONArray wayPoints(JSONObject o) {
        JSONArray a = o.getJSONArray("WayPoints");
        if (a == null) {
            a = new JSONArray();
            o.put("WayPoints", a);
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> wayPointList(JSONObject o) {
        return (List<JSONObject>) (List<?>) wayPoints(o);
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect), Feature.OrderedField);
    }

    String storeFile(String prefix, BackendServer.Part part) {
        String ext = ".jpg";
        String fn = part.fileName == null ? "" : part.fileName.toLowerCase(Locale.ROOT);
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && fn.length() - dot <= 5) {
            ext = fn.substring(dot);
        } else if (part.type != null && part.type.contains("png")) {
            ext = ".png";
        }
        String name = prefix + "_" + newId() + ext;
        files.put(name, new StoredFile(part.bytes, typeOf(name, part.type)));
        return name;
    }

    private static String typeOf(String name, String given) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return given != null ? given : "application/octet-stream";
    }

    synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ------------------------------------------------------------------ pricing

    private int stayMinutes(JSONObject wp, long at) {
        Long arrive = wp.getLong("ArriveAt");
        if (arrive == null) {
            return 0;
        }
        Long leave = wp.getLong("LeaveAt");
        long end = leave != null ? leave : at;
        return (int) Math.max(0, (end - arrive) / 60000);
    }

    private int totalStayMinutes(JSONObject o, long at) {
        int total = 0;
        for (JSONObject wp : wayPointList(o)) {
            total += stayMinutes(wp, at);
        }
        return total;
    }

    private boolean isNight(long ms) {
        int hour = Integer.parseInt(new SimpleDateFormat("H", Locale.CHINA).format(new Date(ms)));
        int from = rules.getIntValue("NightFromHour");
        int to = rules.getIntValue("NightToHour");
        return from > to ? (hour >= from || hour < to) : (hour >= from && hour < to);
    }

    /**
     * The fare from the order and its car model: start price, mileage beyond the included
     * kilometres, stay time beyond the free minutes (started hours), night surcharge, the
     * platform's allowance, the customer's tip and the driver's extras. The driver gets all of it;
     * the customer pays all but the allowance.
     */
    private JSONObject computeBill(JSONObject o, long at) {
        JSONObject model = models.get(o.getInteger("CarModelsID"));
        double start = model.getDoubleValue("StartPrice");
        double km = o.getDoubleValue("Kilometers");
        double mileagePrice = Math.max(0, km - rules.getDoubleValue("StartKm")) * model.getDoubleValue("UnitKmPrice");
        int stayMin = totalStayMinutes(o, at);
        int chargedMin = Math.max(0, stayMin - rules.getIntValue("FreeStayMinutes"));
        double stayPrice = Math.ceil(chargedMin / 60.0) * rules.getDoubleValue("StayHourPrice");
        double night = isNight(o.getLongValue("DepartureAt")) ? rules.getDoubleValue("NightPrice") : 0;
        double allowance = o.getDoubleValue("AllowancePrice");
        double tip = o.getDoubleValue("TipPrice");
        JSONObject extras = o.getJSONObject("Extras");
        double extraSum = 0;
        JSONObject b = new JSONObject(true);
        b.put("StartPrice", num(start));
        b.put("Mileage", num(km));
        b.put("MileagePrice", num(mileagePrice));
        b.put("StayMinutes", stayMin);
        b.put("Duration", (int) Math.ceil(stayMin / 60.0));
        b.put("DurationPrice", num(stayPrice));
        b.put("NightPrice", num(night));
        b.put("AllowancePrice", num(allowance));
        b.put("TipPrice", num(tip));
        for (String code : EXTRAS) {
            double v = extras == null ? 0 : extras.getDoubleValue(code);
            extraSum += v;
            b.put(code, num(v));
        }
        double total = start + r2(mileagePrice) + stayPrice + night + allowance + tip + extraSum;
        b.put("DriverGetPrice", num(total));
        b.put("NeedCustomPayPrice", num(total - allowance));
        b.put("OriginPrice", (int) Math.round(start + mileagePrice));
        return b;
    }

    /** The frozen bill once payment was requested, else the fare as it stands now. */
    private JSONObject bill(JSONObject o) {
        JSONObject b = o.getJSONObject("Bill");
        return b != null ? b : computeBill(o, now());
    }

    // ------------------------------------------------------------------ views (field names = app models)

    private JSONObject wayPointView(JSONObject wp, int index, long at) {
        JSONObject v = new JSONObject(true);
        v.put("ID", wp.getString("ID"));
        v.put("Index", index);
        v.put("State", wp.getIntValue("State"));
        v.put("Title", wp.getString("Title"));
        v.put("TitleBackup", wp.getString("TitleBackup"));
        v.put("ContactName", wp.getString("ContactName"));
        v.put("ContactPhone", wp.getString("ContactPhone"));
        v.put("Lat", wp.getDoubleValue("Lat"));
        v.put("Lng", wp.getDoubleValue("Lng"));
        v.put("ArriveTime", time(wp, "ArriveAt"));
        v.put("LeaveTime", time(wp, "LeaveAt"));
        v.put("StayTime", stayMinutes(wp, at));
        return v;
    }

    private JSONArray wayPointViews(JSONObject o) {
        JSONArray a = new JSONArray();
        long at = now();
        List<JSONObject> wps = wayPointList(o);
        for (int i = 0; i < wps.size(); i++) {
            a.add(wayPointView(wps.get(i), i, at));
        }
        return a;
    }

    private static JSONArray titles(JSONArray names) {
        JSONArray a = new JSONArray();
        if (names != null) {
            for (Object n : names) {
                JSONObject t = new JSONObject(true);
                t.put("Title", String.valueOf(n));
                a.add(t);
            }
        }
        return a;
    }

    /** GrabOrderData. */
    private JSONObject grabView(JSONObject o) {
        JSONObject b = bill(o);
        JSONObject v = new JSONObject(true);
        v.put("OrderID", o.getString("ID"));
        v.put("OrderCode", o.getString("OrderCode"));
        v.put("DepartureTime", time(o, "DepartureAt"));
        v.put("Kilometers", num(o.getDoubleValue("Kilometers")));
        v.put("OriginPrice", b.getIntValue("OriginPrice"));
        v.put("AllowancePrice", num(o.getDoubleValue("AllowancePrice")));
        v.put("TipPrice", num(o.getDoubleValue("TipPrice")));
        v.put("Messages", o.getString("Messages"));
        v.put("ContactName", o.getString("ContactName"));
        v.put("ContactPhone", o.getString("ContactPhone"));
        v.put("IsDesignateOrder", o.getString("DesignatedDriverID") != null);
        v.put("IsRightNow", o.getBooleanValue("IsRightNow"));
        v.put("AddTime", time(o, "AddAt"));
        v.put("ServerTime", fmt(now()));
        v.put("CarModelsTitle", models.get(o.getInteger("CarModelsID")).getString("Title"));
        v.put("WayPointList", wayPointViews(o));
        v.put("AdditionalServices", titles(o.getJSONArray("AdditionalServices")));
        return v;
    }

    /** WorkingData (a superset of GrabOrderData, which some callers parse it as). */
    private JSONObject workingView(JSONObject o) {
        JSONObject b = bill(o);
        JSONObject v = grabView(o);
        v.put("ID", o.getString("ID"));
        v.put("OrderState", o.getIntValue("State"));
        v.put("Contents", o.getString("Contents"));
        v.put("Masseges", o.getString("Messages"));
        int current = 0;
        long at = now();
        for (JSONObject wp : wayPointList(o)) {
            if (wp.getIntValue("State") == 1) {
                current = stayMinutes(wp, at);
            }
        }
        v.put("TStayTime", current);
        v.put("StayTime", b.getIntValue("Duration"));
        v.put("StartPrice", b.get("StartPrice"));
        v.put("AddPrice", b.get("MileagePrice"));
        v.put("StayPrice", b.get("DurationPrice"));
        v.put("NightPrice", b.get("NightPrice"));
        v.put("AllowancePrice", b.get("AllowancePrice"));
        v.put("TipPrice", b.get("TipPrice"));
        for (String code : EXTRAS) {
            v.put(code, b.get(code));
        }
        v.put("NeedCustomPayPrice", b.get("NeedCustomPayPrice"));
        v.put("DriverGetPrice", b.get("DriverGetPrice"));
        v.put("PackageImageUrl", url(o.getString("PackageImage")));
        return v;
    }

    private static String from(JSONObject o) {
        return wayPointList(o).get(0).getString("Title");
    }

    private static String to(JSONObject o) {
        List<JSONObject> wps = wayPointList(o);
        return wps.get(wps.size() - 1).getString("Title");
    }

    /** UserCenetrData. */
    private JSONObject centerView(JSONObject d) {
        JSONObject v = new JSONObject(true);
        JSONObject model = models.get(d.getInteger("CarModelsID"));
        v.put("ID", d.getString("ID"));
        v.put("Phone", d.getString("Phone"));
        v.put("LogBill", d.getString("Token"));
        v.put("RecState", d.getIntValue("RecState"));
        v.put("RealName", d.getString("RealName"));
        v.put("AuditState", d.getIntValue("AuditState"));
        v.put("CarLicense", d.getString("CarLicense"));
        v.put("CarModelsTitle", model == null ? null : model.getString("Title"));
        v.put("FaceUrl", url(d.getString("Face")));
        v.put("OrderNum", finishedCount(d.getString("ID")));
        v.put("AvgIntegral", avgIntegral(d.getString("ID")));
        v.put("Rank", rank(d));
        return v;
    }

    private int finishedCount(String driverId) {
        int n = 0;
        for (JSONObject o : orders.values()) {
            if (driverId.equals(o.getString("DriverID")) && o.getIntValue("State") == 5) {
                n++;
            }
        }
        return n;
    }

    private double avgIntegral(String driverId) {
        double sum = 0;
        int n = 0;
        for (JSONObject r : reviews) {
            if (driverId.equals(r.getString("DriverID"))) {
                sum += r.getDoubleValue("Integral");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    /** Place among the audited drivers of the same city by finished orders, then average score. */
    private int rank(JSONObject d) {
        final Map<String, double[]> score = new HashMap<String, double[]>();
        List<String> ids = new ArrayList<String>();
        for (JSONObject x : drivers.values()) {
            boolean same = x.getString("CityCode") != null && x.getString("CityCode").equals(d.getString("CityCode"));
            if (same && (x.getIntValue("AuditState") == 2 || x == d)) {
                ids.add(x.getString("ID"));
                score.put(x.getString("ID"), new double[]{finishedCount(x.getString("ID")), avgIntegral(x.getString("ID"))});
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                double[] sa = score.get(a);
                double[] sb = score.get(b);
                int c = Double.compare(sb[0], sa[0]);
                if (c == 0) {
                    c = Double.compare(sb[1], sa[1]);
                }
                return c != 0 ? c : a.compareTo(b);
            }
        });
        return ids.indexOf(d.getString("ID")) + 1;
    }

    // ------------------------------------------------------------------ account

    synchronized Reply sendSms(String phone) {
        if (!isMobile(phone)) {
            return fail("手机号码格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        JSONObject s = new JSONObject(true);
        s.put("Code", code);
        s.put("SentAt", now());
        s.put("Text", "您的验证码是" + code + "，" + rules.getIntValue("SmsCodeMinutes") + "分钟内有效。");
        sms.put(phone.trim(), s);
        return ok("验证码已发送", null);
    }

    /** Checks the code last sent to the phone; null means right. useCode spends it once the request succeeds. */
    private String checkCode(String phone, String code) {
        JSONObject s = phone == null ? null : sms.get(phone.trim());
        if (s == null || s.getString("Code") == null) {
            return "请先获取验证码";
        }
        if (now() - s.getLongValue("SentAt") > rules.getLongValue("SmsCodeMinutes") * 60000L) {
            return "验证码已过期，请重新获取";
        }
        if (code == null || !s.getString("Code").equals(code.trim())) {
            return "验证码错误";
        }
        return null;
    }

    private void useCode(String phone) {
        sms.get(phone.trim()).remove("Code");
    }

    synchronized Reply login(Map<String, String> p) {
        JSONObject d = driverByPhone(p.get("Phone"));
        String pwd = p.get("Pwd");
        if (d == null || d.getString("Pwd") == null || pwd == null || !d.getString("Pwd").equals(pwd)) {
            return fail("用户名或密码错误");
        }
        if (d.getIntValue("AuditState") == 3) {
            return fail("账号已被冻结，请联系客服");
        }
        d.put("Token", Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(now()));
        d.put("DeviceToken", p.get("DeviceToken"));
        d.put("LoginAt", now());
        return ok("登录成功", centerView(d));
    }

    synchronized Reply registerByCode(Map<String, String> p) {
        String phone = p.get("Phone");
        if (!isMobile(phone)) {
            return fail("手机号码格式不正确");
        }
        String err = checkCode(phone, p.get("ValidateCode"));
        if (err != null) {
            return fail(err);
        }
        useCode(phone);
        JSONObject d = driverByPhone(phone);
        boolean created = d == null;
        if (created) {
            d = new JSONObject(true);
            d.put("ID", newId());
            d.put("Phone", phone.trim());
            d.put("AuditState", 0);
            d.put("RecState", 0);
            d.put("RegisterAt", now());
            drivers.put(d.getString("ID"), d);
        }
        JSONObject v = new JSONObject(true);
        v.put("ID", d.getString("ID"));
        v.put("State", d.getIntValue("AuditState") == 0 ? 0 : 1);
        v.put("AuditState", d.getIntValue("AuditState"));
        return ok(created ? "注册成功" : "验证成功", v);
    }

    synchronized Reply profile(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            return fail("司机不存在");
        }
        JSONObject city = d.getString("CityCode") == null ? null : cities.get(d.getString("CityCode"));
        JSONObject model = models.get(d.getInteger("CarModelsID"));
        JSONObject images = d.getJSONObject("Images");
        JSONObject v = new JSONObject(true);
        v.put("ID", d.getString("ID"));
        v.put("RealName", d.getString("RealName"));
        v.put("Phone", d.getString("Phone"));
        v.put("City", d.getString("CityCode"));
        v.put("CityName", city == null ? null : city.getString("Title"));
        v.put("CarModels", model == null ? null : model.getString("Title"));
        v.put("CarModelsID", model == null ? null : model.getInteger("ID"));
        v.put("CarLicense", d.getString("CarLicense"));
        v.put("RefereePhone", d.getString("RefereePhone"));
        for (String[] img : PROFILE_IMAGES) {
            v.put(img[2], url(images == null ? null : images.getString(img[1])));
        }
        v.put("FaceUrl", url(d.getString("Face")));
        v.put("AuditState", d.getIntValue("AuditState"));
        return ok("获取成功", v);
    }

    synchronized Reply submitProfile(Map<String, String> p, Map<String, BackendServer.Part> parts) {
        JSONObject d = drivers.get(p.get("DriverID"));
        if (d == null) {
            return fail("司机不存在");
        }
        if (blank(p.get("RealName"))) {
            return fail("请输入姓名");
        }
        String cityCode = p.get("CityCode") == null ? null : p.get("CityCode").trim();
        if (!cities.containsKey(cityCode)) {
            return fail("请选择常住城市");
        }
        Integer modelId = parseInt(p.get("CarModelsID"));
        if (modelId == null || modelId == 0) {
            modelId = d.getInteger("CarModelsID");
        }
        JSONObject model = modelId == null ? null : models.get(modelId);
        if (model == null || !cityCode.equals(model.getString("CityCode"))) {
            return fail("请选择驾驶车型");
        }
        String plate = plate(p.get("CarLicense"));
        if (plate.length() < 7) {
            return fail("请输入正确的车牌号码");
        }
        for (JSONObject other : drivers.values()) {
            if (other != d && plate.equals(plate(other.getString("CarLicense")))) {
                return fail("该车牌号码已被其他司机使用");
            }
        }
        String referee = p.get("RefereePhone") == null ? "" : p.get("RefereePhone").trim();
        if (referee.length() > 0 && (!isMobile(referee) || referee.equals(d.getString("Phone")))) {
            return fail("推荐人手机号不正确");
        }
        JSONObject images = d.getJSONObject("Images");
        for (String[] img : PROFILE_IMAGES) {
            BackendServer.Part part = parts.get(img[0]);
            boolean has = part != null && part.bytes.length > 0;
            if (!has && (images == null || images.getString(img[1]) == null)) {
                return fail("请上传" + img[3]);
            }
        }
        if (images == null) {
            images = new JSONObject(true);
            d.put("Images", images);
        }
        for (String[] img : PROFILE_IMAGES) {
            BackendServer.Part part = parts.get(img[0]);
            if (part != null && part.bytes.length > 0) {
                images.put(img[1], storeFile(img[1] + "_" + d.getString("ID"), part));
            }
        }
        d.put("RealName", p.get("RealName").trim());
        d.put("CityCode", cityCode);
        d.put("CarModelsID", modelId);
        d.put("CarLicense", plate);
        d.put("RefereePhone", referee);
        d.put("AuditState", 1);
        d.put("SubmitAt", now());
        JSONObject v = new JSONObject(true);
        v.put("ID", d.getString("ID"));
        v.put("AuditState", 1);
        return ok("资料提交成功，请等待审核", v);
    }

    synchronized Reply forgetPassword(Map<String, String> p) {
        String phone = p.get("Phone");
        JSONObject d = driverByPhone(phone);
        if (d == null) {
            return fail("该手机号尚未注册");
        }
        String err = checkCode(phone, p.get("ValidateCode"));
        if (err != null) {
            return fail(err);
        }
        if (blank(d.getString("CarLicense")) || !plate(d.getString("CarLicense")).equals(plate(p.get("CarLicense")))) {
            return fail("车牌号码与账号不符");
        }
        String pwd = p.get("Pwd");
        if (pwd == null || pwd.trim().length() < 6) {
            return fail("密码长度不能少于6位");
        }
        useCode(phone);
        d.put("Pwd", pwd.trim());
        d.put("PwdChangedAt", now());
        return ok("密码修改成功，请重新登录", null);
    }

    synchronized Reply cityList() {
        JSONArray a = new JSONArray();
        for (JSONObject c : cities.values()) {
            JSONObject v = new JSONObject(true);
            v.put("Title", c.getString("Title"));
            v.put("CityCode", c.getString("CityCode"));
            a.add(v);
        }
        return ok("获取成功", a);
    }

    synchronized Reply modelList(String cityCode) {
        if (cityCode == null || !cities.containsKey(cityCode)) {
            return fail("该城市尚未开通");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : models.values()) {
            if (cityCode.equals(m.getString("CityCode"))) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("Index") - b.getIntValue("Index");
            }
        });
        JSONArray a = new JSONArray();
        for (JSONObject m : list) {
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"ID", "Title", "CarryWeight", "LengthHeight", "StartPrice", "UnitKmPrice", "Index"}) {
                v.put(k, m.get(k));
            }
            v.put("ImageSrc", url(m.getString("Image")));
            a.add(v);
        }
        return ok("获取成功", a);
    }

    synchronized Reply appUpdate(Map<String, String> p) {
        if (!version.getString("Type").equalsIgnoreCase(String.valueOf(p.get("Type")))) {
            return fail("未知的应用类型");
        }
        Integer current = parseInt(p.get("Version"));
        if (current == null) {
            return fail("版本号错误");
        }
        if (current >= version.getIntValue("VersionCode")) {
            return fail("当前已是最新版本");
        }
        JSONObject v = new JSONObject(true);
        v.put("Url", url(version.getString("File")));
        v.put("NewVersion", version.getString("VersionName"));
        v.put("IsAutoUpdate", version.getString("IsAutoUpdate"));
        v.put("VersionCode", version.getIntValue("VersionCode"));
        return ok("发现新版本", v);
    }

    // ------------------------------------------------------------------ duty, location

    private long onlineSeconds(JSONObject d, long at) {
        long secs = day(at).equals(d.getString("OnlineDay")) ? d.getLongValue("OnlineSeconds") : 0;
        long since = d.getLongValue("OnlineSinceAt");
        if (d.getIntValue("RecState") == 1 && since > 0) {
            secs += (at - Math.max(since, startOfDay(at))) / 1000;
        }
        return secs;
    }

    synchronized Reply switchDuty(Map<String, String> p) {
        JSONObject d = drivers.get(p.get("DriverID"));
        if (d == null) {
            return fail("司机不存在");
        }
        String state = p.get("State") == null ? "" : p.get("State").trim();
        if (!"0".equals(state) && !"1".equals(state)) {
            return fail("状态参数错误");
        }
        long at = now();
        if ("1".equals(state) != (d.getIntValue("RecState") == 1)) {
            d.put("OnlineSeconds", onlineSeconds(d, at));
            d.put("OnlineDay", day(at));
            d.put("OnlineSinceAt", "1".equals(state) ? at : 0);
            d.put("RecState", Integer.parseInt(state));
        }
        JSONObject v = new JSONObject(true);
        v.put("RecState", d.getIntValue("RecState"));
        v.put("TodayOnlineTime", String.valueOf(onlineSeconds(d, at)));
        return ok("1".equals(state) ? "已开始接单" : "已停止接单", v);
    }

    synchronized Reply recordLocation(Map<String, String> p) {
        JSONObject d = drivers.get(p.get("DriverID"));
        if (d == null) {
            return fail("司机不存在");
        }
        Double lat = parseDouble(p.get("Lat"));
        Double lng = parseDouble(p.get("Lng"));
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return fail("坐标错误");
        }
        d.put("Lat", lat);
        d.put("Lng", lng);
        d.put("LocationAt", now());
        return ok("位置已记录", null);
    }

    synchronized Reply heartbeat(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            return fail("司机不存在");
        }
        d.put("HeartbeatAt", now());
        JSONObject v = new JSONObject(true);
        v.put("ServerTime", fmt(now()));
        return ok("ok", v);
    }

    // ------------------------------------------------------------------ grabbing

    private boolean expired(JSONObject o, long at) {
        return at - o.getLongValue("AddAt") > rules.getLongValue("GrabWindowMinutes") * 60000L;
    }

    private boolean visibleTo(JSONObject o, JSONObject d) {
        String designated = o.getString("DesignatedDriverID");
        return o.getString("CityCode").equals(d.getString("CityCode"))
                && (designated == null || designated.equals(d.getString("ID")));
    }

    synchronized Reply openOrders(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            return fail("司机不存在");
        }
        long at = now();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : orders.values()) {
            if (o.getIntValue("State") == 0 && !expired(o, at) && visibleTo(o, d)) {
                list.add(o);
            }
        }
        sortNewestFirst(list);
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            a.add(grabView(o));
        }
        return ok("获取成功", a);
    }

    private static void sortNewestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(b.getLongValue("AddAt"), a.getLongValue("AddAt"));
                return c != 0 ? c : b.getString("ID").compareTo(a.getString("ID"));
            }
        });
    }

    synchronized Reply openOrder(String orderId) {
        JSONObject o = orderId == null ? null : orders.get(orderId.trim());
        if (o == null) {
            return fail("订单不存在");
        }
        String why = notGrabbable(o, now());
        if (why != null) {
            return fail(why);
        }
        return ok("获取成功", grabView(o));
    }

    private String notGrabbable(JSONObject o, long at) {
        int state = o.getIntValue("State");
        if (state < 0) {
            return "订单已取消";
        } else if (state > 0) {
            return "订单已被抢";
        } else if (expired(o, at)) {
            return "订单已过期";
        }
        return null;
    }

    /** First driver wins; see GrabFailedActivity for the codes 102, 104 and 108. */
    synchronized Reply grab(Map<String, String> p) {
        JSONObject d = drivers.get(p.get("DriverID"));
        if (d == null) {
            return fail("司机不存在");
        }
        JSONObject o = p.get("OrderID") == null ? null : orders.get(p.get("OrderID").trim());
        if (o == null) {
            return fail("订单不存在");
        }
        String driverId = d.getString("ID");
        if (driverId.equals(o.getString("DriverID")) && o.getIntValue("State") == 1) {
            return ok("您已抢到此订单", grabView(o));
        }
        if (d.getIntValue("AuditState") != 2) {
            return fail("104", d.getIntValue("AuditState") == 3 ? "账号已被冻结" : "司机尚未通过审核");
        }
        long at = now();
        if (o.getIntValue("State") > 0) {
            return fail("102", "订单已被其他司机抢走");
        }
        String why = notGrabbable(o, at);
        if (why != null) {
            return fail("103", why);
        }
        if (!visibleTo(o, d)) {
            return fail("105", o.getString("DesignatedDriverID") != null ? "该订单已指派给其他司机" : "该订单不在您的接单城市");
        }
        long window = rules.getLongValue("ConflictMinutes") * 60000L;
        for (JSONObject other : orders.values()) {
            int s = other.getIntValue("State");
            if (driverId.equals(other.getString("DriverID")) && (s == 1 || s == 2)
                    && Math.abs(other.getLongValue("DepartureAt") - o.getLongValue("DepartureAt")) < window) {
                return fail("108", "您有进行中的订单(" + other.getString("OrderCode") + ")与此单出发时间相近");
            }
        }
        o.put("State", 1);
        o.put("DriverID", driverId);
        o.put("TakeAt", at);
        return ok("抢单成功", grabView(o));
    }

    synchronized Reply grabRecord(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            return fail("司机不存在");
        }
        long at = now();
        String today = day(at);
        int count = 0;
        double income = 0;
        List<JSONObject> missed = new ArrayList<JSONObject>();
        for (JSONObject o : orders.values()) {
            boolean mine = driverId.equals(o.getString("DriverID"));
            if (mine && o.getLong("TakeAt") != null && today.equals(day(o.getLongValue("TakeAt")))) {
                count++;
            }
            if (mine && o.getIntValue("State") == 5 && o.getLong("FinishAt") != null && today.equals(day(o.getLongValue("FinishAt")))) {
                income += bill(o).getDoubleValue("DriverGetPrice");
            }
            boolean takenByOther = o.getIntValue("State") > 0 && !mine;
            boolean lapsed = o.getIntValue("State") == 0 && expired(o, at);
            if (visibleTo(o, d) && today.equals(day(o.getLongValue("AddAt"))) && (takenByOther || lapsed)) {
                missed.add(o);
            }
        }
        sortNewestFirst(missed);
        JSONArray list = new JSONArray();
        for (JSONObject o : missed) {
            JSONObject v = new JSONObject(true);
            v.put("OrderID", o.getString("ID"));
            v.put("OrderCode", o.getString("OrderCode"));
            v.put("AddTime", time(o, "AddAt"));
            JSONArray pos = new JSONArray();
            List<JSONObject> wps = wayPointList(o);
            for (int i = 0; i < wps.size(); i++) {
                JSONObject w = new JSONObject(true);
                w.put("Index", i);
                w.put("Lat", wps.get(i).getDoubleValue("Lat"));
                w.put("Lng", wps.get(i).getDoubleValue("Lng"));
                w.put("Title", wps.get(i).getString("Title"));
                w.put("TitleBack", wps.get(i).getString("TitleBackup"));
                pos.add(w);
            }
            v.put("OrderPosition", pos);
            v.put("AddServer", titles(o.getJSONArray("AdditionalServices")));
            list.add(v);
        }
        JSONObject v = new JSONObject(true);
        v.put("TodayOrderCount", count);
        v.put("TodayIocme", (int) Math.round(income));
        v.put("TodayOnlineTime", String.valueOf(onlineSeconds(d, at)));
        v.put("List", list);
        return ok("获取成功", v);
    }

    // ------------------------------------------------------------------ carrying out

    synchronized Reply myOrders(Map<String, String> p) {
        String driverId = p.get("DriverID");
        if (driverId == null || !drivers.containsKey(driverId)) {
            return fail("司机不存在");
        }
        Integer start = parseInt(p.get("StartIndex"));
        Integer end = parseInt(p.get("EndIndex"));
        if (start == null || end == null || start < 0) {
            return fail("分页参数错误");
        }
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject o : orders.values()) {
            if (driverId.equals(o.getString("DriverID")) && o.getIntValue("State") != 0) {
                mine.add(o);
            }
        }
        sortNewestFirst(mine);
        JSONArray a = new JSONArray();
        // OrderManageFragment pages with StartIndex = 10(n-1), EndIndex = 10n: 0-based, end exclusive.
        for (int i = start; i < Math.min(end, mine.size()); i++) {
            JSONObject o = mine.get(i);
            JSONObject v = new JSONObject(true);
            v.put("ID", o.getString("ID"));
            v.put("OrderCode", o.getString("OrderCode"));
            v.put("OrderState", o.getIntValue("State"));
            v.put("From", from(o));
            v.put("To", to(o));
            v.put("DriverGetPrice", bill(o).get("DriverGetPrice"));
            v.put("StartTime", time(o, "DepartureAt"));
            v.put("WayPointList", wayPointViews(o));
            a.add(v);
        }
        return ok("获取成功", a);
    }

    synchronized Reply orderDetail(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getString("DriverID") == null) {
            return fail("订单不存在");
        }
        JSONObject v = new JSONObject(true);
        v.put("ID", o.getString("ID"));
        v.put("OrderCode", o.getString("OrderCode"));
        v.put("OrderState", o.getIntValue("State"));
        v.put("StartTime", time(o, "DepartureAt"));
        v.put("From", from(o));
        v.put("To", to(o));
        v.putAll(bill(o));
        return ok("获取成功", v);
    }

    synchronized Reply working(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) {
            return fail("订单不存在");
        }
        return ok("获取成功", workingView(o));
    }

    private JSONObject[] findWayPoint(String wpId) {
        if (wpId == null) {
            return null;
        }
        for (JSONObject o : orders.values()) {
            for (JSONObject wp : wayPointList(o)) {
                if (wpId.trim().equals(wp.getString("ID"))) {
                    return new JSONObject[]{o, wp};
                }
            }
        }
        return null;
    }

    /** State 1: arrived at the stop; State 2: left it. Arriving at the start puts the order under way. */
    synchronized Reply arrive(Map<String, String> p) {
        JSONObject[] found = findWayPoint(p.get("ID"));
        if (found == null) {
            return fail("途经点不存在");
        }
        JSONObject o = found[0];
        JSONObject wp = found[1];
        String state = p.get("State") == null ? "" : p.get("State").trim();
        int orderState = o.getIntValue("State");
        if (orderState != 1 && orderState != 2) {
            return fail("订单当前状态不能更新行程");
        }
        List<JSONObject> wps = wayPointList(o);
        int index = wps.indexOf(wp);
        int wpState = wp.getIntValue("State");
        long at = now();
        if ("1".equals(state)) {
            if (wpState == 2) {
                return fail("已从该地点出发");
            }
            if (wpState == 0) {
                if (index > 0 && wps.get(0).getIntValue("State") != 2) {
                    return fail("请先到达起始地并装货出发");
                }
                for (JSONObject other : wps) {
                    if (other != wp && other.getIntValue("State") == 1) {
                        return fail("请先从当前所在地点出发");
                    }
                }
                wp.put("State", 1);
                wp.put("ArriveAt", at);
                o.put("State", 2);
            }
        } else if ("2".equals(state)) {
            if (wpState == 0) {
                return fail("请先确认到达该地点");
            }
            if (wpState == 1) {
                wp.put("State", 2);
                wp.put("LeaveAt", at);
            }
        } else {
            return fail("状态参数错误");
        }
        JSONObject b = computeBill(o, at);
        JSONObject v = new JSONObject(true);
        v.put("ID", wp.getString("ID"));
        v.put("Index", index);
        v.put("ArriveTime", time(wp, "ArriveAt"));
        v.put("LeaveTime", time(wp, "LeaveAt"));
        v.put("StayTime", stayMinutes(wp, at));
        v.put("TotalStayTime", b.getIntValue("StayMinutes"));
        v.put("StayPrice", b.getIntValue("DurationPrice"));
        v.put("OrderState", o.getIntValue("State"));
        return ok("1".equals(state) ? "已到达" : "已出发", v);
    }

    synchronized Reply uploadPackageImage(Map<String, String> p, Map<String, BackendServer.Part> parts) {
        JSONObject o = p.get("OrderID") == null ? null : orders.get(p.get("OrderID").trim());
        if (o == null) {
            return fail("订单不存在");
        }
        int s = o.getIntValue("State");
        if (s < 1 || s > 3) {
            return fail("订单当前状态不能上传货物照片");
        }
        BackendServer.Part part = parts.get("DriverPackageImage");
        if (part == null || part.bytes.length == 0) {
            return fail("请选择货物照片");
        }
        o.put("PackageImage", storeFile("package_" + o.getString("ID"), part));
        JSONObject v = new JSONObject(true);
        v.put("PackageImageUrl", url(o.getString("PackageImage")));
        v.put("Size", part.bytes.length);
        return ok("上传成功", v);
    }

    private String editableOrder(JSONObject o) {
        if (o == null) {
            return "订单不存在";
        }
        int s = o.getIntValue("State");
        return s == 1 || s == 2 ? null : "订单当前状态不能修改地址";
    }

    private String fillWayPoint(JSONObject wp, Map<String, String> p) {
        Double lat = parseDouble(p.get("Lat"));
        Double lng = parseDouble(p.get("Lng"));
        if (blank(p.get("Title"))) {
            return "请填写地址";
        }
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return "地址坐标错误";
        }
        String phone = p.get("ContactPhone") == null ? "" : p.get("ContactPhone").trim();
        if (phone.length() > 0 && !isMobile(phone)) {
            return "联系电话格式不正确";
        }
        wp.put("Title", p.get("Title").trim());
        wp.put("TitleBackup", p.get("TitleBackup") == null ? "" : p.get("TitleBackup").trim());
        wp.put("ContactName", p.get("ContactName") == null ? "" : p.get("ContactName").trim());
        wp.put("ContactPhone", phone);
        wp.put("Lat", lat);
        wp.put("Lng", lng);
        return null;
    }

    private void setKilometers(JSONObject o, String km) {
        Double v = parseDouble(km);
        if (v != null && v >= 0) {
            o.put("Kilometers", r2(v));
        }
    }

    /** Why the stop found by findWayPoint may not be changed or deleted (verb 修改/删除), or null. */
    private String stopEditError(JSONObject[] found, String orderId, String verb) {
        if (found == null) {
            return "途经点不存在";
        }
        if (orderId != null && !orderId.trim().equals(found[0].getString("ID"))) {
            return "途经点不属于该订单";
        }
        String err = editableOrder(found[0]);
        if (err != null) {
            return err;
        }
        if (wayPointList(found[0]).indexOf(found[1]) == 0) {
            return "起始地不能" + verb;
        }
        if (found[1].getIntValue("State") != 0) {
            return "已到达的地点不能" + verb;
        }
        return null;
    }

    /** POST: a new stop right after the start (where UpdateThreeActivity routed it). */
    synchronized Reply addWayPoint(Map<String, String> p) {
        JSONObject o = p.get("OrderID") == null ? null : orders.get(p.get("OrderID").trim());
        String err = editableOrder(o);
        if (err != null) {
            return fail(err);
        }
        if (wayPointList(o).size() - 1 >= rules.getIntValue("MaxDestinations")) {
            return fail("最多只能设置" + rules.getIntValue("MaxDestinations") + "个目的地");
        }
        JSONObject wp = new JSONObject(true);
        wp.put("ID", newId());
        wp.put("State", 0);
        err = fillWayPoint(wp, p);
        if (err != null) {
            return fail(err);
        }
        wayPoints(o).add(1, wp);
        setKilometers(o, p.get("Kilometers"));
        return ok("添加成功", wayPointView(wp, 1, now()));
    }

    /**
     * PUT: changes a stop not yet reached; it keeps its place in the route, as UpdateThreeActivity
     * routes it.
     */
    synchronized Reply changeWayPoint(Map<String, String> p) {
        JSONObject[] found = findWayPoint(p.get("ID"));
        String err = stopEditError(found, p.get("OrderID"), "修改");
        if (err != null) {
            return fail(err);
        }
        JSONObject o = found[0];
        JSONObject wp = found[1];
        int index = wayPointList(o).indexOf(wp);
        JSONObject changed = copy(wp);
        err = fillWayPoint(changed, p);
        if (err != null) {
            return fail(err);
        }
        wp.clear();
        wp.putAll(changed);
        setKilometers(o, p.get("Kilometers"));
        return ok("修改成功", wayPointView(wp, index, now()));
    }

    synchronized Reply deleteWayPoint(Map<String, String> p) {
        JSONObject[] found = findWayPoint(p.get("id"));
        String err = stopEditError(found, p.get("orderid"), "删除");
        if (err != null) {
            return fail(err);
        }
        JSONObject o = found[0];
        JSONObject wp = found[1];
        List<JSONObject> wps = wayPointList(o);
        int index = wps.indexOf(wp);
        if (wps.size() <= 2) {
            return fail("至少需要保留一个目的地");
        }
        JSONObject v = wayPointView(wp, index, now());
        wayPoints(o).remove(index);
        setKilometers(o, p.get("kilometers"));
        return ok("删除成功", v);
    }

    /** Adds the driver's extras (Additional=GSGLF_20,BYF_5,...), freezes the bill, asks the customer to pay. */
    synchronized Reply initiatePay(Map<String, String> p) {
        JSONObject o = p.get("orderID") == null ? null : orders.get(p.get("orderID").trim());
        if (o == null) {
            return fail("订单不存在");
        }
        int s = o.getIntValue("State");
        if (s < 0) {
            return fail("订单已取消");
        } else if (s >= 4) {
            return fail("客户已付款，不能再修改费用");
        }
        List<JSONObject> wps = wayPointList(o);
        if (s < 2 || wps.get(wps.size() - 1).getIntValue("State") != 2) {
            return fail("请先完成卸货再结算");
        }
        JSONObject extras = new JSONObject(true);
        for (String code : EXTRAS) {
            extras.put(code, 0);
        }
        String additional = p.get("Additional") == null ? "" : p.get("Additional").trim();
        if (additional.length() > 0) {
            for (String item : additional.split(",")) {
                int us = item.indexOf('_');
                String code = us < 0 ? "" : item.substring(0, us).trim().toUpperCase(Locale.ROOT);
                Double value = us < 0 ? null : parseDouble(item.substring(us + 1));
                if (!extras.containsKey(code) || value == null || value < 0) {
                    return fail("其他费用格式错误：" + item);
                }
                extras.put(code, r2(extras.getDoubleValue(code) + value));
            }
        }
        o.put("Extras", extras);
        o.put("Bill", computeBill(o, now()));
        o.put("State", 3);
        o.put("PayRequestAt", now());
        JSONObject v = new JSONObject(true);
        v.put("OrderID", o.getString("ID"));
        v.put("OrderState", 3);
        v.putAll(o.getJSONObject("Bill"));
        return ok("已发起收款，等待客户付款", v);
    }

    synchronized Reply confirmPay(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) {
            return fail("订单不存在");
        }
        int s = o.getIntValue("State");
        if (s == 3) {
            return fail("客户尚未付款");
        } else if (s == 5) {
            return fail("该订单已确认收款");
        } else if (s != 4) {
            return fail("订单当前状态不能确认收款");
        }
        o.put("State", 5);
        o.put("FinishAt", now());
        JSONObject v = new JSONObject(true);
        v.put("OrderID", o.getString("ID"));
        v.put("OrderState", 5);
        v.put("DriverGetPrice", bill(o).get("DriverGetPrice"));
        return ok("确认收款成功", v);
    }

    // ------------------------------------------------------------------ notices, messages, person

    synchronized Reply noticeList() {
        List<JSONObject> list = new ArrayList<JSONObject>(notices.values());
        sortNewestFirst(list);
        JSONArray a = new JSONArray();
        for (JSONObject n : list) {
            JSONObject v = new JSONObject(true);
            v.put("ID", n.getString("ID"));
            v.put("Title", n.getString("Title"));
            v.put("AddTime", time(n, "AddAt"));
            a.add(v);
        }
        return ok("获取成功", a);
    }

    synchronized Reply notice(String id) {
        JSONObject n = notices.get(id);
        if (n == null) {
            return fail("公告不存在");
        }
        JSONObject v = new JSONObject(true);
        v.put("ID", n.getString("ID"));
        v.put("Title", n.getString("Title"));
        v.put("AddTime", time(n, "AddAt"));
        v.put("Contents", n.getString("Contents"));
        v.put("ImageSrc", url(n.getString("Image")));
        return ok("获取成功", v);
    }

    synchronized Reply messageList(String driverId) {
        if (!drivers.containsKey(driverId)) {
            return fail("司机不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : messages.values()) {
            if (driverId.equals(m.getString("DriverID"))) {
                list.add(m);
            }
        }
        sortNewestFirst(list);
        JSONArray a = new JSONArray();
        for (JSONObject m : list) {
            JSONObject v = new JSONObject(true);
            v.put("ID", m.getString("ID"));
            v.put("Title", m.getString("Title"));
            v.put("Time", time(m, "AddAt"));
            v.put("Content", m.getString("Content"));
            v.put("IsRead", m.getIntValue("IsRead"));
            a.add(v);
        }
        return ok("获取成功", a);
    }

    synchronized Reply readMessage(String id) {
        JSONObject m = messages.get(id);
        if (m == null) {
            return fail("消息不存在");
        }
        if (m.getIntValue("IsRead") == 0) {
            m.put("IsRead", 1);
            m.put("ReadAt", now());
        }
        return ok("已读", null);
    }

    private void addMessage(String driverId, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("ID", newId());
        m.put("DriverID", driverId);
        m.put("Title", title);
        m.put("Content", content);
        m.put("AddAt", now());
        m.put("IsRead", 0);
        messages.put(m.getString("ID"), m);
    }

    synchronized Reply center(String driverId) {
        JSONObject d = drivers.get(driverId);
        return d == null ? fail("司机不存在") : ok("获取成功", centerView(d));
    }

    synchronized Reply evaluations(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            return fail("司机不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : reviews) {
            if (driverId.equals(r.getString("DriverID"))) {
                list.add(r);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("AddAt"), a.getLongValue("AddAt"));
            }
        });
        JSONArray a = new JSONArray();
        for (JSONObject r : list) {
            JSONObject v = new JSONObject(true);
            v.put("AddTime", time(r, "AddAt"));
            v.put("Message", r.getString("Message") == null ? "" : r.getString("Message"));
            v.put("Integral", r.getDoubleValue("Integral"));
            a.add(v);
        }
        JSONObject v = centerView(d);
        v.put("List", a);
        return ok("获取成功", v);
    }

    synchronized Reply uploadFace(Map<String, String> p, Map<String, BackendServer.Part> parts) {
        JSONObject d = drivers.get(p.get("DriverID"));
        if (d == null) {
            return fail("司机不存在");
        }
        BackendServer.Part part = parts.get("DriverFaceImage");
        if (part == null || part.bytes.length == 0) {
            return fail("请选择头像图片");
        }
        d.put("Face", storeFile("face_" + d.getString("ID"), part));
        JSONObject v = new JSONObject(true);
        v.put("FaceUrl", url(d.getString("Face")));
        v.put("Size", part.bytes.length);
        return ok("头像上传成功", v);
    }

    // ------------------------------------------------------------------ web pages (body HTML)

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? esc(phone) : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static final String[] AUDIT = {"未提交资料", "审核中", "已审核", "已冻结"};

    /** {title, body} of an apph5/d page, or null when unknown. */
    synchronized String[] page(String name, String driverId) {
        if ("zcxy".equals(name)) {
            StringBuilder sb = new StringBuilder();
            JSONArray clauses = agreement.getJSONArray("Clauses");
            for (int i = 0; i < clauses.size(); i++) {
                sb.append("<p>").append(i + 1).append(". ").append(esc(clauses.getString(i))).append("</p>\n");
            }
            return new String[]{agreement.getString("Title"), sb.toString()};
        }
        if ("version".equals(name)) {
            StringBuilder sb = new StringBuilder();
            sb.append("<p>最新版本：").append(esc(version.getString("VersionName")))
                    .append("（").append(version.getIntValue("VersionCode")).append("）</p>\n");
            sb.append("<p>发布时间：").append(esc(time(version, "ReleasedAt"))).append("</p>\n<ul>\n");
            for (Object note : version.getJSONArray("Notes")) {
                sb.append("<li>").append(esc(String.valueOf(note))).append("</li>\n");
            }
            sb.append("</ul>\n");
            JSONObject d = driverId == null ? null : drivers.get(driverId);
            if (d != null) {
                sb.append("<p>当前账号：").append(maskPhone(d.getString("Phone"))).append("</p>\n");
            }
            return new String[]{"版本信息", sb.toString()};
        }
        JSONObject d = driverId == null ? null : drivers.get(driverId);
        if (!"account".equals(name) && !"tj".equals(name) && !"cash".equals(name)) {
            return null;
        }
        if (d == null) {
            return new String[]{"提示", "<p>司机不存在</p>\n"};
        }
        long at = now();
        String month = day(at).substring(0, 7);
        double total = 0;
        double monthTotal = 0;
        double pending = 0;
        List<JSONObject> done = new ArrayList<JSONObject>();
        for (JSONObject o : orders.values()) {
            if (!d.getString("ID").equals(o.getString("DriverID"))) {
                continue;
            }
            double price = bill(o).getDoubleValue("DriverGetPrice");
            if (o.getIntValue("State") == 5) {
                total += price;
                done.add(o);
                if (o.getLong("FinishAt") != null && day(o.getLongValue("FinishAt")).startsWith(month)) {
                    monthTotal += price;
                }
            } else if (o.getIntValue("State") == 3 || o.getIntValue("State") == 4) {
                pending += price;
            }
        }
        StringBuilder sb = new StringBuilder();
        if ("account".equals(name)) {
            JSONObject model = models.get(d.getInteger("CarModelsID"));
            JSONObject city = d.getString("CityCode") == null ? null : cities.get(d.getString("CityCode"));
            sb.append("<table>\n");
            row(sb, "姓名", d.getString("RealName"));
            row(sb, "手机号", d.getString("Phone"));
            row(sb, "城市", city == null ? null : city.getString("Title"));
            row(sb, "车型", model == null ? null : model.getString("Title"));
            row(sb, "车牌号", d.getString("CarLicense"));
            row(sb, "审核状态", AUDIT[Math.max(0, Math.min(3, d.getIntValue("AuditState")))]);
            row(sb, "完成订单", String.valueOf(done.size()));
            row(sb, "累计收入", money(total) + " 元");
            row(sb, "本月收入", money(monthTotal) + " 元");
            row(sb, "待收款", money(pending) + " 元");
            sb.append("</table>\n");
            return new String[]{"账户信息", sb.toString()};
        }
        if ("cash".equals(name)) {
            double withdrawn = d.getDoubleValue("Withdrawn");
            sb.append("<p>可提现余额：<b>").append(money(total - withdrawn)).append("</b> 元</p>\n");
            sb.append("<p>待客户付款/待确认：").append(money(pending)).append(" 元</p>\n<table>\n");
            sortNewestFirst(done);
            for (JSONObject o : done) {
                row(sb, o.getString("OrderCode") + " " + esc(time(o, "FinishAt")), money(bill(o).getDoubleValue("DriverGetPrice")) + " 元");
            }
            sb.append("</table>\n");
            return new String[]{"提现中心", sb.toString()};
        }
        List<JSONObject> referred = new ArrayList<JSONObject>();
        for (JSONObject x : drivers.values()) {
            if (d.getString("Phone").equals(x.getString("RefereePhone"))) {
                referred.add(x);
            }
        }
        sb.append("<p>您的推荐码：<b>").append(esc(d.getString("Phone"))).append("</b></p>\n");
        sb.append("<p>注册时填写此手机号为推荐人即可。已推荐 ").append(referred.size()).append(" 人</p>\n<table>\n");
        for (JSONObject x : referred) {
            row(sb, maskPhone(x.getString("Phone")) + " " + esc(x.getString("RealName")),
                    AUDIT[Math.max(0, Math.min(3, x.getIntValue("AuditState")))]);
        }
        sb.append("</table>\n");
        return new String[]{"推荐", sb.toString()};
    }

    private static void row(StringBuilder sb, String label, String value) {
        sb.append("<tr><td>").append(label).append("</td><td>").append(esc(value)).append("</td></tr>\n");
    }

    // ------------------------------------------------------------------ the other parties (tests, runs)

    synchronized String smsCode(String phone) {
        JSONObject s = phone == null ? null : sms.get(phone.trim());
        return s == null ? null : s.getString("Code");
    }

    synchronized String smsText(String phone) {
        JSONObject s = phone == null ? null : sms.get(phone.trim());
        return s == null ? null : s.getString("Text");
    }

    synchronized void customerPays(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.getIntValue("State") != 3) {
            throw new IllegalStateException("order " + orderId + " is in state " + o.getIntValue("State") + ", not 3 (waiting for payment)");
        }
        o.put("State", 4);
        o.put("CustomerPayAt", now());
        addMessage(o.getString("DriverID"), "客户已付款",
                "订单" + o.getString("OrderCode") + "的客户已支付" + money(bill(o).getDoubleValue("NeedCustomPayPrice")) + "元，请确认收款。");
    }

    synchronized void customerCancels(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        int s = o.getIntValue("State");
        if (s < 0 || s > 2) {
            throw new IllegalStateException("order " + orderId + " is in state " + s + " and can no longer be cancelled");
        }
        o.put("State", -1);
        o.put("CancelAt", now());
        if (o.getString("DriverID") != null) {
            addMessage(o.getString("DriverID"), "订单已取消", "客户取消了订单" + o.getString("OrderCode") + "。");
        }
    }

    /** The audit passes; a driver without a password gets one by SMS, as AuditActivity promises. */
    synchronized String approveDriver(String driverId) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            throw new IllegalArgumentException("no driver " + driverId);
        }
        if (d.getIntValue("AuditState") != 1) {
            throw new IllegalStateException("driver " + driverId + " is in audit state " + d.getIntValue("AuditState") + ", not 1 (under audit)");
        }
        d.put("AuditState", 2);
        d.put("AuditAt", now());
        if (d.getString("Pwd") == null) {
            d.put("Pwd", String.valueOf(100000 + random.nextInt(900000)));
            JSONObject s = new JSONObject(true);
            s.put("SentAt", now());
            s.put("Text", "您的司机资料已审核通过，登录密码为" + d.getString("Pwd") + "，请登录后及时修改。");
            sms.put(d.getString("Phone"), s);
        }
        addMessage(driverId, "审核通过", "您的司机资料已审核通过，可以开始接单了。");
        return d.getString("Pwd");
    }

    synchronized void setAuditState(String driverId, int state) {
        JSONObject d = drivers.get(driverId);
        if (d == null) {
            throw new IllegalArgumentException("no driver " + driverId);
        }
        d.put("AuditState", state);
    }

    /** A customer places an order: seed-format map (CityCode, CarModelsID, WayPoints, ...); returns its ID. */
    synchronized String placeOrder(Map<String, Object> order) {
        JSONObject o = copy(new JSONObject(order));
        resolveTimes(o, now());
        o.remove("State");
        o.remove("DriverID");
        if (o.getString("ID") != null && orders.containsKey(o.getString("ID"))) {
            throw new IllegalArgumentException("order " + o.getString("ID") + " exists");
        }
        o.put("AddAt", now());
        if (o.getBooleanValue("IsRightNow")) {
            o.remove("DepartureAt");
        }
        normalizeOrder(o);
        orders.put(o.getString("ID"), o);
        return o.getString("ID");
    }

    synchronized JSONObject driver(String id) {
        return copy(drivers.get(id));
    }

    synchronized JSONObject driverWithPhone(String phone) {
        return copy(driverByPhone(phone));
    }

    synchronized JSONObject order(String id) {
        JSONObject o = copy(orders.get(id));
        if (o != null) {
            o.put("CurrentBill", copy(bill(orders.get(id))));
        }
        return o;
    }

    synchronized List<JSONObject> messagesOf(String driverId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : messages.values()) {
            if (driverId.equals(m.getString("DriverID"))) {
                list.add(copy(m));
            }
        }
        return list;
    }
}
