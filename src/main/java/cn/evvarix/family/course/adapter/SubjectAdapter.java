package cn.evvarix.family.course.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.course.bean.Subject;

import java.util.List;

/**
 * Spinner adapter of the subjects (科目) of the add-course screens: one row per subject of the
 * chosen teaching type, showing its name; getItem gives the Subject.
 */
public class SubjectAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Subject> subjects;

	public SubjectAdapter(Activity context, List<Subject> subjects) {
		this.mActivity = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects == null ? 0 : subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.textview_item, parent, false);
		}
		((TextView) convertView).setText(subjects.get(position).getSubjectName());
		return convertView;
	}
}
