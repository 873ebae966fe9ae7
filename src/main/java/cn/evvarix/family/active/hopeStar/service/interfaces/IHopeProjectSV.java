/*
 * Declares the hopeStar actions, each given only the calling Activity and returning void: update,
 * apply-status query, own applications, dynamics, notices, projects and applying.
 */
package cn.evvarix.family.active.hopeStar.service.interfaces;

import android.app.Activity;

public interface IHopeProjectSV {

    public void update(Activity activity);


    //参与状态查询
    public void isApply(Activity activity);

    //我的报名
    public void getApplyInfo(Activity activity);

    //希望星动态
    public void getHopeStarDynamics(Activity activity);

    //希望星公告
    public void getHopeStarNotices(Activity activity);

    //获取项目
    public void getProjects(Activity activity);

    //报名
    public void hopeApply(Activity activity);
}
