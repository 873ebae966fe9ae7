/*
 * doInBackground turns the request into a form body, posts it through open and parses the reply
 * with readReply. open, readReply and failure are package-private so BaseFileUploadTask reuses
 * them. Every error path returns a map from failure instead of throwing.
 */
package cn.evvarix.base.task;

import android.os.AsyncTask;

import cn.evvarix.base.application.BaseApplication;
import cn.evvarix.base.bean.RequestBean;
import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.base.util.BaseConstants;
import cn.evvarix.base.util.JsonUtil;
import cn.evvarix.family.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求任务：把请求参数以JSON放在reqparam中POST到appRemoteUrl加请求路径，
 * 应答的JSON转成Map交给onPostExecute（success、status、message、flag、responseData）。
 * 网络出错时success为false，message为出错提示。
 */
public class BaseTask extends AsyncTask<RequestBean, Integer, Map> {

	@Override
	protected Map doInBackground(RequestBean... params) {
		RequestBean requestBean = params[0];
		try {
			Map reqParam = requestBean.getReqParamMap() != null ? requestBean.getReqParamMap() : new HashMap();
			// The parameters travel as one form field: a map {"page":"1"} becomes the JSON
			// {"page":"1"}, which is URL-encoded to %7B%22page%22%3A%221%22%7D and placed after
			// the SI_REQ_REQ_PARAM key.
			String body = BaseConstants.SI_REQ_REQ_PARAM + "=" + URLEncoder.encode(JsonUtil.map2Json(reqParam), "UTF-8");
			HttpURLConnection conn = open(AndroidUtils.getRemoteUrl() + requestBean.getReqUrl());
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			return readReply(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return failure(R.string.http_exception_error);
		}
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(BaseConstants.HTTP_CONNECT_TIME_OUT);
		conn.setReadTimeout(BaseConstants.HTTP_READ_TIME_OUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		return conn;
	}

	static Map readReply(HttpURLConnection conn) throws IOException {
		// Any status other than 200 yields the status-code error without reading the body.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return failure(R.string.http_status_code_error);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// A body that is not a JSON object makes json2object throw IllegalArgumentException, which
		// the caller's catch turns into its own failure message.
		return JsonUtil.json2object(bytes.toString("UTF-8"), Map.class);
	}

	static Map failure(int messageId) {
		Map result = new HashMap();
		result.put(BaseConstants.SI_RESP_SUCCESS, false);
		// Status is set to an empty string and the message is resolved through BaseApplication, so
		// the application must already be created.
		result.put(BaseConstants.SI_RESP_STATUS, "");
		result.put(BaseConstants.SI_RESP_MESSAGE, BaseApplication.getInstance().getString(messageId));
		return result;
	}
}
