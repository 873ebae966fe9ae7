/*
 * Base fragment for the main tab pages, holding a flag, a title and an icon id, plus a listener
 * interface for the host's page switching.
 */
package cn.evvarix.family.common.basecomponent;

import android.support.v4.app.Fragment;

/**
 * 主页面各标签页的基类：标识、标题和图标
 */
public class BaseFragment extends Fragment {

	private String flag;
	private String title;
	private int iconId;

	/**
	 * 页面切换：主页面用新页面替换标识为flag的页面，或返回标签页
	 */
	public interface FragmentOnClickListener {
		/**
		 * flag names the page to replace, and fragment is its replacement.
		 */
		void fragmentOnClickListener(String flag, BaseFragment fragment);

		void fragmentBackListener();
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
