/*
 * Shows one contest notice, passed in the starting intent's extras under selected_notice. Its
 * title, author, creation date and content go into four text views. onCreate runs init before
 * initData, since initData writes into the views that init looks up.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;

/*************************************************
 * 描述: 公告详情
 */
public class NoticeDetailActivity extends FamilyActivity {
    private TextView headText;
    private ImageView backImage;
    private Activity mActivity;
    private FamilyApplication baseApplication;
    private TextView notice_name;//公告标题
    private TextView author;
    private TextView notice_time;
    private TextView notice_summary;

    private CompetitionNotice notice;

    /**
     * 功能: 初始化activity
     *
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_star_notice_detail);
        baseApplication = FamilyApplication.getInstance_2();
        // Registers this screen with the application object from FamilyApplication.getInstance_2.
        baseApplication.addActivity(this);
        this.init();
        this.initData();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * 功能: 初始化控件
     */
    private void init() {
        mActivity = this;
        controller = ClientController.getController(mActivity);
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("公告详情");
        backImage = (ImageView) findViewById(R.id.back_step);

        notice_name = (TextView)findViewById(R.id.notice_name);
        author = (TextView)findViewById(R.id.author);
        notice_time = (TextView)findViewById(R.id.notice_time);
        notice_summary = (TextView)findViewById(R.id.notice_summary);
    }

    /**
     * 功能: 初始化数据
     *
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The value is cast to CompetitionNotice; NoticeActivity puts it there as a Serializable.
        notice = (CompetitionNotice)bundle.get("selected_notice");
        // When the extra is absent, the four text views keep whatever the layout gives them.
        if(notice!=null){
            notice_name.setText(notice.getNoticeTitle());
            author.setText(notice.getAuthor());
            // The date is shown exactly as getCreatDate returns it, without formatting.
            notice_time.setText(notice.getCreatDate());
            notice_summary.setText(notice.getNoticeContent());
        }
    }

}
