package com.normetix.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend server, which these machines cannot have: serves the interactors'
 * calls on 127.0.0.1 from its own state, seeded from seed.json, as {"code":0,"msg":"ok","data":...}
 * or a refusal (code 1, msg); the "token" header names the caller. Sign-in providers are plain
 * stand-ins: open ids are trusted, a one-key token is the phone, a sent code comes back.
 */
public class BackendStub {
    interface Route {
        Object on(JsonObject body);
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject db = parse(BackendStub.class.getClassLoader().getResourceAsStream("seed.json")), codes = new JsonObject();
    private final JsonArray users = db.getAsJsonArray("users"), classes = db.getAsJsonArray("classes"), experts = db.getAsJsonArray("experts"),
            farmers = db.getAsJsonArray("farmers"), lives = db.getAsJsonArray("lives"), feedbacks = new JsonArray();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private JsonObject me;

    public static BackendStub start() throws IOException {
        return new BackendStub();
    }

    private BackendStub() throws IOException {
        server.createContext("/", exchange -> {
            JsonObject out = obj("code", 0, "msg", "ok");
            try {
                Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
                check(route != null, "no such path");
                synchronized (this) {
                    me = find(users, "token", exchange.getRequestHeaders().getFirst("token"));
                    out.add("data", GSON.toJsonTree(route.on(parse(exchange.getRequestBody()))));
                }
            } catch (IllegalStateException e) {
                out = obj("code", 1, "msg", e.getMessage());
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves the route at "user/<name>" for each of the space-separated names. */
    private void user(String names, Route route) {
        for (String name : names.split(" ")) {
            routes.put("user/" + name, route);
        }
    }

    private void course(String name, Route route) {
        routes.put("course/" + name, route);
    }

    {
        // Accounts.
        user("userSendCode", b -> {
            codes.addProperty(need(b, "phone"), "" + (100000 + new Random().nextInt(900000)));
            return ok("code sent", "code", codes.get(s(b, "phone")));
        });
        user("userRegister_Ver1 userRegister", b -> {
            JsonObject u = newUser(code(b), null, need(b, "password"), s(b, "nickName"));
            return ok("registered", "userId", u.get("userId"), "passport", u.get("passport"));
        });
        user("ngOnlineUserRegister", b -> ok("registered", "userId", newUser(null, need(b, "userName"), need(b, "password"), null).get("userId")));
        user("userNickNameCheck", b -> unique("nickName", need(b, "nickName"), find(users, "userId", s(b, "userId")), "nickname taken"));
        user("userPhoneVerify", b -> ok("checked", "registered", find(users, "phone", s(b, "phone")) != null));
        user("checkUserLoginPhoneExist", b -> ok("checked", "exist", find(users, "phone", s(b, "newPhone")) != null));
        user("getUserRegInfo", b -> ok(s(must(find(users, "passport", s(b, "passportId")), "unknown passport"), "regTime")));
        user("eduUserSave", b -> set(me(), "eduUser", true));
        user("userLogin", b -> password(find(users, "phone", s(b, "phone")), "unknown phone", b));
        user("userAuth ngOnlineUserAuth", b -> password(or(find(users, "phone", s(b, "userName")), find(users, "passport", s(b, "userName"))), "unknown user", b));
        user("userAuthWithIdentityNumber", b -> password(find(users, "identityNumber", s(b, "userName")), "unknown user", b));
        user("userMobileAuth", b -> login(phoneUser(code(b))));
        user("userResetPassword", b -> {
            JsonObject u = must(find(users, "phone", s(b, "phone")), "unknown phone");
            code(b);
            return set(u, "password", need(b, "password"));
        });
        user("updatePassword userUpdatePassword", b -> {
            check(Objects.equals(s(me(), "password"), or(s(b, "oldPassword"), s(b, "oldPassWord"))), "wrong old password");
            return set(me, "password", need(b, "newPassword"));
        });
        user("userLoginPhoneUpdate", b -> {
            check(Objects.equals(s(b, "oldPhone"), s(me(), "phone")), "wrong old phone");
            unique("phone", need(b, "newPhone"), me, "phone already registered");
            return set(me, "phone", s(b, "newPhone"));
        });
        // Third-party sign-in: a user holds each provider's openId under its name.
        for (String provider : Arrays.asList("wechat", "qq")) {
            user(provider + "Login", b -> {
                JsonObject u = find(users, provider, need(b, "openId"));
                return login(u != null ? u : bind(newUser(null, null, null, null), provider, s(b, "openId")));
            });
            user(provider + "Bind", b -> login(bind(me(), provider, need(b, "openId"))));
        }
        user("thirdBind", b -> ok(s(bind(me(), provider(b), need(b, "openId")), provider(b))));
        user("newThirdBind", b -> login(bind(phoneUser(code(b)), provider(b), need(b, "openId"))));
        user("thirdAuthPrefix", b -> login(must(find(users, provider(b), need(b, "openId")), "not bound")));
        user("authQuery", b -> obj("success", me().has(provider(b)), "message", me.get(provider(b))));
        user("oneKeyAuthGetMobile", b -> ok(need(b, "token")));
        user("oneKeyAuthVerifyMobile", b -> {
            check(need(b, "token").equals(s(b, "phone")), "phone does not match");
            return login(phoneUser(s(b, "phone")));
        });
        // Profile: these fields of a body are saved on the caller.
        user("userInfoUpdate userInfoUpdate_Ver2 modifyUserInfo userAvatarUpdate userAvatarUpdate_Ver2 userDeviceBind updateProFarmerLocation", b -> {
            b.add("nickName", or(b.get("name"), b.get("nickName")));
            b.add("avatar", or(b.get("avatarFileId"), b.get("avatar")));
            if (s(b, "interest") != null) {
                b.add("interests", GSON.toJsonTree(s(b, "interest").split(",")));
            }
            unique("nickName", s(b, "nickName"), me(), "nickname taken");
            for (String key : Arrays.asList("nickName", "gender", "address", "interests", "realName", "identityNumber",
                    "birthday", "avatar", "province", "city", "county", "deviceId", "deviceType")) {
                if (s(b, key) != null || b.get(key) instanceof JsonArray) {
                    me.add(key, b.get(key));
                }
            }
            return ok("saved");
        });
        user("userInfoQuery userInfoQuery_Ver1 userInfoQuery_Ver2", b -> pub(user(b)));
        user("userExtendInfoSave", b -> set(me(), "ext:" + need(b, "extKey"), b.get("extValue")));
        user("userExtendInfoQuery", b -> obj("userId", b.get("userId"), "extKey", b.get("extKey"), "extValue", user(b).get("ext:" + s(b, "extKey"))));
        user("updateUserTagFavorite", b -> {
            JsonArray favorites = array(me(), "favorites");
            favorites.remove(find(favorites, "tagId", s(b, "tagId")));
            if (b.get("favorite").getAsBoolean()) {
                favorites.add(obj("tagId", b.get("tagId"), "tagName", b.get("tagName")));
            }
            return ok("saved");
        });
        user("getUserFavoriteList", b -> array(user(b), "favorites"));
        user("loadUserInterest", b -> array(user(b), "interests"));
        user("userFeedBack saveUserFeedback", b -> {
            need(b, "content");
            feedbacks.add(b);
            return ok("feedback " + feedbacks.size() + " received");
        });
        // Courses and classes.
        user("getCourseCategory", b -> db.get("categories"));
        user("courseUserInfo", b -> study(must(find(users, "passport", s(b, "passport")), "unknown user"), yun(b), ""));
        user("getCourseLearningTime", b -> s(study(me(), yun(b), ""), "classStudyDuration"));
        user("getCourseLearningTimeMonthly", b -> s(study(me(), yun(b), YearMonth.now().toString()), "classStudyDuration"));
        user("getUserCourseLearningTime", b -> study(me(), yun(b), ""));
        user("loadNgClassDetail", b -> study(user(b), cls("classId", b.get("classId")), ""));
        user("getMyTrainingClassInfo", b -> study(must(find(users, "userId", s(b, "user_id")), "unknown user"), cls("classId", b.get("ngclass_id")), ""));
        user("userBindCourse", b -> {
            JsonObject c = must(find(classes, "courseCode", s(b, "courseCode")), "wrong class code");
            JsonArray joined = array(me(), "classes");
            check(!joined.contains(c.get("classId")), "already joined");
            joined.add(c.get("classId"));
            return ok(s(c, "yunClassId"));
        });
        course("loadUserClasses", b -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : array(user(b), "classes")) {
                list.add(cls("classId", id));
            }
            return list;
        });
        course("loadDeclareClass", b -> cls("declareId", b.get("declareClassId")));
        // A declare class may be evaluated (1) once its study is complete.
        course("loadDeclareClassEvaluateStatus", b -> study(user(b), cls("declareId", b.get("declareId")), "").get("studyProgress").getAsInt() / 100);
        course("loadBanner", b -> db.get("banners"));
        course("loadCountrySpeech", b -> db.get("promos"));
        // The lesson on air (7), else the next one (4), else none.
        course("loadRecentLiveCourse", b -> or(find(lives, "liveCourseStatus", "7"), or(find(lives, "liveCourseStatus", "4"), new JsonObject())));
        course("loadRecommendCourses", b -> sections("section", c -> true));
        course("loadInterestCourses", b -> sections("categoryName", c -> array(user(b), "interests").contains(c.get("categoryId"))));
        // Experts and farmers.
        user("expertDetailQuery loadAgriculturalExpertDetail", b -> must(or(find(experts, "expertId", s(b, "expertId")), find(experts, "userId", s(b, "userId"))), "unknown expert"));
        user("loadFarmerDeclareInfo", b -> must(farmer(obj("phone", b.get("userName"), "identityNumber", b.get("userName"))), "no declare info"));
        user("userDeclareInfoVerify", b -> ok(s(must(farmer(user(b)), "no declare info"), "status")));
        user("declarePassportIdBind", b -> set(must(farmer(me()), "no declare info"), "passport", me.get("passport")));
        user("declarePhoneUpdate", b -> {
            me();
            return set(must(find(farmers, "phone", s(b, "oldPhone")), "unknown phone"), "phone", need(b, "newPhone"));
        });
        user("userHaveGuideExpert", b -> ok(s(must(find(experts, "expertId", s(must(farmer(user(b)), "no declare info"), "guideExpertId")), "no guide expert"), "name")));
        user("getFarmerProfile", b -> {
            JsonObject p = pub(user(b));
            p.add("declareStatus", or(farmer(p), p).get("status"));
            return p;
        });
    }

    private static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static <T> T or(T value, T otherwise) {
        return value != null ? value : otherwise;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String key) {
        String value = s(o, key);
        check(value != null && !value.trim().isEmpty(), "missing " + key);
        return value;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalStateException(msg);
        }
    }

    private static JsonObject must(JsonObject o, String msg) {
        check(o != null, msg);
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(s((JsonObject) e, key))) {
                return (JsonObject) e;
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(String msg, Object... keysAndValues) {
        JsonObject o = obj(keysAndValues);
        o.addProperty("success", true);
        o.addProperty("message", msg);
        return o;
    }

    private static JsonObject set(JsonObject o, String key, Object value) {
        o.add(key, GSON.toJsonTree(value));
        return ok("saved");
    }

    private JsonObject user(JsonObject b) {
        return must(find(users, "userId", s(b, "userId")), "unknown user");
    }

    private JsonObject me() {
        return must(me, "please sign in");
    }

    private static JsonObject pub(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("token");
        return p;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString());
        JsonObject p = pub(u);
        p.add("token", u.get("token"));
        return p;
    }

    private JsonObject password(JsonObject u, String unknown, JsonObject b) {
        check(need(b, "password").equals(s(must(u, unknown), "password")), "wrong password");
        return login(u);
    }

    /** Checks and spends the code sent to the body's phone; returns the phone. */
    private String code(JsonObject b) {
        check(Objects.equals(s(b, "code"), s(codes, need(b, "phone"))), "wrong code");
        codes.remove(s(b, "phone"));
        return s(b, "phone");
    }

    private JsonObject unique(String key, String value, JsonObject self, String msg) {
        JsonObject o = find(users, key, value);
        check(o == null || o == self, msg);
        return ok(key + " available");
    }

    private JsonObject newUser(String phone, String passport, String password, String nickName) {
        int id = users.size() + 1;
        unique("phone", phone, null, "phone already registered");
        unique("passport", passport, null, "user name taken");
        unique("nickName", nickName, null, "nickname taken");
        JsonObject u = obj("userId", id, "phone", phone, "passport", or(passport, "ng" + id), "password", password,
                "nickName", or(nickName, "user" + id), "regTime", LocalDate.now().toString());
        users.add(u);
        return u;
    }

    private JsonObject phoneUser(String phone) {
        JsonObject u = find(users, "phone", phone);
        return u != null ? u : newUser(phone, null, null, null);
    }

    private JsonObject bind(JsonObject u, String provider, String openId) {
        unique(provider, openId, u, "already bound to another account");
        u.addProperty(provider, openId);
        return u;
    }

    private static String provider(JsonObject b) {
        check(Arrays.asList("wechat", "qq").contains(s(b, "type")), "unknown type");
        return s(b, "type");
    }

    private JsonObject cls(String key, JsonElement value) {
        return must(find(classes, key, value == null ? null : value.getAsString()), "unknown class");
    }

    private JsonObject yun(JsonObject b) {
        return cls("yunClassId", b.get("courseId"));
    }

    /** The class with the user's study in month ("" all). */
    private JsonObject study(JsonObject u, JsonObject c, String month) {
        int minutes = 0;
        for (JsonElement e : db.getAsJsonArray("studyRecords")) {
            JsonObject r = (JsonObject) e;
            if (r.get("passport").equals(u.get("passport")) && r.get("yunClassId").equals(c.get("yunClassId")) && s(r, "date").startsWith(month)) {
                minutes += r.get("minutes").getAsInt();
            }
        }
        JsonObject o = c.deepCopy();
        o.addProperty("classStudyDuration", minutes);
        o.addProperty("classStudyHours", minutes / 60.0);
        o.addProperty("studyProgress", Math.min(100, Math.round(minutes / 0.6f / c.get("requiredHours").getAsFloat())));
        o.addProperty("joined", array(u, "classes").contains(c.get("classId")));
        return o;
    }

    /** The courses that pass the test, in sections by their value of key. */
    private JsonArray sections(String key, Predicate<JsonObject> test) {
        JsonObject groups = new JsonObject();
        for (JsonElement c : db.getAsJsonArray("courses")) {
            if (test.test((JsonObject) c)) {
                array(groups, s((JsonObject) c, key)).add(c);
            }
        }
        JsonArray sections = new JsonArray();
        for (String title : groups.keySet()) {
            sections.add(obj("sectionTitle", title, "courseList", groups.get(title)));
        }
        return sections;
    }

    private JsonObject farmer(JsonObject u) {
        return or(find(farmers, "phone", s(u, "phone")), find(farmers, "identityNumber", s(u, "identityNumber")));
    }
}
