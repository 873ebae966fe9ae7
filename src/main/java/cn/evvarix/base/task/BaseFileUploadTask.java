/*
 * Opens a POST connection through BaseTask.open and writes the multipart body by hand in a fixed
 * order: each map field, then the save-path field, then the file part, then the closing boundary.
 * It then hands the connection to BaseTask.readReply. Only the first FileBean is used. Any
 * exception becomes a failure map carrying the io_exception_error text.
 */
package cn.evvarix.base.task;

import android.app.Activity;
import android.os.AsyncTask;

import cn.evvarix.base.bean.FileBean;
import cn.evvarix.base.util.BaseConstants;
import cn.evvarix.family.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 文件上传任务：以multipart表单把文件（字段file）、表单字段和保存路径（saveFilePath）
 * POST到FileBean的地址，应答同BaseTask
 */
public class BaseFileUploadTask extends AsyncTask<FileBean, Integer, Map> {

	private static final String BOUNDARY = "----FamilyUploadBoundary";
	protected Activity activity;

	public BaseFileUploadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Map doInBackground(FileBean... params) {
		FileBean fileBean = params[0];
		try {
			HttpURLConnection conn = BaseTask.open(fileBean.getUrl());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (fileBean.getMap() != null) {
				for (Map.Entry<String, String> field : fileBean.getMap().entrySet()) {
					writeField(out, field.getKey(), field.getValue());
				}
			}
			writeField(out, BaseConstants.HTTP_FILE_SERVER_KEY, fileBean.getSaveFilePath());
			File file = new File(fileBean.getFilePath());
			// The filename sent is the local file's last path segment, so /sdcard/a/b.jpg is sent
			// as b.jpg.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + BaseConstants.HTTP_FILE_UPLOAD_KEY
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			// The leading CRLF ends the file content and the trailing dashes mark the last part;
			// closing the stream before readReply lets the request finish before the response code
			// is read.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return BaseTask.readReply(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return BaseTask.failure(R.string.io_exception_error);
		}
	}

	/**
	 * Values are written verbatim with no escaping, so a value must not contain the boundary line.
	 */
	private void writeField(DataOutputStream out, String name, String value) throws Exception {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n")
				.getBytes("UTF-8"));
	}
}
