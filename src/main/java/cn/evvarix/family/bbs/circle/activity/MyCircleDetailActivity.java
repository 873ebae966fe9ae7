/*
 * Shows details of the circle returned by controller.loadArray: its head image, name, creation
 * time, summary and a member count, with the name also placed in the header. init must run before
 * initData, because it loads the circle and finds every view that initData fills. With a null
 * circle the screen keeps the "详情" title and the layout's own text. The back image is the only
 * click target, and it closes the screen.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;

/**
 * @Description 圈子详情页面
 */
public class MyCircleDetailActivity extends FamilyActivity {
    // 页面头部
    private TextView headText;
    private ImageView backImage;
    // 内部组件
    private RoundImageView image_head;
    private TextView circle_name, create_time, circle_member, summary;
    private ImageLoaderCache imageLoaderCache;
    /**
     * Set once in init. When it is null, initData leaves every view as the layout defines it.
     */
    private Circle circle;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle_detail);
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // 初始化
        init();
        // 初始化数据
        initData();

        // 载入事件
        backImage.setOnClickListener(new OnClickImpl(null, 0));
    }

    private void initData() {
        if (circle != null) {
            // With an empty image the default head icon is shown instead of a cached image.
            if (StringUtils.isNotEmpty(circle.getHeadImage())) {
                imageLoaderCache.localImageLoader(circle.getHeadName(), circle.getHeadImage(), image_head,
                        R.drawable.skyblue_logo_baidutieba_checked, R.drawable.skyblue_logo_baidutieba_checked,
                        R.drawable.skyblue_logo_baidutieba_checked);
                circle_name.setText(circle.getCircleName());
            } else {
                image_head.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_head_default));
            }
            circle_name.setText(circle.getCircleName());
            // The member count is the fixed number 120 and is not read from the circle.
            circle_member.setText(String.valueOf(120));
            create_time.setText(circle.getCreateTime());
            summary.setText(circle.getSummary());
            // Replaces the "详情" title set in init with the circle's name.
            headText.setText(circle.getCircleName());
        }
    }

    /**
     * 初始化页面组件
     */
    private void init() {
        mActivity = this;
        imageLoaderCache = controller.getImageLoaderCache();
        // Loaded before the views are looked up; initData reads it afterwards.
        circle = controller.loadArray(mActivity);

        // 头部
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("详情");
        backImage = (ImageView) findViewById(R.id.back_step);
        // 内部组件
        image_head = (RoundImageView) findViewById(R.id.image_head);
        circle_name = (TextView) findViewById(R.id.circle_name);
        circle_member = (TextView) findViewById(R.id.circle_member);
        create_time = (TextView) findViewById(R.id.create_time);
        summary = (TextView) findViewById(R.id.summary);
    }

    /*----------------------------------------------点击事件实现-----------------------------------------*/
    private class OnClickImpl implements View.OnClickListener {
        private Intent intent;
        Class obj = null;
        int btnType;

        public OnClickImpl(Class obj, int btnType) {
            this.obj = obj;
            this.btnType = btnType;
        }

        public void onClick(View v) {
            // Only type 0 does anything, finishing the screen; any other type is ignored.
            switch (this.btnType) {
                case 0:
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
