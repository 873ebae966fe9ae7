/*
 * onCreate builds the views, registers the page with the application and starts one request for
 * the project list. The request stores an empty parameter map and this page's handler in
 * contextCache, then calls controller.getProjects. The reply arrives as a message whose code
 * HandlerResult switches on; on success the list itself is read from CacheUtils rather than from
 * the message. ActiveAdapter draws straight from contents, so every change to that list is
 * followed by notifyDataSetChanged.
 */
package cn.evvarix.family.active.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动查询页面：列出服务器上的活动项目（名称、地点、开始时间）
 */
public class FindActiveActivity extends FamilyActivity {

	private Activity mActivity;
	private TextView headText;
	private ImageView backImage;
	private TextView no_data_hint;
	private ListView listView;
	private List<Project> contents;
	private ActiveAdapter listItemAdapter;
	private Handler handlerResult;
	private MyProgressBarUtil progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);

		// init must run first, because it creates the handler and the progress dialog that the
		// request uses.
		init();
		getlistitemdata();
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	private void init() {
		mActivity = this;
		// Created on the main thread, so handleMessage runs there and may touch views.
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("活  动");
		backImage = (ImageView) findViewById(R.id.back_step);
		no_data_hint = (TextView) findViewById(R.id.init_view);
		listView = (ListView) findViewById(R.id.listview_centent);
		contents = new ArrayList<Project>();
		listItemAdapter = new ActiveAdapter();
		listView.setAdapter(listItemAdapter);
	}

	/**
	 * 从服务器获取活动列表
	 */
	private void getlistitemdata() {
		contextCache.addBusinessData("get_projects", new HashMap<String, Object>());
		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getProjects(mActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending replies so none is handled after the views are gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	private class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every code, known or not.
			progressDialog.dismissCustomProgessBarDialog();
			switch (msg.what) {
			case 1:// 数据加载成功
				List<Project> projects = CacheUtils.getProjects(mActivity);
				// A success replaces the whole list; a null cache result leaves it empty and shows
				// the no-data hint.
				contents.clear();
				if (projects != null) {
					contents.addAll(projects);
				}
				listItemAdapter.notifyDataSetChanged();
				no_data_hint.setVisibility(contents.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case 2:// 数据加载失败
			case 3:// 其它异常
				// Failure codes keep whatever is already listed and pass the message from the
				// bundle to NoteDebug.
				controller.NoteDebug(msg.getData().getString("message"));
				no_data_hint.setVisibility(contents.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 活动列表适配器
	 */
	private class ActiveAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contents.size();
		}

		@Override
		public Object getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when no recycled view is given.
				convertView = View.inflate(mActivity, R.layout.activity_active_item, null);
			}
			Project project = contents.get(position);
			((TextView) convertView.findViewById(R.id.activie_name)).setText(project.getName());
			String address = project.getAddress() == null ? "" : project.getAddress();
			String startdate = project.getStartdate() == null ? "" : project.getStartdate();
			((TextView) convertView.findViewById(R.id.active_address)).setText((address + "  " + startdate).trim());
			return convertView;
		}
	}
}
