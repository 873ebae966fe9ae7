/*
 * Lets the user choose one or more contest projects for an application. The list shows projects
 * cached by CacheUtils when any exist; otherwise it asks the controller, and on success
 * HandlerResult re-reads the cache and rebuilds contents. The adapter reports ticks and unticks
 * through addProject and removeProject, which keep projecteds current. Back or confirm stores
 * projecteds in contextCache under applyId if one was passed, else under userId, then finishes;
 * confirm first requires at least one pick. Tapping a row opens HopeStarProjectDetailActivity for
 * that project.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.HopeStartProjectAdapter;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.StringUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HopeStarProjectActivity extends FamilyActivity implements HopeStartProjectAdapter.ProjectSelectListener {
	
	/**
	 * Optional extra; when it is null or empty the selection is stored under userId instead.
	 */
	private String applyId ;
	
	private HopeStartProjectAdapter listItemAdapter;
	
	private PullToRefreshListView mPullRefreshListView;
	
	private ImageView backImage;
	
	private TextView headText,confirm;

	private Activity mActivity ;

	private Map<String, Object> requestParams ;

	private MyProgressBarUtil progressDialog ;
	
	private Handler handlerResult ;
	
	/**
	 * 判断下拉刷新还是下拉加载更多
	 */
	private boolean pullFlag = false;
	
	/**已经发现的项目*/
	private List<Project> contents;
	/** 已选择的项目 */
	private List<Project> projecteds;
	
	/**
	 * Starts at 1 and is passed to getlistitemdata; it rises only after a load that returns a
	 * non-empty cached list.
	 */
	private int index = 1 ;
	
	private String userId ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hope_start_project);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		// init must create contents before initlistview hands it to the adapter, and the adapter
		// must exist before initData notifies it.
		init();
		initlistview();
		initData();
		backImage.setOnClickListener(new OnClickImpl());
		confirm.setOnClickListener(new OnClickImpl());
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		// Without extras applyId stays null, which sends the selection to the userId key on exit.
		if (null != bundle) {
			applyId = getIntent().getExtras().getString("applyId");
		}

		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		userId = user.getUserId() ;
		
		handlerResult = new HandlerResult();
		
		mActivity = this ;
		
		progressDialog = new MyProgressBarUtil(mActivity);
		
		projecteds = new ArrayList<Project>();
		
		contents = new ArrayList<Project>();
		
		requestParams = new HashMap<String,Object>();
		
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("选择参赛项目");
		
		backImage = (ImageView) findViewById(R.id.back_step);
		
		confirm = (TextView)findViewById(R.id.confirm);
	}
	
	private void initData() {
		 List<Project> projects = CacheUtils.getProjects(mActivity);

		// A non-empty cache is shown with no request; a null or empty cache triggers a server
		// fetch instead.
		if (null != projects && projects.size()>0) {
			contents.addAll(projects);
			
			listItemAdapter.notifyDataSetChanged();
		}else {
			//没有获取到数据，直接从服务器上拿数据
			getlistitemdata(index);
		}
	}
	
	private void initlistview(){
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_centent);
		
		// Keeps the list from scrolling while the refresh header is showing.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		
		
		// The adapter is given contents itself, so later changes to that list appear after
		// notifyDataSetChanged.
		listItemAdapter = new HopeStartProjectAdapter(mActivity,contents);
		mPullRefreshListView.setAdapter(listItemAdapter);
		
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of the contents index, so row position 1 reads
				// contents.get(0).
				Project project = (Project) contents.get(position - 1);

				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_project", project);
				
				Intent intent = new Intent(mActivity,HopeStarProjectDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animAction(mActivity);
			}
		});
		
		
	}
	
	
	/**
	 * No entries are added to requestParams here; it is stored empty under "get_projects"
	 * alongside the handler before the controller call.
	 */
	private void getlistitemdata(int index) {
		
		contextCache.addBusinessData("get_projects", requestParams);

		contextCache.addBusinessData("NORMAL_handler", handlerResult);
		
		progressDialog.showCustomProgessDialog("", "", true);
		controller.getProjects(mActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends any refresh animation still running when the screen leaves the foreground.
		mPullRefreshListView.onRefreshComplete();
	}
	
	@Override
	public void addProject(Project info) {
		// Appends without checking for duplicates, so the same project reported twice is stored
		// twice.
		projecteds.add(info);
		for (Project project : projecteds) {
			Log.i("hopestar", "project.getName()"+project.getName());
		}
		
	}
	
	@Override
	public void removeProject(Project info) {
		Log.i("hopestar", "1 projecteds.size()"+projecteds.size());
		// contains and remove both use Project.equals, and remove takes out only the first
		// matching entry.
		if (projecteds.contains(info)) {
			projecteds.remove(info);
		}
		Log.i("hopestar", "2 projecteds.size()"+projecteds.size());
	}
	
	class OnClickImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				// Leaving with back also stores the current selection, even an empty one; the key
				// matches the one used by confirm.
				if(StringUtils.isNotEmpty(applyId)) {
					contextCache.addBusinessData(applyId, projecteds);
				}else {
					contextCache.addBusinessData(userId, projecteds);
				}
				//返回的时候把选中的项目集合返回
				mActivity.finish();
				
				break;
			case R.id.confirm:
				// With nothing selected, a notice is shown and the screen stays open.
				if (projecteds.size() < 1) {
					controller.NoteDebug("至少要选择一个参赛项目喔^_^");
				}else{
					//返回的时候把选中的项目集合返回
					if(StringUtils.isNotEmpty(applyId)) {
						contextCache.addBusinessData(applyId, projecteds);
					}else {
						contextCache.addBusinessData(userId, projecteds);
					}
					
					mActivity.finish();
				}
				break;

			default:
				break;
			}
		}
		
	}
	private class HandlerResult extends Handler{
		String message ;
		Bundle bundle ;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the result is read back from the CacheUtils cache rather than from the
			// message.
			case 1://数据加载成功
				bundle = msg.getData();
				message = (String) bundle.get("message");
				progressDialog.dismissCustomProgessBarDialog();
				List<Project> projects = CacheUtils.getProjects(mActivity);
				
				if (null != projects && projects.size()>0) {
					
					// Because contents is emptied first, the contains check only drops repeats
					// inside the cached list: [A, B, A] becomes [A, B], or [B, A] when pullFlag is
					// true, since each item is then inserted at the front.
					contents.clear();//清空重新装入
					
					for (Project information : projects) {
						if (!contents.contains(information)) {
							if (pullFlag) {
								contents.add(0, information);
							}else {
								contents.add(information);
							}
						}
					}
					
					listItemAdapter.notifyDataSetChanged();
					index++ ;
					
				}
				// Called in every handled case so the pull-to-refresh header always stops.
				mPullRefreshListView.onRefreshComplete();
				break;
			// On failure the server's message from the bundle is shown and the list is left
			// unchanged.
			case 2://数据加载失败
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			case 3://其它异常
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				mPullRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	
	}

}
