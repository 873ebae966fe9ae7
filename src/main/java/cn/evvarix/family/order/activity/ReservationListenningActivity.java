/*
 * Collects a trial-lesson booking. init binds the views and creates the empty courseList, and
 * initData then fills the spinner from course data cached in contextCache. The listeners set up in
 * onCreate drive everything after that. A spinner selection records courseName. The confirm button
 * runs checkParams, which reads the three text fields and reports the first missing value through
 * controller.NoteDebug. init must run before initData, because courseList and sp_course are
 * created there.
 */
package cn.evvarix.family.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.teacher.bean.CourseItem;

import java.util.ArrayList;
import java.util.List;

// 预约试听
public class ReservationListenningActivity extends FamilyActivity {

	private ImageView backImage;// 回退按钮
	private TextView headText,curr_address;// 抬头
	private Activity mActivity;
	private TextView class_fees;
	private TextView confirm;
	private Spinner sp_course;
	private EditText et_name,et_telephone,et_address;
	private List<String> courseList;
	private String courseName,name,telephone,address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_listenning);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initData();
		// OnClickImpl picks its action from the btnType given here, not from the view id. Type 0
		// finishes, type 2 confirms, and type 1 on curr_address falls to default and does nothing.
		backImage.setOnClickListener(new OnClickImpl(null,0));
		curr_address.setOnClickListener(new OnClickImpl(null,1));
		confirm.setOnClickListener(new OnClickImpl(null,2));
		sp_course.setOnItemSelectedListener(new SpinnerOnSelectedCourse());
	}

	private void initData() {
		// Flattens each CourseItem's data array into one list of course names and drops entries
		// that StringUtils.isNotEmpty rejects. A list must already be cached under this key,
		// because the for-each loop would throw on null.
		List<CourseItem> list = (List<CourseItem>) contextCache
				.getBusinessData("order_teacher_course_name_list");
		for (CourseItem item : list) {
			String[] data = item.getData();
			for (int i = 0; i < data.length; i++) {
				if (StringUtils.isNotEmpty(data[i])) {
					courseList.add(data[i]);
				}
			}
		}
		// 使用ArrayAdapter装载类型数据源
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.textview_item, courseList);

		sp_course.setAdapter(adapter);
		
	}

	private void init() {
		mActivity = this;
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("预约试听");
		backImage = (ImageView) findViewById(R.id.back_step);
		sp_course = (Spinner)findViewById(R.id.sp_course);
		class_fees = (TextView) findViewById(R.id.class_fees);
		et_name = (EditText) findViewById(R.id.name);
		et_telephone = (EditText) findViewById(R.id.telephone);
		et_address = (EditText) findViewById(R.id.address);
		curr_address =  (TextView) findViewById(R.id.curr_address);
		confirm = (TextView) findViewById(R.id.confirm);
		courseList = new ArrayList<String>();
	}
	
	private void confirm(){
		// When the check passes, this only shows a message; nothing is sent or stored.
		if(checkParams()){
			controller.NoteDebug("填写完成");
		}
	}
	
	private boolean checkParams(){
		// Each field falls back to "" when getText() is null, so the checks below see an empty
		// string rather than null.
		name = et_name.getText()==null?"":et_name.getText().toString();
		telephone = et_telephone.getText()==null?"":et_telephone.getText().toString();
		address = et_address.getText()==null?"":et_address.getText().toString();
		if(!StringUtils.isNotEmpty(name)){
			controller.NoteDebug("姓名不能为空！");
			return false;
		}
		if(!StringUtils.isNotEmpty(telephone)){
			controller.NoteDebug("联系电话不能为空！");
			return false;
		}
		if(!StringUtils.isNotEmpty(address)){
			controller.NoteDebug("联系地址不能为空！");
			return false;
		}
		// The checks run in the order name, telephone, address, course, and only the first failure
		// is reported. courseName stays null until the spinner reports a selection.
		if(!StringUtils.isNotEmpty(courseName)){
			controller.NoteDebug("请选择科目");
			return false;
		}
		return true;
	}

	/**
	 * 按钮点击处理类
	 * 
	 */
	private class OnClickImpl implements View.OnClickListener {
		private Intent intent;
		int btnType;
		Class obj;

		public OnClickImpl(Class obj, int btnType) {
			this.obj = obj;
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			case 2:
				confirm();
				break;
			default:
				break;
			}
		}
	}
	
	class SpinnerOnSelectedCourse implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			// courseName holds the 1-based position, not the entry's text. Picking the third entry
			// stores "3".
			courseName = String.valueOf(position+1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}
}
