/*
 * Each instance runs one blocking download on the calling thread and keeps the file size and
 * target file for the getters. exit() from another thread sets a volatile flag that the copy loop
 * checks before each read. Results come back as a map with success and message rather than as
 * exceptions.
 */
package cn.evvarix.base.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载：把 url 指向的文件下载到指定目录，边下载边回报已下载的字节数
 * （服务器没给出长度时，下载完才回报一次）
 */
public class FileUtil {

	private static final int BUFFER_SIZE = 8192;

	/** 文件总字节数（服务器给出的长度） */
	private int fileSize;
	/** 保存的文件 */
	private File saveFile;
	/** 置为 true 时停止下载 */
	private volatile boolean exit;

	/** activity：发起下载的页面 */
	public FileUtil(Activity activity) {
	}

	/**
	 * @方法作用： 下载文件
	 * @param callBack 每写入一块数据回报一次已下载的字节数，下载完时回报的值等于 getFileSize()
	 * @param url 文件地址
	 * @param saveDir 保存目录
	 * @param fileName 保存的文件名，为空时取 url 的最后一段
	 * @return success（Boolean）与 message
	 */
	public Map<String, Object> downloadFile(DownloadCallBack callBack, String url, File saveDir,
			String fileName) {
		Map<String, Object> result = new HashMap<String, Object>();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are five times the ones used for ordinary requests.
			conn.setConnectTimeout(BaseConstants.HTTP_CONNECT_TIME_OUT * 5);
			conn.setReadTimeout(BaseConstants.HTTP_READ_TIME_OUT * 5);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				result.put(BaseConstants.SI_RESP_SUCCESS, false);
				result.put(BaseConstants.SI_RESP_MESSAGE, "下载失败，服务器返回" + conn.getResponseCode());
				return result;
			}
			// getContentLength gives -1 when the server sends no length.
			fileSize = conn.getContentLength();
			if (fileName == null || fileName.length() == 0) {
				// For a url ending in /files/app.apk the name becomes app.apk.
				fileName = url.substring(url.lastIndexOf('/') + 1);
			}
			saveFile = new File(saveDir, fileName);
			int downloaded = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(saveFile);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int len;
				// Cancelling takes effect at the next block boundary and leaves the partial file
				// on disk; the flag is never cleared, so after exit() this instance stops before
				// reading on any later call.
				while (!exit && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downloaded += len;
					if (callBack != null && fileSize > 0) {
						callBack.onDownloadSize(downloaded);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (exit) {
				result.put(BaseConstants.SI_RESP_SUCCESS, false);
				result.put(BaseConstants.SI_RESP_MESSAGE, "下载已取消");
				return result;
			}
			// With no known length, fileSize becomes the byte count and one callback fires now, so
			// the last reported value matches getFileSize in both cases.
			if (fileSize <= 0) {
				fileSize = downloaded;
				if (callBack != null) {
					callBack.onDownloadSize(downloaded);
				}
			}
			result.put(BaseConstants.SI_RESP_SUCCESS, true);
			result.put(BaseConstants.SI_RESP_MESSAGE, "下载完成");
		} catch (Exception e) {
			e.printStackTrace();
			result.put(BaseConstants.SI_RESP_SUCCESS, false);
			result.put(BaseConstants.SI_RESP_MESSAGE, "下载失败：" + e.getMessage());
		} finally {
			// Runs on every return path, including the early non-200 one.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/** 停止下载 */
	public void exit() {
		exit = true;
	}

	public int getFileSize() {
		return fileSize;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * 下载进度回调
	 */
	public interface DownloadCallBack {
		void onDownloadSize(int size);
	}
}
