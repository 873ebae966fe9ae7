/*
 * Collects a new teacher's details for the logged-in institution and hands them to the shared
 * controller. Form fields, spinners and a date picker fill instance fields, and save() checks them
 * in checkParams(), which copies them into requestParams. If a cropped head picture has been saved
 * locally, the file upload runs first and HandlerResult calls addTeacher() when the upload reports
 * what 1. Otherwise addTeacher() runs at once. Data reaches the controller and the crop screen
 * through contextCache keys, so these key names must match what those readers expect.
 */
package cn.evvarix.family.institution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.institution.bean.Institution;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加老师
 * @ClassName: InsAddTeacherActivity 
 *
 */
public class InsAddTeacherActivity extends FamilyActivity{
	
	private ImageView backImage;
	private ToggleButton sex_button;
	private EditText et_teacherName,et_telephone,school,major,gradu_time,teacher_summary,teacher_detail;
	private TextView headText,teacher_sava;
	private LinearLayout ll_upload_head_image;
	/**
	 * Receives the result of the head-image upload, because save() registers it under
	 * "business_handler" before calling controller.uploadFile.
	 */
	private Handler handlerResult;
	/**
	 * Reused across save attempts: checkParams() overwrites every key it sets, and save() adds
	 * fileName and headImage only when a local picture exists.
	 */
	private Map<String, String> requestParams;
	private MyProgressBarUtil progressDialog;
	private Activity mActivity;
	private String teacherName;
	private String telephone;
	/**
	 * Holds "0" when the toggle is checked and "1" when it is not, and init() starts it at "0".
	 */
	private String sex;
	/**
	 * Set only by SpinnerOnSelectedEducation as a 1-based position string, for example the third
	 * entry gives "3".
	 */
	private String degrees;
	private String schoolName;
	private String majorName;
	private String schoolAge;
	private String graduTime;
	/**
	 * Set only by SpinnerOnSelectedRegion and sent as region_code, and checkParams() never
	 * validates it.
	 */
	private String regionCode;
	private String address;
	private String teacherSummary;
	private String teacherDetail;
	private String longitude;
	private String latitude;
	private Integer insId;
	private String userId;
	
//	初始化
	private Spinner sp_province,sp_city,sp_region,sp_degrees,sp_schoolAge;
	private EditText teacher_address;
	private String cityName;
	private String regionName;
	private String provinceCode;
	private String cityCode;
	private ImageView image_current_address;
//	省
	private List<Province> provinces;
//	市
	private List<City> citys;
//  县，区
	private List<Region> regions;
	private String provinceName;
	
//	调用系统相机拍照
	private ImageLoaderCache imageLoaderCache;
	/**
	 * A millisecond timestamp used as the camera output file name in the external storage root,
	 * and read back in onActivityResult case 2.
	 */
	private String headPicturePath;
	private Bitmap photo;
	private RoundImageView image_head;
	/**
	 * Request code for the crop screen. It differs from 1 (gallery) and 2 (camera) so that
	 * onActivityResult can tell the three results apart.
	 */
	private static final int CROP_IMG = 1929;
	/**
	 * Divisor applied to both sides of gallery images before cropping, so a 1000x800 thumbnail
	 * becomes 200x160.
	 */
	private static final int SCALE = 5;
	private String fileName;
	/**
	 * Path of the saved, cropped head image. It is set only in setPicToView, and when it is
	 * non-empty save() takes the upload branch.
	 */
	private String localPath;
	private String mImageUrl;
//弹出拍照框
	PopupWindow picturePop;
	View pictureView;
	private RelativeLayout ctl_tv_camera,ctl_tv_photo,ctl_tv_cancel;
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_add_teacher);	
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		// init() must run first because it sets mActivity, and the adapters below and in
		// setSpinnerCity() are built with it.
		init();
		setSpinnerCity();
		initPictureDialog();
		backImage.setOnClickListener(new OnClickImpl());
		gradu_time.setOnClickListener(new OnClickImpl());
		teacher_sava.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
		// Only this toggle's click updates sex, so the "0" default from init() stands until the
		// user taps it.
		sex_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 获取toggle的值  
                boolean toSwitchOn =sex_button.isChecked();  
                if (toSwitchOn) {  
                    sex="0";  
                } else {  
                    sex="1";  
                    }     
			}
		});
		
//		学历
		ArrayAdapter<CharSequence> degreesAdapter = ArrayAdapter.createFromResource(
				mActivity, R.array.degrees, R.layout.textview_item);
	        // Android reports the spinner's initial selection, so degrees normally becomes "1"
	        // before the user chooses anything.
	        sp_degrees.setAdapter(degreesAdapter);
	        sp_degrees.setOnItemSelectedListener(new SpinnerOnSelectedEducation());
		
//		教学年限
	       ArrayAdapter<CharSequence> schoolAgeAdapter = ArrayAdapter.createFromResource(
					mActivity, R.array.average_age, R.layout.textview_item);
		        sp_schoolAge.setAdapter(schoolAgeAdapter);
		        sp_schoolAge.setOnItemSelectedListener(new SpinnerOnSelectedTeacherAge());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	/**
	 * Looks up the views and helpers and reads the logged-in Institution bean, whose insId and
	 * userId go with every request.
	 */
	private void init() {	
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("添加教师");
		backImage = (ImageView)findViewById(R.id.back_step);
		handlerResult = new HandlerResult();
		requestParams = new HashMap<String, String>();
		progressDialog = new MyProgressBarUtil(mActivity);
		sex_button = (ToggleButton) findViewById(R.id.sex_button);
		et_teacherName = (EditText) findViewById(R.id.teachername);
		et_telephone = (EditText) findViewById(R.id.telephone);
		school = (EditText) findViewById(R.id.school);
		major = (EditText) findViewById(R.id.major);
		sp_degrees = (Spinner) findViewById(R.id.sp_degrees);
		sp_schoolAge = (Spinner) findViewById(R.id.sp_schoolage);
		gradu_time = (EditText) findViewById(R.id.gradu_time);
		teacher_summary = (EditText) findViewById(R.id.teacher_summary);
		teacher_detail = (EditText) findViewById(R.id.teacher_detail);
//		性别
		sex="0";
//		确定
		teacher_sava = (TextView) findViewById(R.id.teacher_sava);
//		图片
		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (RoundImageView) findViewById(R.id.image_head);
		// Casts the stored user bean to Institution, so this screen assumes the current user is an
		// institution account.
		Institution ins = (Institution) SharedPreferencesUtils.getAppUserBean();
		insId = ins.getInsId();
		userId = ins.getUserId();
		// The coordinates come from shared preferences, with the literal pair used when a stored
		// value is empty. checkParams() sends both unchanged.
		latitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("latitude"))?SharedPreferencesUtils.getStringValue("latitude"):"26.60226";
		longitude = StringUtils.isNotEmpty(SharedPreferencesUtils.getStringValue("longitude"))?SharedPreferencesUtils.getStringValue("longitude"):"106.651003";
	}

	/**
	 * Sets up only the province spinner. Its selection listener fills the city spinner, and the
	 * city listener fills the region spinner, which forms the cascade.
	 */
	private void setSpinnerCity(){
//		省市县三级联动
		 sp_province = (Spinner) findViewById(R.id.sp_province);
		 sp_city = (Spinner) findViewById(R.id.sp_city);
		 sp_region = (Spinner) findViewById(R.id.sp_region);
		 teacher_address = (EditText) findViewById(R.id.teacher_address);
		 image_current_address = (ImageView) findViewById(R.id.image_current_address);
		 image_current_address.setOnClickListener(new OnClickImpl());
		 provinces = this.contextCache.getProvinces();
		 ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity, provinces);
				sp_province.setAdapter(provinceAdapter);
			 
		 sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());

	}
	
	/**
	 * 添加一个老师
	 * @Title: save 
	 * void
	 */
	private void save(){
		// checkParams() both validates and fills requestParams, so nothing below runs with a
		// partly filled map.
		if (checkParams()) {
			if(StringUtils.isNotEmpty(localPath)){
			 // Both the bare file name and a "teacher/" prefixed path are sent, and the same
			 // fileName is also given to the upload through contextCache.
			 requestParams.put("fileName", fileName);
			 requestParams.put("headImage", "teacher/" +fileName);
			 this.contextCache.addBusinessData("modelName", "teacher");
			 this.contextCache.addBusinessData("business_handler", handlerResult);
	         this.contextCache.addBusinessData("local_images_path", localPath);
	         this.contextCache.addBusinessData("fileName", fileName);
	         this.contextCache.addBusinessData("fileType", "1");
	         // The dialog stays up through the upload. HandlerResult dismisses it on what 2, and
	         // on what 1 it calls addTeacher(), which shows it again.
	         progressDialog.showCustomProgessDialog("", "", true);
			 controller.uploadFile(mActivity);
			}else{
				addTeacher();
			}

		}
	}
	
	/**
	 * Publishes the prepared requestParams and the progress dialog under contextCache keys, then
	 * asks the controller to add the teacher.
	 */
	private void addTeacher(){
		this.contextCache.addBusinessData("ins_add_teacher", requestParams);
		 this.contextCache.addBusinessData("progress_dialog", progressDialog);
		progressDialog.showCustomProgessDialog("", "", true);
		controller.addInstitutionTeacher(mActivity);
	}
	
	
	
/**
 * 获取所有数据
 * @Title: checkParams 
 * @return
 * boolean
 */
	private boolean checkParams() {
		// Reads every text field into its own field first. The values from the spinners and the
		// date picker were already stored by their listeners.
		teacherName = et_teacherName.getText() == null ? "" : et_teacherName.getText().toString();
		telephone =et_telephone.getText() == null ? "" : et_telephone.getText().toString();
		schoolName =school.getText() == null ? "" : school.getText().toString();
		majorName =major.getText() == null ? "" : major.getText().toString();
		teacherSummary = teacher_summary.getText()==null?"":teacher_summary.getText().toString();
		teacherDetail =teacher_detail.getText()==null?"":teacher_detail.getText().toString();
		address =teacher_address.getText()==null?"":teacher_address.getText().toString();
		// Checks run in a fixed order and stop at the first failure, showing its message through
		// NoteDebug. For example, an empty name is reported even if the phone number is also
		// invalid.
		if (!StringUtils.isNotEmpty(teacherName)) {
			controller.NoteDebug("教师名称不能为空！");
			return false;
		}else if (teacherName.length()>20) {
			controller.NoteDebug("教师名称长度不能大于20");
			return false;
		}else if (!StringUtils.isNotEmpty(telephone)) {
			controller.NoteDebug("电话号码不能为空！");
			return false;
		}else if (!CheckNumber.isMobileNO(telephone)) {
			controller.NoteDebug("请填写正确的电话号码！");
			return false;
		}else if (!StringUtils.isNotEmpty(degrees)) {
			controller.NoteDebug("学历不能为空！");
			return false;
		}else if (!StringUtils.isNotEmpty(schoolName)) {
			controller.NoteDebug("毕业院校不能为空！");
			return false;
		}else if (schoolName.length()>50) {
			controller.NoteDebug("毕业院校长度不能大于50");
			return false;
		}else if (!StringUtils.isNotEmpty(majorName)) {
			controller.NoteDebug("专业不能为空！");
			return false;
		}else if (majorName.length()>50) {
			controller.NoteDebug("专业长度不能大于50");
			return false;
		}else if (!StringUtils.isNotEmpty(graduTime)) {
			controller.NoteDebug("毕业时间不能为空！");
			return false;
		}else if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("居住地址不能为空！");
			return false;
		}else if (address.length()>150) {
			controller.NoteDebug("居住地址长度不能大于150");
			return false;
		}else if (!StringUtils.isNotEmpty(teacherSummary)) {
			controller.NoteDebug("教师简介不能为空！");
			return false;
		}else if (teacherSummary.length()>100) {
			controller.NoteDebug("教师简介长度不能大于100");
			return false;
		}else if (!StringUtils.isNotEmpty(teacherDetail)) {
			controller.NoteDebug("教师详细信息不能为空！");
			return false;
		}else if (teacherDetail.length()>400) {
			controller.NoteDebug("教师详细信息长度不能大于400");
			return false;
		}else{
		// Reached only when every check passes. schoolAge and regionCode are copied without being
		// validated.
		requestParams.put("insId", String.valueOf(insId));
		requestParams.put("userId",userId);
		requestParams.put("teacherName", teacherName);
		requestParams.put("telephone", telephone);
		requestParams.put("degrees", degrees);
		requestParams.put("school", schoolName);
		requestParams.put("major", majorName);
		requestParams.put("schoolAge", schoolAge);
		requestParams.put("sex", sex);
		requestParams.put("gradutime", graduTime);
		requestParams.put("region_code", regionCode);
		requestParams.put("address", address);
		requestParams.put("summary", teacherSummary);
		requestParams.put("detail", teacherDetail);
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		return true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending upload result so that HandlerResult does not call addTeacher() or
		// touch the dialog after the activity is gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	class SpinnerOnSelectedEducation implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Maps the selected position to a 1-based string, so the request carries the index and
			// not the shown label.
			degrees = String.valueOf((position+1));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

}
	class SpinnerOnSelectedTeacherAge implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Same 1-based mapping as degrees, so the first teaching-age entry is sent as "1".
			schoolAge = String.valueOf((position+1));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

}
	
	class SpinnerOnSelectedProvince implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			
		 // Indexes provinces directly, so this relies on ProvinceAdapter listing the same
		 // provinces in the same order.
		 Province province = provinces.get(position);
		 provinceCode = province.getProvince_code();
		 provinceName = province.getProvince_name();
		 // Selecting a province replaces whatever the user typed in the address box with the
		 // province name.
		 teacher_address.setText(provinceName);
//		 得到该省下城市
		 citys = contextCache.getCitys(provinceCode);
		 CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
		 // Setting a new city adapter causes a new city selection, which in turn rebuilds the
		 // region list, so one province change updates all three levels.
		 sp_city.setAdapter(cityAdapter);
		 sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}



	}
	class SpinnerOnSelectedCity implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			// Builds the address by concatenation, for example province name followed by city
			// name. Later region selection appends the region name in the same way.
			teacher_address.setText(provinceName+cityName);
//			获得该市下县，区
			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}



}
	
	class SpinnerOnSelectedRegion implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// regions is replaced whenever a city is selected, so this position always refers to
			// the list that was last given to sp_region.
			Region region = regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			teacher_address.setText(provinceName+cityName +regionName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}



}
	
	private class HandlerResult extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			obtainMessage();
			// what 1 means the upload succeeded and the teacher record is added next. what 2
			// carries a message under the "message" key, which is shown before the dialog is
			// dismissed.
			switch (msg.what) {
			case 1:
				addTeacher();
				break;
			case 2:
				String value = (String)msg.getData().get("message");
				controller.NoteDebug(value);
				progressDialog.dismissCustomProgessBarDialog();
				break;


			default:
				break;
		}
		
		}
	
}
	class OnClickImpl implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 返回键
				case R.id.back_step: {
					// Leaves by starting InsTeacherActivity and finishing this screen through
					// AnimUtils, and onKeyDown does the same for the hardware back key.
					Intent intent = new Intent(mActivity,InsTeacherActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animActionFinish(mActivity);
					break;
				}
//				保存
				case R.id.teacher_sava :{
					save();
					break;
				}
//				上传图片
				case R.id.ll_upload_head_image :{
					// The popup is anchored at the center of the view with id main, so the layout
					// must contain that id.
					picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
					break;
				}
				case R.id.image_current_address :{
					// Uses an address cached elsewhere under "current_location_address". If none
					// exists, it shows a prompt to enable location.
					String currentAddress = (String)contextCache.getBusinessData("current_location_address");
					if (StringUtils.isNotEmpty(currentAddress)) {
						teacher_address.setText(currentAddress);
					}else{
						controller.NoteDebug("打开定位权限再获取您当前位置^_^");
					}
					break;
					  
					}
// 毕业时间
				case R.id.gradu_time : {
					// The dialog opens on a fixed initial date. DatePickerDialog months are
					// zero-based, so 7 denotes the eighth month.
					DatePickerDialog datePicker =new DatePickerDialog(mActivity, AlertDialog.THEME_HOLO_LIGHT,new OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// TimeUtils formats the picked date, and the same string is both
							// stored for the request and shown in the field.
							graduTime = TimeUtils.getYYYYMMDD(year, monthOfYear, dayOfMonth);  
							gradu_time.setText(graduTime);
					
						}
					}, 2013, 7, 20);
					
					datePicker.show();
					break;
				}
				default:
					break;
			}
		}
	}

/**
 * 		调用系统相机拍照
 * 		@Title: initPictureDialog 
 * 		void
 */
	private void initPictureDialog() {
		// The popup fills the screen and offers three choices: camera capture (request 2), gallery
		// pick (request 1) and cancel.
		pictureView = mActivity.getLayoutInflater().inflate(
				R.layout.camera_dialog, null);
		picturePop = new PopupWindow(pictureView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_cancel);
//       拍照
		ctl_tv_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				// 拍照
				Intent camera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full-size image to this file, and case 2 of
				// onActivityResult decodes it from the same path.
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), headPicturePath)));
				startActivityForResult(camera, 2);
			}
		});
// 图库
		ctl_tv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				// 图库
				Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
				photo.setType("image/*");
				startActivityForResult(photo, 1);
			}
		});

// 取消
		ctl_tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
// 如果是直接从相册获取
		switch (requestCode) {
		case 1:
			if (data != null) {
				getContentResolver();
//照片的原始资源
				Uri originalUri = data.getData();
					try {
						// Loads a thumbnail of the picked image through BitmapUtil with a size
						// argument of 1024, then shrinks it by SCALE before cropping.
						Bitmap photo =BitmapUtil.getThumbnail(mActivity, originalUri, 1024);
						if (photo!=null) {
							Bitmap bitmap = BitmapUtil.zoomBitmap(photo, photo.getWidth()/SCALE, photo.getHeight()/SCALE);
	                        // The thumbnail is recycled once the zoomed copy exists, and only the
	                        // zoomed bitmap is passed to the crop screen.
	                        photo.recycle();
                            Intent intent = new Intent(
                                    mActivity,
                                    CropImageUIActy.class);
                            // The bitmap and the crop proportions go to CropImageUIActy through
                            // contextCache and not through Intent extras. The widths are scaled by
                            // 0.5 and the heights by 1.0.
                            contextCache
                                    .addBusinessData(
                                            "image_cache",
                                            bitmap);
                            contextCache
                                    .addBusinessData(
                                            "image_clipWidthScale",
                                            0.5d);
                            contextCache
                                    .addBusinessData(
                                            "image_clipHeightScale",
                                            1.0d);
                            mActivity.startActivityForResult(intent,
                                    CROP_IMG);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						controller.NoteDebug("图片读取失败，请重新选择！");
					} catch (IOException e) {
						e.printStackTrace();
						controller.NoteDebug("图片读取失败，请重新选择！");
					}
			}
			break;

// 如果是调用相机拍照时
		case 2:
			mImageUrl = Environment.getExternalStorageDirectory()+"/"+headPicturePath;
			File temp = new File(mImageUrl);
			Options bitmapOptions = new Options();
			// Decodes at one eighth of each dimension, so a 4000x3000 photo becomes 500x375. This
			// keeps the bitmap small before it is rotated and cropped.
			bitmapOptions.inSampleSize = 8;
			// The rotation is read from the file before decoding and applied afterwards, so the
			// preview and crop appear upright.
			int degree =BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
			if (bitmap!=null) {
				bitmap =BitmapUtil.rotaingImageView(degree, bitmap);
                Intent intent = new Intent(
                        mActivity,
                        CropImageUIActy.class);
                contextCache
                        .addBusinessData(
                                "image_cache",
                                bitmap);
                contextCache
                        .addBusinessData(
                                "image_clipWidthScale",
                                0.5d);
                contextCache
                        .addBusinessData(
                                "image_clipHeightScale",
                                1.0d);
                mActivity.startActivityForResult(intent,
                        CROP_IMG);
				
			}
			break;
		case CROP_IMG:{
			// The crop screen is expected to leave its result under the same "image_cache" key
			// that was used to pass the input.
			if (resultCode == RESULT_OK) {
				Bitmap tp = (Bitmap) contextCache
				.getBusinessData("image_cache");
		        setPicToView(tp);
			}
			break;

		}
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
// 得到图片的物理路径
	private String changeUriToPath(Uri uri) {
	        String[] proj = { MediaStore.Images.Media.DATA };  
	        Cursor actualImageCursor = managedQuery(uri, proj, null, null,null);  
	        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	        actualImageCursor.moveToFirst();  
	        String currentImagePath = actualImageCursor.getString(actual_image_column_index);  
	        return currentImagePath;
	}        
	

/**
 * 保存图片缓存并显示
 * @Title: setPicToView 
 * @param bitmap
 * void
 */
	private void setPicToView(Bitmap bitmap) {
		// Saving to storage sets localPath, so the next save() uploads this picture before it adds
		// the teacher.
		this.photo = bitmap;
//		存的名字
		fileName =  imageLoaderCache.getPhotoFileName();
//		保存本地路径
		localPath = imageLoaderCache.saveBmpToSd(photo, fileName, 1);
		Log.i("devtag", "fileName=" +fileName);
		image_head.setImageBitmap(photo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Matches the header back button by returning to InsTeacherActivity. super.onKeyDown
			// still runs afterwards with the same key event.
			case KeyEvent.KEYCODE_BACK : {
					Intent intent = new Intent(mActivity,InsTeacherActivity.class);
					mActivity.startActivity(intent);
					AnimUtils.animActionFinish(mActivity);
				break;
			}


			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
