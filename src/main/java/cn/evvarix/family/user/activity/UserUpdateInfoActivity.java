/*
 * Lets the signed-in user edit their profile: head image, name, sex, birth date and an address
 * built from linked province, city and region spinners. onCreate reads the stored user bean and
 * fills the views. A new head image comes from the gallery or the camera, is shrunk, handed to the
 * crop screen through contextCache, and the crop result is saved to storage and previewed. On save
 * the fields are validated; if a new image exists it is uploaded first through
 * controller.uploadFile, and the handler's what==1 message then runs uploadData. uploadData sends
 * the field map through contextCache to controller.updateUserInfo. Data passes between this
 * screen, the controller and the crop screen only as contextCache entries under string keys.
 */
package cn.evvarix.family.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.base.util.SharedPreferencesUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUpdateInfoActivity extends FamilyActivity {
	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	private TextView headText;
	private ImageView backImage;
	private LinearLayout ll_upload_head_image;
	private RoundImageView image_head;
	private EditText et_userName;
	private ToggleButton sex_button;
	private EditText birth_date;
	private EditText user_address;
	private TextView update;
	/**
	 * Head image value from the stored user bean. It is the fallback headImage in uploadData, and
	 * it also lets checkParams pass when no new image was picked.
	 */
	private String oldLocalPath;
	private Bitmap photo;
	/**
	 * Set only by setPicToView after a crop. While it is non-null, save uploads the file before
	 * sending the profile.
	 */
	private String newLocalPath;
	private String newHeadName;

	/**
	 * "0" while the toggle is checked and "1" otherwise. It is sent as-is in the update map.
	 */
	private String sex;
	private String birthDate;
	private String userName;
	private ImageLoaderCache imageLoaderCache;

	// 裁剪图片的请求码
	private static final int CROP_IMG = 1929;
	// 相册图片缩小倍数
	private static final int SCALE = 5;

	PopupWindow picturePop;
	View pictureView;
	private Handler handlerResult;
	private AppUserBean userBean;

	private RelativeLayout ctl_tv_photo;
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_cancel;
	private String mImageUrl;
	private String headPicturePath;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	/**
	 * The order matters. init must run first because it sets mActivity, userBean, the cache and
	 * most views. setSpinnerCity looks up user_address, which setViewData then writes, so
	 * setSpinnerCity has to come before setViewData.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_update_info);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		initPictureDialog();
		setSpinnerCity();
		setViewData();
		backImage.setOnClickListener(new OnClickImpl());
		birth_date.setOnClickListener(new OnClickImpl());
		update.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
		sex_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked already holds the state after this click.
				boolean toSwitchOn = sex_button.isChecked();
				if (toSwitchOn) {
					sex = "0";
				} else {
					sex = "1";
				}
			}
		});

	}

	private void setViewData() {
		oldLocalPath = userBean.getHeadImage();
		imageLoaderCache.localImageLoader(null, userBean.getHeadImage(),
				image_head, R.drawable.icon_teacher_on, R.drawable.icon_teacher_on,
				R.drawable.icon_teacher_on);
		et_userName.setText(userBean.getUserName());
		birth_date.setText(userBean.getBirthDate());
		if (StringUtils.isNotEmpty(userBean.getAddress())) {
			user_address.setText(userBean.getAddress());
		}
		// This replaces the "0" default set in init. Any stored value other than "0", including
		// null, leaves the toggle unchecked.
		sex = userBean.getSex();
		if ("0".equals(sex)) {
			sex_button.setChecked(true);
		} else {
			sex_button.setChecked(false);
			sex = "1";
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Must run before the other setup steps, since they all use the fields assigned here.
	 */
	private void init() {
		mActivity = this;
		userBean = SharedPreferencesUtils.getAppUserBean();
		handlerResult = new HandlerResult();
		sex = "0";
		imageLoaderCache = controller.getImageLoaderCache();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("修改信息");
		backImage = (ImageView) findViewById(R.id.back_step);
		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (RoundImageView) findViewById(R.id.image_head);
		et_userName = (EditText) findViewById(R.id.userName);
		sex_button = (ToggleButton) findViewById(R.id.sex_button);
		birth_date = (EditText) findViewById(R.id.birth_date);
		update = (TextView) findViewById(R.id.update);
	}

	/**
	 * One listener shared by several views and dispatched on view id. Ids without a case do
	 * nothing.
	 */
	class OnClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Returns to UserInfoActivity by starting it and then finishing this screen through
			// AnimUtils. The back key does the same in onKeyDown.
			case R.id.back_step:
				Intent intent = new Intent(mActivity, UserInfoActivity.class);
				mActivity.startActivity(intent);
				AnimUtils.animActionFinish(mActivity);
				break;
			case R.id.update:
				save();
				break;
			case R.id.ll_upload_head_image:
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case R.id.birth_date:
				// The picker always opens on a fixed date. DatePicker months are zero-based, so 7
				// is August, and the zero-based month is what reaches TimeUtils.getYYYYMMDD.
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								birthDate = TimeUtils.getYYYYMMDD(year,
										monthOfYear, dayOfMonth);
								birth_date.setText(birthDate);
							}
						}, 2013, 7, 20);
				datePicker.show();
				break;
			}
		}

	}

	/**
	 * Does nothing when validation fails. Otherwise it shows the progress dialog and either
	 * uploads the new image first or sends the profile at once.
	 */
	private void save() {
		if (checkParams()) {
			// The handler is registered before any controller call so the result can come back to
			// HandlerResult.
			contextCache.addBusinessData("business_handler", handlerResult);
			progressDialog.showCustomProgessDialog("", "", true);
			if (newLocalPath != null) {
				// The upload reads its inputs from these contextCache keys: the saved file path,
				// its generated name, "user" as model name and file type "1".
				contextCache.addBusinessData("local_images_path", newLocalPath);
				contextCache.addBusinessData("fileName", newHeadName);
				contextCache.addBusinessData("modelName", "user");
				contextCache.addBusinessData("fileType", "1");
				controller.uploadFile(mActivity);
			} else {
				uploadData();
			}
		}
	}

	private String address;
	private String cityName;
	private String cityCode;
	private String provinceName;
	private String provinceCode;
	private String regionName;
	private String regionCode;

	/**
	 * Checks run in order, and the first failure shows its message and returns false. A head image
	 * is needed, either the stored one or a new crop. The name must be 1–20 characters, so a
	 * 21-character name is rejected. The address must be 1–150 characters. The birth date only has
	 * to be non-empty. Name, birth date and address are copied into fields for uploadData.
	 */
	private boolean checkParams() {
		if (!(StringUtils.isNotEmpty(oldLocalPath) || StringUtils
				.isNotEmpty(newLocalPath))) {
			controller.NoteDebug("请设置头像！");
			return false;
		}
		// A null text is treated as empty, so it fails the emptiness checks below instead of
		// throwing.
		userName = et_userName.getText() == null ? "" : et_userName.getText()
				.toString();
		birthDate = birth_date.getText() == null ? "" : birth_date.getText()
				.toString();
		address = user_address.getText() == null ? "" : user_address.getText()
				.toString();

		if (!StringUtils.isNotEmpty(userName)) {
			controller.NoteDebug("用户名称不能为空！");
			return false;
		}
		if (userName.length() > 20) {
			controller.NoteDebug("用户名称长度不能大于20");
			return false;
		}

		if (!StringUtils.isNotEmpty(address)) {
			controller.NoteDebug("居住地址不能为空！");
			return false;
		}
		if (address.length() > 150) {
			controller.NoteDebug("居住地址长度不能大于150");
			return false;
		}

		if (!StringUtils.isNotEmpty(birthDate)) {
			controller.NoteDebug("出生日期不能为空！");
			return false;
		}
		return true;
	}

	/**
	 * 初始化选择头像 popupWindow
	 *
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(
				R.layout.camera_dialog, null);
		// -1 for both sizes is MATCH_PARENT, so the popup layout covers the whole window.
		picturePop = new PopupWindow(pictureView, -1, -1);
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = ((RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_camera));
		ctl_tv_photo = ((RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_photo));
		ctl_tv_cancel = ((RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_cancel));

		ctl_tv_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				// The photo is written under this timestamp name in the external storage root.
				// Case 2 of onActivityResult rebuilds the same path from this field, so it must
				// not change until the camera returns.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				// 调用系统的拍照功能
				Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
						new File(Environment.getExternalStorageDirectory(),
								headPicturePath)));
				startActivityForResult(intentPhoto, 2);
			}
		});

		ctl_tv_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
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

	/**
	 * Dispatches on request code. Gallery and camera results both lead to the crop screen, and a
	 * crop result of RESULT_OK ends in setPicToView.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			// A null Intent is skipped, so nothing happens.
			if (data != null) {
				getContentResolver();
				Uri originalUri = data.getData();
				try {
					Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri,
							1024);
					if (photo != null) {
						// The scaled copy goes to the crop screen and the first thumbnail is
						// recycled right after, so only smallBitmap is used past this point.
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE, photo.getHeight()
										/ SCALE);
						photo.recycle();
						Intent intent = new Intent(mActivity,
								CropImageUIActy.class);
						// The crop screen gets its input through contextCache: the bitmap under
						// "image_cache", plus a 0.5 width and 1.0 height clip scale.
						contextCache.addBusinessData("image_cache",
								smallBitmap);
						contextCache.addBusinessData(
								"image_clipWidthScale", 0.5);// 截取宽度缩放比例
						contextCache.addBusinessData(
								"image_clipHeightScale", 1.0);
						mActivity.startActivityForResult(
								intent, CROP_IMG);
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
			mImageUrl = Environment.getExternalStorageDirectory() + "/"
					+ headPicturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes at one eighth of each side, e.g. a 4000×3000 photo loads as 500×375. This
			// keeps memory low before the rotation and the crop.
			bitmapOptions.inSampleSize = 8;
			// The rotation angle is read from the file before decoding, and the bitmap is turned
			// by it so the crop screen sees the photo upright.
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(),
					bitmapOptions);
			if (bitmap != null) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.5);// 截取宽度缩放比例
				contextCache.addBusinessData("image_clipHeightScale", 1.0);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// When the crop screen returns RESULT_OK, takes the bitmap under "image_cache", the
			// same key the crop screen got its input under, and makes it the new head image.
			if (resultCode == RESULT_OK) {
				Bitmap cachedBitmap = (Bitmap) contextCache
						.getBusinessData("image_cache");
				setPicToView(cachedBitmap);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将URI转换为路径
	 */
	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualImageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualImageCursor.moveToFirst();
		String currentImagePath = actualImageCursor
				.getString(actual_image_column_index);
		return currentImagePath;
	}

	/**
	 * Saves the bitmap through imageLoaderCache under a freshly generated file name. It keeps that
	 * name and the returned path, which later make save upload the file and make uploadData send
	 * "user/" plus the name, and it shows the bitmap in the head view.
	 */
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(CompressFormat.JPEG, 60, baos);
		baos.toByteArray();
		newHeadName = imageLoaderCache.getPhotoFileName();
		newLocalPath = imageLoaderCache.saveBmpToSd(photo, newHeadName, 1);
		Log.i("yangxj", "fileName=" + newHeadName);
		image_head.setImageBitmap(photo);
	}

	/**
	 * 修改用户
	 */
	private void uploadData() {
		Map<String, String> params = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(newHeadName)) {
			// 若用户改头像传递新图片相对路径
			params.put("headImage", "user/" + newHeadName);
			params.put("headName", newHeadName);
		} else {
			// 若用户未改头像传递原图片路径
			params.put("headImage", oldLocalPath);
		}
		params.put("userId", userBean.getUserId());
		params.put("userName", userName);
		params.put("sex", sex);
		params.put("regionCode", regionCode);
		params.put("address", address);
		params.put("birthDate", birthDate);
		contextCache.addBusinessData("progress_dialog", progressDialog);
		contextCache.addBusinessData("update_user_info", params);
		controller.updateUserInfo(mActivity);
	}

	/**
	 * Result channel registered in save as "business_handler". what 1 continues with uploadData
	 * and leaves the dialog showing. what 2 shows the "message" string from the bundle and closes
	 * the dialog. Other codes are ignored.
	 */
	private class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String message;
			switch (msg.what) {
			case 1:
				uploadData();
				break;
			case 2:
				message = (String) msg.getData().get("message");
				controller.NoteDebug(message);
				progressDialog.dismissCustomProgessBarDialog();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
		// Drops pending messages so handleMessage cannot run against a destroyed screen.
		handlerResult.removeCallbacksAndMessages(null);
	}

	// 联动spinner相关代码
	private List<Province> provinces;
	private List<City> citys;
	private List<Region> regions;
	private ImageView image_current_address;

	/**
	 * Fills the province spinner, then tries to preselect the user's saved location. It goes from
	 * the stored region code to its city code, from the city to its province code, and loads and
	 * selects the matching city and region lists. If the region or city is not found, only the
	 * province list is filled. The province listener is attached last, and the city and region
	 * listeners are attached only from inside the province and city listeners.
	 */
	private void setSpinnerCity() {
		sp_province = (Spinner) findViewById(R.id.sp_province);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_region = (Spinner) findViewById(R.id.sp_region);
		user_address = (EditText) findViewById(R.id.address);
		image_current_address = (ImageView) findViewById(R.id.image_current_address);
		image_current_address.setOnClickListener(new OnClickImpl());
		provinces = contextCache.getProvinces();
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(mActivity,
				provinces);
		sp_province.setAdapter(provinceAdapter);
		regionCode = userBean.getRegion_code();
		if (StringUtils.isNotEmpty(regionCode)){
			Region region = contextCache.getRegionKey(regionCode);
			if (region != null){
				cityCode = region.getCity().getCity_code();
				City city = contextCache.getCityKey(cityCode);
				if (city != null){
					provinceCode = city.getProvince().getProvince_code();
					setProvinceSpinnerItemSelectedByValue(sp_province,provinceCode);
					citys = contextCache.getCitys(provinceCode);
					CityAdapter cityAdapter = new CityAdapter(mActivity,citys);
					sp_city.setAdapter(cityAdapter);
					setCitySpinnerItemSelectedByValue(sp_city,cityCode);

					
					regions = contextCache.getRegions(cityCode);
					RegionAdapter regionAdapter = new RegionAdapter(mActivity,regions);
					sp_region.setAdapter(regionAdapter);
					setRegionSpinnerItemSelectedByValue(sp_region,regionCode);
				}
				
				
			}
		}

		sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());

	}
	
	
	/**
	 * Selects the first item whose toString equals value. With no match the selection stays as it
	 * is. value must be non-null because equals is called on it.
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner,String value){
		   SpinnerAdapter apsAdapter= spinner.getAdapter(); 
		   int k= apsAdapter.getCount();
		   for(int i=0;i<k;i++){
		    if(value.equals(apsAdapter.getItem(i).toString())){
		    spinner.setSelection(i,true);// 默认选中项
		    break;
		    }
		   } 
		  }
	
	/**
	 * Same search, but compares province codes, so the adapter items must be Province objects or
	 * the cast fails.
	 */
	public static void setProvinceSpinnerItemSelectedByValue(Spinner spinner,String value){
		   SpinnerAdapter apsAdapter= spinner.getAdapter(); 
		   int k= apsAdapter.getCount();
		   for(int i=0;i<k;i++){
			Province province = (Province) apsAdapter.getItem(i);
		    if(value.equals(province.getProvince_code())){
		    spinner.setSelection(i,true);// 默认选中项
		    break;
		    }
		   } 
		  }
	
	/**
	 * Same search over City items, matching on city code.
	 */
	public static void setCitySpinnerItemSelectedByValue(Spinner spinner,String value){
		   SpinnerAdapter apsAdapter= spinner.getAdapter(); 
		   int k= apsAdapter.getCount();
		   for(int i=0;i<k;i++){
			   City city = (City) apsAdapter.getItem(i);
		    if(value.equals(city.getCity_code())){
		    spinner.setSelection(i,true);// 默认选中项
		    break;
		    }
		   } 
		  }
	
	/**
	 * Same search over Region items, matching on region code.
	 */
	public static void setRegionSpinnerItemSelectedByValue(Spinner spinner,String value){
		   SpinnerAdapter apsAdapter= spinner.getAdapter(); 
		   int k= apsAdapter.getCount();
		   for(int i=0;i<k;i++){
			   Region region = (Region) apsAdapter.getItem(i);
		    if(value.equals(region.getRegion_code())){
		    spinner.setSelection(i,true);// 默认选中项
		    break;
		    }
		   } 
		  }

	private Spinner sp_province;
	private Spinner sp_city;
	private Spinner sp_region;

	/**
	 * position indexes the provinces list directly, so the adapter must list items in the same
	 * order as that list.
	 */
	class SpinnerOnSelectedProvince implements OnItemSelectedListener {

		@SuppressWarnings("rawtypes")
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			Province province = provinces.get(position);
			provinceCode = province.getProvince_code();
			provinceName = province.getProvince_name();
			// Resets the address text to just the province name, replacing anything typed or
			// loaded there.
			user_address.setText(provinceName);

			// Each province pick rebuilds the city list and adapter and attaches a fresh city
			// listener.
			citys = contextCache.getCitys(provinceCode);
			CityAdapter cityAdapter = new CityAdapter(mActivity,
					citys);
			sp_city.setAdapter(cityAdapter);
			sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());

		}

		public void onNothingSelected(AdapterView<?> adapterView) {

		}

	}

	class SpinnerOnSelectedCity implements OnItemSelectedListener {

		@SuppressWarnings("rawtypes")
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// provinceName is always set here, because this listener is attached only inside the
			// province listener. E.g. picking a province and then a city gives the province name
			// directly followed by the city name.
			City city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			user_address.setText(provinceName + cityName);

			regions = contextCache.getRegions(cityCode);
			RegionAdapter regionAdapter = new RegionAdapter(
					mActivity, regions);
			// Reloads the regions for the picked city and attaches the region listener, which is
			// the only place regionCode changes after setup.
			sp_region.setAdapter(regionAdapter);
			sp_region
					.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		public void onNothingSelected(AdapterView<?> adapterView) {

		}

	}

	class SpinnerOnSelectedRegion implements OnItemSelectedListener {

		@SuppressWarnings("rawtypes")
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			Region region = regions.get(position);
			// This code replaces the stored one in the update map, and the address text becomes
			// province, city and region names joined with no separator.
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
			user_address.setText(provinceName + cityName + regionName);
		}

		public void onNothingSelected(AdapterView<?> adapterView) {

		}

	}

	/**
	 * Back opens UserInfoActivity and finishes this screen, and the key event is still passed on
	 * to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(mActivity, UserInfoActivity.class);
			mActivity.startActivity(intent);
			AnimUtils.animActionFinish(mActivity);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
