/*
 * Collects a teacher's profile from a form, checks it, and passes the values as a string map to
 * the hosting PerfectDataActivity's save method. onCreateView calls init to bind views and fill
 * the fixed-choice spinners, then setSpinnerCity to start the province, city and region cascade.
 * In that cascade each selection loads the next level's list from the shared ContextCache and
 * rewrites the address box. Listeners attached in onResume and by the spinners store codes in
 * fields. Pressing the save view makes checkParams read the text boxes, stop at the first invalid
 * value with a message, and otherwise copy everything into requestParams.
 */
package cn.evvarix.family.user.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.city.adapter.CityAdapter;
import cn.evvarix.family.city.adapter.ProvinceAdapter;
import cn.evvarix.family.city.adapter.RegionAdapter;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.user.activity.PerfectDataActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectDataTeacherFragment extends Fragment {

	/**
	 * Inflated root; init and setSpinnerCity look up every child through it, so it must be
	 * assigned before they run.
	 */
	private View view;

	private Activity mActivity;

	private ClientController controller;
	private ContextCache contextCache;
	/**
	 * One map reused for every save; each passing check overwrites the same keys rather than
	 * building a new map.
	 */
	private Map<String, String> requestParams;

	private String userId;
	private String teacherName;
	private String schoolName;
	private String majorName;
	private String schoolAge;
	/**
	 * Set to "0" when the toggle is checked after a click and "1" otherwise; init sets it to "0"
	 * before any click.
	 */
	private String sex;
	private String teacherType;
	private String coachType;
	/**
	 * Set only by the date picker callback, so typing into the box does not change it; checkParams
	 * rejects the form while it is empty.
	 */
	private String graduTime;
	/**
	 * Latitude and longitude come from shared preferences, or from fixed default strings when the
	 * stored value is empty.
	 */
	private String latitude;
	private String longitude;
	private String address;
	private String teacherSummary;
	private String teacherDetail;
	/**
	 * Spinner position plus one, as a string; it stays null until a selection callback fires, and
	 * checkParams requires it to be non-empty.
	 */
	private String degrees;

	private EditText school;
	private EditText major;
	private EditText teacher_summary;
	private EditText teacher_detail;
	private ToggleButton sex_button;
	private EditText et_teacherName;
	private Spinner sp_degrees;
	private Spinner sp_schoolAge;
	private EditText gradu_time;
	private Spinner sp_teacherType;
	private Spinner sp_coachType;
	private EditText teacher_address;
	private TextView teacher_sava;
	private ImageView image_current_address;

	// 三级联动start
	private Spinner sp_province;
	private Spinner sp_city;
	private Spinner sp_region;

	/**
	 * Kept so the selection listeners can map a spinner position back to a bean; citys and regions
	 * are replaced each time the level above changes.
	 */
	private List<Province> provinces;// 联动省
	private List<City> citys;// 联动市
	private List<Region> regions;// 联动地区

	/**
	 * Only regionCode is sent; the names are used just to build the address text.
	 */
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String regionCode;
	private String regionName;

	// 三级联动end

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_perfect_data_teacher, null);
		// init must run first because it assigns mActivity and contextCache, which setSpinnerCity
		// uses.
		init();
		setSpinnerCity();
		// Both views share one handler class, which branches on the view id.
		gradu_time.setOnClickListener(new OnClickImpl());
		teacher_sava.setOnClickListener(new OnClickImpl());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Attached on every resume; each set call replaces the previous listener, so listeners do
		// not stack up.
		sex_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read inside the click, so it reflects the state after the toggle has flipped.
				boolean toSwitchOn = sex_button.isChecked();
				if (toSwitchOn) {
					sex = "0";
				} else {
					sex = "1";
				}
			}
		});
		// Degree and school age store position plus one (first entry gives "1"), while teacher and
		// coach type store the raw position (first entry gives "0").
		sp_degrees.setOnItemSelectedListener(new SpinnerOnSelectedDegrees());
		sp_schoolAge
				.setOnItemSelectedListener(new SpinnerOnSelectedSchoolAge());
		sp_teacherType
				.setOnItemSelectedListener(new SpinnerOnSelectedTeacherType());
		sp_coachType
				.setOnItemSelectedListener(new SpinnerOnSelectedCoachType());

	}

	/**
	 * 初始化。以及赋值
	 * 
	 */
	private void init() {
		mActivity = getActivity();
		requestParams = new HashMap<String, String>();
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		sex_button = (ToggleButton) view.findViewById(R.id.sex_button);
		et_teacherName = (EditText) view.findViewById(R.id.teachername);
		school = (EditText) view.findViewById(R.id.school);
		major = (EditText) view.findViewById(R.id.major);

		sp_teacherType = (Spinner) view.findViewById(R.id.sp_teachertype);
		ArrayAdapter<CharSequence> teacherTypeAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.teacher_type,
						R.layout.textview_item);
		sp_teacherType.setAdapter(teacherTypeAdapter);

		sp_coachType = (Spinner) view.findViewById(R.id.sp_coachType);
		ArrayAdapter<CharSequence> coachTypeAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.tutorship_type,
						R.layout.textview_item);
		sp_coachType.setAdapter(coachTypeAdapter);

		sp_degrees = (Spinner) view.findViewById(R.id.sp_degrees);
		ArrayAdapter<CharSequence> educationAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.degrees,
						R.layout.textview_item);
		sp_degrees.setAdapter(educationAdapter);

		sp_schoolAge = (Spinner) view.findViewById(R.id.sp_schoolage);
		ArrayAdapter<CharSequence> schoolAgeAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.average_age,
						R.layout.textview_item);
		sp_schoolAge.setAdapter(schoolAgeAdapter);

		gradu_time = (EditText) view.findViewById(R.id.gradu_time);
		teacher_summary = (EditText) view.findViewById(R.id.teacher_summary);
		teacher_detail = (EditText) view.findViewById(R.id.teacher_detail);
		sex = "0";
		teacher_sava = (TextView) view.findViewById(R.id.teacher_sava);

		// Evaluated once when the view is created, so preference changes made later are not seen
		// until the view is rebuilt.
		latitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("latitude")) ? SharedPreferencesUtils
				.getStringValue("latitude") : "26.60226";
		longitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("longitude")) ? SharedPreferencesUtils
				.getStringValue("longitude") : "106.651003";

	}

	/**
	 * 初始化级联控件
	 */
	private void setSpinnerCity() {

		sp_province = (Spinner) view.findViewById(R.id.sp_province);
		sp_city = (Spinner) view.findViewById(R.id.sp_city);
		sp_region = (Spinner) view.findViewById(R.id.sp_region);

		teacher_address = (EditText) view.findViewById(R.id.teacher_address);

		// 获取当前位置
		image_current_address = (ImageView) view
				.findViewById(R.id.image_current_address);
		image_current_address.setOnClickListener(new OnClickImpl());

		// The province listener indexes this same list by spinner position, so the adapter and the
		// list must hold the same entries in the same order.
		provinces = contextCache.getProvinces();
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity,
				provinces);
		sp_province.setAdapter(provinceAdapter);
		// Selecting a province installs the city adapter and listener, and a city selection in
		// turn installs the region ones.
		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

	private void save() {
		// The cast requires the host activity to be a PerfectDataActivity; any other host throws
		// ClassCastException here.
		if (checkParams()) {
			((PerfectDataActivity) mActivity).save(requestParams);
		}
	}

	private boolean checkParams() {
		// Never changes; every failing check returns false directly.
		boolean flag = true;

		// Text is reread on each save, so edits made after a failed attempt are picked up.
		teacherName = (et_teacherName.getText() == null ? "" : et_teacherName
				.getText().toString());
		schoolName = (school.getText() == null ? "" : school.getText()
				.toString());
		majorName = (major.getText() == null ? "" : major.getText().toString());
		teacherSummary = (teacher_summary.getText() == null ? ""
				: teacher_summary.getText().toString());
		teacherDetail = (teacher_detail.getText() == null ? "" : teacher_detail
				.getText().toString());
		address = (teacher_address.getText() == null ? "" : teacher_address
				.getText().toString());

		// Checks run in form order, and the first failure shows its message through NoteDebug and
		// returns. With both name and school empty, only the name message appears.
		if (!StringUtils.isNotEmpty(teacherName)) {
			controller.NoteDebug("教师名称不能为空！");
			return false;
		} else if (teacherName.length() > 20) {
			controller.NoteDebug("教师名称长度不能大于20");
			return false;
		}
		// Degrees and graduation time come from listeners rather than text boxes, so the stored
		// fields are checked instead.
		if (!StringUtils.isNotEmpty(degrees)) {
			controller.NoteDebug("学历不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(schoolName)) {
			controller.NoteDebug("毕业院校不能为空！");
			return false;
		} else if (schoolName.length() > 50) {
			controller.NoteDebug("毕业院校长度不能大于50");
			return false;
		}
		if (!StringUtils.isNotEmpty(majorName)) {
			controller.NoteDebug("专业不能为空！");
			return false;
		} else if (majorName.length() > 50) {
			controller.NoteDebug("专业长度不能大于50");
			return false;
		}
		if (!StringUtils.isNotEmpty(graduTime)) {
			controller.NoteDebug("毕业时间不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("居住地址不能为空！");
			return false;
		} else if (address.length() > 150) {
			controller.NoteDebug("居住地址长度不能大于150");
			return false;
		}

		if (!StringUtils.isNotEmpty(teacherSummary)) {
			controller.NoteDebug("教师简介不能为空！");
			return false;
		} else if (teacherSummary.length() > 100) {
			controller.NoteDebug("教师简介长度不能大于100");
			return false;
		}
		if (!StringUtils.isNotEmpty(teacherDetail)) {
			controller.NoteDebug("教师详细信息不能为空！");
			return false;
		} else if (teacherDetail.length() > 400) {
			controller.NoteDebug("教师详细信息长度不能大于400");
			return false;
		}

		// Filled only after every check passes. userId, schoolAge, teacherType, coachType and
		// regionCode are not checked and may be null, which HashMap stores as is.
		requestParams.put("userId", userId);
		requestParams.put("teacherName", teacherName);
		requestParams.put("degrees", degrees);
		requestParams.put("school", schoolName);
		requestParams.put("major", majorName);
		requestParams.put("schoolAge", schoolAge);
		requestParams.put("sex", sex);
		requestParams.put("teacherType", teacherType);
		requestParams.put("coachType", coachType);
		requestParams.put("gradutime", graduTime);
		requestParams.put("regionCode", regionCode);

		requestParams.put("address", address);
		requestParams.put("summary", teacherSummary);
		requestParams.put("detail", teacherDetail);
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		return flag;
	}

	class OnClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			// One instance is created per view; it keeps no state and dispatches on the clicked
			// view's id.
			switch (v.getId()) {
			case R.id.teacher_sava:
				save();
				break;
			case R.id.image_current_address:
				// Reads the last address stored in the shared cache under this key. When it is
				// empty, a hint message is shown instead.
				String currentAddress = (String) contextCache
						.getBusinessData("current_location_address");
				if (StringUtils.isNotEmpty(currentAddress)) {
					teacher_address.setText(currentAddress);
				} else {
					controller.NoteDebug("打开定位权限再获取您当前位置^_^");
				}

				break;
			case R.id.gradu_time:
				// DatePickerDialog months are zero-based, so the initial month argument 7 opens on
				// the eighth month.
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The zero-based monthOfYear is passed to TimeUtils unchanged; the
								// result is both kept for validation and shown in the box.
								graduTime = TimeUtils.getYYYYMMDD(year,
										monthOfYear, dayOfMonth);
								gradu_time.setText(graduTime);
							}
						}, 2013, 7, 20);
				datePicker.show();
				break;
			default:
				break;
			}

		}

	}

	class SpinnerOnSelectedTeacherType implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Raw zero-based position, so the first entry is sent as "0".
			teacherType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class SpinnerOnSelectedDegrees implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Offset by one, so the first degree entry is sent as "1".
			degrees = String.valueOf(position + 1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class SpinnerOnSelectedSchoolAge implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Offset by one like degrees, so the first school-age entry is sent as "1".
			schoolAge = String.valueOf(position + 1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class SpinnerOnSelectedCoachType implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Raw zero-based position, as with teacher type.
			coachType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class SpinnerOnSelectedProvince implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			// The position indexes the provinces list that backs the adapter.
			Province province = (Province) provinces.get(position);
			provinceCode = province.getProvince_code();
			provinceName = province.getProvince_name();
			// Replaces the address box with just the province name, discarding whatever was typed
			// there.
			teacher_address.setText(provinceName);

			// A fresh adapter and listener replace the previous ones, so the city spinner lists
			// only this province's cities and its listener reads the new citys list.
			citys = contextCache.getCitys(provinceCode);
			CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
			sp_city.setAdapter(cityAdapter);
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	class SpinnerOnSelectedCity implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			City city = (City) citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			// The names are concatenated without a separator, giving province name followed by
			// city name.
			teacher_address.setText(provinceName + cityName);

			// The region list is reloaded for the chosen city, and the region listener reads this
			// new list by position.
			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	class SpinnerOnSelectedRegion implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			Region region = (Region) regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			// Completes the address as province, city and region names; regionCode is the only
			// location code that checkParams sends.
			teacher_address.setText(provinceName + cityName + regionName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

}
