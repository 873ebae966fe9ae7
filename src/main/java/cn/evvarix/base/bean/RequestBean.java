/*
 * Input to BaseTask, which appends reqUrl to the remote base URL and sends reqParamMap as JSON,
 * treating a null map as empty.
 */
package cn.evvarix.base.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求信息：服务器上的相对路径和请求参数
 */
public class RequestBean implements Serializable {

	private String reqUrl;
	private Map reqParamMap;

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public Map getReqParamMap() {
		return reqParamMap;
	}

	public void setReqParamMap(Map reqParamMap) {
		this.reqParamMap = reqParamMap;
	}
}
