/*
 * Input bar with a paged face panel. onFinishInflate finds the child views by id, so it relies on
 * the inflated layout having them. It then splits the face list into pages of 20, builds one
 * 7-column grid per page, and adds one indicator dot per page. A grid click either inserts a face
 * span at the cursor or deletes backwards, because the last cell of each page is the delete key.
 * Clicking the face icon toggles the panel, and tapping the text box hides it.
 */
package cn.evvarix.family.bbs.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.utils.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带表情选择的输入栏（布局chatting_custom_facerelativelayout）：点表情按钮显示或隐藏表情面板，
 * 面板分页显示表情（每页20个和一个删除键，下方圆点表示当前页），点表情插入输入框，点删除键删去最后一个表情或字
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener {

	/** 每页表情数 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Kept for building grids, dots and face spans after construction.
	 */
	private Context context;
	/** 表情面板 */
	private View view;
	private EditText et_sendmessage;
	private ViewPager vp_face;
	/** 页码圆点 */
	private LinearLayout layout_point;
	/**
	 * One dot per page, in page order; drawPoint highlights the dot whose index matches the
	 * current page.
	 */
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	/** 每页的表情图片名 */
	private List<List<String>> pages = new ArrayList<List<String>>();

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		view = findViewById(R.id.ll_facechoose);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		vp_face = (ViewPager) findViewById(R.id.vp_contains);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
		findViewById(R.id.icon_face).setOnClickListener(this);
		et_sendmessage.setOnClickListener(this);
		// Order matters: initPages fills pages, and both initViewPager and initPoint iterate it,
		// so calling them first would build no grids and no dots.
		initPages();
		initViewPager();
		initPoint();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.icon_face) {
			view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.et_sendmessage) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏表情面板
	 * @return 面板原来显示时为true
	 */
	public boolean hideFaceView() {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Pages are subList views over the cached face list. Example: 45 names give pages of 20, 20
	 * and 5; an empty list gives no pages.
	 */
	private void initPages() {
		List<String> faces = FaceConversionUtil.getInstace().getFaceNames(context);
		for (int start = 0; start < faces.size(); start += PAGE_SIZE) {
			pages.add(faces.subList(start, Math.min(faces.size(), start + PAGE_SIZE)));
		}
	}

	private void initViewPager() {
		final List<View> pageViews = new ArrayList<View>();
		for (final List<String> page : pages) {
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setAdapter(new FaceAdapter(page));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// A position equal to the page size is the extra delete cell that FaceAdapter
					// appends after the faces.
					if (position == page.size()) {
						deleteFace();
					} else {
						insertFace(page.get(position));
					}
				}
			});
			pageViews.add(grid);
		}
		// Every grid is built up front; instantiateItem re-adds the prebuilt grid and destroyItem
		// removes it, so each page keeps the same view object.
		vp_face.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Keeps the dots in step with swiping between pages.
		vp_face.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				drawPoint(position);
			}
		});
	}

	private void initPoint() {
		for (int i = 0; i < pages.size(); i++) {
			ImageView point = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			layout_point.addView(point, params);
			pointViews.add(point);
		}
		// Highlights the first dot; with no pages the list of dots is empty and nothing is drawn.
		drawPoint(0);
	}

	/** 当前页的圆点为d2，其余为d1 */
	private void drawPoint(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			pointViews.get(i).setImageResource(i == index ? R.drawable.d2 : R.drawable.d1);
		}
	}

	private void insertFace(String faceName) {
		// A negative selection start means there is no cursor, so the face is appended at the end.
		int start = et_sendmessage.getSelectionStart();
		Editable text = et_sendmessage.getText();
		text.insert(start < 0 ? text.length() : start, FaceConversionUtil.getInstace().addFace(context, faceName));
	}

	/** 删去光标前的一个表情或一个字 */
	private void deleteFace() {
		// Same fallback as insertFace: with no cursor, deletion works from the end of the text.
		int end = et_sendmessage.getSelectionStart();
		Editable text = et_sendmessage.getText();
		if (end < 0) {
			end = text.length();
		}
		if (end == 0) {
			return;
		}
		int start = end - 1;
		// A ']' before the cursor may end a face code, so the text is searched backwards for
		// "[face_". The whole code is deleted only when the text between the brackets is a listed
		// face. Example: with "hi[face_3]" and the cursor at 10, start is 9 and open is 2, the
		// name is "face_3", and deleting from 2 to 10 leaves "hi"; otherwise one char is removed.
		if (text.charAt(start) == ']') {
			int open = text.toString().lastIndexOf("[face_", start);
			if (open >= 0 && FaceConversionUtil.getInstace().getFaceResId(context, text.subSequence(open + 1, start).toString()) != 0) {
				start = open;
			}
		}
		text.delete(start, end);
	}

	/** 一页表情的格子，最后一格为删除键 */
	private class FaceAdapter extends BaseAdapter {
		private List<String> faces;

		FaceAdapter(List<String> faces) {
			this.faces = faces;
		}

		@Override
		public int getCount() {
			// One more cell than faces, for the delete key.
			return faces.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < faces.size() ? faces.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_face, null);
			}
			ImageView face = (ImageView) convertView.findViewById(R.id.item_iv_face);
			if (position == faces.size()) {
				face.setImageResource(R.drawable.face_del_icon);
			} else {
				face.setImageResource(FaceConversionUtil.getInstace().getFaceResId(context, faces.get(position)));
			}
			return convertView;
		}
	}
}
