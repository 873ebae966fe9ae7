/*
 * Shows the profile of the institution stored by SharedPreferencesUtils and opens an editing
 * screen. onCreate only binds views. onResume reloads the data and reattaches both click listeners
 * each time the screen comes to the front, so values stored while it was away are shown on return.
 * OnClickImpl either closes the screen or passes the current institution to InsUpdateInfoActivity.
 */
package cn.evvarix.family.institution.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.institution.bean.Institution;

public class InsInfoActivity extends FamilyActivity {
	private TextView headText, update;
	private ImageView backImage;
	private ImageLoaderCache imageLoaderCache;
	private Activity mActivity;
	private RoundImageView image_head;
	private TextView ins_name, telephone, insType, buildTime, legalName, IdCard,
			address, teacherNum, isAuthen, isGoldMedal, summary, detail;
	/**
	 * Filled by setData on every resume and handed to the editing screen on click.
	 */
	private Institution institution;
	private LinearLayout ll_summary, ll_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_info);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
	}

	private void init() {
		this.mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("\u673a\u6784\u8be6\u60c5");
		backImage = (ImageView) findViewById(R.id.back_step);
		update = (TextView) findViewById(R.id.more);
		update.setVisibility(View.VISIBLE);
		update.setText("\u4fee\u6539");
		image_head = (RoundImageView) findViewById(R.id.image_head);
		ins_name = (TextView) findViewById(R.id.ins_name);
		telephone = (TextView) findViewById(R.id.telephone);
		insType = (TextView) findViewById(R.id.insType);
		buildTime = (TextView) findViewById(R.id.buildTime);
		legalName = (TextView) findViewById(R.id.legalName);
		IdCard = (TextView) findViewById(R.id.IdCard);
		address = (TextView) findViewById(R.id.address);
		teacherNum = (TextView) findViewById(R.id.teacherNum);
		isAuthen = (TextView) findViewById(R.id.isAuthen);
		isGoldMedal = (TextView) findViewById(R.id.isGoldMedal);
		summary = (TextView) findViewById(R.id.summary);
		detail = (TextView) findViewById(R.id.detail);
		ll_summary = (LinearLayout) findViewById(R.id.ll_summary);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
	}

	/**
	 * Code 0 closes the screen; code 1 opens InsUpdateInfoActivity with the institution under the
	 * key "institution".
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View arg0) {
			switch (btnType) {
			case 0:
				InsInfoActivity.this.mActivity.finish();
				break;
			case 1:
				Bundle bundle = new Bundle();
				bundle.putSerializable("institution", institution);
				Intent intent = new Intent(InsInfoActivity.this.mActivity,
						InsUpdateInfoActivity.class);
				intent.putExtras(bundle);
				InsInfoActivity.this.mActivity.startActivity(intent);
				break;
			}
		}
	}

	private void setData() {
		// The stored user bean is cast to Institution. When nothing is stored, institution becomes
		// null, every view keeps its previous content, and the edit click passes null.
		institution = (Institution) SharedPreferencesUtils.getAppUserBean();
		if (institution != null) {
			// Uses the same drawable for all three placeholder arguments, and passes null as the
			// first argument, unlike the detail screen.
			imageLoaderCache.localImageLoader(null, institution.getHeadImage(),
					image_head, R.drawable.icon_teacher_on,
					R.drawable.icon_teacher_on, R.drawable.icon_teacher_on);
			ins_name.setText(institution.getInsName());
			telephone.setText(institution.getTelephone());
			insType.setText(institution.getInsType());
			buildTime.setText(institution.getBuildTime());
			legalName.setText(institution.getLegalName());
			IdCard.setText(institution.getIdCard());
			address.setText(institution.getAddress());
			teacherNum.setText(institution.getTeacherNum());
			isAuthen.setText(institution.getIsAuthen());
			isGoldMedal.setText(institution.getIsGoldMedal());
			// An empty summary or detail hides its whole row. A non-empty value shows the row
			// again.
			if (StringUtils.isNotEmpty(institution.getSummary())) {
				ll_summary.setVisibility(View.VISIBLE);
				summary.setText(institution.getSummary());			
			} else {
				ll_summary.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(institution.getDetail())) {
				ll_detail.setVisibility(View.VISIBLE);
				detail.setText(institution.getDetail());
			} else {
				ll_detail.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume instead of once in onCreate, so the shown values follow the stored
		// bean; the listeners are replaced with new ones on each resume.
		setData();
		backImage.setOnClickListener(new OnClickImpl(0));
		update.setOnClickListener(new OnClickImpl(1));
	}
}
