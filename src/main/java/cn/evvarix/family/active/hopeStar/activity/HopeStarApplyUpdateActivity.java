/*
 * Lets the user edit an existing application that arrives in the intent extras under "apply", then
 * sends the changes to the server. onCreate runs init first, because every later setup step reads
 * the apply object, the found views and the lists taken from contextCache. It then fills the
 * city/region, group/grade and nation spinners, prefills the form, and builds popups for the
 * photo, projects and match activities; listeners keep the chosen values in fields. On confirm,
 * checkParams copies the widgets into fields and validates them, confirm fills requestParams, and
 * save either uploads a new head image first or calls updateApplyInfo directly. HandlerResult
 * receives the results and moves on to the detail or list screen.
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.HopeStarCityAdapter;
import cn.evvarix.family.active.hopeStar.adapter.HopeStarRegionAdapter;
import cn.evvarix.family.active.hopeStar.adapter.HopeStartMatchActiveAdapter;
import cn.evvarix.family.active.hopeStar.adapter.HopeStartProjectAdapter;
import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.active.hopeStar.bean.ApplyItem;
import cn.evvarix.family.active.hopeStar.bean.ApplyUser;
import cn.evvarix.family.active.hopeStar.bean.HopestarCity;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;
import cn.evvarix.family.active.hopeStar.bean.MatchActive;
import cn.evvarix.family.active.hopeStar.bean.MatchActiveItem;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.Grades;
import cn.evvarix.family.common.beans.Group;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.DataTypeConversionUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.image.CropImageUIActy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 希望之星在线修改Activity
 * @ClassName: HopeStarApplyUpdateActivity
 *
 */
public class HopeStarApplyUpdateActivity extends FamilyActivity implements HopeStartMatchActiveAdapter.MatchActiveSelectListener, HopeStartProjectAdapter.ProjectSelectListener{
	/**
	 * Set to this in init and used both as the Context for adapters and dialogs and as the caller
	 * of startActivityForResult and finish animations.
	 */
	private Activity mActivity;
	private ImageView backImage;
	private LinearLayout ll_upload_head_image;
	private ImageView image_head;
	private TextView upload_hint;
	private TextView headText;
	private LinearLayout ll_apply_no;
	private TextView apply_no;
	private RelativeLayout rl_project;
	private LinearLayout ll_chooseed_project;
	private LinearLayout chooseed_project;
	private RelativeLayout rl_matchactive;
	private LinearLayout chooseed_matchactive;
	private EditText et_name;
	private ToggleButton sex_button;
	private Spinner sp_nation;
	private EditText et_birthDate;
	private EditText et_nativePlace;
	private TextView tv_idCard;
	private EditText et_school;
	private EditText et_klass;
	private TextView tv_telephone;
	private EditText et_email;
	private EditText et_parantName;
	private EditText et_parantTelephone;
	private EditText et_parantQq;
	private EditText et_address;
	private EditText et_declaration;
	private EditText et_remark;
	private TextView confirm;
	
	private LinearLayout ll_chooseed_matchactive;
	private EditText et_tsTeacher;
	private EditText et_tsTeacherTL;
	private EditText et_tsTeacherQq;
	private EditText et_tsTeacherEtc;
	/**
	 * Copied from apply in init; checkParams rejects the form when it is empty, and confirm always
	 * sends it so the server updates this application.
	 */
	private String applyId;
	private Spinner sp_city;
	private Spinner sp_region;
	
	PopupWindow picturePop;
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_photo;
	private RelativeLayout ctl_tv_cancel;
	View pictureView;
	
	/**
	 * Location selection state: setSpinnerCity seeds cityCode and regionCode from the stored
	 * application, and the two spinner listeners overwrite them; confirm sends regionCode and
	 * regionName.
	 */
	private String cityCode;
	private String cityName;
	private List<HopestarCity> cityList;
	private String regionCode;
	private String regionName;
	private List<HopestarRegion> regionList;
	/**
	 * 画面UI数据
	 */
	private String name;
	/**
	 * Like name above, these hold text that checkParams copies from the widgets just before
	 * validating, so they are stale between submits; sex and nation are set by listeners instead.
	 */
	private String birthDate;
	private String nativePlace;
	private String idCard;
	private String school;
	private String klass;
	private String telephone;
	private String email;
	private String parantName;
	private String parantTelephone;
	private String parantQq;
	private String address;
	private String sex;
	private String nation;
	private String declaration;
	private String remark;
	private String tsTeacher;
	private String tsTeacherTL;
	private String tsTeacherQq;
	private String tsTeacherEtc;
	
	/**
	 * Spinner
	 */
	private Spinner sp_group;
	/**
	 * Replaced from contextCache in setSpinnerGroup; the group listener indexes it by spinner
	 * position, so it must stay in the same order as the adapter's array.
	 */
	private List<Group> groupList;
	private String groupCode;
	
	private LinearLayout ll_grades;
	private Spinner sp_grades;
	/**
	 * A null value means no grade is chosen: confirm sends grades and klass only when it is set,
	 * and checkParams then requires a class name.
	 */
	private String gradeName;
	private Grades grades;
	private List<Grades> gradeseList;
	private LinearLayout ll_klass;
	/**
	 * Dialog
	 */
	PopupWindow projectPop;
	View projectView;
	/**
	 * projecteds is the full list shown in the project popup; choosedProjecteds collects ticks
	 * through addProject/removeProject and becomes projectIds only when that popup's confirm is
	 * pressed.
	 */
	private List<Project> projecteds;
	private List<Project> choosedProjecteds;
	
	PopupWindow matchActivePop;
	View matchActiveView;
	/**
	 * Same pairing as the project lists: the full match activity list from contextCache plus the
	 * ticked subset kept by addMatchActive/removeMatchActive.
	 */
	private List<MatchActive> matchActives;
	private List<MatchActive> choosedMatchActives;
	
	/**
	 * 编辑状态下的希望之星报名对象
	 */
	private Apply apply;
	
	/**
	 * 图片压缩
	 */
	private ImageLoaderCache imageLoaderCache;
	/**
	 * Divisor for each side of a gallery picture before cropping, e.g. a 1000x750 thumbnail
	 * becomes 200x150 through integer division.
	 */
	private static final int SCALE = 5;//照片缩小比例
	/**
	 * Request code for the crop screen, distinct from the codes 1 (gallery) and 2 (camera) that
	 * onActivityResult also handles.
	 */
	private static final int CROP_IMG = 0x0001 + 1928;
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
	private File mPhotoFile;
	private Bitmap photo;
	/**
	 * Timestamp file name set whenever a picker button is pressed; the camera writes there, and
	 * onActivityResult case 2 rebuilds the same path, so the value must survive until the result
	 * arrives.
	 */
	private String headPicturePath;
	private String mImageUrl;
	private String userId;
	/**
	 * oldLocalPath is the head image stored with the application and is sent back when no new
	 * photo exists; newLocalPath becomes non-null only after a cropped photo is saved, which makes
	 * save upload first.
	 */
	private String oldLocalPath;
	private String newLocalPath;
	private String newHeadName;
	
	/**
	 * 数据请求、UI线程库、Handler
	 */
	private Map<String, Object> requestParams;
	private Handler handlerResult;
	private MyProgressBarUtil progressDialog;
	/**
	 * Running sum of the shown project prices; confirm sends the two totals added, e.g. 120.0 +
	 * 30.0 becomes the string "150.0".
	 */
	private Double projectTotalFees = 0.00;
	/**
	 * Each entry joins id, price and name with commas, e.g. id 7, price 50.0 and name Piano give
	 * "7,50.0,Piano".
	 */
	private List<String> projectIds = new ArrayList<String>();
	private Double matchActiveTotalFees = 0.00;
	/**
	 * Ids of the shown match activities; confirm adds the key only when this list is non-empty.
	 */
	private List<String> matchActiveIds = new ArrayList<String>();
	private List<ApplyItem> applyItems;
	private List<MatchActiveItem> matchActiveItems;
	private ApplyUser applyUser;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hope_start_apply_update);
        if (savedInstanceState != null) {
            headPicturePath = savedInstanceState.getString("headPicturePath");
        }
        baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// Must run before the setup calls below, since they read apply, the views it finds and the
		// cached lists it loads.
		init();
		setSpinnerCity();
		setSpinnerGroup();
		setSpinnerNation();
		initPictureDialog();
		initView();
		initProjectDialog();
		initMatchActiveDialog();
		
	    backImage.setOnClickListener(new OnClickImpl());
		et_birthDate.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
		rl_project.setOnClickListener(new OnClickImpl());
		rl_matchactive.setOnClickListener(new OnClickImpl());
		// The stored sex decides the toggle's starting state: "0" is shown checked and any other
		// value unchecked.
		sex = apply.getApplyUser().getSex();
		if("0".equals(sex)){
			sex_button.setChecked(true);
		}else{
			sex_button.setChecked(false);
		}
		sex_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click arrives after the toggle has already flipped, so a checked button now
				// means "0" and unchecked means "1".
				boolean toSwitchOn = sex_button.isChecked();
				if(toSwitchOn){
					sex = "0";
				}else{
					sex = "1";
				}
			}
		});
		//confirm
		confirm.setOnClickListener(new OnClickImpl());
    }

	private void init() {
		this.mActivity = this;
		// The starting intent must carry the application under "apply"; nothing here checks for
		// its absence, and every later setup step reads it.
		Bundle mBundle = this.getIntent().getExtras();
		apply = (Apply) mBundle.get("apply");
		applyId = apply.getApplyId();
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		requestParams = new HashMap<String, Object>();
		imageLoaderCache = this.controller.getImageLoaderCache();
		
		headText = (TextView) this.findViewById(R.id.center_head_text);
		headText.setText("希望之星在线修改");
		backImage = (ImageView) this.findViewById(R.id.back_step);
		ll_upload_head_image = (LinearLayout) this.findViewById(R.id.ll_upload_head_image);
		image_head = (ImageView) this.findViewById(R.id.image_head);
		upload_hint = (TextView) this.findViewById(R.id.upload_hint);
		ll_apply_no = (LinearLayout) this.findViewById(R.id.ll_apply_no);
		// Made visible in this screen because initView fills apply_no with the existing
		// application's id.
		ll_apply_no.setVisibility(View.VISIBLE);
		apply_no = (TextView) this.findViewById(R.id.apply_no);
		rl_project = (RelativeLayout) this.findViewById(R.id.rl_project);
		ll_chooseed_project = (LinearLayout) this.findViewById(R.id.ll_chooseed_project);
		chooseed_project = (LinearLayout) this.findViewById(R.id.chooseed_project);
		rl_matchactive = (RelativeLayout) this.findViewById(R.id.rl_matchactive);
		ll_chooseed_matchactive = (LinearLayout) this.findViewById(R.id.ll_chooseed_matchactive);
		chooseed_matchactive = (LinearLayout) this.findViewById(R.id.chooseed_matchactive);
		et_name = (EditText) this.findViewById(R.id.name);
		sex_button = (ToggleButton) this.findViewById(R.id.sex_button);
		sp_nation = (Spinner) this.findViewById(R.id.nation);
		et_birthDate = (EditText) this.findViewById(R.id.birthDate);
		et_nativePlace = (EditText) this.findViewById(R.id.nativePlace);
		tv_idCard = (TextView) this.findViewById(R.id.idCard);
		tv_telephone = (TextView) this.findViewById(R.id.telephone);
		et_email = (EditText) this.findViewById(R.id.email);
		et_school = (EditText) this.findViewById(R.id.school);
		sp_group = (Spinner) this.findViewById(R.id.apply_group);
		ll_grades = (LinearLayout) this.findViewById(R.id.ll_grades);
		sp_grades = (Spinner) this.findViewById(R.id.apply_grades);
		ll_klass = (LinearLayout) this.findViewById(R.id.ll_klass);
		et_klass = (EditText) this.findViewById(R.id.klass);
		et_parantName = (EditText) this.findViewById(R.id.parantName);
		et_parantTelephone = (EditText) this.findViewById(R.id.parantTelephone);
		et_parantQq = (EditText) this.findViewById(R.id.parantQq);
		et_address = (EditText) this.findViewById(R.id.address);
		et_tsTeacher = (EditText) this.findViewById(R.id.tsTeacher);
		et_tsTeacherTL = (EditText) this.findViewById(R.id.tsTeacherTL);
		et_tsTeacherQq = (EditText) this.findViewById(R.id.tsTeacherQq);
		et_tsTeacherEtc = (EditText) this.findViewById(R.id.tsTeacherEtc);
		et_declaration = (EditText) this.findViewById(R.id.declaration);
		et_remark = (EditText) this.findViewById(R.id.remark);
		confirm = (TextView) this.findViewById(R.id.confirm);
		/**
		 * 初始化基础数据
		 */
		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		userId = user.getUserId();
		cityList = contextCache.getHopeStarCity();
		matchActives = contextCache.getHopeStarMatchActives();
		choosedMatchActives = new ArrayList<MatchActive>();
		projecteds = contextCache.getHopeStarProjects();
		choosedProjecteds = new ArrayList<Project>();
	}
	
	private void setSpinnerCity() {
		sp_city = (Spinner)this.findViewById(R.id.sp_city);
		sp_region = (Spinner)this.findViewById(R.id.sp_region);
		//添加Spinner适配内容
		HopeStarCityAdapter cityAdapter = new HopeStarCityAdapter(mActivity,cityList);
		sp_city.setAdapter(cityAdapter);
		
		// Preselection works backwards from the stored region: the region gives its city, the city
		// is selected by code, then that city's regions are loaded and the region is selected. An
		// empty code or an unknown region leaves both spinners at their adapter defaults.
		this.regionCode = apply.getRegion_code();
		if(StringUtils.isNotEmpty(regionCode)){
			HopestarRegion region = contextCache.getHopestarRegion(regionCode);
			if(null != region){
				this.cityCode = region.getCity().getCity_code();
				setCitySpinnerItemSelectedByValue(sp_city,this.cityCode);
				this.regionList = contextCache.getHopestarRegions(cityCode);
				HopeStarRegionAdapter regionAdapter = new HopeStarRegionAdapter(mActivity,regionList);
				sp_region.setAdapter(regionAdapter);
				setRegionSpinnerItemSelectedByValue(sp_region,regionCode);
			}
		}
		// Installed after the programmatic selection above; each later city pick replaces the
		// region adapter.
		sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
	}
	
	/**
	 * 城市下拉列表选中变化监听
	 * @ClassName: SpinnerOnSelectedCity
	 */
    class SpinnerOnSelectedCity implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Reloads the regions for the picked city, resets the region spinner to its first
			// entry and attaches the region listener, which exists only from this point on.
			HopestarCity city = cityList.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			regionList = contextCache.getHopestarRegions(cityCode);
			HopeStarRegionAdapter regionAdapter = new HopeStarRegionAdapter(mActivity,regionList);
			sp_region.setAdapter(regionAdapter);
			sp_region.setSelection(0,true);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    }
	
	/**
	 * 区域下拉列表选中变化监听
	 * @ClassName: SpinnerOnSelectedRegion
	 */
    class SpinnerOnSelectedRegion implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Position indexes regionList, which must match the adapter just installed by the city
			// listener or setSpinnerCity.
			HopestarRegion region = regionList.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    }
    
	private void setSpinnerGroup() {
		// Clears the previously loaded list, if there is one, before taking a fresh list from
		// contextCache.
		if(null != groupList && groupList.size() > 0){
			groupList.clear();
		}
		groupList = contextCache.getGroups();
		int size = groupList.size();
		String[] arr =new String[size];
		for(int i = 0; i < size; i++){
			arr[i] = groupList.get(i).getGroupName();
		}
		ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(mActivity,R.layout.textview_item,arr);
		groupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sp_group.setAdapter(groupAdapter);
		// The spinner shows group names, so the stored code is turned into its display text with
		// DataTypeConversionUtil.applyGroupShow before matching.
		this.groupCode = apply.getApplyGroup();
		if(StringUtils.isNotEmpty(groupCode)){
			setSpinnerItemSelectedByValue(sp_group,DataTypeConversionUtil.applyGroupShow(this.groupCode));
			// A group with grades shows the grade and class rows, but the grade spinner is only
			// filled here when the applicant already has a grade; a group without grades hides
			// both rows, and no stored group leaves them shown.
			this.gradeseList = contextCache.getGrades(this.groupCode);
			if(gradeseList != null && gradeseList.size() > 0){
				ll_grades.setVisibility(View.VISIBLE);
				ll_klass.setVisibility(View.VISIBLE);
				this.gradeName = apply.getApplyUser().getGrades();
				if(StringUtils.isNotEmpty(gradeName)){
					int gradeSize = gradeseList.size();
					String gradeArr[] = new String[gradeSize];
					for(int i = 0 ; i< gradeSize;i++){
						gradeArr[i] = gradeseList.get(i).getGradeName();
					}
					ArrayAdapter<String> gradesAdapter = new ArrayAdapter<String>(mActivity, R.layout.textview_item, gradeArr);
					gradesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
					sp_grades.setAdapter(gradesAdapter);
					setSpinnerItemSelectedByValue(sp_grades,gradeName);//根据初始年级设置选中
				}
			}else{
				ll_grades.setVisibility(View.GONE);
				ll_klass.setVisibility(View.GONE);
			}
		}else{
			ll_grades.setVisibility(View.VISIBLE);
			ll_klass.setVisibility(View.VISIBLE);
		}
		sp_group.setOnItemSelectedListener(new SpinnerOnSelectedGroup());
	}
    
    class SpinnerOnSelectedGroup implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// A group change loads its grades, shows or hides the grade and class rows, and when
			// grades exist it selects the first one and attaches the grade listener.
			Group group = groupList.get(position);
			groupCode = group.getGroupCode();
			gradeseList = contextCache.getGrades(groupCode);
			if(gradeseList != null && gradeseList.size() > 0){
				ll_grades.setVisibility(View.VISIBLE);
				ll_klass.setVisibility(View.VISIBLE);
				int size = gradeseList.size();
				String[] arr = new String[size];
				for(int i = 0 ; i< size;i++){
					arr[i] = gradeseList.get(i).getGradeName();
				}
				ArrayAdapter<String> gradesAdapter = new ArrayAdapter<String>(mActivity, R.layout.textview_item, arr);
				gradesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
				sp_grades.setAdapter(gradesAdapter);
				sp_grades.setSelection(0,true);
				sp_grades.setOnItemSelectedListener(new SpinnerOnSelectedGrades());//下拉列表选中变化监听
			}else {
				ll_grades.setVisibility(View.GONE);
				ll_klass.setVisibility(View.GONE);
				grades = null;
				gradeName = null;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    	
    }
    
    class SpinnerOnSelectedGrades implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Stores the picked Grades object and its name; the name is what confirm later sends
			// as "grades".
			grades = gradeseList.get(position);
			gradeName = grades.getGradeName();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    }
    
    private void setSpinnerNation() {
    	// Options come from the string array resource R.array.nation; the stored nation is matched
    	// against that text, so a value outside the array leaves the default selection.
    	ArrayAdapter<CharSequence> nationAdapter = ArrayAdapter.createFromResource(mActivity, R.array.nation, R.layout.textview_item);
		sp_nation.setAdapter(nationAdapter);
		nation = apply.getApplyUser().getNation();
		if(StringUtils.isNotEmpty(nation)){
			setSpinnerItemSelectedByValue(sp_nation,nation);
		}
		sp_nation.setOnItemSelectedListener(new SpinnerOnSelectedNation());
    }

    class SpinnerOnSelectedNation implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Reads the spinner's text rather than the position, so nation always holds the same
			// string that is displayed.
			nation = sp_nation.getSelectedItem().toString();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    }
    
    private void confirm() {
    	// checkParams both refreshes the text fields and validates them; the map is filled only
    	// when every check passes.
    	if(this.checkParams()){
        	requestParams.put("applyId", applyId);
    		requestParams.put("userId", userId);
    		requestParams.put("region_code", regionCode);
    		requestParams.put("region_name", regionName);
    		// The fee sent is the sum of both totals kept by initView and the popup confirms, not
    		// a value recomputed here.
    		requestParams.put("totalFees", String.valueOf(this.projectTotalFees + this.matchActiveTotalFees));
    		requestParams.put("projects", projectIds);
    		if(this.matchActiveIds != null && this.matchActiveIds.size() > 0){
        		requestParams.put("matchActiveIds", matchActiveIds);
    		}
    		requestParams.put("name",name);
    		requestParams.put("sex", sex);
    		requestParams.put("nation",nation);
    		requestParams.put("birthDate",birthDate);
    		requestParams.put("nativePlace",nativePlace);
    		requestParams.put("idCard", idCard);
    		requestParams.put("school", school);
    		requestParams.put("applyGroup", groupCode);
    		// grades and klass travel only when a grade is chosen, and klass is skipped when
    		// empty.
    		if(null != gradeName){
        		requestParams.put("grades", gradeName);
        		if(StringUtils.isNotEmpty(klass)){
        			requestParams.put("klass", klass);
        		}else{
        			requestParams.remove("klass");
        		}
    		}else{
    			requestParams.remove("grades");
    			requestParams.remove("klass");
    		}
    		requestParams.put("telephone", telephone);
    		requestParams.put("email", email);
    		requestParams.put("parantName",parantName);
    		requestParams.put("parantTelephone", parantTelephone);
    		requestParams.put("parantQq", parantQq);
    		requestParams.put("address", address);
    		requestParams.put("tsTeacher",tsTeacher);
    		requestParams.put("tsTeacherTL", tsTeacherTL);
    		requestParams.put("tsTeacherQq", tsTeacherQq);
    		requestParams.put("tsTeacherEtc",tsTeacherEtc);
    		requestParams.put("declaration",declaration);
    		requestParams.put("remark",remark);
    		save();//报名保存
    	}
	}
    
	private void save() {
		//上传新图片至服务器
		if(this.newLocalPath != null){
			requestParams.put("fileName", newHeadName);
			// The stored head image path is the folder name used as modelName plus the new file
			// name.
			requestParams.put("headImage", "active_hopestart_user/"+newHeadName);
			contextCache.addBusinessData("modelName", "active_hopestart_user");
			contextCache.addBusinessData("business_handler", handlerResult);
			contextCache.addBusinessData("local_images_path", newLocalPath);
			contextCache.addBusinessData("fileName", newHeadName);
			contextCache.addBusinessData("fileType", "1");
			progressDialog.showCustomProgessDialog("", "", true);
			controller.uploadFile(mActivity);
		//服务器本身图片
		}else{
			// Without a new photo the existing path is sent back unchanged and the update request
			// starts immediately.
			requestParams.put("headImage", oldLocalPath);
			updateApplyInfo();
		}
	}
	
	/**
	 * 请求服务器，修改报名
	 */
	private void updateApplyInfo() {
		// Dialog, parameters and handler are placed in contextCache under these keys for
		// controller.updateApplyInfo, and the result is handled in HandlerResult.
		contextCache.addBusinessData("progress_dialog",progressDialog);
        contextCache.addBusinessData("hope_star_apply_data",requestParams);
        contextCache.addBusinessData("NORMAL_handler",handlerResult);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.updateApplyInfo(mActivity);
	}
	
	private boolean checkParams() {
		// Each field is refreshed from its widget, and a null text becomes an empty string, so the
		// checks below never see null from these fields.
		name = this.et_name.getText() == null ? "": this.et_name.getText().toString();
		birthDate = this.et_birthDate.getText() == null ? "": this.et_birthDate.getText().toString();
		nativePlace = this.et_nativePlace.getText() == null ? "": this.et_nativePlace.getText().toString();
		idCard = this.tv_idCard.getText() == null ? "": this.tv_idCard.getText().toString();
		school = this.et_school.getText() == null ? "": this.et_school.getText().toString();
		klass = this.et_klass.getText() == null ? "": this.et_klass.getText().toString();
		telephone = this.tv_telephone.getText() == null ? "": this.tv_telephone.getText().toString();
		email = this.et_email.getText() == null ? "": this.et_email.getText().toString();
		parantName = this.et_parantName.getText() == null ? "": this.et_parantName.getText().toString();
		parantTelephone = this.et_parantTelephone.getText() == null ? "": this.et_parantTelephone.getText().toString();
		parantQq = this.et_parantQq.getText() == null ? "": this.et_parantQq.getText().toString();
		address = this.et_address.getText() == null ? "": this.et_address.getText().toString();
		tsTeacher = this.et_tsTeacher.getText() == null ? "": this.et_tsTeacher.getText().toString();
		tsTeacherTL = this.et_tsTeacherTL.getText() == null ? "": this.et_tsTeacherTL.getText().toString();
		tsTeacherQq = this.et_tsTeacherQq.getText() == null ? "": this.et_tsTeacherQq.getText().toString();
		tsTeacherEtc = this.et_tsTeacherEtc.getText() == null ? "": this.et_tsTeacherEtc.getText().toString();
		declaration = this.et_declaration.getText() == null ? "": this.et_declaration.getText().toString();
		remark = this.et_remark.getText() == null ? "": this.et_remark.getText().toString();
		
		/**
		 * 数据校验开始
		 */
		 boolean flag;
		 // The checks run in order and the first failure shows its message through
		 // controller.NoteDebug and returns false, so only one message appears per submit.
		 if(!StringUtils.isNotEmpty(this.applyId)){
			controller.NoteDebug("报名号不能为空！");
			flag = false;
		}else if(!StringUtils.isNotEmpty(this.oldLocalPath) && !StringUtils.isNotEmpty(this.newLocalPath)){
				controller.NoteDebug("请上传一寸照片！");
				flag = false;
		}else if(this.projectIds == null || projectIds.size() < 1){
			controller.NoteDebug("至少要选择一个参赛项目喔^_^");
			flag = false;
	    }else if(!StringUtils.isNotEmpty(name)){
	    	controller.NoteDebug("姓名不能为空！");
			flag = false;
	    }else if(name.length() > 20){
	    	controller.NoteDebug("姓名长度不能大于20");
			flag = false;
	    }else if(!StringUtils.isNotEmpty(this.nation)){
			controller.NoteDebug("民族不能为空！");
			flag = false;
		}else if(nation.length() > 8){
			controller.NoteDebug("民族不能大于8");
			flag = false;
        }else if(!StringUtils.isNotEmpty(birthDate)){
    		controller.NoteDebug("出生年月不能为空！");
			flag = false;
	    }else if(!StringUtils.isNotEmpty(nativePlace)){
	    	controller.NoteDebug("籍贯不能为空！");
			flag = false;
	    }else if(nativePlace.length() > 20){
	    	controller.NoteDebug("籍贯不能大于20");
			flag = false;
	    }else if(!"SUCCESS".equals(CheckNumber.IDCardValidate(idCard))){
			controller.NoteDebug(CheckNumber.IDCardValidate(idCard));
			flag = false;
	    }else if(!StringUtils.isNotEmpty(school)){
	    	controller.NoteDebug("所在学校不能为空！");
			flag = false;
	    }else if(school.length() > 50){
	    	controller.NoteDebug("学校名称不能大于50");
			flag = false;
		}else if(this.gradeseList != null && gradeseList.size() > 0 && this.gradeName == null){
			 controller.NoteDebug("请选择年级");
			 flag = false;
		}else{
			// The class checks return directly instead of setting flag, and they only run when a
			// grade is chosen.
			if(this.gradeName != null){
				if(!StringUtils.isNotEmpty(klass)){
					controller.NoteDebug("所在班级不能为空！");
					return false;
				}else if(klass.length() > 15){
					controller.NoteDebug("班级名称不能大于15");
					return false;
				}
			}
			// parantQq and tsTeacherQq are the only copied fields with no check, so they may be
			// empty.
			if(!CheckNumber.isMobileNO(this.telephone)){
				controller.NoteDebug("请填写正确的联系电话号码！");
				flag = false;
			}else if(!CheckNumber.checkEmail(this.email)){
				controller.NoteDebug("请填写正确的电子信箱！");
				flag = false;
			}else if(!StringUtils.isNotEmpty(this.parantName)){
				controller.NoteDebug("家长姓名不能为空！");
				flag = false;
		    }else if(this.parantName.length() > 10){
		    	controller.NoteDebug("家长姓名长度不能大于10");
				flag = false;
		    }else if(!CheckNumber.isMobileNO(this.parantTelephone)){
				controller.NoteDebug("请填写正确的家长联系电话号码！");
				flag = false;
		    }else if(!StringUtils.isNotEmpty(address)){
		    	controller.NoteDebug("家庭住址不能为空！");
				flag = false;
		    }else if(address.length() > 50){
		    	controller.NoteDebug("家庭住址不能大于50");
				flag = false;
		    }else if(!StringUtils.isNotEmpty(tsTeacher)){
		    	controller.NoteDebug("辅导老师不能为空！");
				flag = false;
		    }else if(tsTeacher.length() > 10){
		    	controller.NoteDebug("辅导老师姓名不能大于10");
				flag = false;
		    }else if(!CheckNumber.isMobileNO(this.tsTeacherTL)){
				controller.NoteDebug("请填写正确的辅导老师手机号！");
				flag = false;
		    }else if(!StringUtils.isNotEmpty(tsTeacherEtc)){
		    	controller.NoteDebug("辅导老师单位不能为空！");
				flag = false;
		    }else if(tsTeacherEtc.length() > 50){
		    	controller.NoteDebug("辅导老师单位不能大于50");
				flag = false;
		    }else if(!StringUtils.isNotEmpty(declaration)){
		    	controller.NoteDebug("宣言不能为空！");
				flag = false;
		    }else if(declaration.length() > 60){
		    	controller.NoteDebug("宣言不能大于60");
				flag = false;
		    }else if(!StringUtils.isNotEmpty(remark)){
		    	controller.NoteDebug("备注不能为空！");
				flag = false;
		    }else if(remark.length() > 70){
		    	controller.NoteDebug("备注不能大于70");
				flag = false;
		    }else{
			    flag = true;
		    }
		}
		 // 数据校验结束
		 return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued handler messages so no upload or update reply is handled after this screen
		// is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	/*
	 * 图片dialog
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog,null);
		// -1 is MATCH_PARENT for both sides, so the popup covers the window; touches outside it
		// are allowed.
		picturePop = new PopupWindow(pictureView,-1,-1);
		picturePop.setOutsideTouchable(true);
		
		ctl_tv_camera = (RelativeLayout)pictureView.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout)pictureView.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout)pictureView.findViewById(R.id.ctl_tv_cancel);
		
		ctl_tv_camera.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The camera is asked to write its full-size picture to this timestamp-named file
				// in the external storage root.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), headPicturePath)));
				startActivityForResult(intent, 2);
			}});
		
		ctl_tv_photo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Request code 1 opens any image picker; its result carries a content URI instead
				// of a file path.
				startActivityForResult(intent, 1);
			}});
		
		ctl_tv_cancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
			}});
	 }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A gallery pick without data is ignored; otherwise a thumbnail bounded by 1024 is
			// shrunk by SCALE and passed to the crop screen.
			if (data != null) {
				getContentResolver();
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				try {
					// 使用ContentProvider通过URI获取原始图片
					Bitmap photo = BitmapUtil.getThumbnail(mActivity,originalUri,1024);
					if (photo != null) {
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE, photo.getHeight()
										/ SCALE);
						// Release the bitmap
						photo.recycle();
						Intent intent = new Intent(mActivity, CropImageUIActy.class);
						// The crop screen receives its bitmap and clip ratios through contextCache
						// rather than the intent, and returns its result under the same
						// "image_cache" key.
						contextCache.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale", 0.5d);
						contextCache.addBusinessData("image_clipHeightScale", 1.45d);
						mActivity.startActivityForResult(intent, CROP_IMG);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					controller.NoteDebug("图片读取失败！");
				} catch (IOException e) {
					e.printStackTrace();
					controller.NoteDebug("图片读取失败！");
				}
			}
			break;
		case 2:
			// 设置文件保存路径这里放在跟目录下
			mImageUrl = Environment.getExternalStorageDirectory() + "/" + headPicturePath;
			File temp = new File(mImageUrl);
			Bitmap bitmap = null;
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// 下面这个设置是将图片边长变为原来的1/8
			bitmapOptions.inSampleSize = 8;
			// 根据指定的图像路径解析图片
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());//获取相机拍摄照片方向
			bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
			if(null != bitmap){
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.5d);
				contextCache.addBusinessData("image_clipHeightScale", 1.45d);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// When the crop screen returns RESULT_OK, the cropped bitmap is read back from the
			// same "image_cache" key that was used to send the uncropped one.
			if (resultCode == RESULT_OK) {
				Bitmap cachedBitmap = (Bitmap) contextCache.getBusinessData("image_cache");
				setPicToView(cachedBitmap);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    /**
     * Resolves a content URI to a file path by querying MediaStore's DATA column and reading the
     * first row.
     */
    private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// 查询多媒体数据库
		Cursor cursor = this.managedQuery(uri, proj, null, null, null);
		// 获得用户选择的图片的列索引
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String path = cursor.getString(column_index);
		return path;
	}
	
    /**
	 * 保存裁剪的头像
	 * @param bitmap
	 */
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		// Saves the cropped bitmap under a fresh name; the returned path goes in newLocalPath,
		// which turns save into the upload branch.
		newHeadName = imageLoaderCache.getPhotoFileName();
		this.newLocalPath = imageLoaderCache.saveBmpToSd(photo,newHeadName,1);
		Log.i("HopeStarApplyUpdate", "newHeadName="+newHeadName);
		image_head.setImageBitmap(photo);//显示在图像空间
		upload_hint.setText("点击切换图片");
	}
	
	/*
	 * 初始化报名信息
	 */
	private void initView(){
		// Fills the form from the stored application and seeds the project and match activity
		// totals and id lists that confirm sends unchanged unless a popup confirm rebuilds them.
		this.applyUser = apply.getApplyUser();
		this.applyItems = apply.getItems();
		this.matchActiveItems = apply.getActiveItems();
		
		// Kept so save can send the existing image back; the default head drawable is used by the
		// loader for the placeholder, failure and empty cases.
		this.oldLocalPath = applyUser.getHeadImage();
		imageLoaderCache.localImageLoader(null,applyUser.getHeadImage(),image_head,R.drawable.icon_head_default,R.drawable.icon_head_default,R.drawable.icon_head_default);
		this.apply_no.setText(apply.getApplyId());
		this.et_name.setText(applyUser.getName());
		this.et_birthDate.setText(applyUser.getBirthDate());//出生年月日
		this.et_nativePlace.setText(applyUser.getNativePlace());
		this.tv_idCard.setText(applyUser.getIdCard());//身份证号码
		this.et_school.setText(applyUser.getSchool());
		//显示已填年级
        if(StringUtils.isNotEmpty(applyUser.getGrades())){
        	sp_grades.setVisibility(View.VISIBLE);
    		sp_grades.setContentDescription(applyUser.getGrades());
        }
        if(StringUtils.isNotEmpty(applyUser.getKlass())){
        	et_klass.setVisibility(View.VISIBLE);
        	this.et_klass.setText(applyUser.getKlass());//设置班级
        }
		this.tv_telephone.setText(applyUser.getTelephone());//联系电话
		this.et_email.setText(applyUser.getEmail());//电子信箱
		this.et_parantName.setText(applyUser.getParantName());//家长姓名
		this.et_parantTelephone.setText(applyUser.getParantTelephone());//家长联系电话
		if(StringUtils.isNotEmpty(applyUser.getQq())){
			this.et_parantQq.setText(applyUser.getQq());//家长QQ
		}
		this.et_address.setText(applyUser.getAddress());
		this.et_declaration.setText(apply.getDeclaration());//宣言
		this.et_remark.setText(apply.getRemark());//备注
		/*
    	 * 加载已选择的参赛项目
    	 */
		this.et_tsTeacher.setText(applyItems.get(0).getTsTeacher());//辅导老师
		this.et_tsTeacherTL.setText(applyItems.get(0).getTsTeacherTL());//辅导老师手机号
		if(StringUtils.isNotEmpty(applyItems.get(0).getQq())){
			this.et_tsTeacherQq.setText(applyItems.get(0).getQq());//辅导老师QQ
		}
		this.et_tsTeacherEtc.setText(applyItems.get(0).getTsTeacherEtc());//辅导老师单位
		 chooseed_project.removeAllViews();
		 // Each stored item gets a row, adds its price to the total and adds an "id,price,name"
		 // entry, the same format the project popup confirm builds.
		 this.projectTotalFees = 0.00;
		 if(applyItems != null && applyItems.size() > 0){
			 ll_chooseed_project.setVisibility(View.VISIBLE);
			 chooseed_project.setVisibility(View.VISIBLE);
			 for(ApplyItem applyItem : applyItems){
				 View view = LayoutInflater.from(mActivity).inflate(R.layout.hope_start_chooseed_project, null);
				 TextView nameed = (TextView) view.findViewById(R.id.nameed);
			     TextView applyPrice = (TextView) view.findViewById(R.id.applyPrice);
			     nameed.setText(applyItem.getName());
			     applyPrice.setText(String.valueOf(applyItem.getApplyPrice()));
			     chooseed_project.addView(view);
			     projectTotalFees += applyItem.getApplyPrice();
			     projectIds.add(applyItem.getProjectId()+","+applyItem.getApplyPrice()+","+applyItem.getName());
			 }
		 }else{
			 ll_chooseed_project.setVisibility(View.GONE);
			 chooseed_project.setVisibility(View.GONE);
		 }
		 this.matchActiveTotalFees = 0.00;
		 if(this.matchActiveItems != null && this.matchActiveItems.size() > 0){
			 ll_chooseed_matchactive.setVisibility(View.VISIBLE);
			 chooseed_matchactive.setVisibility(View.VISIBLE);
			 for(MatchActiveItem matchActiveItem : matchActiveItems){
				 View view = LayoutInflater.from(mActivity).inflate(R.layout.hope_start_chooseed_matchactive, null);
				 TextView name = (TextView) view.findViewById(R.id.nameed);
			     TextView price = (TextView) view.findViewById(R.id.price);
			     LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
			     // The price row is shown only for a non-null, non-zero price.
			     if(matchActiveItem.getPrice() != null && matchActiveItem.getPrice() != 0.00){
			    	 ll_price.setVisibility(View.VISIBLE);
			     }else{
			    	 ll_price.setVisibility(View.GONE);
			     }
			     name.setText(matchActiveItem.getName());
			     price.setText(String.valueOf(matchActiveItem.getPrice()));
			     chooseed_matchactive.addView(view);
			     // 无价格的活动不计入总费用
			     if (matchActiveItem.getPrice() != null) {
			    	 matchActiveTotalFees += matchActiveItem.getPrice();
			     }
			     matchActiveIds.add(matchActiveItem.getActiveId());
			 }
		 }else{
			 ll_chooseed_matchactive.setVisibility(View.GONE);
			 chooseed_matchactive.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * 根据值, 设置spinner默认选中:   
	 *
	 * @param spinner    
	 * @param value    
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner,String value){
		 // Linear scan comparing each item's toString with value; the first match is selected, a
		 // missed value leaves the selection unchanged, and value must not be null.
		 SpinnerAdapter apsAdapter= spinner.getAdapter(); //得到SpinnerAdapter对象
		 int count = apsAdapter.getCount();
		 for(int i=0;i<count;i++){
		     if(value.equals(apsAdapter.getItem(i).toString())){
		        spinner.setSelection(i,true);// 默认选中项
		        break;
		     } 
		 } 
	}
	
	/**
	 * 根据值, 设置spinner默认选中:   
	 *
	 * @param spinner    
	 * @param value    
	 */
	public static void setCitySpinnerItemSelectedByValue(Spinner spinner,String value){
		 SpinnerAdapter apsAdapter= spinner.getAdapter(); //得到SpinnerAdapter对象
		 int count = apsAdapter.getCount();
		 for(int i=0;i<count;i++){
			 // Adapter items are cast to HopestarCity, so this only works on a spinner using the
			 // city adapter; matching is by city code, not the shown name.
			 HopestarCity city = (HopestarCity) apsAdapter.getItem(i);
		     if(value.equals(city.getCity_code())){
		        spinner.setSelection(i,true);// 默认选中项
		        break;
		     } 
		 } 
	}
	
	/**
	 * 根据值, 设置spinner默认选中:   
	 *
	 * @param spinner    
	 * @param value    
	 */
	public static void setRegionSpinnerItemSelectedByValue(Spinner spinner,String value){
		 SpinnerAdapter apsAdapter= spinner.getAdapter(); //得到SpinnerAdapter对象
		 int count = apsAdapter.getCount();
		 for(int i=0;i<count;i++){
			 // Same scan as the city variant, matching HopestarRegion items by region code.
			 HopestarRegion region = (HopestarRegion) apsAdapter.getItem(i);
		     if(value.equals(region.getRegion_code())){
		        spinner.setSelection(i,true);// 默认选中项
		        break;
		     } 
		 } 
	}
	
	private void initProjectDialog() {
		// The popup lists every project; ticks arrive through addProject/removeProject, the
		// ProjectSelectListener callbacks this activity implements.
		projectView = mActivity.getLayoutInflater().inflate(R.layout.dialog_chechbox,null);
		projectPop = new PopupWindow(projectView,-1,-1);
		projectPop.setOutsideTouchable(true);
		
		TextView title = (TextView) projectView.findViewById(R.id.title);
		ListView listView = (ListView) projectView.findViewById(R.id.listview_centent);
		TextView confirm = (TextView) projectView.findViewById(R.id.confirm);
		TextView Cancel = (TextView) projectView.findViewById(R.id.Cancel);
		
		title.setText("请选择参赛类型");
		HopeStartProjectAdapter listItemAdapter = new HopeStartProjectAdapter(mActivity,projecteds);
		listView.setAdapter(listItemAdapter);
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Cancel only hides the popup, so the shown projects, total and projectIds stay as
				// they were.
				projectPop.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				projectPop.dismiss();
				 // Confirm rebuilds the rows, total and projectIds from choosedProjecteds alone,
				 // replacing what initView seeded; with nothing ticked the project list becomes
				 // empty and checkParams will refuse to submit.
				 chooseed_project.removeAllViews();
				 projectTotalFees = 0.00;
				 projectIds.clear();
				 if(choosedProjecteds != null && choosedProjecteds.size() >0){
					 ll_chooseed_project.setVisibility(View.VISIBLE);
					 chooseed_project.setVisibility(View.VISIBLE);
					 for(Project project : choosedProjecteds){
						 View view1 = LayoutInflater.from(mActivity).inflate(R.layout.hope_start_chooseed_project, null);
						 TextView nameed = (TextView) view1.findViewById(R.id.nameed);
					     TextView applyPrice = (TextView) view1.findViewById(R.id.applyPrice);
					     nameed.setText(project.getName());
					     applyPrice.setText(String.valueOf(project.getApplyPrice()));
					     chooseed_project.addView(view1);
					     projectTotalFees += project.getApplyPrice();
					     projectIds.add(project.getProjectId()+","+project.getApplyPrice()+","+project.getName());
					 }
				 }else{
					 ll_chooseed_project.setVisibility(View.GONE);
					 chooseed_project.setVisibility(View.GONE);
				 }
			}
		});
	}
	
	@Override
	public void addProject(Project info) {
		// Appends each ticked project in order; this list is what the popup confirm turns into
		// rows.
		choosedProjecteds.add(info);
	}

	@Override
	public void removeProject(Project info) {
		// Removes the first equal entry; an item that is not present leaves the list unchanged.
		if(choosedProjecteds.contains(info)){
			choosedProjecteds.remove(info);
		}
		
	}
	
	private void initMatchActiveDialog() {
		matchActiveView = mActivity.getLayoutInflater().inflate(R.layout.dialog_chechbox,null);
		matchActivePop = new PopupWindow(matchActiveView,-1,-1);
		matchActivePop.setOutsideTouchable(true);
		
		TextView title = (TextView) matchActiveView.findViewById(R.id.title);
		ListView listView = (ListView) matchActiveView.findViewById(R.id.listview_centent);
		TextView confirm = (TextView) matchActiveView.findViewById(R.id.confirm);
		TextView Cancel = (TextView) matchActiveView.findViewById(R.id.Cancel);
		
		title.setText("请选择比赛活动");
		HopeStartMatchActiveAdapter listItemAdapter = new HopeStartMatchActiveAdapter(mActivity,matchActives);
		listView.setAdapter(listItemAdapter);
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				matchActivePop.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				matchActivePop.dismiss();
			    // Like the project confirm: rows, total and ids are rebuilt from
			    // choosedMatchActives, and an empty choice hides the section and clears the ids.
			    chooseed_matchactive.removeAllViews();
			    matchActiveTotalFees = 0.00;
			    matchActiveIds.clear();
			    if(choosedMatchActives != null && choosedMatchActives.size() > 0){
			    	ll_chooseed_matchactive.setVisibility(View.VISIBLE);
			    	chooseed_matchactive.setVisibility(View.VISIBLE);
			    	for(MatchActive matchActive : choosedMatchActives){
			    		View view1 = LayoutInflater.from(mActivity).inflate(R.layout.hope_start_chooseed_matchactive, null);
						TextView nameed = (TextView) view1.findViewById(R.id.nameed);
					    TextView price = (TextView) view1.findViewById(R.id.price);
					    nameed.setText(matchActive.getName());
					    price.setText(String.valueOf(matchActive.getPrice()));
					    chooseed_matchactive.addView(view1);
					    matchActiveTotalFees += matchActive.getPrice();
					    matchActiveIds.add(matchActive.getActiveId());
			    	}
			    }else{
			    	ll_chooseed_matchactive.setVisibility(View.GONE);
			    	chooseed_matchactive.setVisibility(View.GONE);
			    }
			}
		});
	}
	
	@Override
	public void addMatchActive(MatchActive info) {
		// Appends each ticked match activity; the popup confirm turns this list into rows and ids.
		this.choosedMatchActives.add(info);
	}
	
	@Override
	public void removeMatchActive(MatchActive info) {
		// Removes the first equal entry, and does nothing when the entry is absent.
		if(choosedMatchActives.contains(info)){
			choosedMatchActives.remove(info);
		}
	}
	
	private class HandlerResult extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			this.obtainMessage();
			Bundle mData = null;
			switch(msg.what){
			case Constance.HANDLER.MESSAGE_SUCCESS:
					// The success reply's bundle, holding "selected_apply", is forwarded as-is to
					// the detail screen, and this screen closes with an animation.
					mData = msg.getData();
					Apply apply = (Apply) mData.getSerializable("selected_apply");
					String message = (String) mData.get("message");
					progressDialog.dismissCustomProgessBarDialog();
					mData.putSerializable("selected_apply", apply);
					Intent intent = new Intent(mActivity,HopeStarApplyDetailActivity.class);
					intent.putExtras(mData);
					mActivity.startActivity(intent);
					AnimUtils.animActionFinish(mActivity);
				break;
			case 1:
				 // Continues after the head image step by sending the update request with the
				 // parameters already collected.
				 updateApplyInfo();
				break;
		    case 2:
		    	 // Both failure codes show the server's message and close the progress dialog,
		    	 // leaving the form open for another try.
		    	 mData = msg.getData();
		    	 message = (String) mData.get("message");
		    	 controller.NoteDebug(message);
				 progressDialog.dismissCustomProgessBarDialog();
				break;
			case 3:
				mData = msg.getData();
				message = (String) mData.get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			case Constance.HANDLER.MESSAGE_FAIL:
				// Opens the application list screen and closes this one.
				intent = new Intent(mActivity,HopeSatrApplyListActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
		    }
	    }
    }
	
	private class OnClickImpl implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back returns to the detail screen with the unedited apply object, discarding every
			// change on the form.
			case R.id.back_step:
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_apply", apply);
				intent = new Intent(mActivity,HopeStarApplyDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			case R.id.confirm:// 确定
				confirm();
				break;
			case R.id.ll_upload_head_image: //选取图片
				// All three popups are anchored at the centre of the view with id main.
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_project: // 选择报名项目
				projectPop.showAtLocation((View) mActivity.findViewById(R.id.main),Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_matchactive: // 选择比赛活动
				matchActivePop.showAtLocation((View) mActivity.findViewById(R.id.main),Gravity.CENTER, 0, 0);
				break;
			case R.id.birthDate:
				DatePickerDialog datePicker = new DatePickerDialog(mActivity, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					    @Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// The picked date is formatted by TimeUtils.getYYYYMMDD and shown in
							// the field, and checkParams later re-reads it from there.
							birthDate = TimeUtils.getYYYYMMDD(year, monthOfYear, dayOfMonth);
							et_birthDate.setText(birthDate);
						}
					},
					1995, 7, 20);
				datePicker.show();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Bundle bundle;
		switch(keyCode) {
			// The hardware back key opens the detail screen like the back button, and the call to
			// super still lets default back handling run.
			case KeyEvent.KEYCODE_BACK:
				bundle = new Bundle();
				bundle.putSerializable("selected_apply", apply);
				Intent intent = new Intent(mActivity,HopeStarApplyDetailActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
