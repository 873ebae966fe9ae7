/*
 * Lets an institution edit one teacher's profile: a Teacher passed in the starting Intent fills
 * the form, and listeners keep the coded choices (sex, degree, teaching years, region) in fields.
 * onCreate builds the views, loads the teacher, then restores the province, city and region
 * spinners from the teacher's region code, while onResume re-binds the sex toggle and the degree
 * and teaching-year spinners. Each province or city selection reloads the next spinner's list from
 * the shared context cache and rewrites the address text. The update button validates the text
 * fields, puts a parameter map and the progress dialog in the context cache, and calls the
 * controller.
 */
package cn.evvarix.family.institution.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.family.R;
import cn.evvarix.family.city.adapter.CityAdapter;
import cn.evvarix.family.city.adapter.ProvinceAdapter;
import cn.evvarix.family.city.adapter.RegionAdapter;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.teacher.activity.TeacherUpdateInfoActivity;
import cn.evvarix.family.teacher.bean.Teacher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改教师信息
 */
public class InsTeacherUpdateActivity extends FamilyActivity {
	
	private ImageView backImage;
	private EditText teacher_name;
	private EditText et_telephone;
	private EditText school;
	private EditText major;
	private EditText gradu_time;
	private EditText teacher_address;
	private EditText teacher_summary;
	private EditText teacher_detail;
	private ToggleButton sex_button;
	private TextView headText;
	private TextView update;
	
	private Spinner sp_degrees;
	private Spinner sp_schoolage;
	private Spinner sp_province;
	private Spinner sp_city;
	private Spinner sp_region;
	
	/**
	 * Held as a field so the anonymous and inner listener classes can pass this activity as a
	 * Context and finish it.
	 */
	private Activity mActivity;
	private Teacher teacher;
	
	/**
	 * Form values sent by uploadData(). checkParams() refills the text-based ones from the inputs
	 * on each submit; sex, degrees, schoolAge and regionCode are set only by setData(),
	 * setSpinnerCity() and the listeners.
	 */
	private String teacherName;
	private String telephone;
	private String schoolName;
	private String majorName;
	private String degrees;
	private String schoolAge;
	private String sex;
	private String graduTime;
	private String regionCode;
	private String address;
	private String teacherSummary;
	private String teacherDetail;
	
	private ImageView image_current_address;
	
	/**
	 * Lists from the context cache that back the location spinners. Callbacks index them by
	 * spinner position, so each must be the same list its spinner's current adapter was built
	 * from.
	 */
	private List<Province> provinces;
	private List<City> citys;
	private List<Region> regions;
	
	/**
	 * Set during restore and by the province and city callbacks; the names are joined into the
	 * address text.
	 */
	private String provinceCode; // 省
	private String cityCode;  //市
	private String regionName; // 区
	
	private String provinceName;
	private String cityName;
	
	// 存储经纬度
	private String longitude;
	private String latitude;
	
	private MyProgressBarUtil progressDialog;
	
	/**
	 * The order matters: setData() needs the views found by init(), and setSpinnerCity() needs the
	 * teacher loaded by setData() and also finds teacher_address, which checkParams() reads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_teacher_update);
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		setData();
		setSpinnerCity();
		backImage.setOnClickListener(new OnClickImpl());
		gradu_time.setOnClickListener(new OnClickImpl());
		update.setOnClickListener(new OnClickImpl());
	}

	/**
	 * The starting Intent must carry a Teacher under the "teacher" extra; the text inputs are
	 * filled from it directly, while sex, degree and teaching years go into fields for the toggle
	 * and spinners.
	 */
	private void setData() {
		teacher = (Teacher) getIntent().getExtras().get("teacher");
		teacher_name.setText(teacher.getTeacherName());
		et_telephone.setText(teacher.getTelephone());
		school.setText(teacher.getSchool());
		major.setText(teacher.getMajor());
		gradu_time.setText(teacher.getGradutime());
		teacher_summary.setText(teacher.getSummary());
		teacher_detail.setText(teacher.getDetail());
		// The stored sex, degree and teaching years stand until the user changes them. A checked
		// toggle means "0", as the toggle listener writes; without a stored sex "0" stays.
		if (StringUtils.isNotEmpty(teacher.getSex())) {
			sex = teacher.getSex();
		}
		sex_button.setChecked("0".equals(sex));
		degrees = teacher.getDegrees();
		schoolAge = teacher.getSchoolAge();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Listeners and adapters are rebuilt on every resume. The new degree and school-age
		// adapters are set to the current degrees and schoolAge (the teacher's until the user picks
		// others), so a resume keeps them.
		sex_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean toSwitchOn = sex_button.isChecked();
				if(toSwitchOn){
					// A checked toggle means "0", as setData() reads it. An untouched button
					// therefore still submits the stored sex.
					sex = "0";
				} else {
					sex = "1";
				}
			}
		});
		
		// 学历
		ArrayAdapter<CharSequence> degreesAdapter = ArrayAdapter.createFromResource(
				this.mActivity, R.array.degrees, R.layout.textview_item);
		sp_degrees.setAdapter(degreesAdapter);  
		if (StringUtils.isNotEmpty(degrees)) {
			TeacherUpdateInfoActivity.setSpinnerItemSelectedByValue(sp_degrees, degrees);
		}
        sp_degrees.setOnItemSelectedListener(new SpinnerOnSelectedEducation());  
        
        // 教龄
        ArrayAdapter<CharSequence> schoolAgeAdapter = ArrayAdapter.createFromResource(
				this.mActivity, R.array.average_age, R.layout.textview_item);
        sp_schoolage.setAdapter(schoolAgeAdapter);  
        if (StringUtils.isNotEmpty(schoolAge)) {
        	TeacherUpdateInfoActivity.setSpinnerItemSelectedByValue(sp_schoolage, schoolAge);
        }
        sp_schoolage.setOnItemSelectedListener(new SpinnerOnSelectedTeacherAge());
	}
	
	/**
	 * Sets the default sex to "0" before setData() may replace it. The location spinners and
	 * teacher_address are found later, in setSpinnerCity().
	 */
	private void init() {
		mActivity = this;
		sex="0";
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("修改教师信息");
		backImage = (ImageView) findViewById(R.id.back_step);
		teacher_name = (EditText) findViewById(R.id.teachername);
		sex_button = (ToggleButton) findViewById(R.id.sex_button);
		et_telephone = (EditText) findViewById(R.id.telephone);
		school = (EditText) findViewById(R.id.school);
		major = (EditText) findViewById(R.id.major);
		sp_degrees = (Spinner) findViewById(R.id.sp_degrees);
		sp_schoolage = (Spinner) findViewById(R.id.sp_schoolage);
		gradu_time = (EditText) findViewById(R.id.gradu_time);
		teacher_summary = (EditText) findViewById(R.id.teacher_summary);
		teacher_detail = (EditText) findViewById(R.id.teacher_detail);
		update = (TextView) findViewById(R.id.update);
	}
	
	  // 更新数据
    private void update(){
    	// Nothing is sent unless every check passes; a failed check has already shown its message.
    	if(checkParams()){
    		uploadData();
    	}
    }
    
    // 检查输入是否合法
    private boolean checkParams(){
    	// A null text becomes "" so the empty checks below see it as missing. Checks run in order
    	// and stop at the first failure: phone, then name (at most 20 characters, so 21 fails),
    	// degree, school and major (50 each), graduation date, address (150) and summary (100).
    	// The detail text is sent but never checked.
    	teacherName = teacher_name.getText() == null ? "" : teacher_name.getText().toString();
    	telephone = et_telephone.getText() == null ? "" : et_telephone.getText().toString();
    	schoolName = school.getText() == null ? "" : school.getText().toString();
    	majorName = major.getText() == null ? "" : major.getText().toString();
    	teacherSummary = teacher_summary.getText() == null ? "" : teacher_summary.getText().toString();
    	teacherDetail = teacher_detail.getText() == null ? "" : teacher_detail.getText().toString();
    	graduTime = gradu_time.getText() == null ? "" : gradu_time.getText().toString();
    	teacherSummary = teacher_summary.getText() == null ? "" : teacher_summary.getText().toString();
    	address = teacher_address.getText() == null ? "" : teacher_address.getText().toString();
    	
    	if(!StringUtils.isNotEmpty(telephone)){
    		controller.NoteDebug("教师电话号码不能为空！");
    		return false;
    	}
    	if(!CheckNumber.isMobileNO(telephone)){
    		controller.NoteDebug("请填写正确的电话号码！");
    		return false;
    	}
    	if(!StringUtils.isNotEmpty(teacherName)){
    		controller.NoteDebug("教师名称不能为空！");
    		return false;
    	} else if(teacherName.length() > 20){
    		controller.NoteDebug("教师名称长度不能大于20");
    		return false;
    	}
    	if(!StringUtils.isNotEmpty(degrees)){
    		controller.NoteDebug("学历不能为空！");
    		return false;
    	}
    	if(!StringUtils.isNotEmpty(schoolName)){
    		controller.NoteDebug("毕业院校不能为空！");
    		return false;
    	} else if(schoolName.length() > 50){
    		controller.NoteDebug("毕业院校长度不能大于50");
    		return false;
    	}
    	if(!StringUtils.isNotEmpty(majorName)){
    		controller.NoteDebug("专业不能为空！");
    		return false;
    	} else if(majorName.length() > 50){
    		controller.NoteDebug("专业长度不能大于50");
    		return false;
    	}
    	
    	if(!StringUtils.isNotEmpty(graduTime)){
    		controller.NoteDebug("毕业时间不能为空！");
    		return false;
    	}
    	if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("居住地址不能为空！");
			return false;
		} else if(address.length()>150){
			controller.NoteDebug("居住地址长度不能大于150");
    		return false;
		}
		if (!StringUtils.isNotEmpty(teacherSummary)) {
			controller.NoteDebug("教师简介不能为空！");
			return false;
		} else if(teacherSummary.length()>100){
			controller.NoteDebug("教师简介长度不能大于100");
    		return false;
		}
    	return true;
    }
    
	// 上传数据
	private void uploadData() {
		// Every value comes from checkParams(), the stored teacher or the spinner listeners.
		// regionCode is the stored one until the region spinner callback sets another.
		Map<String, String> params = new HashMap<String, String>();
		params.put("teacherId", String.valueOf(teacher.getTeacherId()));
		params.put("teacherName", teacherName);
		params.put("telephone", telephone);
		params.put("degrees", degrees);
		params.put("school", schoolName);
		params.put("major", majorName);
		params.put("schoolAge", schoolAge);
		params.put("sex", sex);
		params.put("gradutime", graduTime);
		params.put("region_code", regionCode);
		params.put("address", address);
		params.put("summary", teacherSummary);
		params.put("detail", teacherDetail);
		
		// The map and dialog travel through the context cache under these keys; updateInsTeacher
		// receives only the activity. The dialog is shown before the call so it is visible while
		// the request runs.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("update_teacher_info", params);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.updateInsTeacher(mActivity);
	}
	
	/**
	 * Dismisses the progress dialog so it does not outlive the activity's window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismissCustomProgessBarDialog();
	}
	
	// 设置城市位置
	private void setSpinnerCity() {
		// Province spinner is always filled from the cached list; city and region spinners get
		// adapters here only when the stored region code resolves to a region and then to a city.
		sp_province = (Spinner) findViewById(R.id.sp_province);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_region = (Spinner) findViewById(R.id.sp_region);
		teacher_address = (EditText) findViewById(R.id.teacher_address);
		image_current_address = (ImageView) findViewById(R.id.image_current_address);
		
		image_current_address.setOnClickListener(new OnClickImpl());
		
		provinces = contextCache.getProvinces();
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity, provinces);
		sp_province.setAdapter(provinceAdapter);
		// The stored address and region are shown; the province, city and region spinners are
		// restored from the region code without firing their listeners, so they keep the address.
		teacher_address.setText(teacher.getAddress());
		regionCode = teacher.getRegion_code();
		// Walks upward from region to city to province: the region gives the city code, and the
		// city gives the province code. With an empty or unknown code the province spinner keeps
		// its default selection and the lower two stay empty until a province is chosen.
		if (StringUtils.isNotEmpty(regionCode)) {
			Region region = contextCache.getRegionKey(regionCode);
			if (region != null) {
				cityCode = region.getCity().getCity_code();
				City city = contextCache.getCityKey(cityCode);
				if (city != null) {
					provinceCode = city.getProvince().getProvince_code();
					TeacherUpdateInfoActivity.setProvinceSpinnerItemSelectedByValue(sp_province, provinceCode);
					citys = contextCache.getCitys(provinceCode);
					sp_city.setAdapter(new CityAdapter(mActivity, citys));
					TeacherUpdateInfoActivity.setCitySpinnerItemSelectedByValue(sp_city, cityCode);
					regions = contextCache.getRegions(cityCode);
					sp_region.setAdapter(new RegionAdapter(mActivity, regions));
					TeacherUpdateInfoActivity.setRegionSpinnerItemSelectedByValue(sp_region, regionCode);
				}
			}
		}
		// Attached after the restore steps. City and region listeners are attached only inside the
		// province and city callbacks.
		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

	/**
	 * One listener shared by the back button, graduation date field and update button, dispatched
	 * on the view id.
	 */
	class OnClickImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.gradu_time: // 毕业时间
				// Opens at 2013, month index 7, day 20; DatePickerDialog counts months from 0, so
				// that is August. The chosen date is stored in graduTime and shown in the field.
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						DatePickerDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								graduTime = TimeUtils.getYYYYMMDD(year, monthOfYear, dayOfMonth);
								gradu_time.setText(graduTime);
							}
						}, 2013, 7, 20);
				datePicker.show();
				break;
			case R.id.update:
				update();
				break;
			}
		}
	}
	
	/**
	 * Choosing a province replaces the address text with the province name, loads that province's
	 * cities and installs a fresh city adapter and listener; the city callback then carries the
	 * chain down to regions.
	 */
	class SpinnerOnSelectedProvince implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// position indexes provinces, which backs this spinner's adapter.
			Province province = provinces.get(position);
			provinceCode = province.getProvince_code();
			provinceName = province.getProvince_name();
			teacher_address.setText(provinceName);
			citys = contextCache.getCitys(provinceCode);
			
			CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
			sp_city.setAdapter(cityAdapter);
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Uses provinceName from the last province callback, so the address becomes province plus
	 * city, e.g. "A" and "B" give "AB". The region list and listener are rebuilt for the chosen
	 * city.
	 */
	class SpinnerOnSelectedCity implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			teacher_address.setText(provinceName + cityName);
			regions = contextCache.getRegions(cityCode);
			
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
	
	/**
	 * The only place a new regionCode is set after the restore; province and city picks alone
	 * leave the previously chosen or stored code for submission.
	 */
	class SpinnerOnSelectedRegion implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			Region region = regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			// Joins all three names, e.g. "A", "B" and "C" give "ABC", overwriting any address the
			// user typed.
			teacher_address.setText(provinceName + cityName + regionName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	// 学历
	class SpinnerOnSelectedEducation implements AdapterView.OnItemSelectedListener {

		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
			// Stores a 1-based code, not the label. The first entry of R.array.degrees gives "1",
			// the third gives "3". When no stored degree was selected, a Spinner reports its
			// initial position 0 once laid out, so degrees becomes "1".
			degrees = String.valueOf(position+1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	// 教龄
	class SpinnerOnSelectedTeacherAge implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
			// Same 1-based mapping for R.array.average_age: position 0 gives "1". It holds the
			// stored value or is filled by the initial selection callback, so it is not null by
			// the time the form is submitted.
			schoolAge = String.valueOf(position+1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
}
