// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// The server's state, kept in memory: users, SMS codes, sessions, uploaded files, releases.
// Other areas add their own fields here (cars, cart, ...). The server calls actions while holding
// this object's lock, and every method here is synchronized, so tests may read and add state directly.
package com.quaveza.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User {
        public String id;
        public String mobile;
        public String passwordMd5;
        public String nickname = "";
        /** Absolute URL, or "". */
        public String avatar = "";
        /** 0 unknown, 1 male, 2 female. */
        public int gender;
        public String birthday = "";
        public String addr = "";
    }

    /** One row of data/versions.tsv. */
    public static class Release {
        public String platform;
        public String appId;
        public String versionNumber;
        public long versionIdentifier;
        /** A name under /files/. */
        public String file;
        public String updateTime;
        public String updateLog;
    }

    /** An insurance expiry reminder (ToolsActions). */
    public static class InsuranceReminder {
        public String id;
        public String userId;
        public String plateNumber;
        public String company;
        /** yyyy-MM-dd. */
        public String expireDate;
    }

    /** One entry of a user's address book (Delivery.*). */
    public static class Address {
        public String id;
        public String name;
        public String telephone;
        public String province;
        public String city;
        public String district;
        public String street;
        public boolean isDefault;
    }

    private static class SmsCode {
        String code;
        long expires;
        boolean used;
    }

    /** Shop: one goods of data/goods.tsv. */
    public static class Goods {
        public String id;
        public String name;
        /** "1".."5": 电器, 内饰, 外饰, 美容, 户外. */
        public String category;
        public double price;
        public int sales;
        public int comments;
        public boolean special;
        public boolean hot;
        public String area;
        public String stock;
        /** Names under /files/. */
        public List<String> images = new ArrayList<>();
        /** Spec name to its items (item id, item name), in order. */
        public Map<String, Map<String, String>> specs = new LinkedHashMap<>();
    }

    /** Shop: one line of a user's cart. */
    public static class CartLine {
        public String id;
        public String goodsId;
        public String specKey;
        public int number;
    }

    /** Shop: one goods in a user's favourites. */
    public static class Collect {
        public String id;
        public String goodsId;
    }

    /** Shop: one comment on a goods. */
    public static class Comment {
        /** The writer's nickname (else mobile), or 匿名. */
        public String person;
        public String content;
        public boolean anonymous;
        /** Names under /files/. */
        public List<String> images = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Users by id. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Release> releases = new ArrayList<>();
    /** Insurance reminders of all users, in the order they were added (ToolsActions). */
    public final List<InsuranceReminder> insuranceReminders = new ArrayList<>();
    /** Car-insurance policies, offer packages and cashback (InsuranceActions). */
    public final InsuranceActions.Data insurance = new InsuranceActions.Data();
    /** Cars bound to users and the car catalogue (CarActions). */
    public final CarStore cars = new CarStore();
    /** Home banners (HomeActions): rows of data/ads.tsv, app_id, image file, link. */
    public final List<String[]> ads = new ArrayList<>(readTsv("ads.tsv"));
    /** How long a sent SMS code stays valid. */
    public long codeTtlMillis = 10 * 60 * 1000L;
    /** News, dealers and bound dealers (InfoActions). */
    public final InfoActions.State info = new InfoActions.State();

    /** Shop catalog by goods id, from data/goods.tsv. */
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Shop banner ads from data/shop_ads.tsv: ad_id, ad_link, image name under /files/. */
    public final List<String[]> shopAds = new ArrayList<>();
    /** Each user's cart lines, by user id. */
    public final Map<String, List<CartLine>> carts = new HashMap<>();
    /** Each user's favourites, by user id. */
    public final Map<String, List<Collect>> collects = new HashMap<>();
    /** Each goods' comments, newest first, by goods id. */
    public final Map<String, List<Comment>> comments = new HashMap<>();
    /** Cart and favourite ids are numbered apart from goods ids (the app may send either). */
    public int nextCartId = 5001;
    public int nextCollectId = 9001;

    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Address books by user id. */
    private final Map<String, List<Address>> addressBooks = new HashMap<>();
    private int nextAddressId = 1;
    private String lastCode;
    private int nextUserId = 1;
    private int nextFileNumber = 1;

    public Store() {
        for (String[] row : readTsv("versions.tsv")) {
            if (row.length < 7) continue;
            Release r = new Release();
            r.platform = row[0];
            r.appId = row[1];
            r.versionNumber = row[2];
            r.versionIdentifier = Long.parseLong(row[3].trim());
            r.file = row[4];
            r.updateTime = row[5];
            r.updateLog = row[6];
            releases.add(r);
        }
        for (String[] row : readTsv("goods.tsv")) {
            if (row.length < 11) continue;
            Goods g = new Goods();
            g.id = row[0];
            g.name = row[1];
            g.category = row[2];
            g.price = Double.parseDouble(row[3]);
            g.sales = Integer.parseInt(row[4]);
            g.comments = Integer.parseInt(row[5]);
            g.special = row[6].contains("special");
            g.hot = row[6].contains("hot");
            g.area = row[7];
            g.stock = row[8];
            for (String img : row[9].split(",")) if (!img.isEmpty()) g.images.add(img);
            for (String spec : row[10].split(";")) {
                int colon = spec.indexOf(':');
                if (colon < 0) continue;
                Map<String, String> items = new LinkedHashMap<>();
                for (String item : spec.substring(colon + 1).split(",")) {
                    String[] kv = item.split("=", 2);
                    if (kv.length == 2) items.put(kv[0], kv[1]);
                }
                g.specs.put(spec.substring(0, colon), items);
            }
            goods.put(g.id, g);
        }
        for (String[] row : readTsv("shop_ads.tsv")) {
            if (row.length >= 3) shopAds.add(row);
        }
    }

    // ---- users and sessions

    /** Creates a user with the given plain password (stored as its MD5). */
    public synchronized User addUser(String mobile, String plainPassword) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.passwordMd5 = md5(plainPassword);
        users.put(u.id, u);
        return u;
    }

    public synchronized User userById(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** A new random session for the user; earlier sessions stay valid until logout. */
    public synchronized String newSession(User u) {
        String s = randomHex(16);
        sessions.put(s, u.id);
        return s;
    }

    public synchronized User userBySession(String session) {
        return session == null || session.isEmpty() ? null : users.get(sessions.get(session));
    }

    public synchronized void endSession(String session) {
        sessions.remove(session);
    }

    // ---- SMS codes (no SMS can be sent: they are printed on stdout)

    /** Makes a 6-digit code for (mobile, type), replacing an earlier one, and prints it. */
    public synchronized String sendCode(String mobile, String type) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expires = System.currentTimeMillis() + codeTtlMillis;
        codes.put(mobile + "|" + type, c);
        lastCode = c.code;
        System.out.println("[stub sms] to " + mobile + " type " + type + " code " + c.code);
        return c.code;
    }

    /** The last code sent to (mobile, type), used or not; null if none was sent. */
    public synchronized String lastCode(String mobile, String type) {
        SmsCode c = codes.get(mobile + "|" + type);
        return c == null ? null : c.code;
    }

    /** The last code sent to anyone; null if none was sent. */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** Whether the code is the live, unused code for (mobile, type). Does not use it up. */
    public synchronized boolean codeValid(String mobile, String type, String code) {
        SmsCode c = codes.get(mobile + "|" + type);
        return c != null && !c.used && c.code.equals(code) && System.currentTimeMillis() <= c.expires;
    }

    public synchronized void useCode(String mobile, String type) {
        SmsCode c = codes.get(mobile + "|" + type);
        if (c != null) c.used = true;
    }

    // ---- address books

    /** The user's addresses, oldest first (the list itself, so callers may remove from it). */
    public synchronized List<Address> addresses(User u) {
        return addressBooks.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** Adds the address under a new id. */
    public synchronized Address addAddress(User u, Address a) {
        a.id = String.valueOf(nextAddressId++);
        addresses(u).add(a);
        return a;
    }

    public synchronized Address address(User u, String id) {
        for (Address a : addresses(u)) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    // ---- uploaded files, served under /files/<name>

    public synchronized int nextFileNumber() {
        return nextFileNumber++;
    }

    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- helpers

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** stubs/data: the system property stub.data, else ./stubs/data, else found from target/classes. */
    public static Path dataDir() {
        String p = System.getProperty("stub.data");
        if (p != null) return Paths.get(p);
        Path d = Paths.get("stubs", "data");
        if (Files.isDirectory(d)) return d;
        try {
            Path classes = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path up = classes.getParent().getParent().resolve("stubs").resolve("data");
            if (Files.isDirectory(up)) return up;
        } catch (Exception ignored) {
            // fall through
        }
        return d;
    }

    /** Rows of a tab-separated data file; blank lines and lines starting with '#' are skipped. */
    public static List<String[]> readTsv(String fileName) {
        List<String[]> rows = new ArrayList<>();
        Path f = dataDir().resolve(fileName);
        if (!Files.exists(f)) {
            System.out.println("[stub] no data file " + f.toAbsolutePath());
            return rows;
        }
        try {
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                rows.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
