/*
 * Lets a teacher edit a profile passed in the launching Intent, then sends the changes through the
 * shared controller. onCreate fills the form from the Teacher bean, spinner listeners keep the
 * chosen codes in fields, and the camera or gallery result goes through a crop screen before it
 * becomes the new head image. On save, checkParams validates the form and copies the text into
 * fields. If a new head image exists it is uploaded first and HandlerResult's message 1 then calls
 * uploadData; otherwise uploadData runs at once. Bitmaps, parameter maps, the progress dialog and
 * the handler are handed to other components through contextCache keys.
 */
package cn.evvarix.family.teacher.activity;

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
import android.widget.SpinnerAdapter;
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
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.user.activity.UserInfoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善个人信息
 * 
 */
public class TeacherUpdateInfoActivity extends FamilyActivity {
	private ImageLoaderCache imageLoaderCache;
	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	private ImageView backImage;
	private RoundImageView image_head;
	private LinearLayout ll_upload_head_image;
	private TextView headText;
	/**
	 * Last cropped bitmap shown in image_head and written to storage by setPicToView.
	 */
	private Bitmap photo;
	private List<Province> provinces;// 省/直辖市
	private List<City> citys;// 市
	private List<Region> regions;// 区域
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String regionCode;
	private String regionName;
	private ImageView image_current_address;
	private EditText et_teacherName;
	private EditText school;
	private EditText major;
	private String degrees;
	private String schoolAge;
	private String teacherType;
	private String coachType;
	private EditText teacher_address;
	private EditText gradu_time;
	private String graduTime;
	private EditText teacher_summary;
	private EditText teacher_detail;
	private TextView update;
	private Spinner sp_province;
	private Spinner sp_city;
	private Spinner sp_region;
	private Spinner sp_degrees;
	private Spinner sp_schoolAge;
	private Spinner sp_teacherType;
	private Spinner sp_coachType;
	private ToggleButton sex_button;
	private String sex; // 性别

	/**
	 * Head image path taken from the incoming Teacher; it keeps checkParams passing and is resent
	 * as headImage when no new picture was chosen.
	 */
	private String oldLocalPath;
	/**
	 * Set only by setPicToView; a non-null value makes save upload the file before the data
	 * update.
	 */
	private String newLocalPath;
	/**
	 * File name from imageLoaderCache; when non-empty, uploadData sends it with the "teacher/"
	 * prefix, matching the modelName given to the upload.
	 */
	private String newHeadName;
	/**
	 * Full camera output path, rebuilt in onActivityResult from the external storage root and
	 * headPicturePath.
	 */
	private String mImageUrl;
	/**
	 * Millisecond timestamp used as the camera output file name; the camera result needs it to
	 * find the file again.
	 */
	private String headPicturePath;
	private Handler handlerResult;
	private Teacher teacher;
	private String teacherName;
	private String teacherSummary;
	private String teacherDetail;
	private String schoolName;
	private String majorName;
	private String address;
	/**
	 * Request code for the crop screen; it must differ from 1 (gallery) and 2 (camera) so
	 * onActivityResult can tell the results apart.
	 */
	private static final int CROP_IMG = 0x789;
	PopupWindow picturePop;
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_photo;
	private RelativeLayout ctl_tv_cancel;
	View pictureView;

	/**
	 * Both sides of a gallery thumbnail are divided by this before cropping, e.g. 1000x800 becomes
	 * 200x160.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_update_info);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initPictureDialog();
		setSpinnerCity();
		setSpinnerTeacherType();
		setSpinnerCoachType();
		setSpinnerDegrees();
		setSpinnerSchoolAge();
		setViewData();
		backImage.setOnClickListener(new OnClickImpl());
		gradu_time.setOnClickListener(new OnClickImpl());
		update.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
	}

	private void setViewData() {
		// A non-empty value here is enough for the head-image check in checkParams, even if the
		// user never picks a new picture.
		oldLocalPath = teacher.getHeadImage();
		imageLoaderCache.localImageLoader(null, teacher.getHeadImage(), image_head,
				R.drawable.icon_teacher_on, R.drawable.icon_teacher_on,
				R.drawable.icon_teacher_on);
		et_teacherName.setText(teacher.getTeacherName());
		school.setText(teacher.getSchool());
		major.setText(teacher.getMajor());
		gradu_time.setText(teacher.getGradutime());
		teacher_summary.setText(teacher.getSummary());
		teacher_detail.setText(teacher.getDetail());
		sex = teacher.getSex();
		// Only "0" turns the toggle on; "1", any other value or null leaves it off, which matches
		// the values the toggle listener writes back.
		if ("0".equals(sex)) {
			sex_button.setChecked(true);
		} else {
			sex_button.setChecked(false);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The listener is set on every resume, replacing the previous one; checked means "0" and
		// unchecked means "1", the same mapping setViewData reads.
		sex_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean toSwitchOn = sex_button.isChecked();
				if (toSwitchOn) {
					sex = "0";
				} else{
					sex = "1";
				}
			}
		});
	}

	private void init() {
		// Default sex "0" holds only until setViewData overwrites it from the Teacher bean.
		mActivity = this;
		handlerResult = new HandlerResult();
		sex = "0";
		imageLoaderCache = controller.getImageLoaderCache();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("修改信息");
		backImage = (ImageView) findViewById(R.id.back_step);
		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (RoundImageView) findViewById(R.id.image_head);

		sex_button = (ToggleButton) findViewById(R.id.sex_button);
		et_teacherName = (EditText) findViewById(R.id.teachername);
		school = (EditText) findViewById(R.id.school);
		major = (EditText) findViewById(R.id.major);
		sp_degrees = (Spinner) findViewById(R.id.sp_degrees);
		ArrayAdapter<CharSequence> educationAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.degrees, R.layout.textview_item);
		sp_degrees.setAdapter(educationAdapter);
		sp_schoolAge = (Spinner) findViewById(R.id.sp_schoolage);
		ArrayAdapter<CharSequence> schoolAgeAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.average_age, R.layout.textview_item);
		sp_schoolAge.setAdapter(schoolAgeAdapter);
		sp_teacherType = (Spinner) findViewById(R.id.sp_teachertype);
		ArrayAdapter<CharSequence> teacherTypeAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.teacher_type, R.layout.textview_item);
		sp_teacherType.setAdapter(teacherTypeAdapter);
		sp_coachType = (Spinner) findViewById(R.id.sp_coachType);
		ArrayAdapter<CharSequence> coachTypeAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.tutorship_type, R.layout.textview_item);
		sp_coachType.setAdapter(coachTypeAdapter);

		gradu_time = (EditText) findViewById(R.id.gradu_time);
		teacher_summary = (EditText) findViewById(R.id.teacher_summary);
		teacher_detail = (EditText) findViewById(R.id.teacher_detail);
		update = (TextView) findViewById(R.id.update);

		// The launching Intent must carry a Teacher under "teacher"; every later setup step
		// dereferences this bean.
		teacher = (Teacher) getIntent().getExtras().get("teacher");
	}

	/**
	 * One listener class shared by several views, dispatched by view id; ids without a case fall
	 * to default and do nothing.
	 */
	class OnClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.update:
				save();
				break;

			case R.id.ll_upload_head_image:
				// The popup is full screen and anchored to the root view with id main, so that
				// view must exist in the layout.
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				break;
			case R.id.gradu_time:
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
									int dayOfMonth) {
								// Android reports monthOfYear starting at 0; the result is written
								// into the text field, and checkParams later reads the date back
								// from that field.
								graduTime = TimeUtils.getYYYYMMDD(year, monthOfYear, dayOfMonth);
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

	/**
	 * 保存
	 */
	private void save() {
		// Nothing is sent unless every check passes; checkParams also copies the form text into
		// the fields that uploadData reads.
		if (checkParams()) {
			// The handler is registered before either branch so the controller can find it under
			// "business_handler"; HandlerResult then either continues with uploadData (message 1)
			// or shows an error (message 2).
			contextCache.addBusinessData("business_handler", handlerResult);
			progressDialog.showCustomProgessDialog("", "", true);
			// With a new picture the data update is deferred: only the upload is started here, and
			// uploadData runs later from HandlerResult.
			if (newLocalPath != null) {// 上传头像
				contextCache.addBusinessData("local_images_path", newLocalPath);
				contextCache.addBusinessData("fileName", newHeadName);
				contextCache.addBusinessData("modelName", "teacher");
				contextCache.addBusinessData("fileType", "1");
				controller.uploadFile(mActivity);
			} else {
				uploadData();
			}
		}
	}

	private boolean checkParams() {
		// A head image is required: at least one of the old server path or the newly saved local
		// path must be non-empty.
		if (!StringUtils.isNotEmpty(oldLocalPath) && !StringUtils.isNotEmpty(newLocalPath)) {
			controller.NoteDebug("请设置头像！");
			return false;
		}
		// Each null Editable becomes "", so the checks below always see a non-null string.
		teacherName = et_teacherName.getText() == null ? "" : et_teacherName.getText().toString();
		schoolName = school.getText() == null ? "" : school.getText().toString();
		majorName = major.getText() == null ? "" : major.getText().toString();
		teacherSummary = teacher_summary.getText() == null ? "" : teacher_summary.getText()
				.toString();
		teacherDetail = teacher_detail.getText() == null ? "" : teacher_detail.getText().toString();
		graduTime = gradu_time.getText() == null ? "" : gradu_time.getText().toString();
		address = teacher_address.getText() == null ? "" : teacher_address.getText().toString();
		// Checks run in order and stop at the first failure with a note. Limits count Java chars:
		// name 20, address 150, school 50, major 50, summary 100, detail 400, so a 21-character
		// name fails at the second branch.
		if (!StringUtils.isNotEmpty(teacherName)) {
			controller.NoteDebug("教师名称不能为空！");
			return false;
		} else if (teacherName.length() > 20) {
			controller.NoteDebug("教师名称长度不能大于20");
			return false;
		} else if (!StringUtils.isNotEmpty(degrees)) {
			controller.NoteDebug("学历不能为空！");
			return false;
		} else if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("居住地址不能为空！");
			return false;
		} else if (address.length() > 150) {
			controller.NoteDebug("居住地址长度不能大于150");
			return false;
		} else if (!StringUtils.isNotEmpty(schoolName)) {
			controller.NoteDebug("毕业院校不能为空！");
			return false;
		} else if (schoolName.length() > 50) {
			controller.NoteDebug("毕业院校长度不能大于50");
			return false;

		} else if (!StringUtils.isNotEmpty(majorName)) {
			controller.NoteDebug("专业不能为空！");
			return false;
		} else if (majorName.length() > 50) {
			controller.NoteDebug("专业长度不能大于50");
			return false;

		} else if (!StringUtils.isNotEmpty(graduTime)) {
			controller.NoteDebug("毕业时间不能为空！");
			return false;
		} else if (!StringUtils.isNotEmpty(teacherSummary)) {
			controller.NoteDebug("教师简介不能为空！");
			return false;
		} else if (teacherSummary.length() > 100) {
			controller.NoteDebug("教师简介长度不能大于100");
			return false;

		} else if (!StringUtils.isNotEmpty(teacherDetail)) {
			controller.NoteDebug("教师详细信息不能为空！");
			return false;
		} else if (teacherDetail.length() > 400) {
			controller.NoteDebug("教师详细信息长度不能大于400");
			return false;

		}
		return true;
	}

	private void initPictureDialog() {
		// Builds the picture-source popup once; the three rows close it and then start the camera,
		// start the gallery, or only close it.
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
		picturePop = new PopupWindow(pictureView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		picturePop.setOutsideTouchable(true);

		ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);

		ctl_tv_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The timestamp name is set before the camera starts because onActivityResult case
				// 2 rebuilds the output path from it.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), headPicturePath)));
				// Request code 2 sends the camera result to the case that reads the file written
				// through EXTRA_OUTPUT.
				startActivityForResult(intent, 2);
			}
		});
		ctl_tv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The gallery result comes back as a content Uri in the Intent, so this name is
				// not used for request code 1.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(
						Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Request code 1 sends the result to the gallery case in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		ctl_tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A null Intent, for example when the picker is cancelled, skips the crop step
			// entirely.
			if (data != null) {
				Uri originalUri = data.getData();
				try {
					// The thumbnail is read with a size argument of 1024 and then shrunk again by
					// SCALE before cropping.
					Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri, 1024);
					if (null != photo) {
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo, photo.getWidth() / SCALE,
								photo.getHeight() / SCALE);
						if (null != photo) {
							// The larger bitmap is recycled once the scaled copy exists; only
							// smallBitmap is handed to the crop screen.
							photo.recycle();
							photo = null;
						}
						Intent intent = new Intent(mActivity, CropImageUIActy.class);
						// The crop screen reads its input from contextCache: the bitmap plus width
						// and height scales of 0.9 and 1.0.
						contextCache.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale", 0.9);
						contextCache.addBusinessData("image_clipHeightScale", 1.0);
						mActivity.startActivityForResult(intent, CROP_IMG);
					}
				} catch (FileNotFoundException e) {
					if (e != null) {
						e.printStackTrace();
					}
					controller.NoteDebug("图片读取失败！");
				} catch (IOException e) {
					if (e != null) {
						e.printStackTrace();
					}
					controller.NoteDebug("图片读取失败！");
				}
			}
			break;
		case 2:
			// Relies on headPicturePath still holding the name set when the camera was started.
			mImageUrl = Environment.getExternalStorageDirectory() + "/" + headPicturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// 向据图像大小合适的缩放比例，通常是2的指数
			bitmapOptions.inSampleSize = 8;
			// The orientation is read from the file before decoding so the decoded bitmap can be
			// turned upright before cropping.
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
			if (null != bitmap) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.9);
				contextCache.addBusinessData("image_clipHeightScale", 1.0);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// Reads back whatever the crop screen left under the same "image_cache" key used to
			// hand the picture over.
			Bitmap cachedBitmap = (Bitmap) contextCache.getBusinessData("image_cache");
			if (resultCode == RESULT_OK) {
				setPicToView(cachedBitmap);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the DATA column for a media Uri and returns the path from the first row of the
	 * cursor.
	 */
	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualImageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualImageCursor.moveToFirst();
		String currentImagePath = actualImageCursor.getString(actual_image_column_index);
		return currentImagePath;
	}

	/**
	 * Shows the cropped bitmap and saves it to storage; setting newLocalPath and newHeadName here
	 * is what switches save to upload the picture first.
	 */
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
		stream.toByteArray();
		newHeadName = imageLoaderCache.getPhotoFileName();
		newLocalPath = imageLoaderCache.saveBmpToSd(photo, newHeadName, 1);
		Log.i("teacherinfo", "fileName=" + newHeadName);
		image_head.setImageBitmap(photo);
	}

	/**
	 * 修改
	 */
	private void uploadData() {
		Map<String, String> params = new HashMap<String, String>();
		// A new picture sends its server-relative path plus its name; otherwise the existing head
		// image path is sent unchanged.
		if (StringUtils.isNotEmpty(newHeadName)) {// 上传了新头像
			params.put("headImage", "teacher/" + newHeadName);
			params.put("headName", newHeadName);
		} else {
			params.put("headImage", oldLocalPath);
		}
		// Relies on checkParams having filled the text fields first; the spinner codes come from
		// the Teacher bean or from the latest selection.
		params.put("userId", teacher.getUserId());
		params.put("teacherId", String.valueOf(teacher.getTeacherId()));
		params.put("teacherName", teacherName);
		params.put("degrees", degrees);
		params.put("school", schoolName);
		params.put("major", majorName);
		params.put("schoolAge", schoolAge);
		params.put("sex", sex);
		params.put("teacherType", teacherType);
		params.put("coachType", coachType);
		params.put("gradutime", graduTime);
		// regionCode is the Teacher's stored code unless the region spinner changed it.
		params.put("region_code", regionCode);
		params.put("address", address);
		params.put("summary", teacherSummary);
		params.put("detail", teacherDetail);
		// kept as stored, so that the saved profile keeps them
		params.put("telephone", teacher.getTelephone());
		params.put("isAuthen", teacher.getIsAuthen());

		// The progress dialog is passed along so the controller side can dismiss it when the
		// update finishes.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("update_teacher_info", params);
		controller.updateTeacherInfo(mActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
		// Drops pending messages so a late upload result cannot call uploadData or show notes
		// after the activity is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
	}

	private void setSpinnerTeacherType() {
		ArrayAdapter<CharSequence> teacherTypeAdapter = ArrayAdapter.createFromResource(
				mActivity, R.array.teacher_type, R.layout.textview_item);
		sp_teacherType.setAdapter(teacherTypeAdapter);
		// Restores the stored code as a spinner position before the listener is attached; the code
		// is the position itself, as the completion form saves it.
		teacherType = teacher.getTeacherType();
		if (StringUtils.isNotEmpty(teacherType)) {
			setSpinnerItemSelectedByValue(sp_teacherType, String.valueOf(Integer.valueOf(teacherType) + 1));
		}
		sp_teacherType.setOnItemSelectedListener(new SpinnerOnSelectedTeacherType());
	}

	// 教师类型选择事件
	class SpinnerOnSelectedTeacherType implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Position 0 is stored as "0", the codes that DataTypeConversionUtil reads.
			teacherType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	private void setSpinnerCoachType() {
		ArrayAdapter<CharSequence> coachTypeAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.tutorship_type, R.layout.textview_item);
		sp_coachType.setAdapter(coachTypeAdapter);
		// Same position scheme as teacher type, using the tutorship_type array.
		coachType = teacher.getCoachType();
		if (StringUtils.isNotEmpty(coachType)) {
			setSpinnerItemSelectedByValue(sp_coachType, String.valueOf(Integer.valueOf(coachType) + 1));
		}
		sp_coachType.setOnItemSelectedListener(new SpinnerOnSelectedCoachType());
	}

	// 辅导类型选择事件
	class SpinnerOnSelectedCoachType implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// The first item is saved as "0".
			coachType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	private void setSpinnerDegrees() {
		ArrayAdapter<CharSequence> degreesAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.degrees, R.layout.textview_item);
		sp_degrees.setAdapter(degreesAdapter);
		// The stored degree code selects its position here; a missing code leaves the spinner at
		// its first item without changing degrees.
		degrees = teacher.getDegrees();
		if (StringUtils.isNotEmpty(degrees)) {
			setSpinnerItemSelectedByValue(sp_degrees, degrees);
		}
		sp_degrees.setOnItemSelectedListener(new SpinnerOnSelectedDegrees());
	}

	// 学历选择事件
	class SpinnerOnSelectedDegrees implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Also keeps the non-empty degrees check in checkParams satisfied once any item is
			// selected.
			degrees = String.valueOf(position + 1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	private void setSpinnerSchoolAge() {
		ArrayAdapter<CharSequence> schoolAgeAdapter = ArrayAdapter.createFromResource(mActivity,
				R.array.average_age, R.layout.textview_item);
		sp_schoolAge.setAdapter(schoolAgeAdapter);
		// Same restore-then-listen order as the other code spinners.
		schoolAge = teacher.getSchoolAge();
		if (StringUtils.isNotEmpty(schoolAge)) {
			setSpinnerItemSelectedByValue(sp_schoolAge, schoolAge);
		}
		sp_schoolAge.setOnItemSelectedListener(new SpinnerOnSelectedSchoolAge());
	}

	// 教龄选择事件
	class SpinnerOnSelectedSchoolAge implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// 1-based position string, e.g. the fourth item gives "4".
			schoolAge = String.valueOf(position + 1);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	private void setSpinnerCity() {
		sp_province = (Spinner) findViewById(R.id.sp_province);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_region = (Spinner) findViewById(R.id.sp_region);
		teacher_address = (EditText) findViewById(R.id.teacher_address);
		image_current_address = (ImageView) findViewById(R.id.image_current_address);
		image_current_address.setOnClickListener(new OnClickImpl());
		// Province list comes from contextCache; the province listener indexes this same list by
		// spinner position.
		provinces = contextCache.getProvinces();
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity, provinces);
		sp_province.setAdapter(provinceAdapter);
		teacher_address.setText(teacher.getAddress());
		regionCode = teacher.getRegion_code();
		// Restores the province, city and region spinners by walking up from the stored region
		// code; if the region or its city is not found in contextCache, nothing is preselected.
		if (StringUtils.isNotEmpty(regionCode)) {
			Region region = contextCache.getRegionKey(regionCode);
			if (region != null) {
				cityCode = region.getCity().getCity_code();
				City city = contextCache.getCityKey(cityCode);
				if (city != null) {
					provinceCode = city.getProvince().getProvince_code();
					// Province is selected first because the city list depends on the province
					// code, and the region list on the city code.
					setProvinceSpinnerItemSelectedByValue(sp_province, provinceCode);
					citys = contextCache.getCitys(provinceCode);
					CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
					sp_city.setAdapter(cityAdapter);
					setCitySpinnerItemSelectedByValue(sp_city, cityCode);
					regions = contextCache.getRegions(cityCode);
					RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
					sp_region.setAdapter(regionAdapter);
					setRegionSpinnerItemSelectedByValue(sp_region, regionCode);
				}
			}
		}

		// Only the province listener is set here; each level attaches the next level's listener
		// when it rebuilds that level's adapter.
		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

	// 定义Provinces选择菜单事件
	class SpinnerOnSelectedProvince implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes provinces, so the adapter must list the same items in the same
			// order.
			Province province = provinces.get(position);
			provinceCode = province.getProvince_code();
			provinceName = province.getProvince_name();
			// Picking a province replaces the typed address with the province name; city and
			// region choices append their names without a separator.
			teacher_address.setText(provinceName);
			// A new province always rebuilds the city list, which in turn resets the region chain
			// below it.
			citys = contextCache.getCitys(provinceCode);
			CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
			sp_city.setAdapter(cityAdapter);
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	// 定义cities选择菜单事件
	class SpinnerOnSelectedCity implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// citys must be the same list given to the current city adapter, or the position
			// points at the wrong city.
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			teacher_address.setText(provinceName + cityName);
			// Rebuilds the region list for the chosen city and attaches its listener.
			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	// 定义region选择事件
	class SpinnerOnSelectedRegion implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Region region = regions.get(position);
			// Only the region code is sent to the server; province and city codes are used just to
			// build the lists.
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			teacher_address.setText(provinceName + cityName + regionName);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	// 按从1开始的序号值选中对应项
	public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {

		// Selects the item whose 1-based position equals value, e.g. "2" selects index 1. value
		// must be non-null; with no match the selection is left unchanged.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			if (value.equals(String.valueOf(i + 1))) {
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}

	// 将省/直辖市设置成对应的值
	public static void setProvinceSpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Compares codes, not positions; the adapter's getItem must return Province objects or the
		// cast fails.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Province province = (Province) apsAdapter.getItem(i);
			if (value.equals(province.getProvince_code())) {
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}

	public static void setCitySpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Same code lookup for cities; getItem must return City objects.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			City city = (City) apsAdapter.getItem(i);
			if (value.equals(city.getCity_code())) {
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}

	public static void setRegionSpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Same code lookup for regions; getItem must return Region objects.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Region region = (Region) apsAdapter.getItem(i);
			if (value.equals(region.getRegion_code())) {
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back opens UserInfoActivity and finishes with an animation; the key event is still
			// passed to the superclass afterwards.
			Intent intent = new Intent(mActivity, UserInfoActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives the results of work started through contextCache: message 1 continues the save with
	 * uploadData, and message 2 shows the "message" string from the Bundle and closes the progress
	 * dialog.
	 */
	private class HandlerResult extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 follows the head-image upload, so the data update always goes after
				// the file is sent.
				uploadData();
				break;
			case 2:
				String message = (String) msg.getData().get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}
		}
	}

}
