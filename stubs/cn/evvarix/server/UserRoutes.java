package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.nextId;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Routes of the server stand-in (see FamilyServer) for the user accounts: SMS code, register,
 * login, the three kinds of profile completion, profile update and the location report.
 * Accounts live in "users" (userId, telephone, password, userType "0" until the profile is
 * completed, then "1" parent, "2" student, "3" teacher, "4" institution, and the profile fields);
 * a completed teacher or institution profile is a row of "teachers" or "institutions" that
 * names its userId. The SMS code of each phone is kept in "smscodes".
 */
class UserRoutes {

    /** The keys of a user that the app reads into AppUserBean. */
    private static final String[] USER_KEYS = {"userId", "userName", "userType", "sex", "telephone",
            "address", "birthDate", "region_code", "headImage", "headName", "createDate"};

    private static final Random RANDOM = new Random();

    static void register() {
        // a new code for the phone each time it is asked for; the app checks it itself
        route("/user_smscode", req -> {
            String telephone = (String) req.get("telephone");
            if (telephone == null || telephone.isEmpty()) {
                return fail("000009", "手机号不正确或者为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (table("smscodes")) {
                table("smscodes").removeIf(row -> telephone.equals(row.get("telephone")));
                table("smscodes").add(map("telephone", telephone, "code", code));
            }
            return ok(map("code", code));
        });
        route("/user_register", req -> {
            String telephone = (String) req.get("telephone");
            if (telephone == null || telephone.isEmpty()) {
                return fail("000009", "手机号不正确或者为空");
            }
            Map<String, Object> user;
            synchronized (table("users")) {
                if (find("users", "telephone", telephone) != null) {
                    return fail("000010", "该手机号已经注册");
                }
                user = map("userId", String.valueOf(nextUserId()), "telephone", telephone,
                        "password", req.get("password"), "userType", "0", "createDate", now(),
                        "latitude", decimal(req.get("latitude")), "longitude", decimal(req.get("longitude")));
                table("users").add(user);
            }
            return ok(map("user", userView(user)));
        });
        // flag: the user type; user: the teacher, the institution or the user itself
        route("/user_login", req -> {
            Map<String, Object> user = find("users", "telephone", req.get("telephone"));
            if (user == null) {
                return fail("000003", "该手机号还没有注册");
            }
            if (!String.valueOf(user.get("password")).equals(String.valueOf(req.get("password")))) {
                return fail("000013", "密码错误");
            }
            if (req.get("latitude") != null) {
                user.put("latitude", decimal(req.get("latitude")));
                user.put("longitude", decimal(req.get("longitude")));
            }
            String userType = (String) user.get("userType");
            Map<String, Object> shown = null;
            if ("3".equals(userType)) {
                shown = find("teachers", "userId", user.get("userId"));
            } else if ("4".equals(userType)) {
                shown = find("institutions", "userId", user.get("userId"));
            }
            Map<String, Object> reply = ok(map("user", shown != null ? shown : userView(user)));
            reply.put("flag", userType);
            return reply;
        });
        route("/normal_perfect_data", req -> {
            Map<String, Object> user = find("users", "userId", req.get("userId"));
            if (user == null) {
                return fail("000006", "当前用户未登录");
            }
            completed(user, req, req.get("userName"));
            user.put("birthDate", req.get("birthDate"));
            return ok(map("user", userView(user)));
        });
        route("/teacher_perfect_data", req -> {
            Map<String, Object> user = find("users", "userId", req.get("userId"));
            if (user == null) {
                return fail("000006", "当前用户未登录");
            }
            Map<String, Object> teacher;
            synchronized (table("teachers")) {
                teacher = find("teachers", "userId", user.get("userId"));
                if (teacher == null) {
                    teacher = map("teacherId", nextId("teachers", "teacherId"), "userId", user.get("userId"),
                            "insId", 0, "isAuthen", "0", "isGoldTeacher", "0", "createDate", now());
                    table("teachers").add(teacher);
                }
            }
            for (String key : new String[] {"teacherName", "degrees", "school", "major", "schoolAge", "sex", "teacherType",
                    "coachType", "gradutime", "address", "summary", "detail", "headImage"}) {
                teacher.put(key, req.get(key));
            }
            teacher.put("region_code", req.get("regionCode"));
            teacher.put("telephone", user.get("telephone"));
            teacher.put("latitude", decimal(req.get("latitude")));
            teacher.put("longitude", decimal(req.get("longitude")));
            completed(user, req, teacher.get("teacherName"));
            return ok(map("teacher", teacher));
        });
        route("/ins_perfect_data", req -> {
            Map<String, Object> user = find("users", "userId", req.get("userId"));
            if (user == null) {
                return fail("000006", "当前用户未登录");
            }
            Map<String, Object> ins;
            synchronized (table("institutions")) {
                ins = find("institutions", "userId", user.get("userId"));
                if (ins == null) {
                    ins = map("insId", nextId("institutions", "insId"), "userId", user.get("userId"),
                            "isAuthen", "0", "isGoldMedal", "0", "createDate", now());
                    table("institutions").add(ins);
                }
            }
            for (String key : new String[] {"insName", "phoneNumber", "insType", "buildTime", "teacherNum", "summary", "detail",
                    "address", "headImage"}) {
                ins.put(key, req.get(key));
            }
            ins.put("region_code", req.get("regionCode"));
            ins.put("telephone", user.get("telephone"));
            ins.put("latitude", decimal(req.get("latitude")));
            ins.put("longitude", decimal(req.get("longitude")));
            completed(user, req, ins.get("insName"));
            return ok(map("institution", ins));
        });
        route("/user_update", req -> {
            Map<String, Object> user = find("users", "userId", req.get("userId"));
            if (user == null) {
                return fail("000006", "当前用户未登录");
            }
            for (String key : new String[] {"userName", "sex", "address", "birthDate", "headImage"}) {
                user.put(key, req.get(key));
            }
            user.put("region_code", req.get("regionCode"));
            if (req.get("headName") != null) {
                user.put("headName", req.get("headName"));
            }
            return ok(map("user", userView(user)));
        });
    }

    /** The account of a completed teacher or institution profile takes its type, name and picture. */
    private static void completed(Map<String, Object> user, Map<String, Object> req, Object name) {
        user.put("userType", req.get("userType"));
        user.put("userName", name);
        user.put("headImage", req.get("headImage"));
        user.put("headName", req.get("fileName"));
        user.put("region_code", req.get("regionCode"));
        user.put("address", req.get("address"));
        if (req.get("sex") != null) {
            user.put("sex", req.get("sex"));
        }
    }

    private static Map<String, Object> userView(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : USER_KEYS) {
            if (user.get(key) != null) {
                view.put(key, user.get(key));
            }
        }
        return view;
    }

    private static int nextUserId() {
        int max = 0;
        List<Map<String, Object>> users = table("users");
        synchronized (users) {
            for (Map<String, Object> row : users) {
                try {
                    max = Math.max(max, Integer.parseInt(String.valueOf(row.get("userId"))));
                } catch (NumberFormatException e) {
                    // a row stored with another kind of id takes no number
                }
            }
        }
        return max + 1;
    }

    /** A coordinate as the app reads decimals (the app sends them as text). */
    private static Double decimal(Object value) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return null;
        }
        return Double.valueOf(String.valueOf(value));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
