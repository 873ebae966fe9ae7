/*
 * Uploads one local file to the server and reports the outcome to a Handler taken from the context
 * cache. Before calling, the caller must put business_handler and local_images_path into the
 * cache; fileName, modelName and fileType are optional. A BaseFileUploadTask performs the upload.
 * Its onPostExecute sends what=1 on success, and what=2 with a "message" string in the Bundle on a
 * failure reply or when reading the reply throws.
 */
package cn.evvarix.family.common.service.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.evvarix.base.bean.FileBean;
import cn.evvarix.base.task.BaseFileUploadTask;
import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.service.interfaces.IUploadSV;
import cn.evvarix.family.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UploadSVImpl implements IUploadSV {

	Activity context;
	
	ContextCache contextCache;
	
	ClientController controller;
	
	Bundle bundle ;
	@Override
	public void uploadFile(final Activity context) {
		controller = ClientController.getController(context);
		contextCache = controller.getContextCache();
		bundle = new Bundle();
		// A single Message is prepared for this upload and filled in only once the reply arrives.
		final Message msg = new Message();
		// The handler is read once here and captured by the task, so it must already be in the
		// cache when uploadFile runs.
		final Handler dialogHander  = (Handler) contextCache.getBusinessData("business_handler");
		String url = context.getResources().getString(R.string.http_url_file_upload);
		
		String localPath = (String) contextCache.getBusinessData("local_images_path");
		String fileName= (String) contextCache.getBusinessData("fileName");
		String modelName= (String) contextCache.getBusinessData("modelName");
		String fileType = (String) contextCache.getBusinessData("fileType");
		Map<String,String> map = new HashMap<String,String>();
		// Empty optional values are left out of the form fields, and present values are trimmed.
		if(StringUtils.isNotEmpty(fileName)){
			map.put("fileName",fileName.trim());
		}
		if(StringUtils.isNotEmpty(modelName)){
			map.put("modelName",modelName.trim());
		}
		if(StringUtils.isNotEmpty(fileType)){
			map.put("fileType",fileType.trim());
		}
		FileBean fileBean = new FileBean();
		fileBean.setFilePath(localPath);
		fileBean.setMap(map);
		fileBean.setUrl(AndroidUtils.getRemoteUrl()+ url);
		// The save path is built from the untrimmed values: modelName "head" with fileName "a.jpg"
		// gives "head/a.jpg". A missing value becomes the text "null" through string
		// concatenation.
		fileBean.setSaveFilePath(modelName+"/"+fileName);
		BaseFileUploadTask task = new BaseFileUploadTask(context){
					@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				@Override
	            protected void onPostExecute(Map dataMap) {
	                super.onPostExecute(dataMap);
	                try {
	                    Boolean success = (Boolean) dataMap.get("success");
	                    String status = (String) dataMap.get("status");
	                    String message = (String) dataMap.get("message");
	                    // Success needs both the success flag and status "000000". A null success
	                    // throws on unboxing and is reported through the catch as a failure.
	                    if (success && "000000".equals(status)) {
	                    	msg.what = 1;
	            			dialogHander.sendMessage(msg);
	                    }else{
	                    	bundle.putString("message", message);
							msg.what = 2;
							msg.setData(bundle);
							dialogHander.sendMessage(msg);
	                    }
	                } catch (Exception e) {
	                	// A fixed failure text replaces the server message, because the reply
	                	// could not be read.
	                	bundle.putString("message","接口调用失败");
						msg.what = 2;
						msg.setData(bundle);
						dialogHander.sendMessage(msg);
	                    e.printStackTrace();
	                }
	            }
			};
			task.execute(fileBean);
	}

}
