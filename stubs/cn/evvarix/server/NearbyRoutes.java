package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.pageReply;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Routes of the server stand-in (see FamilyServer) for this area of the app: the location reports
 * and the users near a position. The positions live in "locations" (userId, latitude, longitude);
 * a user's name, picture and summary come from "users", and for a teacher ("3") or an
 * institution ("4") from its row of "teachers" or "institutions".
 */
class NearbyRoutes {

    static void register() {
        // the main screens report the user's position: one row per userId in "locations"
        // (userId, latitude, longitude as the app sends them, text)
        route("/user_location_listener", req -> {
            Object userId = req.get("userId");
            if (userId == null) {
                return fail("000001", "no user");
            }
            List<Map<String, Object>> locations = table("locations");
            synchronized (locations) {
                Map<String, Object> row = find("locations", "userId", userId);
                if (row == null) {
                    row = map("userId", String.valueOf(userId));
                    locations.add(row);
                }
                row.put("latitude", req.get("latitude"));
                row.put("longitude", req.get("longitude"));
            }
            return ok(map());
        });
        // latitude, longitude (the asker's position; the app's default when missing), userType
        // ("-1" all, else one type), currentPage, maxResult and userId (the asker, left out).
        // nearbyInfos: the located users sorted by distance (whole metres); the userId of a teacher
        // or an institution is its teacherId or insId, which its detail screen asks for.
        // An empty page answers "000001" (数据为空).
        route("/user_location_getNearByInfo", req -> {
            double lat = coordinate(req.get("latitude"), TeacherRoutes.DEFAULT_LATITUDE);
            double lng = coordinate(req.get("longitude"), TeacherRoutes.DEFAULT_LONGITUDE);
            String userType = req.get("userType") == null ? "-1" : String.valueOf(req.get("userType"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> locations = table("locations");
            synchronized (locations) {
                for (Map<String, Object> location : locations) {
                    Map<String, Object> user = find("users", "userId", location.get("userId"));
                    if (user == null || location.get("latitude") == null || location.get("longitude") == null
                            || String.valueOf(location.get("userId")).equals(String.valueOf(req.get("userId")))) {
                        continue;
                    }
                    String type = String.valueOf(user.get("userType"));
                    if (!"-1".equals(userType) && !userType.equals(type)) {
                        continue;
                    }
                    double rowLat = Double.parseDouble(String.valueOf(location.get("latitude")));
                    double rowLng = Double.parseDouble(String.valueOf(location.get("longitude")));
                    Map<String, Object> info = map("userId", user.get("userId"), "name", user.get("userName"),
                            "headImage", user.get("headImage"), "distance", (int) Math.round(distance(lat, lng, rowLat, rowLng)),
                            "longitude", location.get("longitude"), "latitude", location.get("latitude"),
                            "userType", type, "createDate", user.get("createDate"), "summary", null);
                    Map<String, Object> shown = "3".equals(type) ? find("teachers", "userId", user.get("userId"))
                            : "4".equals(type) ? find("institutions", "userId", user.get("userId")) : null;
                    if (shown != null) {
                        info.put("userId", String.valueOf(shown.get("3".equals(type) ? "teacherId" : "insId")));
                        info.put("name", shown.get("3".equals(type) ? "teacherName" : "insName"));
                        info.put("headImage", shown.get("headImage"));
                        info.put("summary", shown.get("summary"));
                    }
                    rows.add(info);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> (Integer) row.get("distance")));
            return pageReply(req, rows, "nearbyInfos", "数据为空");
        });
    }

    private static double coordinate(Object value, double byDefault) {
        return value == null || String.valueOf(value).isEmpty() ? byDefault : Double.parseDouble(String.valueOf(value));
    }

    /** Metres between two positions on the earth (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
