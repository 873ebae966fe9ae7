/*
 * Shows a pull-to-refresh list of circles. Each row has a name, a summary, post and concern
 * counts, and a follow button whose label depends on whether the context cache holds a
 * concern_circle_key_ entry for that circle's id. getlistitemdata generates rows locally and
 * appends them to contents, the list the adapter reads; it then notifies the adapter and closes
 * both the progress dialog and the refresh indicator. A spinner records the chosen circle type as
 * a one-based string.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.bbs.circle.adapter.FindCircleAdapter;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.view.ViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：浏览圈子主页面
 */
public class FindCircleActivity extends FamilyActivity{
	private Activity mActivity;
	private TextView headText;//标题
	private ImageView backImage,imageType;//返回、下箭头
	private MyProgressBarUtil progressDialog;
	private FindCircleAdapter<Circle> listItemAdapter;
	private  PullToRefreshListView mPullRefreshListView;
	/**
	 * pullFlag records whether the last refresh was a pull up. isSelect is overwritten every time
	 * the adapter binds a row.
	 */
	private boolean pullFlag=false,isSelect;
	/**
	 * Page number passed to getlistitemdata for the first load and for each pull up.
	 */
	private int index=1;
	private List<Circle> contents=new ArrayList<Circle>();
	private Spinner spCircleType;
	private String circleType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_circle);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initlistview();
		getlistitemdata(index);
		backImage.setOnClickListener(new OnClickImpl(0));
		spCircleType.setOnItemSelectedListener(new SpinnerOnSelectedCirclePhase());
	}

	/**
	 * 初始化资源
	 */
	private void init() {
		mActivity=this;
		progressDialog=new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("圈   子");
		backImage = (ImageView) findViewById(R.id.back_step);
		spCircleType=(Spinner)findViewById(R.id.sp_circle_type);
		imageType=(ImageView)findViewById(R.id.image_arrows_type);
	}
	private void initlistview() {
		mPullRefreshListView=(PullToRefreshListView) findViewById(R.id.listview_centent);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		// The adapter is built on the contents list itself, so appending to contents and then
		// calling notifyDataSetChanged is enough to show new rows.
		listItemAdapter=new FindCircleAdapter<Circle>(mActivity,contents,R.layout.activity_find_circle_item) {
			@Override
			public void makeItemView(int layoutId, int positon, ViewHolder holder, Circle circle) {
				holder.setBackGroundResourceToView(R.id.image_view, R.drawable.icon_head_default);
				holder.setTextToTextView(R.id.circle_name,circle.getCircleName());
				holder.setTextToTextView(R.id.summary, circle.getSummary());
				holder.setTextToTextView(R.id.post_num,circle.getPostNum());
				holder.setTextToTextView(R.id.concern_num,circle.getConcernNum());
				int id=circle.getId();
				// A cached entry under concern_circle_key_ plus the id marks the circle as
				// followed. The button is then selected and reads cancel-follow; otherwise it is
				// unselected and reads follow.
				Circle concernCircle=(Circle) contextCache.getBusinessData("concern_circle_key_"+id);
				if(concernCircle==null){
					isSelect=false;
					holder.setTextToTextView(R.id.add_concern,"加关注");
					holder.getView(R.id.add_concern).setSelected(false);
				}else{
					isSelect=true;
					holder.setTextToTextView(R.id.add_concern,"取消关注");
					holder.getView(R.id.add_concern).setSelected(true);
				}
				
				holder.getView(R.id.add_concern).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendMessage(positon);
					}
				});
			}	
		};
		mPullRefreshListView.setAdapter(listItemAdapter);
		 // Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull down clears the list and requests page 1; a pull up requests the current
				// index. Both go through the same append path.
				pullFlag=false;
				contents.clear();
				getlistitemdata(1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullFlag=true;
				getlistitemdata(index);
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	private void getlistitemdata(int index) {
		progressDialog.showCustomProgessDialog("","", true);
		Circle circle;
		// Builds the 10 circles of page index and appends them to contents without clearing it.
		// For example, index 1 gives ids 1 to 10, post counts 10 to 100 and concern counts 5 to
		// 50, and index 2 gives ids 11 to 20.
		for (int i = (index-1)*10+1; i <=index*10; i++) {
			circle=new Circle();
			circle.setId(i);
			circle.setCircleName(i+"林老师");
			circle.setSummary("通过Widget，可以用户把一切在“网”中的内容打乱重来，并按照用户希望看到的样子重新排列组合一个属于自己的互联网");
		    circle.setPostNum(String.valueOf(i*10));
			circle.setConcernNum(String.valueOf(i*5));
			contents.add(circle);
		}
		 this.index=index+1;
		 listItemAdapter.notifyDataSetChanged();
		// 加载完后调用
		progressDialog.dismissCustomProgessBarDialog();
		mPullRefreshListView.onRefreshComplete();
	}
	 /**
	  * 关注或取消关注：圈子记在concern_circle_key_加圈子id下，列表按它显示按钮
	  */
	 private void sendMessage(int position) {
		 try {
			int id = contents.get(position).getId().intValue();
			if (contextCache.getBusinessData("concern_circle_key_" + id) == null) {
				contextCache.addBusinessData("concern_circle_key_" + id, contents.get(position));
			} else {
				contextCache.deleteBusinessData("concern_circle_key_" + id);
			}
			listItemAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			e.printStackTrace();	
		}				
			
	}
	 /**
	  * Code 0 finishes the activity; any other code does nothing.
	  */
	 private class OnClickImpl implements View.OnClickListener {
		 int btnType;
		public OnClickImpl(int btnType) {
			this.btnType=btnType;
		}
			@Override
			public void onClick(View v) {
				switch (btnType) {
				case 0:
					mActivity.finish();
					break;
				default:
					break;
				}
			}
	 }
	class SpinnerOnSelectedCirclePhase implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                   long id) {
        	// Stores the one-based position as the type, so the second entry gives "2".
        	circleType=String.valueOf(position+1);        
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
