/*
 * Collects the details of a new course for the logged-in institution and passes them to the
 * course-table screen. onCreate runs init (binds views, loads the institution's teachers from
 * cache or requests them), builds the photo popup, wires the listeners and fills the spinners. A
 * course image comes from the camera (request 2) or the gallery (request 1), is shrunk, handed to
 * CropImageUIActy through contextCache under "image_cache", and returns under CROP_IMG to
 * setPicToView, which saves it and records fileName and localPath. Spinner listeners, the date
 * picker and checkParams fill the string fields, and next() copies them into contextCache before
 * opening AddCourseTableActivity.
 */
package cn.evvarix.family.institution.activity;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CacheUtils;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.course.activity.AddCourseTableActivity;
import cn.evvarix.family.course.adapter.SubjectAdapter;
import cn.evvarix.family.course.adapter.TeachingTypeAdapter;
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.course.bean.TeachingType;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.teacher.bean.Teacher;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsAddCourseActivity extends FamilyActivity {
	private Activity mActivity;
	private ImageView backImage;
	private LinearLayout ll_upload_course_image;

	/**
	 * Created once in initPictureDialog and shown again each time the upload area is tapped.
	 */
	PopupWindow picturePop;
	View pictureView;
	/*
	 * 弹出拍照或浏览图库;
	 */
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_photo;
	private RelativeLayout ctl_tv_cancel;
	/**
	 * A millisecond timestamp chosen when camera or gallery is picked; the camera writes its photo
	 * under this name in the external storage root, and the camera result reads it back from the
	 * same path, so it must not change in between.
	 */
	private String headPicturePath;
	private String mImageUrl;
	private Spinner sp_teaching_type;
	private Spinner sp_subject;
	private EditText course_name;
	private RadioGroup radio;
	private RadioButton radio_is;
	private RadioButton radio_not;
	private EditText et_price;
	private EditText et_ori_price;
	private EditText et_totalClassHour;
	private EditText et_start_time;
	private EditText et_beginclass_num;
	private Spinner sp_teacher;
	private EditText et_summary;
	private EditText et_detail;
	private RoundImageView image_course;
	/**
	 * photo, fileName and localPath are assigned only in setPicToView; while localPath is empty,
	 * checkParams rejects the form.
	 */
	private Bitmap photo;
	private String fileName;
	private String localPath;
	/**
	 * Divisor for both sides of a gallery image before cropping.
	 */
	private static final int SCALE = 5;

	private TableFixHeaders table;
	private TextView headText;
	private TextView next;

	private Handler handlerResult;
	private Institution institution;
	private List<TeachingType> teachingTypes;
	private List<Subject> subjects;
	private List<Teacher> teachers;
	private Teacher teacher;
	private ImageLoaderCache imageLoaderCache;

	/**
	 * "1" or "0", sent as is_listening; init sets "1" before any radio change.
	 */
	private String isLitenning;
	private String courseName;
	/**
	 * typeCode, subjectCode and subjectName are set only by the spinner listeners, never by
	 * checkParams, and stay null until a selection is reported.
	 */
	private String typeCode;
	private String subjectCode;
	private String subjectName;
	private String price;
	private String ori_price;
	private String totalClassHour;
	/**
	 * Filled only by the date picker callback; checkParams does not read et_start_time.
	 */
	private String start_time;
	private String beginclass_num;
	private String teacher_name;
	private String summary;
	private String detail;

	/**
	 * Request code for the crop screen, kept apart from 1 (gallery) and 2 (camera) in
	 * onActivityResult.
	 */
	private static final int CROP_IMG = 1929;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_add_course);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must run first: it assigns mActivity and institution, which initPictureDialog and
		// setSpinner use.
		init();
		initPictureDialog();

		// The integer selects the branch in OnClickImpl.onClick: 0 back, 1 next, 2 photo popup, 3
		// date picker.
		backImage.setOnClickListener(new OnClickImpl(0));
		next.setOnClickListener(new OnClickImpl(1));
		ll_upload_course_image.setOnClickListener(new OnClickImpl(2));
		et_start_time.setOnClickListener(new OnClickImpl(3));
		setSpinner();

		/**
		 * 是否免费听课
		 */
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Two separate checks; any other id leaves isLitenning unchanged.
				if (checkedId == radio_is.getId()) {
					isLitenning = "1";// 免费听课
				}
				if (checkedId == radio_not.getId()) {
					isLitenning = "0";// 不免费听课
				}
			}
		});
	}

	/**
	 * Teaching types come from contextCache. Teachers are re-read from the cache when still empty,
	 * since init may have requested them. With no teachers a one-entry placeholder adapter is set
	 * and no listener attached, so teacher stays null and next() omits teacherId.
	 */
	private void setSpinner() {
		teachingTypes = contextCache.getTeachingType();

		TeachingTypeAdapter typeAdapter = new TeachingTypeAdapter(mActivity,
				teachingTypes);
		sp_teaching_type.setAdapter(typeAdapter);

		sp_teaching_type
				.setOnItemSelectedListener(new SpinnerOnSelectedTeachingType());

		if (teachers == null || teachers.size() < 1) {
			teachers = CacheUtils.getTeachersOfIns(
					String.valueOf(institution.getInsId()), mActivity);
		}
		// Names are copied in list order, so spinner position i matches teachers.get(i); three
		// teachers give a three-name array.
		if (teachers != null && teachers.size() > 0) {
			int size = teachers.size();
			String[] arr = new String[size];
			for (int i = 0; i < size; i++) {
				arr[i] = teachers.get(i).getTeacherName();
			}
			ArrayAdapter<String> teacherAdapter = new ArrayAdapter<String>(
					mActivity, R.layout.textview_item, arr);
			/*** 下拉列表显示样式 ****/
			teacherAdapter
					.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sp_teacher.setAdapter(teacherAdapter);
			sp_teacher.setOnItemSelectedListener(new SpinnerOnSelectedTeachers());
		} else {
			String[] arr = new String[] { "此机构下没有教师" };
			ArrayAdapter<String> nullAdapter = new ArrayAdapter<String>(
					mActivity, R.layout.textview_item, arr);
			nullAdapter
					.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sp_teacher.setAdapter(nullAdapter);
			sp_teacher.setClickable(false);
		}

	}

	/**
	 * Binds every view, takes the institution from the application's user bean and sets the
	 * listening default; mActivity is assigned here and used by all later helpers.
	 */
	private void init() {
		handlerResult = new HandlerResult();
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		isLitenning = "1";// 默认为1
		institution = (Institution) baseApplication.getAppUserBean();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("添加课程");
		backImage = (ImageView) findViewById(R.id.back_step);
		ll_upload_course_image = (LinearLayout) findViewById(R.id.ll_upload_course_image);
		image_course = (RoundImageView) findViewById(R.id.image_course);
		sp_teaching_type = (Spinner) findViewById(R.id.sp_teaching_type);
		sp_subject = (Spinner) findViewById(R.id.sp_subject);
		course_name = (EditText) findViewById(R.id.course_name);
		radio = (RadioGroup) findViewById(R.id.radio);
		radio_is = (RadioButton) findViewById(R.id.radio_is);
		radio_not = (RadioButton) findViewById(R.id.radio_not);
		et_price = (EditText) findViewById(R.id.price);
		et_ori_price = (EditText) findViewById(R.id.ori_price);
		et_totalClassHour = (EditText) findViewById(R.id.totalClassHour);
		et_start_time = (EditText) findViewById(R.id.start_time);
		et_beginclass_num = (EditText) findViewById(R.id.beginclass_num);
		sp_teacher = (Spinner) findViewById(R.id.sp_teacher);
		et_summary = (EditText) findViewById(R.id.summary);
		et_detail = (EditText) findViewById(R.id.detail);
		table = (TableFixHeaders) findViewById(R.id.table);
		next = (TextView) findViewById(R.id.next);

		// Tries the cache first and only asks the controller when nothing is cached.
		teachers = CacheUtils.getTeachersOfIns(
				String.valueOf(institution.getInsId()), mActivity);
		if (teachers == null || teachers.size() < 1) {
			// 获取当前机构的授课老师
			getTeacherByInsId();
		}
	}

	/**
	 * Stores the institution id under "get_teachers" in contextCache, then calls the controller;
	 * the answer is not read here, and setSpinner re-reads the teacher cache.
	 */
	private void getTeacherByInsId() {
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("insId", String.valueOf(institution.getInsId()));
		contextCache.addBusinessData("get_teachers", requestParams);
		controller.getTeachersByinsId(mActivity);

	}

	/**
	 * Checks run in a fixed order; the first failure shows its message and returns false. As a
	 * side effect it copies the text fields into the string fields that next() sends. Lengths
	 * count characters, so a 20-character course name passes and 21 fails; price "12345678901" (11
	 * characters) fails on length, not value.
	 */
	private boolean checkParams() {
		if (!StringUtils.isNotEmpty(typeCode)) {
			controller.NoteDebug("请选择教学类别");
			return false;
		}
		if (!StringUtils.isNotEmpty(subjectCode)) {
			controller.NoteDebug("请选择科目");
			return false;
		}
		courseName = course_name.getText() == null ? "" : course_name.getText()
				.toString();
		price = et_price.getText() == null ? "" : et_price.getText().toString();
		ori_price = et_ori_price.getText() == null ? ""
				: et_ori_price.getText().toString();
		totalClassHour = et_totalClassHour.getText() == null ? ""
				: et_totalClassHour.getText().toString();
		beginclass_num = et_beginclass_num.getText() == null ? ""
				: et_beginclass_num.getText().toString();
		summary = et_summary.getText() == null ? "" : et_summary.getText()
				.toString();
		detail = et_detail.getText() == null ? "" : et_detail.getText()
				.toString();

		// The image check comes after the text is read but before the name check, so a missing
		// image is reported first.
		if (!StringUtils.isNotEmpty(localPath)) {
			controller.NoteDebug("请上传课程头像！");
			return false;
		}
		if (!StringUtils.isNotEmpty(courseName)) {
			controller.NoteDebug("课程名称不能为空！");
			return false;
		}
		if (courseName.length() > 20) {
			controller.NoteDebug("课程名称长度不能大于20");
			return false;
		}
		if (!StringUtils.isNotEmpty(price)) {
			controller.NoteDebug("价格不能为空！");
			return false;
		}
		if (price.length() > 10) {
			controller.NoteDebug("价格长度不能大于10");
			return false;
		}
		if (!StringUtils.isNotEmpty(totalClassHour)) {
			controller.NoteDebug("总课时不能为空！");
			return false;
		}
		if (totalClassHour.length() > 10) {
			controller.NoteDebug("总课时长度不能大于10");
			return false;
		}
		if (!StringUtils.isNotEmpty(start_time)) {
			controller.NoteDebug("开课时间不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(beginclass_num)) {
			controller.NoteDebug("开课人数不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(summary)) {
			controller.NoteDebug("简介不能为空！");
			return false;
		}
		if (summary.length() > 50) {
			controller.NoteDebug("简介长度不能大于50");
			return false;
		}
		if (!StringUtils.isNotEmpty(detail)) {
			controller.NoteDebug("详细信息不能为空！");
			return false;
		}
		if (detail.length() > 150) {
			controller.NoteDebug("详细信息长度不能大于150");
			return false;
		}
		return true;
	}

	/**
	 * Runs only when checkParams passes. teacherId is added only when a teacher was selected,
	 * head_image is "course/" plus the saved file name, and source is fixed at "1". The local
	 * path, file name, model name and file type are stored under their own contextCache keys, then
	 * this screen finishes with the animation.
	 */
	private void next() {
		if (checkParams()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("typeCode", typeCode);
			params.put("subjectCode", subjectCode);
			params.put("subjectName", subjectName);
			params.put("insId", String.valueOf(institution.getInsId()));
			if (teacher != null) {
				params.put("teacherId", String.valueOf(teacher.getTeacherId()));
			}
			params.put("courseName", courseName);
			params.put("price", price);
			params.put("ori_price", ori_price);
			params.put("totalClassHour", totalClassHour);
			params.put("start_time", start_time);
			params.put("beginclass_num", beginclass_num);
			params.put("teacher_name", teacher_name);
			params.put("is_listening", isLitenning);
			params.put("summary", summary);
			params.put("detail", detail);
			params.put("head_image", "course/" + fileName);
			params.put("source", "1");
			contextCache.addBusinessData("add_course_data", params);
			contextCache.addBusinessData("local_images_path", localPath);
			contextCache.addBusinessData("fileName", fileName);
			contextCache.addBusinessData("modelName", "course");
			contextCache.addBusinessData("fileType", "1");
			Intent intent = new Intent(mActivity, AddCourseTableActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("source", "1");
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
		}
	}

	/**
	 * btnType is fixed when the listener is built and chooses the action on each click.
	 */
	private class OnClickImpl implements android.view.View.OnClickListener {
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				// Back opens InsCourseActivity explicitly and finishes this screen rather than
				// only popping it.
				Intent intent = new Intent(mActivity, InsCourseActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			case 1:
				next();
				break;
			case 2:
				// Shown centered over the view with id main in this activity's layout.
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case 3:
				// 开课时间
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						DatePickerDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(
									DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months are zero-based and are passed to
								// TimeUtils.getYYYYMMDD as received; the text field shows the same
								// string that is sent.
								start_time = TimeUtils.getYYYYMMDD(year,
										monthOfYear, dayOfMonth);
								et_start_time.setText(start_time);
							}
						}, 2016, 1, 20);
				datePicker.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the full-screen camera/gallery/cancel popup; outside touches are allowed.
	 */
	private void initPictureDialog() {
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

		ctl_tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// A new name per shot so earlier photos are not overwritten.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				// With EXTRA_OUTPUT the camera writes the full image to this file, which is why
				// the camera result reads the file rather than data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						headPicturePath)));
				startActivityForResult(intent, 2);

			}
		});
		ctl_tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// Also refreshed for the gallery path, though the gallery result reads the
				// returned Uri instead.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1);

			}
		});
		ctl_tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatches on requestCode alone.
		switch (requestCode) {
		case 1:
			// 从相册选取
			if (data != null) {
				getContentResolver();
				Uri originalUri = data.getData();
				try {
					Bitmap photo = BitmapUtil.getThumbnail(mActivity,
							originalUri, 1024);
					if (photo != null) {
						// A 1024x768 thumbnail becomes 204x153 with SCALE 5 (integer division).
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE, photo.getHeight()
										/ SCALE);
						// The original is released once the smaller copy exists; only smallBitmap
						// is passed on.
						photo.recycle();// release bitmap's memory,you should
										// recycle it after that you don't need
										// it.
						Intent intent = new Intent(mActivity,
								CropImageUIActy.class);
						// The crop screen gets the bitmap and clip ratios 0.9 (width) and 1
						// (height) through contextCache; the CROP_IMG case reads "image_cache"
						// back.
						contextCache.addBusinessData("image_cache",
								smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale",
								0.9);
						contextCache.addBusinessData("image_clipHeightScale",
								1d);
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
			// 拍照
			mImageUrl = Environment.getExternalStorageDirectory() + "/"
					+ headPicturePath;
			final File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes at one eighth per side, so a 4000x3000 photo loads as 500x375.
			bitmapOptions.inSampleSize = 8;
			// The rotation is read from the file before decoding and applied afterwards, so the
			// preview is upright.
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(),
					bitmapOptions);
			// decodeFile gives null when the file is absent, and then no crop screen opens.
			if (bitmap != null) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.9d);
				contextCache.addBusinessData("image_clipHeightScale", 1d);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// When the crop screen returns RESULT_OK, takes the bitmap stored under "image_cache"
			// and saves and shows it.
			if (resultCode == RESULT_OK) {
				Bitmap bitmap2 = (Bitmap) contextCache
						.getBusinessData("image_cache");
				setPicToView(bitmap2);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪的头像到手机并显示
	 * 
	 * @param bitmap
	 */
	private void setPicToView(Bitmap bitmap) {
		// localPath is the return value of saveBmpToSd, and checkParams uses it as proof that an
		// image was chosen.
		photo = bitmap;
		fileName = imageLoaderCache.getPhotoFileName();
		localPath = imageLoaderCache.saveBmpToSd(photo, fileName, 1);
		Log.i("devtag", "fileName=" + fileName);
		image_course.setImageBitmap(photo);
	}

	/**
	 * what 1 shows the message and refreshes the teacher cache through CacheUtils.getTeachers;
	 * what 2 only shows the message.
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				CacheUtils.getTeachers(mActivity);
				break;
			case 2:
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops queued messages and callbacks so none run after the activity is destroyed.
		handlerResult.removeCallbacksAndMessages(null);

	}

	/**
	 * Looks up the DATA column of MediaStore for the Uri. moveToFirst is required before
	 * getString, since a new cursor sits before the first row.
	 */
	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// 查询多媒体数据库
		Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
		// 获得用户选择的图片的索引值
		int actual_image_column_index = actualImageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		actualImageCursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String currentImagePath = actualImageCursor
				.getString(actual_image_column_index);
		return currentImagePath;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens InsCourseActivity and finishes with the animation; other keys fall through,
		// and super.onKeyDown is called in every case.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = new Intent(mActivity, InsCourseActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
		}
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 判断课程类别Spinner
	class SpinnerOnSelectedTeachingType implements AdapterView.OnItemSelectedListener {

		/**
		 * The position indexes teachingTypes because the adapter was built from the same list.
		 * Each type change reloads subjects for that type and attaches a fresh subject listener.
		 */
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			TeachingType type = teachingTypes.get(position);
			typeCode = type.getTypeCode();
			subjectCode = null;
			subjectName = null;

			subjects = contextCache.getSubjects(type.getTypeCode());
			SubjectAdapter subjectAdapter = new SubjectAdapter(mActivity,
					subjects);
			sp_subject.setAdapter(subjectAdapter);

			sp_subject.setOnItemSelectedListener(new SpinnerOnSelectedSubject());

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	// 判断科目Spinner
	class SpinnerOnSelectedSubject implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Same index alignment: subjects is the list that backs the current subject adapter.
			Subject subject = subjects.get(position);
			subjectCode = subject.getSubjectCode();
			subjectName = subject.getSubjectName();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	// 判断教师Spinner
	class SpinnerOnSelectedTeachers implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Positions line up with the name array built in setSpinner, so this is the teacher
			// whose name is shown.
			teacher = teachers.get(position);
			teacher_name = teacher.getTeacherName();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
