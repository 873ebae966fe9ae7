/*
 * Lets a logged-in user pick an account type, choose and crop a head picture, then submit profile
 * data. A radio group picks one of four type codes and shows the matching fragment; the fragments
 * call save with their fields. The picture comes from the camera or the gallery, is shrunk, passed
 * to CropImageUIActy through contextCache, and the cropped bitmap is written to local storage by
 * setPicToView. save requires that picture, stores the upload inputs in contextCache and starts
 * controller.uploadFile. HandlerResult then receives the outcome and, on success, posts the
 * profile to a URL chosen by the current user type.
 */
package cn.evvarix.family.user.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.view.RoundImageView;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.user.fragment.PerfectDataInsFragment;
import cn.evvarix.family.user.fragment.PerfectDataNormalFragment;
import cn.evvarix.family.user.fragment.PerfectDataTeacherFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class PerfectDataActivity extends FamilyActivity {
	private String userId;
	private String userType;
	private TextView headText;
	private ImageView backImage;
	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	/**
	 * Holds the caller's map from save, so the handler can send it after the picture upload
	 * succeeds.
	 */
	private Map<String, String> requestParams;
	private ImageLoaderCache imageLoaderCache;
	/**
	 * fileName and localPath are set only in setPicToView after a crop; save refuses to run while
	 * localPath is empty.
	 */
	private String fileName;
	private String localPath;

	private RadioGroup radio;
	private RadioButton radio_ins, radio_teacher, radio_parent, radio_student;
	private LinearLayout ll_upload_head_image;
	private RoundImageView image_head;
	private Handler handlerResult;

	private Fragment selectedFragment;
	private Fragment[] mFragments;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Bitmap photo;

	/**
	 * 取图片
	 */
	private static final int SCALE = 5;// 照片缩小比例
	/**
	 * Request code for the crop screen. It is kept apart from 1 (gallery) and 2 (camera), so
	 * onActivityResult can tell the three results apart.
	 */
	private static final int CROP_IMG = 1929;
	private String mImageUrl;
	/**
	 * Name of the camera output file under external storage, taken from the current millisecond
	 * count so each capture gets a new name.
	 */
	private String headPicturePath;
	PopupWindow picturePop;
	View pictureView;
	private RelativeLayout ctl_tv_cancel;
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_photo;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	/**
	 * initView must run first because it sets mActivity, which initPictureDialog uses to inflate
	 * the popup, and it finds the views that the click listeners are attached to.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_data);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = (FamilyApplication) FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		initView();
		initPictureDialog();
		initFragment();
		initBaiduMaps();
		backImage.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
	}

	/**
	 * Index 0 is the shared parent/student fragment, 1 is the teacher fragment and 2 is the
	 * institution fragment. All three are hidden, then 2 is shown to match the default userType
	 * "4".
	 */
	private void initFragment() {
		mFragments = new Fragment[3];
		fragmentManager = this.getFragmentManager();
		// The support library's FragmentActivity takes every <fragment> tag of a layout for one of
		// its own fragments, so these framework fragments are added to their containers here.
		if (fragmentManager.findFragmentById(R.id.normal_fragment) == null) {
			fragmentManager.beginTransaction()
					.add(R.id.normal_fragment, new PerfectDataNormalFragment())
					.add(R.id.teacher_fragment, new PerfectDataTeacherFragment())
					.add(R.id.ins_fragment, new PerfectDataInsFragment()).commit();
			fragmentManager.executePendingTransactions();
		}
		mFragments[0] = fragmentManager
				.findFragmentById(R.id.normal_fragment);
		mFragments[1] = fragmentManager
				.findFragmentById(R.id.teacher_fragment);
		mFragments[2] = fragmentManager.findFragmentById(R.id.ins_fragment);
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		selectedFragment = mFragments[2];
		fragmentTransaction.show(mFragments[2]).commit();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each branch sets the type code that save and HandlerResult read, hides the fragment
		// shown now and records the new one. Parent (1) and student (2) share fragment 0. Each
		// resume installs a new listener in place of the old one.
		RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 学生
				if (checkedId == radio_student.getId()) {
					userType = "2";
					mActivity.getFragmentManager().beginTransaction()
							.hide(selectedFragment)
							.show(mFragments[0])
							.commit();
					selectedFragment = mFragments[0];
				}
				// 家长
				if (checkedId == radio_parent.getId()) {
					userType = "1";
					mActivity.getFragmentManager().beginTransaction()
							.hide(selectedFragment)
							.show(mFragments[0])
							.commit();
					selectedFragment = mFragments[0];
				}
				// 教师
				if (checkedId == radio_teacher.getId()) {
					userType = "3";
					mActivity.getFragmentManager().beginTransaction()
							.hide(selectedFragment)
							.show(mFragments[1])
							.commit();
					selectedFragment = mFragments[1];
				}
				// 教学机构
				if (checkedId == radio_ins.getId()) {
					userType = "4";
					mActivity.getFragmentManager()
							.beginTransaction()
							.hide(selectedFragment)
							.show(mFragments[2])
							.commit();
					selectedFragment = mFragments[2];
				}
			}
		};
		radio.setOnCheckedChangeListener(listener);
		// Brings userType and the shown fragment in line with a checked state restored by the system.
		listener.onCheckedChanged(radio, radio.getCheckedRadioButtonId());
	}

	/**
	 * userType starts at "4" to match the institution fragment that initFragment shows first.
	 */
	private void initView() {
		mActivity = this;
		baseApplication = (FamilyApplication) mActivity.getApplication();
		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		userId = user.getUserId();
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		userType = "4";
		imageLoaderCache = controller.getImageLoaderCache();

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("完善资料");
		backImage = (ImageView) findViewById(R.id.back_step);

		radio = (RadioGroup) findViewById(R.id.radio);
		radio_ins = (RadioButton) findViewById(R.id.radio_ins);
		radio_teacher = (RadioButton) findViewById(R.id.radio_teacher);
		radio_parent = (RadioButton) findViewById(R.id.radio_parent);
		radio_student = (RadioButton) findViewById(R.id.radio_student);

		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (RoundImageView) findViewById(R.id.image_head);
	}

	/**
	 * 保存
	 * 
	 * @param params
	 */
	public void save(Map<String, String> params) {
		// Stops if no user id is present, or if no cropped head picture has been saved yet, so an
		// upload never starts without a local file.
		if (!StringUtils.isNotEmpty(userId)) {
			controller.NoteDebug("请先登录......");
			return;
		}
		if (!StringUtils.isNotEmpty(localPath)) {
			controller.NoteDebug("请设置头像！");
			return;
		}
		// Writes the type, file name and user id into the caller's own map. Then it puts the
		// handler and file details in contextCache for controller.uploadFile to use.
		requestParams = params;
		requestParams.put("userType", userType);
		requestParams.put("fileName", fileName);
		requestParams.put("userId", userId);
		contextCache.addBusinessData("user_id", userId);
		contextCache.addBusinessData("business_handler", handlerResult);

		contextCache.addBusinessData("local_images_path", localPath);
		contextCache.addBusinessData("fileName", fileName);
		// The folder name put in modelName is also the prefix of headImage. For example, a teacher
		// with file name a.jpg gets modelName "teacher" and headImage "teacher/a.jpg", while
		// parents and students both use "user".
		if ("1".equals(userType)) {// 家长
			contextCache.addBusinessData("modelName", "user");
			requestParams.put("headImage", "user/" + fileName);
		} else if ("2".equals(userType)) {// 学生
			contextCache.addBusinessData("modelName", "user");
			requestParams.put("headImage", "user/" + fileName);
		} else if ("3".equals(userType)) {// 教师
			contextCache.addBusinessData("modelName", "teacher");
			requestParams.put("headImage", "teacher/" + fileName);
		} else if ("4".equals(userType)) {// 教学机构
			contextCache.addBusinessData("modelName", "ins");
			requestParams.put("headImage", "ins/" + fileName);
		}
		contextCache.addBusinessData("fileType", "1");
		// The progress dialog stays open through the upload and the later profile post.
		// HandlerResult closes it on message 2.
		progressDialog.showCustomProgessDialog("", "", true);// 开启进度对话框
		controller.uploadFile(mActivity);
	}

	/**
	 * 选择获取图片的方式对话框
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(
				R.layout.camera_dialog, null);
		picturePop = new PopupWindow(pictureView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_cancel);
		// The camera writes its full-size picture to the file named by headPicturePath, which case
		// 2 of onActivityResult later reads back.
		ctl_tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						headPicturePath)));
				startActivityForResult(intent, 2);
			}

		});
		// A gallery pick returns its image as the Intent's data Uri, not as a file named by
		// headPicturePath.
		ctl_tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are told apart by requestCode alone. Gallery and camera both end by launching
		// the crop screen with CROP_IMG, whose result sets the head picture.
		switch (requestCode) {
		case 1:// 相册选取
			if (data != null) {
				Uri originalUri = data.getData();
				getContentResolver();
				try {
					Bitmap photo = BitmapUtil.getThumbnail(mActivity,
							originalUri, 1024);
					if (photo != null) {
						// The thumbnail is shrunk by SCALE on each side. For example, 1000x800
						// becomes 200x160. The larger bitmap is recycled at once, and only the
						// small copy goes to the crop screen.
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE,
								photo.getHeight() / SCALE);
						photo.recycle();
						Intent intent1 = new Intent(mActivity,
								CropImageUIActy.class);
						// The crop screen gets its bitmap and clip scales through contextCache,
						// not through Intent extras.
						contextCache
								.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData(
								"image_clipWidthScale", 0.5);
						contextCache.addBusinessData(
								"image_clipHeightScale", 1.0);
						mActivity.startActivityForResult(intent1, CROP_IMG);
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
		case 2:// 拍摄选取
			// Rebuilds the path that the camera listener passed as EXTRA_OUTPUT from the same
			// headPicturePath.
			mImageUrl = Environment.getExternalStorageDirectory() + "/"
					+ headPicturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// With inSampleSize 8, Android decodes one eighth of the width and height. For
			// example, 4000x3000 decodes to 500x375.
			bitmapOptions.inSampleSize = 8;
			// 获取照片旋转角度，校正图片
			int degree = BitmapUtil
					.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(),
					bitmapOptions);
			if (bitmap != null) {
				// The angle comes from the full-size file, and the decoded bitmap is turned by it
				// before cropping, so the picture is upright.
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent1 = new Intent(mActivity,
						CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData(
						"image_clipWidthScale", 0.5);
				contextCache.addBusinessData(
						"image_clipHeightScale", 1.0);
				mActivity.startActivityForResult(intent1, CROP_IMG);
			}
			break;
		// Reads the bitmap back under the same image_cache key that was filled before the crop
		// screen was launched.
		case CROP_IMG:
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

	private String changeUriToPath(Uri uri) {
		String[] proj = { "_data" };
		// 通过媒体数据库查询图片
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		// 获得图片路径所在列的索引值
		int actual_image_column_index = cursor
				.getColumnIndexOrThrow("_data");
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String currentImagePath = cursor
				.getString(actual_image_column_index);
		return currentImagePath;
	}

	/**
	 * Gives the picture a file name from imageLoaderCache and saves it to the SD card. The
	 * returned path becomes localPath, which save checks.
	 */
	private void setPicToView(Bitmap imageMap) {
		photo = imageMap;
		fileName = imageLoaderCache.getPhotoFileName();
		localPath = imageLoaderCache.saveBmpToSd(photo, fileName, 1);
		Log.i("perfect_data", "fileName=" + fileName);
		image_head.setImageBitmap(photo);
	}

	/**
	 * Drops pending upload results, so no message is handled after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	/**
	 * Receives upload results through the handler that save stored under business_handler. 1 means
	 * the head picture upload succeeded; 2 carries a message under the key "message".
	 */
	private class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			obtainMessage();
			String resultMsg = null;
			String url = null;
			switch (msg.what) {
			case 1:// 头像上传成功
				// The URL follows the userType that save put in requestParams: teacher,
				// institution, or the shared parent/student address for anything else.
				if ("3".equals(requestParams.get("userType"))) {
					url = mActivity.getResources().getString(
							R.string.http_url_teacher_perfect_data);
				} else if ("4".equals(requestParams.get("userType"))) {
					url = mActivity.getResources().getString(
							R.string.http_url_ins_perfect_data);
				} else {// 家长、学生
					url = mActivity.getResources().getString(
							R.string.http_url_normal_perfect_data);
				}
				// The dialog and the params from save go through contextCache, so
				// controller.perfectData can use them.
				contextCache.addBusinessData("progress_dialog", progressDialog);
				contextCache.addBusinessData("user_perfect_data", requestParams);
				controller.perfectData(mActivity, url);
				break;
			// Shows the returned text and closes the dialog that save opened.
			case 2:
				resultMsg = (String) msg.getData().get("message");
				controller.NoteDebug(resultMsg);
				progressDialog.dismissCustomProgessBarDialog();// 关闭进度对话框
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Chooses the action by view id. The head picture area opens the source popup centred over the
	 * view R.id.main.
	 */
	class OnClickImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.ll_upload_head_image:
				picturePop
						.showAtLocation((View) mActivity.findViewById(R.id.main),
								Gravity.CENTER, 0, 0);
				break;
			default:
				break;
			}
		}
	}
}
