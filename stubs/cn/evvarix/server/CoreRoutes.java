package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.util.List;
import java.util.Map;

/** Routes of the server stand-in (see FamilyServer): file upload and reading, and the app's version. */
class CoreRoutes {

    static void register() {
        // multipart: the file, fileName, modelName, fileType and saveFilePath
        route("/file_upload", req -> {
            Object file = req.get("file");
            Object path = req.get("saveFilePath");
            if (!(file instanceof byte[]) || path == null) {
                return fail("000003", "no file");
            }
            FamilyServer.saveFile(String.valueOf(path), (byte[]) file);
            return ok(map("saveFilePath", path));
        });
        // a stored picture (the saveFilePath of /file_upload) by its filepath, as the image loader reads it
        route("/service/FtpAction!readFtpImage.action", req -> map("image", FamilyServer.file(String.valueOf(req.get("filepath")))));
        // the newest version stored in "versions" (versionCode, versionName, url, fileName, isForcedUpdate)
        route("/version_info", req -> {
            List<Map<String, Object>> versions = table("versions");
            Map<String, Object> newest = null;
            synchronized (versions) {
                for (Map<String, Object> v : versions) {
                    if (newest == null || (Integer) v.get("versionCode") > (Integer) newest.get("versionCode")) {
                        newest = v;
                    }
                }
            }
            return newest == null ? fail("000001", "no version") : ok(map("versionInfo", newest));
        });
    }
}
