/*
 * Collects a teacher's new-course form and passes it on to the course-table screen. The course
 * picture comes from the camera or the gallery; either way it is scaled down, sent to
 * CropImageUIActy, and the cropped bitmap is saved locally and previewed. Choosing a teaching type
 * fills the subject spinner. On "next", checkParams validates the form. The values, the saved
 * image's path and its file name are then stored in contextCache for AddCourseTableActivity to
 * read.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.course.activity.AddCourseTableActivity;
import cn.evvarix.family.course.adapter.SubjectAdapter;
import cn.evvarix.family.course.adapter.TeachingTypeAdapter;
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.course.bean.TeachingType;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.teacher.bean.Teacher;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in fields filled by listeners and results: typeCode and subjectCode from the
 * spinners, isLitenning from the radio group, and photo, fileName and localPath from setPicToView.
 */
public class TeacherAddCourseActivity extends FamilyActivity{
	private Activity mActivity;
	private RadioButton radio_is;
	private RadioButton radio_not;
	private RadioGroup radio;
	private ImageView backImage;
	private TextView headText;
	private LinearLayout ll_upload_course_image;
	private RoundImageView image_course;
	private TextView next;
	private EditText course_name;
	private EditText class_fees;
	private EditText et_summary;
	private EditText et_detail;
	private TableFixHeaders table;//课表，固定表头
	
	private Spinner sp_teaching_type;//教学类别spinner
	private Spinner sp_subject;//科目的spinner
	private List<TeachingType> teachingTypes;
	private List<Subject> subjects;//科目的list
	

	/**
	 * Divisor for gallery thumbnails, so a 1000x750 thumbnail becomes 200x150 before cropping.
	 */
	private static final int SCALE = 5;//照片缩小比例
	PopupWindow picturePop;
	View pictureView;
	
	/**
	 * Holds "1" or "0" and is sent unchanged as is_listening; init sets it to "1" to match the
	 * default.
	 */
	private String isLitenning;
	private RelativeLayout ctl_tv_camera;//拍照按钮
	private RelativeLayout ctl_tv_photo;//拍图按钮
	private RelativeLayout ctl_tv_cancel;//取消按钮
	private File sdcardTempFile = new File(AndroidUtils.getRootDirPath() +"temp.jpg");//保存在本地的相机原始相片
	private String mImageUrl;//原始图片保存路径
	private String localPath;//存在本地的剪切后的图片的地址
	/**
	 * A millisecond timestamp used as the camera file name; onActivityResult case 2 rebuilds the
	 * same path from it, so it must not change while the camera is open.
	 */
	private String headPicturePath;
	/**
	 * Set together with photo and localPath in setPicToView; next() also uses it in head_image as
	 * "course/" + fileName.
	 */
	private String fileName;//上传文件名是一样的
	private String courseName;
	private String classFees;
	private String summary;
	private String detail;
	private String subjectCode;
	private String subjectName;
	private String typeCode;
	private Teacher teacher;//老师实体
	private Bitmap photo;//缓存遗留的图片
	/**
	 * Request code for the crop screen; it must differ from 1 (gallery) and 2 (camera) so
	 * onActivityResult can tell the three results apart.
	 */
	private final static int CROP_IMG = 1929;
	private ImageLoaderCache imageLoaderCache;  //图片文件管理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_add_course);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		// The click listeners below use views and mActivity that init fills, so init must run
		// first. initPictureDialog must also follow init, because it inflates through mActivity.
		baseApplication=FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initPictureDialog();
		backImage.setOnClickListener(new OnClickImpl(0));
		next.setOnClickListener(new OnClickImpl(1));
		ll_upload_course_image.setOnClickListener(new OnClickImpl(2));
		setSpinner();
		
	}
	/**
	 * 设置教学类别的
	 */
	private void setSpinner() {
		//1:取出教学类别数据
		teachingTypes = contextCache.getTeachingType();
		TeachingTypeAdapter typeAdapter = new TeachingTypeAdapter(mActivity, teachingTypes);
		sp_teaching_type.setAdapter(typeAdapter);
		sp_teaching_type.setOnItemSelectedListener(new SpinnerOnSelectedTeachingType());
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// Registered on every resume; setOnCheckedChangeListener replaces the earlier listener, so
		// only one is ever active.
		radio.setOnCheckedChangeListener(new OnCheckedChangeListener() {             //设置switch的监听
 			@Override
 			public void onCheckedChanged(RadioGroup group, int checkedId) {
 				if(checkedId == radio_is.getId()){ //is是1，not是0
 					isLitenning="1";				
 				}
 				if(checkedId == radio_not.getId()){ //is是1，not是0
					 isLitenning="0";
 				}
 			}
 		});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}
	
	private void init() {
		mActivity=this;
		
		imageLoaderCache = controller.getImageLoaderCache();
		baseApplication=FamilyApplication.getInstance_2();
		// Matches the default "listening" choice, so a form submitted without touching the radio
		// group sends is_listening "1".
		isLitenning="1";//课程默认是听
		teacher = (Teacher) baseApplication.getAppUserBean();

		headText=(TextView) findViewById(R.id.center_head_text);
		headText.setText("添加课程");
		backImage=(ImageView) findViewById(R.id.back_step);
		ll_upload_course_image=(LinearLayout) findViewById(R.id.ll_upload_course_image);
		image_course=(RoundImageView) findViewById(R.id.image_course);
		sp_teaching_type=(Spinner) findViewById(R.id.sp_teaching_type);
		sp_subject=(Spinner) findViewById(R.id.sp_subject);
		course_name=(EditText) findViewById(R.id.course_name);
		radio=(RadioGroup) findViewById(R.id.radio);
		radio_is=(RadioButton) findViewById(R.id.radio_is);
		radio_not=(RadioButton) findViewById(R.id.radio_not);
		class_fees=(EditText) findViewById(R.id.class_fees);
		et_summary=(EditText) findViewById(R.id.summary);
		et_detail=(EditText) findViewById(R.id.detail);
		table=(TableFixHeaders) findViewById(R.id.table);
		next=(TextView) findViewById(R.id.next);
	}
	
	/**
	 * Checks run in order, and the first failure shows its message and returns false. The text
	 * fields are read only after the image, type and subject checks pass. Length limits are
	 * inclusive, so a 20-character name passes and a 21-character one fails.
	 */
	private boolean checkParams() {
		boolean flag=true;

		// Both the saved path and the in-memory bitmap are needed; setPicToView sets them
		// together.
		if (!StringUtils.isNotEmpty(localPath) || photo==null) {
			controller.NoteDebug("请上传课程图片！");
			flag = false;
		}else if(!StringUtils.isNotEmpty(typeCode)){
			controller.NoteDebug("请选择教学类别");
			flag = false;
		}else if(!StringUtils.isNotEmpty(subjectCode)){
			controller.NoteDebug("请选择科目");
			flag = false;
		}else {
			// A null Editable becomes "", so the isNotEmpty checks below treat it as missing
			// input.
			courseName = course_name.getText() == null ? "":course_name.getText().toString();
			classFees = class_fees.getText() == null ? "":class_fees.getText().toString();
			summary = et_summary.getText() == null ? "":et_summary.getText().toString();
			detail = et_detail.getText() == null ? "":et_detail.getText().toString();
			if(!StringUtils.isNotEmpty(courseName)){
				controller.NoteDebug("课程名称不能为空！");
				flag = false;
			}else if(courseName.length() > 20){
				controller.NoteDebug("课程名称长度不能大于20");
				flag = false;
			}else if (!StringUtils.isNotEmpty(classFees)){
				controller.NoteDebug("课时费不能为空！");
				flag = false;
			}else if(classFees.length() >10){
				controller.NoteDebug("课时费长度不能大于10");
				flag = false;
			}else if(!StringUtils.isNotEmpty(summary)){
				controller.NoteDebug("简介不能为空！");
				flag = false;
			}else if(summary.length() > 50){
				controller.NoteDebug("简介长度不能大于50");
				flag = false;
			}else if(!StringUtils.isNotEmpty(detail)){
				controller.NoteDebug("详细信息不能为空！");
				flag = false;
			}else if(detail.length() > 150){
				controller.NoteDebug("详细信息长度不能大于150");
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 1:保存用户输入的数据 2:跳转至用户输入课程表页面
	 */
	private void next() {
		// Each value is sent as a string, including teacherId and the "0" source flag. The image
		// is not uploaded here; its local path, file name, module "course" and file type "1" are
		// stored so a later screen can upload it under the same name used in head_image.
		if (checkParams()){
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("typeCode", typeCode);
			params.put("subjectCode", subjectCode);
			params.put("subjectName", subjectName);
			params.put("teacherId", String.valueOf(teacher.getTeacherId()));
			params.put("courseName", courseName);
			params.put("classFees", classFees);
			params.put("is_listening", isLitenning);
			params.put("summary", summary);
			params.put("detail", detail);
			params.put("head_image", "course/" + fileName);
			params.put("source", "0");
			
			contextCache.addBusinessData("add_course_data", params);
			contextCache.addBusinessData("local_images_path", localPath);
			contextCache.addBusinessData("fileName", fileName);
			contextCache.addBusinessData("modelName", "course");
			contextCache.addBusinessData("fileType", "1");
			
			// 进入课程表页面
			Intent intent = new Intent(mActivity, AddCourseTableActivity.class);
			Bundle bundle = new Bundle();
			// The same source "0" goes both in the stored params and in the intent extras.
			bundle.putString("source", "0");
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
		}
	}
	
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
		// -1 for width and height is MATCH_PARENT, so the chooser covers the whole window.
		picturePop = new PopupWindow(pictureView, -1, -1);		
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);
		
		ctl_tv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The camera writes its full-size image to a timestamp-named file in external
				// storage root, using request code 2.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
						new File(Environment.getExternalStorageDirectory(), headPicturePath)));
				startActivityForResult(intent, 2);
			}
		});
		ctl_tv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The gallery pick uses request code 1; case 1 reads the image from the returned
				// Uri, not from headPicturePath.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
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

	
	/**
	 * 当选择的时候调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. Each branch instead tests for data or for a decodable bitmap
		// before going on to the crop screen.
		switch (requestCode) {

		case 1:
			if (data != null) {
				Uri originalUri = data.getData(); 
				try {
					// A thumbnail of at most 1024 is loaded first, then shrunk by SCALE. The
					// larger bitmap is recycled once the small copy exists.
					Bitmap photo = BitmapUtil.getThumbnail(
                                mActivity, originalUri, 1024);
					if (photo != null) {
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
                                photo.getWidth() / SCALE, photo.getHeight()
                                / SCALE);
						photo.recycle();
						
						Intent intent = new Intent(mActivity, CropImageUIActy.class);
						// The bitmap and crop proportions (0.9 width, 1.0 height) reach
						// CropImageUIActy through contextCache rather than the intent.
						contextCache.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale", 0.9);
						contextCache.addBusinessData("image_clipHeightScale", 1.0);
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
				mImageUrl = Environment
						.getExternalStorageDirectory() + "/"+headPicturePath;
				File temp = new File(mImageUrl);
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Decodes at one eighth of each side, so a 4000x3000 photo becomes 500x375. The
				// EXIF rotation is read from the file and applied after decoding.
				bitmapOptions.inSampleSize = 8;
				
				int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath()); //获取图片角度
				Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
				if(bitmap != null){
					bitmap = BitmapUtil.rotaingImageView(degree, bitmap);  //根据图片角度旋转图片
					Intent intent = new Intent(mActivity, CropImageUIActy.class);
					contextCache.addBusinessData("image_cache", bitmap);
					contextCache.addBusinessData("image_clipWidthScale", 0.9);
					contextCache.addBusinessData("image_clipHeightScale", 1.0);
					mActivity.startActivityForResult(intent, CROP_IMG);				
				}
				break;
		case CROP_IMG:
				// On RESULT_OK, reads back what is stored under "image_cache", the same key used to
				// hand the bitmap to the crop screen.
				if (resultCode == RESULT_OK) {
					Bitmap cachedBitmap = (Bitmap)(contextCache.getBusinessData("image_cache"));
					setPicToView(cachedBitmap);
				}
				break;
		}
		// Called after the switch so base-class handling runs for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// 好像是android多媒体数据库的封装接口，具体的看Android文档
		Cursor cursor =  managedQuery(uri,proj,null,null,null);
		// 按我个人理解 这个是获得用户选择的图片的索引值
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String path = cursor.getString(column_index);
		return path;
	}

	// 保存剪切后的图片到本地并显示
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		fileName = imageLoaderCache.getPhotoFileName();
		localPath = imageLoaderCache.saveBmpToSd(photo, fileName,1);
		Log.i("coursedbg", "fileName="+fileName);
		image_course.setImageBitmap(photo);
	}
	
	//按下返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) { 
		// Back opens TeacherSelfCourseActivity before the event is passed on to the default
		// handling below.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(mActivity, TeacherSelfCourseActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			break; 
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * One listener class serves three views, chosen by the constructor argument: 0 goes back to
	 * the course list, 1 submits, 2 opens the picture chooser.
	 */
	private class OnClickImpl implements OnClickListener{
		int btnType;
		public OnClickImpl(int type){
			this.btnType=type;
		}
		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				Intent intent = new Intent(mActivity, TeacherSelfCourseActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			case 1:
				next();
				break;
			case 2:
				// The popup is centred over the view with id main, so that view must exist in this
				// layout.
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				break;

			default:
				break;
			}
			
		}
		
	}
	/**
	 * 选择一个科目之后，记录科目编码和科目名称
	 */
	class SpinnerOnSelectedSubject implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes the subjects list the current adapter was built from, which the
			// type listener replaces on each type change.
			Subject subject = subjects.get(position);
			subjectCode = subject.getSubjectCode();
			subjectName = subject.getSubjectName();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
	}
	
	/**
	 * 当选择一条教学类别之后，从教学类别下面取出科目数据，显示到科目下拉表中
	 */
	class SpinnerOnSelectedTeachingType implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Each type selection rebuilds the subject adapter and listener. subjectCode and
			// subjectName are cleared until a subject is chosen from the new list.
			TeachingType type = teachingTypes.get(position);
			typeCode = type.getTypeCode();
			subjectCode = null;
			subjectName = null;
			subjects = contextCache.getSubjects(type.getTypeCode());
			SubjectAdapter subjectAdapter = new SubjectAdapter(mActivity, subjects);
			sp_subject.setAdapter(subjectAdapter);
			sp_subject.setOnItemSelectedListener(new SpinnerOnSelectedSubject());
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
	}
}
