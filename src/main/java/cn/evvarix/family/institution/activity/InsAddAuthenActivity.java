/*
 * Collects a legal representative's name, ID number and phone plus photos of an ID card front,
 * back and an institution business licence, then uploads the photos and submits an authentication
 * request for the logged-in institution. A tap on an image slot sets imageFlag and opens a popup;
 * the camera or gallery result is decoded, shrunk and handed through contextCache under
 * "image_cache" to the crop screen, whose result comes back under the same key to setPicToView.
 * setPicToView saves the bitmap and appends an UploadFile. Saving validates input, uploads
 * uploadFiles[point], and HandlerResult advances point on each success until the final submission,
 * so point, uploadFiles and serviceFiles are shared across these steps.
 */
package cn.evvarix.family.institution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.UploadFile;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.image.CropImageUIActy;
import cn.evvarix.family.institution.bean.Institution;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsAddAuthenActivity extends FamilyActivity {
	private Activity mActivity;
	private Handler handlerResult;
	private ImageLoaderCache imageLoaderCache;
	private MyProgressBarUtil progressDialog;
	private String headPicturePath;
	/**
	 * Request code for the crop screen, kept apart from the gallery (1) and camera (2) codes so
	 * that onActivityResult can tell the three results apart.
	 */
	private final static int CROP_IMG = 1929;
	/**
	 * Divides both sides of a gallery thumbnail; for example, 1000x800 becomes 200x160 before
	 * cropping.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	/**
	 * 控件
	 */
	private ImageView backImage;
	private TextView headText;
	private EditText real_name;
	private EditText id_card;
	private EditText et_telephone;
	private ImageView id_card_image_front;
	private ImageView id_card_image_side;
	private ImageView id_card_image_papers;
	private TextView papers_name;

	private TextView save;

	private String name;
	private String idCard;
	private String telephone;
	private Institution institution;
	/*****
	 * 图片对话框
	 */
	PopupWindow picturePop;
	View pictureView;
	private RelativeLayout ctl_tv_camera;// 拍照
	private RelativeLayout ctl_tv_photo;// 从相册选取
	private RelativeLayout ctl_tv_cancel;// 取消
	//用于上传图片到服务器
	private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
	/**
	 * Index into uploadFiles of the image being uploaded. Only a success message in HandlerResult
	 * advances it. Once it equals the list size, the save button reports that the form was already
	 * submitted.
	 */
	private int point = 0;
	// 图片集合，传递到服务器
	private List<Map<String,String>> serviceFiles = new ArrayList<Map<String,String>>();
	
	private String idCardImageFrontPath;
	private String idCardImageFrontName;
	private String idCardImageSidePath;
	private String idCardImageSideName;
	private String idCardImagePapersPath;
	private String idCardImagePapersName;
	
	/**
	 * setPicToView treats any value other than 1 or 2 as the licence slot.
	 */
	private int imageFlag;// 拍照的上传类型，1,身份证正面，2，身份证反面,3,营业执照
	private Bitmap photo;// 裁剪后的图片
	private String mImageUrl;// 拍照返回路径
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_authen);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		
		// Registers this screen with the application instance before init reads the user bean from
		// it.
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		
		init();
		// 图片对话框
		initPictureDialog();
		
		
		/**
		 * 处理控件动作
		 */
		backImage.setOnClickListener(new OnClickImpl(0));
		// Each listener carries the code that OnClickImpl switches on: 0 back, 1 to 3 image slots,
		// 4 save.
		id_card_image_front.setOnClickListener(new OnClickImpl(1));
		id_card_image_side.setOnClickListener(new OnClickImpl(2));
		id_card_image_papers.setOnClickListener(new OnClickImpl(3));
		save.setOnClickListener(new OnClickImpl(4));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void init() {
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);

		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("添加认证");

		backImage = (ImageView) findViewById(R.id.back_step);

		real_name = (EditText) findViewById(R.id.real_name);
		id_card = (EditText) findViewById(R.id.id_card);
		et_telephone = (EditText) findViewById(R.id.telephone);

		id_card_image_front = (ImageView) findViewById(R.id.id_card_image_front);

		id_card_image_side = (ImageView) findViewById(R.id.id_card_image_side);

		id_card_image_papers = (ImageView) findViewById(R.id.id_card_image_papers);

		papers_name = (TextView) findViewById(R.id.papers_name);
		papers_name.setText("上传机构营业执照");

		save = (TextView) findViewById(R.id.save);
		
		// The user bean is cast to Institution; its insId is sent with the final submission.
		institution = (Institution) baseApplication.getAppUserBean();
	}
	
	/**
	 * 检查参数
	 * 
	 * @return
	 */
	private boolean checkParams() {
		
		
		// A null Editable is mapped to an empty string, so the checks below never see null.
		name = real_name.getText() == null ? "" : real_name.getText()
				.toString();
		idCard = id_card.getText() == null ? "" : id_card.getText().toString();
		telephone = et_telephone.getText() == null ? "" : et_telephone.getText().toString();
	
		
		
		if (!StringUtils.isNotEmpty(name)) {
			controller.NoteDebug("真实姓名不能为空！");
			return false;
		}
		if (name.length()>40) {
			controller.NoteDebug("真实姓名长度不能大于40");
			return false;
		}
		// IDCardValidate returns "SUCCESS" or an error text, and that text is what gets shown.
		if (!"SUCCESS".equals(CheckNumber.IDCardValidate(idCard))) {
			controller.NoteDebug(CheckNumber.IDCardValidate(idCard));
			return false;
		}
		if (!StringUtils.isNotEmpty(telephone)) {
			controller.NoteDebug("电话号码不能为空！");
			return false;
		}
		if (!CheckNumber.isMobileNO(telephone)) {
			controller.NoteDebug("请填写正确的联系电话号码！");
			return false;
		}
		// Only the front and back photos are required; the licence slot is not checked. Both paths
		// are set only by setPicToView, which also puts them into uploadFiles, so passing here means
		// the list is not empty.
		if (!StringUtils.isNotEmpty(idCardImageFrontPath)) {
			controller.NoteDebug("身份证正面图片不能为空！");
			return false;
		}
		if (!StringUtils.isNotEmpty(idCardImageSidePath)) {
			controller.NoteDebug("身份证反面图片不能为空！");
			return false;
		}
		return true;
	}
	/**
	 * Starts the upload chain at the current point; the remaining images and the submission are
	 * driven by HandlerResult.
	 */
	private void save(){
		if(checkParams()){
			progressDialog.showCustomProgessDialog("", "", true);
			UploadFile uploadFile = uploadFiles.get(point);
			uploadImage(uploadFile);
		}
	}
	/**
	 * 上传图片
	 * @param uploadFile
	 */
	private void uploadImage(UploadFile uploadFile){
		// Records the server-side entry ("ins/" plus file name, with the slot type 0, 1 or 2)
		// before the upload result is known. The local path, name and result handler are then
		// passed to controller.uploadFile through contextCache keys.
		Map<String,String> params = new HashMap<String,String>();
		serviceFiles.subList(point, serviceFiles.size()).clear();
		params.put("image_path", "ins/"+uploadFile.getFileName());
		params.put("imageType", uploadFile.getFileType());
		serviceFiles.add(params);
		contextCache.addBusinessData("local_images_path", uploadFile.getLocalImagesPath());
		contextCache.addBusinessData("fileName", uploadFile.getFileName());
		contextCache.addBusinessData("modelName", "ins");
		contextCache.addBusinessData("fileType", "1");
		contextCache.addBusinessData("business_handler", handlerResult);
		controller.uploadFile(mActivity);
	}
	
	/*******************************************************
	 * 初始化对话框
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(
				R.layout.camera_dialog, null);
		// Full-screen popup offering camera, album or cancel; it is dismissed before any choice
		// acts.
		picturePop = new PopupWindow(pictureView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		picturePop.setOutsideTouchable(true);

		ctl_tv_camera = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView
				.findViewById(R.id.ctl_tv_cancel);

		ctl_tv_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();

				// The photo file is named by the current time at the storage root. Request code 2
				// in onActivityResult rebuilds the same path from headPicturePath, so this field
				// must keep its value until the camera returns.
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 创建存储的路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						headPicturePath)));

				startActivityForResult(intent, 2);
			}
		});

		ctl_tv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();

				// The gallery result is read from the returned Uri, not from this field.
				headPicturePath = String.valueOf(System.currentTimeMillis());// 相册回调不需要传递临时路径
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
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Dispatches on request code alone; the crop result arrives as CROP_IMG and reads its
		// bitmap from contextCache rather than from the Intent.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			if (data != null) {
				Uri originalUri = data.getData(); // 获得图片的uri
				try {
					// Loads a thumbnail bounded by 1024, then divides it by SCALE. The first
					// bitmap is recycled only after the smaller copy exists.
					Bitmap photo = BitmapUtil.getThumbnail(mActivity,
							originalUri, 1024);
					if (photo != null) {
						// 缩小
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE,
								photo.getHeight() / SCALE);
						// 释放原始图片占用的内存，防止out of memory异常发生
						photo.recycle();

						// 跳转到裁剪界面
						Intent intent = new Intent(mActivity,
								CropImageUIActy.class);
						// The crop screen receives its bitmap and clip width and height scales
						// through contextCache, not through Intent extras.
						contextCache.addBusinessData(
								"image_cache",
								smallBitmap);
						contextCache.addBusinessData(
								"image_clipWidthScale", 0.90);
						contextCache.addBusinessData(
								"image_clipHeightScale", 0.75);

						mActivity.startActivityForResult(intent,
								CROP_IMG);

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

		// 若是通过系统拍照
		case 2:
			// 得到拍摄好的url
			mImageUrl = Environment.getExternalStorageDirectory() + "/"
					+ headPicturePath;

			// 定义File
			File temp = new File(mImageUrl);

			// 缩小采样
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes at one eighth of each side; for example, a 4000x3000 shot becomes 500x375.
			bitmapOptions.inSampleSize = 8;

			// Try to read picture degree
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());

			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(),
					bitmapOptions);
			if (bitmap != null) {
				// 旋转角度
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);

				// 跳转到裁剪界面
				Intent intent = new Intent(mActivity,
						CropImageUIActy.class);
				contextCache.addBusinessData(
						"image_cache", bitmap);
				contextCache.addBusinessData(
						"image_clipWidthScale", 0.90);
				contextCache.addBusinessData(
						"image_clipHeightScale", 0.75);
				mActivity.startActivityForResult(intent, CROP_IMG);
				
			}
			break;

		// 设置图片
		case CROP_IMG:
			// The crop screen leaves its output under the same "image_cache" key used to send the
			// input.
			if (resultCode == RESULT_OK) {
				Bitmap croppedBitmap = (Bitmap) contextCache
						.getBusinessData("image_cache");
				setPicToView(croppedBitmap);
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);

		if (imageFlag == 1) {//身份证正面
			// Each slot gets a fresh name from the cache, saves the bitmap and keeps the returned
			// path, which checkParams tests. The UploadFile type "0", "1" or "2" becomes imageType
			// on the server entry.
			idCardImageFrontName = imageLoaderCache.getPhotoFileName();
			idCardImageFrontPath = imageLoaderCache.saveBmpToSd(photo,
					idCardImageFrontName, 1);
			id_card_image_front.setImageBitmap(photo);
			putUploadFile(new UploadFile(idCardImageFrontPath,idCardImageFrontName,"0"));
		} else if (imageFlag == 2) {//身份证反面
			idCardImageSideName = imageLoaderCache.getPhotoFileName();
			idCardImageSidePath = imageLoaderCache.saveBmpToSd(photo,
					idCardImageSideName, 1);
			id_card_image_side.setImageBitmap(photo);
			putUploadFile(new UploadFile(idCardImageSidePath,idCardImageSideName,"1"));
		} else {//营业执照
			idCardImagePapersName = imageLoaderCache.getPhotoFileName();
			idCardImagePapersPath = imageLoaderCache.saveBmpToSd(photo,
					idCardImagePapersName, 1);
			id_card_image_papers.setImageBitmap(photo);
			putUploadFile(new UploadFile(idCardImagePapersPath,idCardImagePapersName,"2"));
		}

	}
	private void putUploadFile(UploadFile uploadFile) {
		for (int i = 0; i < uploadFiles.size(); i++) {
			if (uploadFiles.get(i).getFileType().equals(uploadFile.getFileType())) {
				uploadFiles.set(i, uploadFile);
				point = Math.min(point, i);
				return;
			}
		}
		uploadFiles.add(uploadFile);
	}
	
	/**
	 * 处理上传结果
	 */
	@SuppressLint("HandlerLeak")
	private class HandlerResult extends Handler {
		/**
		 * Reused across messages to hold the failure text taken from the message bundle.
		 */
		String message;
		Bundle bundle;

		@Override
		public void handleMessage(android.os.Message msg) {
			obtainMessage();
			UploadFile uploadFile;
			switch (msg.what) {
			// Success: if more images remain, the next one is uploaded through the same path.
			// After the last image, the form values, insId and every serviceFiles entry go to
			// controller.addInstitutionAuthen through "business_data".
			case 1:// 图片上传成功，继续上传下一张或提交认证
				point++;
				if (point < uploadFiles.size()) {
					uploadFile = uploadFiles.get(point);
					uploadImage(uploadFile);
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("legalName", name);
					params.put("idCard", idCard);
					params.put("telephone", telephone);
					params.put("insId", String.valueOf(institution.getInsId()));
					params.put("images", serviceFiles);
					contextCache.addBusinessData("business_data", params);
					point = 0;
					controller.addInstitutionAuthen(mActivity);
				}

				break;
			// Failure: point is not advanced, so pressing save again restarts from the same image.
			case 2:// 失败，显示提示信息
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				break;
			}
		}
	}
	
	/**
	 * 控件点击处理
	 */
	private class OnClickImpl implements View.OnClickListener {
		/**
		 * Chosen at construction in onCreate; it selects the switch branch below.
		 */
		int btnType;

		public OnClickImpl(int btnType) {
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:// 返回
				mActivity.finish();
				break;
			case 1:// 身份证正面
				imageFlag = 1;
				// Each image button records its slot in imageFlag before showing the popup,
				// because the camera, gallery and crop results don't carry the slot themselves.
				picturePop.showAtLocation(
						(View) mActivity
								.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case 2:// 身份证反面
				imageFlag = 2;
				picturePop.showAtLocation(
						(View) mActivity
								.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case 3:// 营业执照
				imageFlag = 3;
				picturePop.showAtLocation(
						(View) mActivity
								.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case 4:// 保存
				// Saving is allowed only while images remain unsent. point goes back to 0 as the
				// form is sent, so after a failed submission a tap sends the pictures and the form
				// again; a successful one leaves this screen.
				if (point < uploadFiles.size()) {
					// The progress dialog is shared through contextCache before save shows it.
					contextCache
							.addBusinessData("progress_dialog", progressDialog);
					save();
				} else {
					controller
							.NoteDebug("您已经提交了喔 ^_^");
				}
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending upload messages, so none reach this handler after the screen is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
	
	/**
	 * Looks up the file path for a content Uri by reading the MediaStore DATA column of the first
	 * row returned by managedQuery.
	 */
	private String changeUriToPath (Uri uri) {
		String [] proj={MediaStore.Images.Media.DATA};
		Cursor actualImageCursor = managedQuery(uri,proj,null,null,null);
		int actual_image_column_index=actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualImageCursor.moveToFirst();
		String currentImagePath=actualImageCursor.getString(actual_image_column_index); 
		return currentImagePath;
	}
	
}
