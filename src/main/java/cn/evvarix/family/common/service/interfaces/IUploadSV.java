package cn.evvarix.family.common.service.interfaces;

import android.app.Activity;

/**
 * 本接口定义数据服务上传文件的实现方法
 */
public interface IUploadSV {
    /**
     *  文件上传
     *
     * @param activity 上下文对象
     */
    void uploadFile(Activity activity);
}
