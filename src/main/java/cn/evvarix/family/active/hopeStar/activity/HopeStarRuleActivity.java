/*
 * Shows the contest rules screen, titled in init, whose back image closes the screen and whose two
 * buttons each open another hope-star activity and then call AnimUtils.animAction. onCreate must
 * call init before attaching listeners, since the view fields stay null until findViewById has
 * run.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.utils.AnimUtils;

/*************************************************
 * 描述: 大赛规则
 */
public class HopeStarRuleActivity extends FamilyActivity {
    private TextView headText;
    private ImageView backImage;
    private Button btn_mien;
    private Button btn_dictation;
    private Activity mActivity;
    /**
     * 功能: 初始化activity
     *
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_star_declare);
        this.init();
        // Each view gets its own OnClickImpl instance; one shared instance would behave the same,
        // as onClick only switches on the clicked view's id.
        backImage.setOnClickListener(new OnClickImpl());
        btn_mien.setOnClickListener(new OnClickImpl());
        btn_dictation.setOnClickListener(new OnClickImpl());
    }

    /**
     * 功能: 初始化界面
     */
    private void init() {
        mActivity = this;
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("希望章程");
        backImage = (ImageView) findViewById(R.id.back_step);
        btn_mien = (Button)findViewById(R.id.btn_mien);
        btn_dictation = (Button)findViewById(R.id.btn_dictation);
    }


    /**
     * 功能: 点击事件处理函数
     */
    private class OnClickImpl implements View.OnClickListener{
        Intent intent;
        public void onClick(View v) {

            // Ids other than the three handled here fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.back_step:// 返回
                    mActivity.finish();
                    break;
                case R.id.btn_mien:
                    intent = new Intent(mActivity, HopeStarMinuActivity.class);
                    mActivity.startActivity(intent);
                    // AnimUtils.animAction runs after startActivity on both button paths but not
                    // on the back path.
                    AnimUtils.animAction(mActivity);
                    break;
                case R.id.btn_dictation:
                    intent = new Intent(mActivity, HopeStarDictationActivity.class);
                    mActivity.startActivity(intent);
                    AnimUtils.animAction(mActivity);
                    break;
            }
        }

    }
}
