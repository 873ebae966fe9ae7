/*
 * Collects an institution's profile from a form and hands it to the hosting PerfectDataActivity as
 * a string map. onCreateView inflates the layout, binds widgets through init and setSpinnerCity,
 * and attaches listeners. The province, city and region spinners form a cascade: each selection
 * loads the next level's list from the ContextCache, installs a fresh listener on the next spinner
 * and writes the composed place name into the address field. Institution type and founding date
 * come from listeners rather than text fields, so they wait in fields until checkParams reads
 * every input, validates it in a fixed order and fills requestParams for save.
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

public class PerfectDataInsFragment extends Fragment {

	private View view;
	/**
	 * Only sp_province gets a listener during setup; sp_city and sp_region get theirs once the
	 * level above has a selection.
	 */
	private Spinner ins_type, sp_province, sp_city, sp_region;
	private EditText ins_name, build_time, et_telephone, et_teacherNum,
			ins_summary, ins_detail, ins_address;
	private TextView ins_sava;
	private ImageView image_current_address;
	private Activity mActivity;

	/**
	 * These lists back the spinner adapters, so a listener's position indexes straight into the
	 * matching list; each is replaced when its parent level changes.
	 */
	private List<Province> provinces;
	private List<City> citys;
	private List<Region> regions;

	/**
	 * Written by the cascade listeners; regionCode is the only one put into the request, while the
	 * names only build the address text.
	 */
	private String provinceCode, cityCode, provinceName, cityName, regionCode,
			regionName;// 地区

	/******************* 数据获取 ********************/
	private String insName;
	/**
	 * Holds the selected spinner position as text, for example "2" for the third entry, not the
	 * entry's label.
	 */
	private String insType;
	private String telephone;
	/**
	 * Set only by the date dialog callback, so text typed into build_time never reaches the
	 * request.
	 */
	private String buildTime;
	private String teacherNum;
	private String insSummary;
	private String insDetail;
	private String address;
	private String longitude;
	private String latitude;
	/**
	 * One map reused for every save attempt; each successful check overwrites all eleven keys.
	 */
	private Map<String, String> requestParams;
	private ClientController controller;
	private ContextCache contextCache;

	public PerfectDataInsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied.
		view = inflater.inflate(R.layout.fragment_perfect_data_ins, null);
		// init must run first, because setSpinnerCity reads contextCache and mActivity, which init
		// assigns.
		init();
		setSpinnerCity();
		build_time.setOnClickListener(new OnClickImpl());
		ins_sava.setOnClickListener(new OnClickImpl());
		// 设置机构类型
		ArrayAdapter<CharSequence> insTypeAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.ins_type,
						R.layout.textview_item);
		ins_type.setAdapter(insTypeAdapter);
		ins_type.setOnItemSelectedListener(new SpinnerOnSelectedInsType());
		return view;
	}

	private void init() {
		// Captured once here and reused by every listener and adapter below.
		mActivity = this.getActivity();
		requestParams = new HashMap<String, String>();
		ins_name = (EditText) view.findViewById(R.id.ins_name);
		ins_type = (Spinner) view.findViewById(R.id.ins_type);
		build_time = (EditText) view.findViewById(R.id.build_time);
		et_telephone = (EditText) view.findViewById(R.id.et_telephone);
		et_teacherNum = (EditText) view.findViewById(R.id.teacherNum);
		ins_summary = (EditText) view.findViewById(R.id.ins_summary);
		ins_detail = (EditText) view.findViewById(R.id.ins_detail);
		ins_sava = (TextView) view.findViewById(R.id.ins_sava);
		controller = ClientController.getController(mActivity);
		contextCache = controller.getContextCache();
		// Each coordinate falls back to a fixed default when the stored preference is empty; the
		// stored string is read twice, once for the test and once for the value.
		latitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("latitude")) ? SharedPreferencesUtils
				.getStringValue("latitude") : "26.60226";
		longitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("longitude")) ? SharedPreferencesUtils
				.getStringValue("longitude") : "106.651003";
	}

	/** 设置Spinner城市选择 **/
	private void setSpinnerCity() {
		sp_province = (Spinner) view.findViewById(R.id.sp_province);
		sp_city = (Spinner) view.findViewById(R.id.sp_city);
		sp_region = (Spinner) view.findViewById(R.id.sp_region);
		ins_address = (EditText) view.findViewById(R.id.ins_address);
		image_current_address = (ImageView) view
				.findViewById(R.id.image_current_address);
		image_current_address.setOnClickListener(new OnClickImpl());

		// 初始化省份数据并设置适配器
		provinces = contextCache.getProvinces();
		// provinces is kept in the field so SpinnerOnSelectedProvince can map a position back to
		// its Province.
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity,
				provinces);
		sp_province.setAdapter(provinceAdapter);
		// 选择省份事件
		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

	private void save() {
		// requestParams is only handed on when every check passes; on failure the user sees one
		// message and the map keeps any values from an earlier successful check.
		if (checkParams()) {
			((PerfectDataActivity) mActivity).save(requestParams);
		}
	}

	/** 检查填写是否完善 ***/
	private boolean checkParams() {
		// A null Editable becomes "", so the emptiness checks below treat blank and missing text
		// the same way.
		insName = ins_name.getText() == null ? "" : ins_name.getText()
				.toString();
		telephone = et_telephone.getText() == null ? "" : et_telephone
				.getText().toString();
		insDetail = ins_detail.getText() == null ? "" : ins_detail.getText()
				.toString();
		insSummary = ins_summary.getText() == null ? "" : ins_summary.getText()
				.toString();
		teacherNum = et_teacherNum.getText() == null ? "" : et_teacherNum
				.getText().toString();
		address = ins_address.getText() == null ? "" : ins_address.getText()
				.toString();
		// 对必填项做出判断
		if (!StringUtils.isNotEmpty(insName)) {
			controller.NoteDebug("机构名称不能为空！");
			return false;
		}
		if (insName.length() > 40) {
			controller.NoteDebug("机构名称长度不能大于40");
			return false;
		}
		if (!StringUtils.isNotEmpty(telephone)) {
			controller.NoteDebug("电话号码不能为空！");
			return false;
		}
		if (telephone.length() > 13) {
			controller.NoteDebug("电话号码长度不能大于13");
			return false;
		}
		if (!StringUtils.isNotEmpty(insType)) {
			controller.NoteDebug("机构类型不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(buildTime)) {
			controller.NoteDebug("成立时间不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(teacherNum)) {
			controller.NoteDebug("教师人数不能为空！");
			return false;
		}
		// The limit is on character count, not numeric value, so "12345678901" passes and
		// "123456789012" fails.
		if (teacherNum.length() > 11) {
			controller.NoteDebug("教师人数长度不能大于11");
			return false;
		}
		if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("机构地址不能为空！");
			return false;
		}
		if (address.length() > 150) {
			controller.NoteDebug("机构地址长度不能大于150");
			return false;
		}
		if (!StringUtils.isNotEmpty(insSummary)) {
			controller.NoteDebug("机构简介不能为空！");
			return false;
		}
		if (insSummary.length() > 100) {
			controller.NoteDebug("机构简介长度不能大于100");
			return false;
		}
		if (!StringUtils.isNotEmpty(insDetail)) {
			controller.NoteDebug("机构详细信息不能为空！");
			return false;
		}

		if (insDetail.length() > 400) {
			controller.NoteDebug("机构详细信息长度不能大于400");
			return false;
		}
		// regionCode is whatever the last region selection set; latitude and longitude are the
		// values read in init.
		requestParams.put("insName", insName);
		requestParams.put("phoneNumber", telephone);
		requestParams.put("insType", insType);
		requestParams.put("buildTime", buildTime);
		requestParams.put("teacherNum", teacherNum);
		requestParams.put("summary", insSummary);
		requestParams.put("detail", insDetail);
		requestParams.put("regionCode", regionCode);
		requestParams.put("address", address);// 补充地址名称
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		return true;
	}

	class OnClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.build_time:
				// DatePickerDialog months are zero-based, so the preset month 7 opens on the
				// eighth month, and the callback passes the same zero-based month to TimeUtils as
				// received.
				DatePickerDialog datePicker = new DatePickerDialog(
						mActivity,
						AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								buildTime = TimeUtils.getYYYYMMDD(year,
										monthOfYear, dayOfMonth);
								build_time.setText(buildTime);
							}
						}, 2013, 7, 20);
				datePicker.show();
				break;
			case R.id.image_current_address:
				// The address comes from the context cache under "current_location_address". When
				// it is missing, a prompt message is shown instead.
				String currentAddress = (String) contextCache
						.getBusinessData("current_location_address");
				if (StringUtils.isNotEmpty(currentAddress)) {
					ins_address.setText(currentAddress);
				} else {
					controller.NoteDebug("打开定位权限再获取您当前位置^_^");
				}
				break;
			case R.id.ins_sava:
				save();
				break;
			}
		}

	}

	/** 机构类型选择事件 ***/
	class SpinnerOnSelectedInsType implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position is stored instead of the item text, so reordering R.array.ins_type
			// changes which value is sent.
			insType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/** 选择省事件 ***/
	class SpinnerOnSelectedProvince implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			// A Spinner also reports its initial selection once the adapter is laid out, so the
			// city list loads for the first province without a tap.
			Province province = provinces.get(position);
			provinceCode = province.getProvince_code(); // 将选择到的省Code 给value
			provinceName = province.getProvince_name(); // 选择到省 name
			// Overwrites whatever the user typed in the address field; each deeper level rewrites
			// it with a longer place name.
			ins_address.setText(provinceName);

			// 省对应的城市数据初始化 并设置适配器
			citys = contextCache.getCitys(provinceCode);
			CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
			sp_city.setAdapter(cityAdapter);
			// 城市选择
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	/** 选择市事件 ***/
	class SpinnerOnSelectedCity implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			// provinceName is set by the province listener, which runs before this listener is
			// ever attached.
			ins_address.setText(provinceName + cityName);

			// 市相应的地区数据初始化 并设置适配器
			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			// 地区选择
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/** 选择区事件 ***/
	class SpinnerOnSelectedRegion implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			Region region = regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			// The names are joined with no separator, so the field shows province, city and region
			// run together.
			ins_address.setText(provinceName + cityName + regionName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
}
