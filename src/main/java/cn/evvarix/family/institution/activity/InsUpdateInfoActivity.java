/*
 * Lets the user edit an institution record passed in the launching intent: fields, the type
 * spinner and the province, city and region spinners are filled from it, and a new head image can
 * be taken with the camera or picked from the gallery, cropped in CropImageUIActy and saved
 * locally. On submit, checkParams validates the form. If a new image exists, its path and name go
 * into contextCache and controller.uploadFile runs, and HandlerResult later calls uploadData on
 * message 1; otherwise uploadData runs at once. Data moves between screens through contextCache
 * business keys, so every key a step writes must be written before the controller or crop screen
 * that reads it starts.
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
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.institution.bean.Institution;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改机构信息
 * 
 */
public class InsUpdateInfoActivity extends FamilyActivity {

	/**
	 * Request code for the crop screen; kept apart from 1 (gallery) and 2 (camera), which
	 * onActivityResult also switches on.
	 */
	private static final int CROP_IMG = 0x789;
	/**
	 * Divisor applied to both sides of the gallery thumbnail before cropping, so a 1000x800
	 * thumbnail becomes 200x160.
	 */
	private static final int SCALE = 5;
	private Activity mActivity;
	private TextView headText;
	private ImageView backImage;
	/**
	 * 头像相关信息
	 */
	private LinearLayout ll_upload_head_image;
	private RoundImageView image_head;
	PopupWindow picturePop;
	View pictureView;
	private RelativeLayout ctl_tv_camera, ctl_tv_photo, ctl_tv_cancel;
	private Bitmap photo;
	/**
	 * headPicturePath is the timestamp file name the camera writes to. newLocalPath and
	 * newHeadName are set only by setPicToView, and a non-null newLocalPath makes save upload the
	 * file first. The old pair come from the institution and act as the fallback.
	 */
	private String mImageUrl, headPicturePath, newLocalPath, newHeadName,oldLocalPath,oldHeadName;
	private ImageLoaderCache imageLoaderCache;
	
	private EditText ins_name, build_time, et_teacherNum, ins_address, et_telephone, ins_summary, ins_detail;
	private Spinner sp_ins_type;
	private Spinner sp_province, sp_city, sp_region;
	private ImageView image_current_address;

	/**
	 * insType holds the type code (the spinner position) written by SpinnerOnSelectedInsType, or
	 * the institution's type, and is read by checkParams and uploadData.
	 */
	private String insType, buildTime, teacherNum, telephone, insName, insSummary, insDetail,isAuthen,isGoldMedal;
	private List<Province> provinces;
	private List<City> citys;
	private List<Region> regions;
	/**
	 * The codes and names are written by the prefill in setSpinnerCity and by the three cascade
	 * listeners. The names are joined to build the address text.
	 */
	private String provinceCode, cityCode, regionCode, provinceName, cityName, regionName, address;
	private Institution institution ;
	private TextView update;
	/**
	 * dialog框
	 */
	private MyProgressBarUtil progressDialog;
	/**
	 * 消息处理
	 */
	private Handler handlerResult;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	/**
	 * init must run first because it reads the institution extra and the image cache, which
	 * setSpinnerCity, setInsType and setViewData all use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_update_info);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		/**
		 * 相关view初始化
		 */
		init();

		/**
		 * 创建弹出头像框
		 */
		initPictureDialog();

		/**
		 * 设置地址相关数据
		 */
		setSpinnerCity();

		/**
		 * 设置机构类型数据
		 */
		setInsType();

		/**
		 * 设置要修改的相关数据
		 */
		setViewData();

		// Each view gets its own OnClickImpl, which dispatches on the view id, so one class serves
		// all four.
		backImage.setOnClickListener(new OnClickImpl());
		build_time.setOnClickListener(new OnClickImpl());
		update.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());

		// This adapter replaces the one setInsType installed. The listener is attached again so
		// that insType follows positions in this adapter.
		ArrayAdapter<CharSequence> insTypeAdapter = ArrayAdapter.createFromResource(mActivity, R.array.ins_type, R.layout.textview_item);
		sp_ins_type.setAdapter(insTypeAdapter);
		if (StringUtils.isNotEmpty(institution.getInsType())) {
			setSpinnerItemSelectedByValue(sp_ins_type, institution.getInsType());
		}
		sp_ins_type.setOnItemSelectedListener(new SpinnerOnSelectedInsType());
	}
	
	
	/**
	 * Keeps the stored head path and name as the fallback save and checkParams use when no new
	 * image is picked, then fills the form text from the institution.
	 */
	private void setViewData() {
		oldLocalPath = institution.getHeadImage();
		oldHeadName = institution.getHeadName();
		// sent back unchanged with the edit
		isAuthen = institution.getIsAuthen();
		isGoldMedal = institution.getIsGoldMedal();
		
		// icon_ins_on is passed for every fallback drawable, so the same icon shows while loading
		// and when the image is missing.
		imageLoaderCache.localImageLoader(null, institution.getHeadImage(), image_head, R.drawable.icon_ins_on,
				R.drawable.icon_ins_on, R.drawable.icon_ins_on);
		ins_name.setText(institution.getInsName());
		build_time.setText(institution.getBuildTime());
		et_teacherNum.setText(institution.getTeacherNum());
		ins_address.setText(institution.getAddress());
		et_telephone.setText(institution.getTelephone());
		ins_summary.setText(institution.getSummary());
		ins_detail.setText(institution.getDetail());
	}


	@Override
	public void onResume() {
		super.onResume();
		// Attaches the type listener again on every resume. Any later selection event rewrites
		// insType from the spinner position.
		sp_ins_type.setOnItemSelectedListener(new SpinnerOnSelectedInsType());
	}

	/**
	 * Expects the launching intent to carry an Institution under the extra key "institution";
	 * getExtras() returns null without extras, and the call on it would throw.
	 */
	private void init() {
		mActivity = this;
		// 消息处理
		handlerResult = new HandlerResult();
		// controller and contextCache are inherited from FamilyActivity; the image cache is needed
		// later by setViewData and setPicToView.
		imageLoaderCache = controller.getImageLoaderCache();
		progressDialog = new MyProgressBarUtil(mActivity);

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("修改信息");// 设置中间头部文字
		backImage = (ImageView) findViewById(R.id.back_step);
		/**
		 * 头像相关
		 */
		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (RoundImageView) findViewById(R.id.image_head);

		ins_name = (EditText) findViewById(R.id.ins_name);
		sp_ins_type = (Spinner) findViewById(R.id.ins_type);
		build_time = (EditText) findViewById(R.id.build_time);
		et_telephone = (EditText) findViewById(R.id.et_telephone);
		et_teacherNum = (EditText) findViewById(R.id.teacherNum);
		ins_address = (EditText) findViewById(R.id.ins_address);
		ins_summary = (EditText) findViewById(R.id.ins_summary);
		ins_detail = (EditText) findViewById(R.id.ins_detail);
		update = (TextView) findViewById(R.id.update);
		institution = (Institution) getIntent().getExtras().get("institution");
	}

	/**
	 * 修改提交
	 */
	private void save() {
		// Nothing is sent unless every check passes. The progress dialog is shown before either
		// branch and is dismissed by the handler on message 2.
		boolean flag = checkParams();
		if (flag) {
			// The handler is published so the upload and update code can post back: what 1 runs
			// uploadData, and what 2 shows a message and closes the dialog.
			contextCache.addBusinessData("business_handler", handlerResult);
			progressDialog.showCustomProgessDialog("", "", true);
			// A new image exists only after setPicToView; in that case the file is uploaded first,
			// and the record update waits for handler message 1.
			if(newLocalPath != null){
				contextCache.addBusinessData("local_images_path", newLocalPath);
				contextCache.addBusinessData("fileName", newHeadName);
				contextCache.addBusinessData("modelName", "ins");
				contextCache.addBusinessData("fileType", "1");
				controller.uploadFile(mActivity);
			}else{
				// With no new image, the old path is passed on and the record is updated directly.
				// fileName is stored only when an old name exists.
				contextCache.addBusinessData("local_images_path", oldLocalPath);
				if(StringUtils.isNotEmpty(oldHeadName)){
					contextCache.addBusinessData("fileName", oldHeadName);
				}
				uploadData();
			}
		}
	}

	/**
	 * 数据验证
	 * 
	 * @return
	 */
	private boolean checkParams() {
		// Checks run in a fixed order: image first, then each field. The first failure shows its
		// message and returns false, so only one problem is reported per tap.
		boolean flag = false;
		// Both old and new path empty means the institution has no head image at all.
		if(!StringUtils.isNotEmpty(oldLocalPath) && !StringUtils.isNotEmpty(newLocalPath)){
			controller.NoteDebug("请设置头像！");
			flag = false;
		}else{
			// Reads every field up front, turning a null Editable into "" so the length checks
			// below cannot throw.
			insName = ins_name.getText() == null ? "" : ins_name.getText().toString();
			telephone = et_telephone.getText() == null ? "" : et_telephone.getText().toString();
			buildTime = build_time.getText() == null ? "" : build_time.getText().toString();
			insDetail = ins_detail.getText() == null ? "" : ins_detail.getText().toString();
			insSummary = ins_summary.getText() == null ? "" : ins_summary.getText().toString();
			teacherNum = et_teacherNum.getText() == null ? "" : et_teacherNum.getText().toString();
			address = ins_address.getText() == null ? "" : ins_address.getText().toString();
			// Limits count characters, not numeric value: name 40, phone 11, teacher count 11,
			// address 150, summary 100, detail 400. For example, a 12-digit phone fails at the
			// phone check.
			if (!StringUtils.isNotEmpty(insName)) {
				controller.NoteDebug("机构名称不能为空！");

				flag = false;
			} else if (insName.length() > 40) {
				controller.NoteDebug("机构名称长度不能大于40");

				flag = false;
			} else if (!StringUtils.isNotEmpty(telephone)) {
				controller.NoteDebug("电话号码不能为空！");
				flag = false;
			} else if (telephone.length() > 11) {
				controller.NoteDebug("电话号码长度不能大于11");
				flag = false;
			} else if (!StringUtils.isNotEmpty(insType)) {
				controller.NoteDebug("机构类型不能为空！");
				flag = false;
			} else if (!StringUtils.isNotEmpty(buildTime)) {
				controller.NoteDebug("成立时间不能为空！");
				flag = false;
			} else if (!StringUtils.isNotEmpty(teacherNum)) {
				controller.NoteDebug("教师人数不能为空！");
				flag = false;
			} else if (teacherNum.length() > 11) {
				controller.NoteDebug("教师人数长度不能大于11");
				flag = false;
			} else if (!StringUtils.isNotEmpty(address)) {
				controller.NoteDebug("机构地址不能为空！");
				flag = false;
			} else if (address.length() > 150) {
				controller.NoteDebug("机构地址长度不能大于150");
				flag = false;
			} else if (!StringUtils.isNotEmpty(insSummary)) {
				controller.NoteDebug("机构简介不能为空！");
				flag = false;
			} else if (insSummary.length() > 100) {
				controller.NoteDebug("机构简介长度不能大于100");
				flag = false;
			} else if (!StringUtils.isNotEmpty(insDetail)) {
				controller.NoteDebug("机构详细信息不能为空！");
				flag = false;
			} else if (insDetail.length() > 400) {
				controller.NoteDebug("机构详细信息长度不能大于400");
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 选择头像照片
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
		// The popup fills the screen and dismisses on outside touches. Each of its three buttons
		// dismisses it before acting.
		picturePop = new PopupWindow(pictureView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);
		ctl_tv_camera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				picturePop.dismiss();
				// The timestamp name is kept in a field because onActivityResult case 2 rebuilds
				// the same external-storage path to read the photo back.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), headPicturePath)));
				// Request code 2 routes the camera result to the file-decoding branch.
				startActivityForResult(intent, 2);
			}
		});
		ctl_tv_photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				// 用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				// Request code 1 routes the gallery result to the URI branch.
				startActivityForResult(getAlbum, 1);
			}
		});
		ctl_tv_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				picturePop.dismiss();
			}
		});
	}

	/**
	 * this is receive message method
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both capture paths end by starting the crop screen with CROP_IMG; its result is shown
		// and saved in the CROP_IMG case.
		switch (requestCode) {
		case 1: {
			// 接收相册加载返回的图片
			if (data != null) {
				getContentResolver();
				Uri originalUri = data.getData(); // 获得图片的uri
				try {
					// A thumbnail is loaded first with 1024 as the size argument, then zoomed down
					// by SCALE on both sides.
					Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri, 1024);
					if (photo != null) {
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
						// Only the zoomed copy is used after this, so the larger bitmap is
						// recycled at once to free its memory.
						photo.recycle();
						Intent intent = new Intent(mActivity, CropImageUIActy.class);
						// The crop screen takes its input bitmap and the clip width and height
						// ratios (0.5 and 1.0) from these contextCache keys.
						contextCache.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale", 0.5);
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
		}
		case 2: {
			// Rebuilds the exact file the camera was told to write, from the name stored before
			// capture.
			mImageUrl = Environment.getExternalStorageDirectory() + "/" + headPicturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// A sample size of 8 decodes at one eighth per side; for example, a 4000x3000 photo
			// becomes 500x375.
			bitmapOptions.inSampleSize = 8;
			// The rotation is read from the file before decoding and applied after, so the image
			// reaches the crop screen upright.
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
			if (bitmap != null) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.5);
				contextCache.addBusinessData("image_clipHeightScale", 1.0);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}

			break;
		}
		// 剪切图片返回
		case CROP_IMG: {
			// The crop screen leaves its result under the same "image_cache" key used to send it
			// the input.
			if (resultCode == RESULT_OK) {
				Bitmap cachedBitmap = (Bitmap) contextCache.getBusinessData("image_cache");
				setPicToView(cachedBitmap);
			}
			break;
		}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// 好像是android多媒体数据库的封装接口，具体的看Android文档
		Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
		// 按我个人理解 这个是获得用户选择的图片的索引值
		int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		actualImageCursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String currentImagePath = actualImageCursor.getString(actual_image_column_index);
		return currentImagePath;
	}

	/**
	 * Saves the cropped bitmap through the image cache and records the new name and path. This
	 * switches save to the upload branch and shows the image in the head view.
	 */
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
		newHeadName = imageLoaderCache.getPhotoFileName();
		newLocalPath = imageLoaderCache.saveBmpToSd(photo, newHeadName, 1);
		Log.i("appdev", "fileName=" +newHeadName);
		image_head.setImageBitmap(photo);
	}

	/**
	 * 设置省市县联动效果
	 */
	private void setSpinnerCity() {
		sp_province = (Spinner) findViewById(R.id.sp_province);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_region = (Spinner) findViewById(R.id.sp_region);
		ins_address = (EditText) findViewById(R.id.ins_address);
		image_current_address = (ImageView) findViewById(R.id.image_current_address);
		image_current_address.setOnClickListener(new OnClickImpl());
		// The province listener indexes this same list by position, so the adapter must be built
		// from it unchanged.
		provinces = contextCache.getProvinces();
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity, provinces);
		sp_province.setAdapter(provinceAdapter);

		// Prefill walks upward: the region code gives the city code, and the city gives the
		// province code. Each lookup must succeed before the spinners below are filled and
		// selected.
		regionCode = institution.getRegion_code();

		// 已有区县编码时，回显省、市、县
		if (StringUtils.isNotEmpty(regionCode)) {
			Region region = contextCache.getRegionKey(regionCode);
			if (region != null) {
				cityCode = region.getCity().getCity_code();
				City city = contextCache.getCityKey(cityCode);
				if (city != null) {
					provinceCode = city.getProvince().getProvince_code();
					setProvinceSpinnerItemSelectedByValue(sp_province, provinceCode);

					// The city and region adapters are built here, before any listener runs. This
					// lets the stored city and region be selected by code.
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
		// 省、市、县联动事件
		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

	/**
	 * 使Spinner选中指定项 value 代表所要选中项的文字
	 * 
	 * @param spinner
	 *            要操作的Spinner成员
	 * @param value
	 *            要选择的项
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			if (value.equals(apsAdapter.getItem(i).toString())) {
				spinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * 
	 * @Description 使Spinner中的选项选中
	 */
	public static void setProvinceSpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Matches on province code rather than position and selects the first item whose code
		// equals the value.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Province province = (Province) apsAdapter.getItem(i);
			if (value.equals(province.getProvince_code())) {
				spinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * 
	 * @Description 使Spinner中的选项选中
	 */
	public static void setCitySpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Same code match as the province version, applied to City items.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			City city = (City) apsAdapter.getItem(i);
			if (value.equals(city.getCity_code())) {
				spinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * @Description 使Spinner中的选项选中
	 */
	public static void setRegionSpinnerItemSelectedByValue(Spinner spinner, String value) {
		// Same code match, applied to Region items.
		SpinnerAdapter apsAdapter = spinner.getAdapter();
		int count = apsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Region region = (Region) apsAdapter.getItem(i);
			if (value.equals(region.getRegion_code())) {
				spinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * 设置机构类型
	 */
	private void setInsType() {
		// Uses the teacher_type array here; onCreate later swaps in the ins_type array.
		ArrayAdapter<CharSequence> teacherTypeAdapter = ArrayAdapter.createFromResource(mActivity, R.array.teacher_type, R.layout.textview_item);
		sp_ins_type.setAdapter(teacherTypeAdapter);
		// The stored type is taken as the starting value, so checkParams passes even if the
		// spinner never fires.
		insType = institution.getInsType();
		if (StringUtils.isNotEmpty(insType)) {
			setSpinnerItemSelectedByValue(sp_ins_type, insType);
		}
		sp_ins_type.setOnItemSelectedListener(new SpinnerOnSelectedInsType());
	}

	/**
	 * 提交数据
	 */
	private void uploadData() {
		// Sends the new head name when one was saved, and otherwise the old one when present,
		// with the same "ins/" prefix on headImage in both cases.
		Map<String, String> params = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(newHeadName)){
			params.put("headImage", "ins/"+newHeadName);
			params.put("headName", newHeadName);
		}else{
			if(StringUtils.isNotEmpty(oldHeadName)){
				params.put("headImage", "ins/"+oldHeadName);
				params.put("headName", oldHeadName);
			}
		}
		// The institution's id and user id identify the record; the other values come from the
		// fields checkParams just read.
		params.put("insId", String.valueOf(institution.getInsId()));
		params.put("userId", institution.getUserId());
		params.put("insName", insName);
		params.put("telephone", telephone);
		params.put("insType", insType);
		params.put("buildTime", buildTime);
		params.put("teacherNum", teacherNum);
		params.put("address", address);
		params.put("isAuthen", isAuthen);
		params.put("isGoldMedal", isGoldMedal);
		params.put("summary", insSummary);
		params.put("detail", insDetail);
		
		// The controller takes the dialog and the parameter map from these contextCache keys, so
		// both must be written before updateInsInfo.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("update_ins_info", params);
		controller.updateInsInfo(mActivity);
		
	}

	/**
	 * Runs on the main thread; it is the point where the upload branch of save rejoins the direct
	 * branch.
	 */
	private class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Upload finished, so the record update proceeds with the new head name.
			case 1:
				uploadData();
				break;
			case 2:
				// Failure path: shows the message carried in the bundle and closes the progress
				// dialog save opened.
				Bundle bundle = msg.getData();
				String message = (String) bundle.get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
			}
		}
	}

	/**
	 * 按钮监听器--防止多按钮--调用
	 */
	class OnClickImpl implements OnClickListener {
		/**
		 * Tapping the head area shows the picture popup centred on the view with id main.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.update:
				save();
				break;
			case R.id.ll_upload_head_image:
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				break;
			case R.id.build_time:
				DatePickerDialog datePicker = new DatePickerDialog(mActivity, 3, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picked date is formatted by TimeUtils and written to both the field
						// and buildTime, so checkParams sees it even before the text is read
						// again.
						buildTime = TimeUtils.getYYYYMMDD(year, monthOfYear, dayOfMonth);
						build_time.setText(buildTime);
					}
				}, 2013, 7, 20);
				datePicker.show();
				break;
			default:
				break;
			}
		}
	}

	/** 使用数组形式操作 **/
	class SpinnerOnSelectedInsType implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Stores the position, the code of R.array.ins_type: "0" 私营企业, "1" 国营企业.
			insType = String.valueOf(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * 省Listener
	 */
	class SpinnerOnSelectedProvince implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long i) {
			// Replaces the address text with the province name alone and reloads the city list.
			// The city listener is attached only after its adapter is set.
			Province province = (Province) provinces.get(position);
			provinceCode = province.getProvince_code();
			provinceName = province.getProvince_name();
			ins_address.setText(provinceName);
			citys = contextCache.getCitys(provinceCode);
			CityAdapter cityAdapter = new CityAdapter(mActivity, citys);
			sp_city.setAdapter(cityAdapter);
			// 加载市级联动效果
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * 市Listener
	 */
	class SpinnerOnSelectedCity implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long i) {
			// Indexes the citys list that built the current adapter, then reloads regions and
			// attaches the region listener.
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			ins_address.setText(provinceName + cityName);

			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(mActivity, regions);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * 县Listener
	 */
	class SpinnerOnSelectedRegion implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long i) {
			// Sets the address text to the full province, city and region names, replacing
			// anything the user typed there.
			Region region = (Region) regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			ins_address.setText(provinceName + cityName + regionName);

		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * 取消进度条
	 */
	@Override
	protected void onDestroy() {
		// Drops pending handler messages so uploadData cannot run after the screen is gone, and
		// closes any dialog still showing.
		super.onDestroy();
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
