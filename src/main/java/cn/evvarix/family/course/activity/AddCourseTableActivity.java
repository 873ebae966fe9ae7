/*
 * Shows a course-time table with fixed headers, built from resource arrays, and collects the cells
 * the user picks into a key-to-CourseTable map. The adapter reports picks through putCoursesTable
 * and deleteCoursesTable. Saving needs two steps: save() puts the handler and the picked tables
 * into contextCache and starts an upload. When the handler gets what 1 it passes the open progress
 * dialog through the cache and calls addCourse. When it gets what 2 it closes the dialog. The back
 * button and the back key both return to the teacher or the institution add-course screen, chosen
 * by the "source" extra.
 */
package cn.evvarix.family.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.course.adapter.AddTableAdapter;
import cn.evvarix.family.course.bean.CourseTable;
import cn.evvarix.family.institution.activity.InsAddCourseActivity;
import cn.evvarix.family.teacher.activity.TeacherAddCourseActivity;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 添加课程表UI
 *
 */
public class AddCourseTableActivity extends FamilyActivity implements
		AddTableAdapter.SelectedCoursesTable {

	private TextView headText;
	private ImageView backImage;
	private TableFixHeaders table;
	
	private ClientController controller;
	private ContextCache contextCache;
	private Activity mActivity;
	/**
	 * Holds at most one entry per key: putting an existing key replaces its table. Only init and
	 * the two adapter callbacks change it.
	 */
	private Map<String, CourseTable> selectCourses;
	private Handler handlerResult;
	private FamilyApplication baseApplication;
	private MyProgressBarUtil progressDialog;

	private String[] headers;
	private int[] widths;
	private String[] firstColumnTitles;;
	private String[] firstColumnTimes;

	private TextView save;
	private String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_table);

		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		initTable();
		backImage.setOnClickListener(new OnClickImpl(0));
		save.setOnClickListener(new OnClickImpl(1));
	}

	private void init() {
		mActivity = this;
		selectCourses = new HashMap<String, CourseTable>();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		
		
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("添加课程");
		backImage = (ImageView) findViewById(R.id.back_step);
		table = (TableFixHeaders) findViewById(R.id.table);
		save = (TextView) findViewById(R.id.save);

		// Throws if the launching intent has no extras. A "source" of "0" routes back to
		// TeacherAddCourseActivity; any other value, including a missing one, routes to
		// InsAddCourseActivity.
		source = mActivity.getIntent().getExtras().getString("source");
	}

	private void initTable() {
		headers = getResources().getStringArray(R.array.table_headers);
		widths = getResources().getIntArray(R.array.table_widths);
		firstColumnTitles = getResources().getStringArray(
				R.array.table_firstColumnTitles);
		firstColumnTimes = getResources().getStringArray(
				R.array.table_firstColumnTimes);

		// This activity is passed in, and it implements AddTableAdapter.SelectedCoursesTable, so
		// the callbacks that fill selectCourses can reach it.
		BaseTableAdapter baseTableAdapter = new AddTableAdapter(this, headers,
				firstColumnTitles, firstColumnTimes, widths);

		table.setAdapter(baseTableAdapter);
	}

	private void save() {
		// With nothing picked, only the hint is shown: no upload starts and no dialog opens.
		if (selectCourses.size() > 0) {
			List<CourseTable> tables = new ArrayList<CourseTable>();
			Iterator<String> iterator = selectCourses.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				tables.add(selectCourses.get(key));
			}
			
			// uploadFile gets only the activity, so the handler and the picked list go through
			// contextCache under these keys. They must be stored before the call.
			contextCache.addBusinessData("business_handler", handlerResult);
			contextCache.addBusinessData("selected_course_table", tables);
			
			progressDialog.showCustomProgessDialog("", "", true);
			controller.uploadFile(mActivity);
		}else {
			controller.NoteDebug("请选择授课时间");
		}
	}

	/**
	 * btnType 0 goes back and 1 saves; any other value does nothing.
	 */
	private class OnClickImpl implements View.OnClickListener {
		int btnType;
		Intent intent;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				if ("0".equals(source)) {
					intent = new Intent(mActivity, TeacherAddCourseActivity.class);
				} else {
					intent = new Intent(mActivity, InsAddCourseActivity.class);
				}
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			case 1:
				save();
				break;
			}
		}
	}

	@Override
	public void deleteCoursesTable(String key) {
		selectCourses.remove(key);
	}

	@Override
	public void putCoursesTable(String key, CourseTable table) {
		selectCourses.put(key, table);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued results so that a late what 1 cannot start addCourse for an activity that
		// is already gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	private class HandlerResult extends Handler{
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(Message msg) {
			obtainMessage();

			switch (msg.what) {
			case 1:
				// addCourse also gets only the activity, so the progress dialog, still showing
				// from save(), is handed on through the cache.
				contextCache.addBusinessData("progress_dialog", progressDialog);
				controller.addCourse(mActivity);
				break;
			case 2:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent;
			if ("0".equals(source)) {
				intent = new Intent(mActivity, TeacherAddCourseActivity.class);
			} else {
				intent = new Intent(mActivity, InsAddCourseActivity.class);
			}
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			break;

		default:
			break;
		}

		// Whatever the key, super's result is still returned, so default key handling runs after
		// the navigation above.
		return super.onKeyDown(keyCode, event);
	}

}
