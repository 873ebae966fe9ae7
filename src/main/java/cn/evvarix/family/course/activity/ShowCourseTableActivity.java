/*
 * Shows one course's timetable in a table with fixed headers, plus buttons for going back,
 * ordering the course and phoning for advice. The Course comes from the launching intent's extras
 * under the key course. Its tables and the header, column width, first-column title and time
 * arrays from resources are handed to a ShowTableAdapter. Each button gets an OnClickImpl holding
 * a fixed code that picks its action, and which buttons are shown depends on the stored user type.
 */
package cn.evvarix.family.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.course.adapter.ShowTableAdapter;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.course.bean.CourseTable;
import cn.evvarix.family.main.activity.MainActivity;
import cn.evvarix.family.order.activity.CreateOrderActivity;
import cn.evvarix.family.order.activity.ReservationListenningActivity;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.List;

public class ShowCourseTableActivity extends FamilyActivity {
	
	private TextView headText;
	private TextView listenning;
	private ImageView backImage;
	private TextView online_order;
	private TextView telephoneConsult;
	private Activity mActivity;// 当前页
	private FamilyApplication baseApplication;
	private Course course;//课程
	private TableFixHeaders table;
	private BaseTableAdapter baseTableAdapter;
	private String[] headers;// 课程表头标题数组
	private int[] widths;// 表格具体列宽
	private String[] firstColumnTitles;//课程表第一列
	private String[] firstColumnTimes;//第一列的时间段
	private List<CourseTable> courseTables;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		backImage.setOnClickListener(new OnClickImpl(0));
		listenning.setOnClickListener(new OnClickImpl(1));
		//预课
		online_order.setOnClickListener(new OnClickImpl(2));
		telephoneConsult.setOnClickListener(new OnClickImpl(3));
	}
	
	/**
	 * 初始化变量
	 */
	private void init() {
		mActivity = this;
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		// The intent must carry a Course under course; its tables feed the adapter built below.
		course = (Course) getIntent().getExtras().get("course");
		courseTables = course.getTables();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("课程表");
		backImage = (ImageView) findViewById(R.id.back_step);
		listenning = (TextView) findViewById(R.id.listenning);
		listenning.setVisibility((View.GONE)); // 隐藏试听按钮
		
		online_order = (TextView) findViewById(R.id.online_order);
		telephoneConsult = (TextView) findViewById(R.id.more);
		
		
		String userType = ClientController.getUserType(mActivity);
		// For any other user type, including none, the more button is shown and relabelled for
		// phone consultation.
		if("3".equals(userType) || "4".equals(userType)){//管理或老师则隐藏试听和立即订购按钮
			listenning.setVisibility(View.GONE);
			online_order.setVisibility(View.GONE);
		}else{
			telephoneConsult.setVisibility(View.VISIBLE);
			telephoneConsult.setText("电话咨询");
		}
		
		headers = getResources().getStringArray(R.array.table_headers);
		widths = getResources().getIntArray(R.array.table_widths);
		firstColumnTitles = getResources().getStringArray(
				R.array.table_firstColumnTitles);
		firstColumnTimes = getResources().getStringArray(R.array.table_firstColumnTimes);
		table = (TableFixHeaders) findViewById(R.id.table);
		
		// The adapter receives the column headers, widths and both first-column arrays together,
		// so the table's rows and columns are laid out from these resource arrays.
		baseTableAdapter = new ShowTableAdapter(this, headers, firstColumnTitles, firstColumnTimes,courseTables,
				widths);
		table.setAdapter(baseTableAdapter);
	}
	
	
	/**
	 * Dispatches on the code given at construction rather than the clicked view's id, so one class
	 * serves all four buttons: 0 back, 1 trial reservation, 2 order, 3 dial.
	 */
	private class OnClickImpl implements View.OnClickListener{
		int btnType;
		Intent intent;
		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}
		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0: //返回
				mActivity.finish();
				break;
			case 1: //跳转到试听预约
				intent = new Intent(mActivity,
						ReservationListenningActivity.class);
				startActivity(intent);
				AnimUtils.animAction(mActivity);
				break;
			case 2: //订购
				// Without a login a notice is shown and MainActivity opens on its login page; with
				// one, the same Course is passed to CreateOrderActivity under course.
				Boolean isLogin = ClientController.getLoginState(mActivity);
				if(!isLogin){//未登录则跳转到登录界面
					controller.NoteDebug("你还没有登录，登录后才能订购喔 ^_^");
					Bundle bundle = new Bundle();
					bundle.putInt("initialPosition", 3);//索引为3表示展示登陆界面
					intent = new Intent(mActivity, MainActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					AnimUtils.animAction(mActivity);
				}else{//已登录，进入下单界面
					Bundle bundle = new Bundle();
					bundle.putSerializable("course", course);//将课程信息传到下单界面
					intent = new Intent(mActivity,CreateOrderActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					AnimUtils.animAction(mActivity);
				}
				break;
			case 3:
				//拨打电话
				 intent = new Intent(); 
				 // The dial action opens the dialer with the number filled in but does not place
				 // the call, so the user confirms it there.
				 intent.setAction("android.intent.action.DIAL");
				 intent.setData(Uri.parse("tel:10000000000"));
				 startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}

}
