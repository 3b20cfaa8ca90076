/*
 * Serves made-up answers for the coin tasks, feedback and the cloud switch file. register loads
 * cloud_switch.json and routes each path to a handler. Every coin handler runs through coins,
 * which holds the UserEndpoints.class lock, looks up the signed-in user and refuses anyone else.
 * The balance (gold, a decimal string), the sign-in run, the task counts and the coin log all live
 * on UserEndpoints.User and change only under that lock. addCoins both moves gold and appends a
 * log entry, and hasEntry scans that log to tell whether the first-sign-in bonus was paid. The
 * cloud switch is guarded by the MeEndpoints.class lock instead, and is copied before its lottery
 * URL is rewritten.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The me tab's endpoints: the coin tasks of user-api.example (task list, daily sign-in, coin log,
 * reading, sharing, watching and chatting for coins), feedback, and the cloud switch file with the
 * lottery page it links to. Coins, the coin log and the sign-in run belong to the users of
 * UserEndpoints' store and change under its lock: one sign-in a day, whose reward follows the run of
 * days through a 7-day table, a first-sign-in bonus once, and each task paid per day up to its number.
 */
public final class MeEndpoints {

    private static final int[] SIGN_REWARDS = {5, 10, 15, 20, 25, 30, 50};
    private static final String SIGN = "签到";
    /** the novice task: paid with the first sign-in ever */
    private static final String FIRST_SIGN = "首次签到";
    private static final int FIRST_SIGN_REWARD = 20;
    private static final int LOG_PAGE_SIZE = 10;
    private static final String LOTTERY_PAGE = "m.sports.example/lottery/index.html";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** endpoint name -> daily task */
    private static final Map<String, Task> TASKS = new LinkedHashMap<>();

    static {
        TASKS.put("read", new Task("read", "阅读资讯", 10, 5));
        TASKS.put("share", new Task("share", "分享资讯", 10, 3));
        TASKS.put("watch", new Task("watch", "观看视频", 10, 3));
        TASKS.put("comment", new Task("comment", "直播间聊天", 5, 3));
    }

    /** feedback received, oldest first: accid ("" when signed out), content, time */
    private static final List<Map<String, String>> feedbacks = new ArrayList<>();
    private static JsonObject cloudSwitch;

    private MeEndpoints() {
    }

    private static final class Task {
        final String key;
        final String description;
        final int coin;
        final int times;

        Task(String key, String description, int coin, int times) {
            this.key = key;
            this.description = description;
            this.coin = coin;
            this.times = times;
        }
    }

    /** A coin endpoint's answer for the signed-in user. */
    private interface CoinAnswer {
        JsonObject answer(UserEndpoints.User user, StubServer.Request request);
    }

    static void register(final StubServer server) {
        synchronized (MeEndpoints.class) {
            cloudSwitch = JsonParser.parseString(StubServer.data("cloud_switch.json")).getAsJsonObject();
        }
        server.route("user-api.example/wa5/coin_task/tasklist", request -> coins(request, MeEndpoints::taskList));
        server.route("user-api.example/wa5/coin_task/issigned", request -> coins(request, MeEndpoints::isSigned));
        server.route("user-api.example/wa5/coin_task/sign", request -> coins(request, MeEndpoints::sign));
        server.route("user-api.example/wa5/coin_task/coinlog", request -> coins(request, MeEndpoints::coinLog));
        for (final Task task : TASKS.values()) {
            server.route("user-api.example/wa5/coin_task/" + task.key, request -> coins(request, (user, r) -> doTask(user, task)));
        }
        server.route("user-api.example/wa5/feedback/feedback", MeEndpoints::feedback);
        server.route("m.sports.example/data/app/yk.js", request -> cloudSwitch(server));
        server.route(LOTTERY_PAGE, request -> lotteryPage());
    }

    /** The feedback received so far, oldest first. */
    public static List<Map<String, String>> feedbacks() {
        synchronized (UserEndpoints.class) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** Sets the cloud switch's lottery_expert.android.show ("1" shows the lottery row). */
    public static synchronized void setLotteryShow(String show) {
        cloudSwitch.getAsJsonObject("lottery_expert").getAsJsonObject("android").addProperty("show", show);
    }

    /** Answers for the user whose accid and token the request carries; anyone else is refused. */
    private static Object coins(StubServer.Request request, CoinAnswer answer) {
        synchronized (UserEndpoints.class) {
            UserEndpoints.User user = UserEndpoints.signedIn(request.params);
            if (user == null) {
                return UserEndpoints.answer(UserEndpoints.NOT_LOGGED_IN, "登录已失效，请重新登录", null);
            }
            return answer.answer(user, request);
        }
    }

    // 金币任务列表: balance, the sign-in run with this round of the 7-day table, daily and novice tasks
    private static JsonObject taskList(UserEndpoints.User user, StubServer.Request request) {
        LocalDate today = LocalDate.now();
        int run = run(user, today);
        boolean signedToday = today.equals(user.lastSign);
        // days of the current 7-day round signed so far
        int signedInRound = run == 0 ? 0 : signedToday ? (run - 1) % SIGN_REWARDS.length + 1 : run % SIGN_REWARDS.length;
        JsonArray days = new JsonArray();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", "第" + (i + 1) + "天");
            day.addProperty("coin", SIGN_REWARDS[i]);
            day.addProperty("status", i < signedInRound ? 1 : 0);
            days.add(day);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("sign_days", run);
        sign.addProperty("is_signed", signedToday ? 1 : 0);
        sign.add("sign_info", days);

        JsonArray daily = new JsonArray();
        for (Task task : TASKS.values()) {
            daily.add(task(task.description, task.coin, task.times, timesDone(user, task, today)));
        }
        JsonArray novice = new JsonArray();
        novice.add(task(FIRST_SIGN, FIRST_SIGN_REWARD, 1, hasEntry(user, FIRST_SIGN) ? 1 : 0));

        JsonObject data = new JsonObject();
        data.addProperty("user_coin", user.gold);
        data.add("sign", sign);
        data.add("per", daily);
        data.add("once", novice);
        return UserEndpoints.answer(0, "", data);
    }

    // 今天是否已签到
    private static JsonObject isSigned(UserEndpoints.User user, StubServer.Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("coin", Integer.parseInt(user.gold));
        data.addProperty("is_signed", LocalDate.now().equals(user.lastSign) ? 1 : 0);
        return UserEndpoints.answer(0, "", data);
    }

    // 签到: once a day; the run goes on from yesterday or starts again, and pays its day of the table
    private static JsonObject sign(UserEndpoints.User user, StubServer.Request request) {
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSign)) {
            return UserEndpoints.answer(UserEndpoints.REFUSED, "今天已经签过到了，明天再来吧", null);
        }
        user.signDays = run(user, today) + 1;
        user.lastSign = today;
        addCoins(user, SIGN, SIGN_REWARDS[(user.signDays - 1) % SIGN_REWARDS.length]);
        if (!hasEntry(user, FIRST_SIGN)) {
            addCoins(user, FIRST_SIGN, FIRST_SIGN_REWARD);
        }
        return UserEndpoints.answer(0, "签到成功", null);
    }

    // 金币明细: newest first, LOG_PAGE_SIZE a page, pages counted from 1; past the end an empty page
    private static JsonObject coinLog(UserEndpoints.User user, StubServer.Request request) {
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray entries = new JsonArray();
        int newest = user.coinLog.size() - 1 - (page - 1) * LOG_PAGE_SIZE;
        for (int i = newest; i >= 0 && i > newest - LOG_PAGE_SIZE; i--) {
            entries.add(user.coinLog.get(i));
        }
        JsonObject json = UserEndpoints.answer(0, "", null);
        json.add("data", entries);
        return json;
    }

    // 阅读/分享/看视频/聊天: paid while today's count lasts (done 1), afterwards done 0
    private static JsonObject doTask(UserEndpoints.User user, Task task) {
        LocalDate today = LocalDate.now();
        int done = timesDone(user, task, today);
        JsonObject data = new JsonObject();
        if (done >= task.times) {
            data.addProperty("done", 0);
            data.addProperty("coin", 0);
            data.addProperty("msg", "今日" + task.description + "任务已完成");
        } else {
            if (!today.equals(user.tasksDay)) {
                user.tasksDone.clear();
                user.tasksDay = today;
            }
            user.tasksDone.put(task.key, done + 1);
            addCoins(user, task.description, task.coin);
            data.addProperty("done", 1);
            data.addProperty("coin", task.coin);
            data.addProperty("msg", task.description + "奖励");
        }
        return UserEndpoints.answer(0, "", data);
    }

    // 意见反馈: kept with the sender's account when signed in
    private static Object feedback(StubServer.Request request) {
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            return UserEndpoints.answer(UserEndpoints.REFUSED, "反馈内容不能为空", null);
        }
        synchronized (UserEndpoints.class) {
            UserEndpoints.User user = UserEndpoints.signedIn(request.params);
            Map<String, String> feedback = new HashMap<>();
            feedback.put("accid", user == null ? "" : user.accid);
            feedback.put("content", content);
            feedback.put("time", LocalDateTime.now().format(TIME));
            feedbacks.add(feedback);
        }
        return UserEndpoints.answer(0, "提交成功", null);
    }

    // 云控文件: the stored switches, with the lottery link pointing at this server
    private static synchronized JsonObject cloudSwitch(StubServer server) {
        JsonObject answer = cloudSwitch.deepCopy();
        JsonObject lottery = answer.getAsJsonObject("lottery_expert").getAsJsonObject("android");
        lottery.addProperty("url", server.url(lottery.get("url").getAsString()));
        return answer;
    }

    private static synchronized String lotteryPage() {
        String tag = cloudSwitch.getAsJsonObject("lottery_expert").getAsJsonObject("android").get("tag").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>" + tag + "</title></head><body><h1>" + tag + "</h1></body></html>";
    }

    /** The run of days signed that is still going today (signed today or yesterday), else 0. */
    private static int run(UserEndpoints.User user, LocalDate today) {
        if (user.lastSign == null || user.lastSign.isBefore(today.minusDays(1))) {
            return 0;
        }
        return user.signDays;
    }

    private static int timesDone(UserEndpoints.User user, Task task, LocalDate today) {
        return today.equals(user.tasksDay) ? user.tasksDone.getOrDefault(task.key, 0) : 0;
    }

    private static boolean hasEntry(UserEndpoints.User user, String title) {
        for (JsonObject entry : user.coinLog) {
            if (title.equals(entry.get("title").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void addCoins(UserEndpoints.User user, String title, int coin) {
        int balance = Integer.parseInt(user.gold) + coin;
        user.gold = String.valueOf(balance);
        user.coinLog.add(UserEndpoints.coinEntry(title, coin, LocalDateTime.now().format(TIME), balance));
    }

    private static JsonObject task(String description, int coin, int times, int done) {
        JsonObject task = new JsonObject();
        task.addProperty("description", description);
        task.addProperty("coin", String.valueOf(coin));
        task.addProperty("task_num", String.valueOf(times));
        task.addProperty("finished_num", done);
        task.addProperty("is_finished", done >= times ? 1 : 0);
        return task;
    }
}
