package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The account endpoints of user-api.example: SMS codes, login by code, third-party login and
 * binding, changing the bound phone, nickname and head picture, and the login log. The store holds
 * the users seeded from data/users.json and the ones the requests make, each with its coins, coin log
 * and sign-in run (which MeEndpoints serves); codes, bind tickets and phone-change passes are made per
 * request and used up once.
 */
public final class UserEndpoints {

    /** Request refused: bad or missing input. ChangePhonePresenterImpl shows the message of this code. */
    static final int REFUSED = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int WRONG_CODE = 501;
    /** Third-party account not bound to a phone yet: data.bindinfo names it for bind_phone. */
    static final int NEED_PHONE = 509;
    /** Old phone verified: data.pass lets the second step of change_phone through. */
    static final int OLD_PHONE_VERIFIED = 510;
    static final int NO_CHANGES_LEFT = 511;
    static final int PHONE_TAKEN = 512;
    static final int THIRD_TAKEN = 513;

    private static final int PHONE_CHANGES = 3;
    private static final String HEAD_PATH = "user-api.example/u/head/";
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private static final SecureRandom RANDOM = new SecureRandom();
    /** accid -> user */
    private static final Map<String, User> users = new LinkedHashMap<>();
    /** phone + "|" + type -> the code last sent */
    private static final Map<String, String> codes = new HashMap<>();
    /** bindinfo -> the third-party account waiting for a phone */
    private static final Map<String, Third> bindTickets = new HashMap<>();
    /** pass -> accid whose old phone was verified */
    private static final Map<String, String> passes = new HashMap<>();
    private static final List<Map<String, String>> loginLogs = new ArrayList<>();
    private static String defaultHead;
    private static int nextAccid = 200001;
    private static int heads;

    private UserEndpoints() {
    }

    static final class User {
        String accid;
        String token = "";
        String phone;
        String nickname;
        String head;
        String gold = "0";
        int phoneChanges = PHONE_CHANGES;
        /** 金币明细, oldest first, each as the coin log answers it (title, task_coin, create_time, current_coin) */
        final List<JsonObject> coinLog = new ArrayList<>();
        /** the last day signed, and the run of days that ends there */
        LocalDate lastSign;
        int signDays;
        /** coin task -> times done on tasksDay */
        final Map<String, Integer> tasksDone = new HashMap<>();
        LocalDate tasksDay;
        /** "qq", "weixin", "weibo" -> the bound account */
        final Map<String, Third> third = new LinkedHashMap<>();
    }

    static final class Third {
        String type;
        String openid;
        String name;
        String head;
    }

    static void register(final StubServer server) {
        synchronized (UserEndpoints.class) {
            defaultHead = server.url(HEAD_PATH + "default.png");
            seed();
        }
        final byte[] defaultPicture = defaultPicture();
        server.route(HEAD_PATH + "default.png", request -> defaultPicture);
        server.route("user-api.example/u/code/send/", UserEndpoints::sendCode);
        server.route("user-api.example/u/login/by_code/", UserEndpoints::loginByCode);
        server.route("user-api.example/u/login_third/login", UserEndpoints::thirdLogin);
        server.route("user-api.example/wa5/user/bind_phone", UserEndpoints::bindPhone);
        server.route("user-api.example/wa5/user/bind_third", UserEndpoints::bindThird);
        server.route("user-api.example/wa5/user/change_phone_times", UserEndpoints::changePhoneTimes);
        server.route("user-api.example/wa5/user/change_phone", UserEndpoints::changePhone);
        server.route("user-api.example/wa5/user/update_nickname", request -> updateUser(server, request));
        server.route("user-api.example/u/user_log/login", UserEndpoints::loginLog);
    }

    /** The code last sent to this phone for this type ("1" login, "3" bind, "4" change), or null. */
    public static synchronized String code(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** The nickname the store holds for the account of this phone, or null when there is none. */
    public static synchronized String nickname(String phone) {
        User user = byPhone(phone);
        return user == null ? null : user.nickname;
    }

    /** The login logs received so far, oldest first. */
    public static synchronized List<Map<String, String>> loginLogs() {
        return new ArrayList<>(loginLogs);
    }

    private static void seed() {
        JsonArray seeded = JsonParser.parseString(StubServer.data("users.json")).getAsJsonArray();
        for (JsonElement element : seeded) {
            JsonObject json = element.getAsJsonObject();
            User user = new User();
            user.accid = json.get("accid").getAsString();
            user.phone = json.get("phone").getAsString();
            user.nickname = json.get("nickname").getAsString();
            user.head = defaultHead;
            user.gold = json.get("gold").getAsString();
            user.phoneChanges = json.get("phone_changes").getAsInt();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("third").entrySet()) {
                JsonObject account = entry.getValue().getAsJsonObject();
                Third third = new Third();
                third.type = entry.getKey();
                third.openid = account.get("openid").getAsString();
                third.name = account.get("name").getAsString();
                third.head = account.get("head").getAsString();
                user.third.put(third.type, third);
            }
            seedCoinLog(user, json.getAsJsonArray("coin_log"));
            users.put(user.accid, user);
        }
    }

    /** The seeded log (oldest first) with the balance after each entry, ending at the seeded gold. */
    private static void seedCoinLog(User user, JsonArray log) {
        if (log == null) {
            return;
        }
        int balance = Integer.parseInt(user.gold);
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject seeded = log.get(i).getAsJsonObject();
            int coin = seeded.get("coin").getAsInt();
            user.coinLog.add(0, coinEntry(seeded.get("title").getAsString(), coin, seeded.get("time").getAsString(), balance));
            balance -= coin;
        }
    }

    /** One line of the coin log as the app reads it. */
    static JsonObject coinEntry(String title, int coin, String time, int balanceAfter) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("task_coin", (coin >= 0 ? "+" : "") + coin);
        entry.addProperty("create_time", time);
        entry.addProperty("current_coin", balanceAfter);
        return entry;
    }

    /** The user whose accid and token the fields carry, or null; callers hold the UserEndpoints lock. */
    static User signedIn(Map<String, String> fields) {
        User user = users.get(String.valueOf(fields.get("accid")));
        return user == null || user.token.isEmpty() || !user.token.equals(fields.get("token")) ? null : user;
    }

    private static byte[] defaultPicture() {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, new Color(0x4A, 0x90, 0xE2).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // 发送验证码: a new 6-digit code per phone and type, kept until it is used
    private static synchronized Object sendCode(StubServer.Request request) {
        String phone = request.param("phone", "");
        String type = request.param("type", "");
        if (!PHONE.matcher(phone).matches()) {
            return answer(REFUSED, "手机号码不合法", null);
        }
        if (type.isEmpty()) {
            return answer(REFUSED, "缺少验证码类型", null);
        }
        codes.put(phone + "|" + type, String.format("%06d", RANDOM.nextInt(1000000)));
        return answer(0, "验证码已发送", null);
    }

    // 验证码登录: an unknown phone makes a new account
    private static synchronized Object loginByCode(StubServer.Request request) {
        String phone = request.param("phone", "");
        if (!useCode(phone, "1", request.param("vcode", ""))) {
            return answer(WRONG_CODE, "验证码错误", null);
        }
        User user = byPhone(phone);
        if (user == null) {
            user = newUser(phone, phone, defaultHead);
        }
        user.token = newToken();
        return answer(0, "登录成功", account(user, "headpic", "gold"));
    }

    // 第三方登录: a bound account logs in, an unknown one gets a bind ticket for bind_phone
    private static synchronized Object thirdLogin(StubServer.Request request) {
        String type = request.param("type", "");
        String openid = request.param("openid", "");
        if (!isThirdType(type) || openid.isEmpty()) {
            return answer(REFUSED, "第三方账号信息不全", null);
        }
        User user = byThird(type, openid);
        if (user != null) {
            user.token = newToken();
            return answer(0, "登录成功", account(user, "headpic", "gold"));
        }
        Third third = new Third();
        third.type = type;
        third.openid = openid;
        third.name = request.param("name", "");
        third.head = request.param("iconurl", "");
        String bindinfo = newToken();
        bindTickets.put(bindinfo, third);
        JsonObject data = new JsonObject();
        data.addProperty("bindinfo", bindinfo);
        return answer(NEED_PHONE, "请绑定手机号", data);
    }

    // 绑定手机号: the waiting third-party account joins the phone's account (made if new) and logs in
    private static synchronized Object bindPhone(StubServer.Request request) {
        String phone = request.param("phone", "");
        String bindinfo = request.param("bindinfo", "");
        Third third = bindTickets.get(bindinfo);
        if (third == null) {
            return answer(REFUSED, "绑定信息已失效，请重新登录", null);
        }
        User user = byPhone(phone);
        if (user != null && user.third.containsKey(third.type)) {
            return answer(THIRD_TAKEN, "该手机号已绑定其他同类账号", null);
        }
        if (!useCode(phone, "3", request.param("vcode", ""))) {
            return answer(WRONG_CODE, "验证码错误", null);
        }
        if (user == null) {
            user = newUser(phone, third.name.isEmpty() ? phone : third.name,
                    third.head.isEmpty() ? defaultHead : third.head);
        }
        bindTickets.remove(bindinfo);
        user.third.put(third.type, third);
        user.token = newToken();
        return answer(0, "绑定成功", account(user, "headpic", "gold"));
    }

    // 绑定第三方账号到已登录的账号
    private static synchronized Object bindThird(StubServer.Request request) {
        User user = users.get(request.param("accid", ""));
        if (user == null) {
            return answer(NOT_LOGGED_IN, "请先登录", null);
        }
        String type = request.param("type", "");
        String openid = request.param("openid", "");
        if (!isThirdType(type) || openid.isEmpty()) {
            return answer(REFUSED, "第三方账号信息不全", null);
        }
        User owner = byThird(type, openid);
        if ((owner != null && owner != user) || (owner == null && user.third.containsKey(type))) {
            return answer(THIRD_TAKEN, "该账号已绑定其他用户", null);
        }
        Third third = new Third();
        third.type = type;
        third.openid = openid;
        third.name = request.param("name", "");
        third.head = request.param("iconurl", "");
        user.third.put(type, third);
        return answer(0, "绑定成功", account(user, "head", "coin"));
    }

    // 剩余更换手机号次数
    private static synchronized Object changePhoneTimes(StubServer.Request request) {
        User user = users.get(request.param("accid", ""));
        if (user == null) {
            return answer(NOT_LOGGED_IN, "请先登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("times", user.phoneChanges);
        return answer(0, "", data);
    }

    // 更换手机号: ophone/ovcode verify the old phone (510 + pass), then nphone/nvcode/pass change it
    private static synchronized Object changePhone(StubServer.Request request) {
        String accid = request.param("accid", "");
        User user = users.get(accid);
        if (user == null) {
            return answer(NOT_LOGGED_IN, "请先登录", null);
        }
        if (user.phoneChanges <= 0) {
            return answer(NO_CHANGES_LEFT, "更换手机号的次数已用完", null);
        }
        String pass = request.param("pass");
        if (pass == null) {
            String oldPhone = request.param("ophone", "");
            if (!oldPhone.equals(user.phone)) {
                return answer(REFUSED, "与当前绑定的手机号不一致", null);
            }
            if (!useCode(oldPhone, "4", request.param("ovcode", ""))) {
                return answer(WRONG_CODE, "验证码错误", null);
            }
            pass = newToken();
            passes.put(pass, accid);
            JsonObject data = new JsonObject();
            data.addProperty("pass", pass);
            return answer(OLD_PHONE_VERIFIED, "验证成功", data);
        }
        if (!accid.equals(passes.get(pass))) {
            return answer(REFUSED, "请先验证原手机号", null);
        }
        String newPhone = request.param("nphone", "");
        if (!PHONE.matcher(newPhone).matches()) {
            return answer(REFUSED, "手机号码不合法", null);
        }
        User owner = byPhone(newPhone);
        if (owner != null) {
            return answer(PHONE_TAKEN, owner == user ? "新手机号与原手机号相同" : "该手机号已被其他账号使用", null);
        }
        if (!useCode(newPhone, "4", request.param("nvcode", ""))) {
            return answer(WRONG_CODE, "验证码错误", null);
        }
        passes.remove(pass);
        user.phone = newPhone;
        user.phoneChanges--;
        return answer(0, "更换成功", account(user, "head", "coin"));
    }

    // 修改昵称 (表单 nickname_new) 或头像 (multipart, 文件 head)；头像存下后由本服务提供
    private static Object updateUser(StubServer server, StubServer.Request request) {
        Map<String, String> fields = request.params;
        byte[] picture = null;
        if (request.contentType != null && request.contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(request);
            picture = parts.remove("head");
            fields = new HashMap<>();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
            }
        }
        synchronized (UserEndpoints.class) {
            User user = signedIn(fields);
            if (user == null) {
                return answer(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
            }
            if (picture != null) {
                if (picture.length == 0) {
                    return answer(REFUSED, "头像文件为空", null);
                }
                final byte[] stored = picture;
                String path = HEAD_PATH + user.accid + "-" + (++heads) + ".jpeg";
                server.route(path, r -> stored);
                user.head = server.url(path);
            } else {
                String nickname = String.valueOf(fields.getOrDefault("nickname_new", "")).trim();
                if (nickname.isEmpty()) {
                    return answer(REFUSED, "昵称不能为空", null);
                }
                if (nickname.length() > 16) {
                    return answer(REFUSED, "昵称不能超过16个字", null);
                }
                user.nickname = nickname;
            }
            JsonObject data = new JsonObject();
            data.addProperty("nickname", user.nickname);
            data.addProperty("head", user.head);
            return answer(0, "修改成功", data);
        }
    }

    // 登录日志
    private static synchronized Object loginLog(StubServer.Request request) {
        loginLogs.add(new HashMap<>(request.params));
        return answer(0, "", null);
    }

    private static boolean useCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static User newUser(String phone, String nickname, String head) {
        User user = new User();
        user.accid = String.valueOf(nextAccid++);
        user.phone = phone;
        user.nickname = nickname;
        user.head = head;
        users.put(user.accid, user);
        return user;
    }

    private static User byPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static User byThird(String type, String openid) {
        for (User user : users.values()) {
            Third third = user.third.get(type);
            if (third != null && third.openid.equals(openid)) {
                return user;
            }
        }
        return null;
    }

    private static boolean isThirdType(String type) {
        return type.equals("qq") || type.equals("weixin") || type.equals("weibo");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The account as the login readers take it. They name the head picture and the coins
     * differently (headpic/gold in LoginModelImpl, head/coin in the bind and change-phone
     * presenters), and read a bound account's name from "nickname" or "name": both are given.
     */
    private static JsonObject account(User user, String headKey, String coinKey) {
        JsonObject data = new JsonObject();
        data.addProperty("accid", user.accid);
        data.addProperty("token", user.token);
        data.addProperty("phone", user.phone);
        data.addProperty("nickname", user.nickname);
        data.addProperty(headKey, user.head);
        data.addProperty(coinKey, user.gold);
        JsonObject bound = new JsonObject();
        bound.add("phone", boundAccount(user.phone, ""));
        for (Third third : user.third.values()) {
            bound.add(third.type, boundAccount(third.name, third.head));
        }
        data.add("third_bind_info", bound);
        return data;
    }

    private static JsonObject boundAccount(String name, String head) {
        JsonObject json = new JsonObject();
        json.addProperty("nickname", name);
        json.addProperty("name", name);
        json.addProperty("head", head);
        return json;
    }

    static JsonObject answer(int code, String message, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(StubServer.Request request) {
        String boundary = request.contentType.substring(request.contentType.indexOf("boundary=") + 9);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headers = at + delimiter.length;
            if (headers + 1 >= body.length || (body[headers] == '-' && body[headers + 1] == '-')) {
                break;
            }
            headers += 2;
            int content = indexOf(body, blankLine, headers);
            int next = content < 0 ? -1 : indexOf(body, delimiter, content);
            if (next < 0) {
                break;
            }
            Matcher name = PART_NAME.matcher(new String(body, headers, content - headers, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, content + blankLine.length, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
