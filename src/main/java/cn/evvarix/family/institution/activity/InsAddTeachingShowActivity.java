/*
 * Lets an institution user build a teaching showcase from a required title, a description and
 * photos. Each photo is taken with the camera or picked from the gallery, cropped by
 * CropImageUIActy and shown in a horizontally scrolling grid. Returned images pass through
 * onActivityResult into setPicToView, which saves each one to storage and queues an UploadFile.
 * Uploading runs one file at a time: upload() sends the file at index point, and each success
 * message on handlerResult advances point and sends the next one. When every file is sent, the
 * form fields and server paths in requestParams go to controller.addInstitutionShow. The
 * controller gets its inputs through contextCache keys rather than arguments, so those keys must
 * be set before each controller call.
 */
package cn.evvarix.family.institution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.circle.adapter.CameraGridViewAdapter;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.UploadFile;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.Base64Coder;
import cn.evvarix.family.common.utils.BitmapUtil;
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

public class InsAddTeachingShowActivity extends FamilyActivity {
	
	private Activity mActivity;
	private MyProgressBarUtil progressDialog;
	private TextView headText;
	private ImageView backImage;
	private EditText et_title;
	private EditText et_description;
	private TextView upload;
	
	private static final int SCALE = 5;	 //照片缩小比例
	/**
	 * Static, so the selected bitmaps outlive this activity instance and are shared by every
	 * instance; the grid adapter is handed this same list.
	 */
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private CameraGridViewAdapter gridAdapter;// 照相适配器
	private static final int IMG_MAX = 4;
	private HorizontalScrollView cemaraScrollView;
	/**
	 * Pixel size of the dp10 dimension; one grid cell is 9.4 times this wide.
	 */
	private float dp;
	private ImageLoaderCache imageLoaderCache;
	private String imageName;
	private String localPath;
	private Institution institution;
	private Handler handlerResult;
	/**
	 * Grows in step with bitmaps and pictures, one entry per cropped photo; point indexes into it
	 * during upload.
	 */
	private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
	
	private String title;
	private String description;
	private GridView gridview;
	
	/**
	 * Server-side names "ins/<fileName>", appended as each upload starts; the same list object is
	 * put into requestParams under "images", so later additions are seen there too.
	 */
	List<String> serviceFiles = new ArrayList<String>();
	
	/**
	 * Request code for the crop screen, kept apart from 1 (gallery) and 2 (camera).
	 */
	private static final int CROP_IMG = 0x789;
	private String mImageUrl;
	private String photo2base64;
	private Bitmap photo;
	View pictureView;
	PopupWindow picturePop;
	private RelativeLayout ctl_tv_camera;
	private RelativeLayout ctl_tv_photo;
	private RelativeLayout ctl_tv_cancel;
	/**
	 * Timestamp file name chosen when a source is picked; case 2 of onActivityResult rebuilds the
	 * camera output path from it.
	 */
	private String picturePath;
	Map<String,Object> requestParams = new HashMap<String,Object>();
	
	/**
	 * Index in uploadFiles of the upload in progress; it starts at 0 and only HandlerResult
	 * advances it.
	 */
	private int point = 0;
	/**
	 * Base64 JPEG text for each photo, in the same order as bitmaps; it is also given to the grid
	 * adapter.
	 */
	public List<String> pictures = new ArrayList<String>();



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picturePath", picturePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teaching_show);
		if (savedInstanceState != null) {
			picturePath = savedInstanceState.getString("picturePath");
		}
		this.baseApplication = FamilyApplication.getInstance_2();
		this.baseApplication.addActivity(this);
		init();
		initPictureDialog();
		// The second argument picks the action: 0 closes the screen and 1 starts the upload.
		backImage.setOnClickListener(new OnClickImpl(null,0));
		upload.setOnClickListener(new OnClickImpl(null,1));
	}
	@SuppressLint("NewApi")
	private void init(){
		mActivity = this;
		imageLoaderCache = controller.getImageLoaderCache();
		// the previews of an earlier add are not this show's photos
		bitmaps.clear();
		institution = (Institution)baseApplication.getAppUserBean();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("添加教学展示");
		backImage = (ImageView)findViewById(R.id.back_step);
		et_title = (EditText)findViewById(R.id.title);
		// On focus the hint is moved into the view's tag and cleared; on blur it is put back from
		// the tag. This relies on focus having been gained first, so that the tag holds the hint.
		et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText) v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
		et_description = (EditText)findViewById(R.id.description);
		upload = (TextView)findViewById(R.id.upload);
		dp = this.getResources().getDimension(R.dimen.dp10);
		cemaraScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		gridview = (GridView) findViewById(R.id.noScrollgridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewInit();
	}
	// 照相的gridview初始化 排列代码
	@SuppressLint("NewApi")
	public void gridViewInit() {
		gridAdapter = new CameraGridViewAdapter(mActivity, bitmaps, pictures, handlerResult);// 照相适配器
		gridAdapter.setSelectedPosition(0);
		int length = 0;
		// Below 10 images an extra column holds the add-photo cell. For example, 3 images give 4
		// columns, and with dp = 20px the grid is (int)(188.0) * 4 = 752px wide.
		if (bitmaps.size() < 10) {
			length = bitmaps.size() + 1;
		}else {
			length = bitmaps.size();
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		final int width = (int) (dp*9.4F) * length;
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth((int) (dp*9.4F));
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(length);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new OnItemClickImpl());
		// 绘制前滚动到最右端
		cemaraScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				cemaraScrollView.scrollTo(width, 0);
				cemaraScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	// 显示选择提示对话框
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
		picturePop = new PopupWindow(pictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		picturePop.setOutsideTouchable(true);
		ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
		ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
		ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);
		
		ctl_tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				picturePath = String.valueOf(System.currentTimeMillis());//照片命名,当前系统时间信息
				//打开照相
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo to the external storage root under
				// picturePath, and the result arrives as request code 2.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), picturePath)));
				startActivityForResult(intent, 2);

			}
		});
		ctl_tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picturePop.dismiss();
				picturePath = String.valueOf(System.currentTimeMillis());//照片命名,当前系统时间信息
				//打开相册
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// A gallery pick returns its image as a URI in the result Intent under request
				// code 1; picturePath is not used for it.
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
	// 各种拍照选择图片返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		
		switch (requestCode) {
		case 1: // 在相册中选择
			if(null != data){
				Uri originalUri = data.getData();
				try {
				Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri, 1024);
				if (photo != null) {
					// Shrinks by SCALE on each side; for example, 1000x800 becomes 200x160. The
					// larger bitmap is then recycled because only the small copy is kept.
					Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
					photo.recycle();
					Intent intent = new Intent(mActivity, CropImageUIActy.class);
					contextCache.addBusinessData("image_cache", smallBitmap);
					contextCache.addBusinessData("image_clipWidthScale", 0.90d);// 截取头像缩放宽度
					contextCache.addBusinessData("image_clipHeightScale", 1.35d);// 截取头像缩放高度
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
		case 2: // 照相
			mImageUrl = Environment.getExternalStorageDirectory() + "/" + picturePath;
			File temp = new File(mImageUrl); // 缩放图处理
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();// 创建一个位图工厂的操作参数对象
			// Decodes at one eighth of the width and height; for example, 3264x2448 is read as
			// 408x306, which keeps memory low.
			bitmapOptions.inSampleSize = 8;// 采样率

			// 图片旋转
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);

			if (bitmap != null) {
				// The angle read from the saved file is applied to the decoded bitmap before it is
				// cropped.
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.90d);
				contextCache.addBusinessData("image_clipHeightScale", 1.35d);

				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// The crop screen's result is read from the same cache key that carried its input.
			if (resultCode == Activity.RESULT_OK) {
				bitmap = (Bitmap) contextCache.getBusinessData("image_cache");
				setPicToView(bitmap);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private String changeUriToPath(Uri uri){
		String currentImagePath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// 好像是android多媒体数据库的封装接口，具体的看Android文档
		Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
		// 按我个人理解 这个是获得用户选择的图片的索引值
		int actual_image_column_index = actualImageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		actualImageCursor.moveToFirst();
		// 最后根据索引值获取图片路径
		currentImagePath = actualImageCursor.getString(actual_image_column_index);
		return currentImagePath;
	}
	// 返回的图片显示
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
		byte[] b = stream.toByteArray();
		// 将图片流以字符串形式存储下来
		photo2base64 = new String(Base64Coder.encodeLines(b));// 获得经过base64编码的bitmap字符串;
		pictures.add(photo2base64);
		
		bitmaps.add(photo);
		imageName = imageLoaderCache.getPhotoFileName();
		// The saved local path and the generated name make up the UploadFile that uploadImage
		// later reads.
		localPath = imageLoaderCache.saveBmpToSd(photo,imageName,1);
		uploadFiles.add(new UploadFile(localPath,imageName,""));
		gridViewInit();
	}
	
	/**
	 * Receives results from the controller and from the grid adapter, since both are handed this
	 * handler.
	 */
	private class HandlerResult extends Handler{
		Bundle bundle;
		String message;
		@Override
		public void handleMessage(Message msg) {
			obtainMessage();
			switch (msg.what) {
			// One file uploaded: advance point and send the next file. After the last one, the
			// form and its paths are stored under business_data and the showcase is submitted.
			case 1:
				point ++;
				if(point < uploadFiles.size()){
					UploadFile uploadFile = uploadFiles.get(point);
					uploadImage(uploadFile);
				}else{
					contextCache.addBusinessData("business_data", requestParams);
					controller.addInstitutionShow(mActivity);
				}
				break;
			// Failure: stop the progress dialog and show the message carried in the bundle.
			case 2:
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String)bundle.get("message");
				controller.NoteDebug(message);
				break;
			// Rebuild request, handled by redrawing the grid from the current lists.
			case Constance.HANDLER.GRID_ADAPTER:
				gridViewInit();
				break;
			default:
				break;
			}
		}
	}

	class OnItemClickImpl implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the last cell adds a photo. With 3 images, positions 0 to 2 are photos and
			// position 3 opens the popup.
			if (position == bitmaps.size()) {// 如果点的是照相图标
				// External storage must be mounted, because the camera output and the saved
				// thumbnails are written there.
				if ("mounted".equals(Environment.getExternalStorageState())) {// 检测sd是否可用
					picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				} else {
					controller.NoteDebug("sdcard已拔出，不能选择照片");
				}
			}
		}
		
	} 
	
	private class OnClickImpl implements View.OnClickListener{
		Class obj;
		int btnType;
		private Intent intent;
		public OnClickImpl(Class obj,int btnType){
			this.obj = obj;
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v) {
			switch (btnType) {
			case 0:
				mActivity.finish();
				break;
			case 1:
				upload();
				break;
			default:
				break;
			}
		}
	
	}
	
	/**
	 * The title is required; the description may be empty. The fields go into requestParams first,
	 * and then the first file upload starts at index point, or with no file there the form is sent.
	 */
	private void upload(){
		title = null == et_title.getText()?"":et_title.getText().toString();
		description = null == et_description.getText()?"":et_description.getText().toString();
		if(!StringUtils.isNotEmpty(title)){
			controller.NoteDebug("请输入教学展示标题");
			return;
		}
		requestParams.put("title", title);
		requestParams.put("description", description);
		requestParams.put("insId", String.valueOf(institution.getInsId()));
		requestParams.put("images",serviceFiles);
		// Shares the progress dialog through contextCache, which makes it reachable by code
		// working from that cache.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		progressDialog.showCustomProgessDialog("", "",true);
		if(point < uploadFiles.size()){
			UploadFile uploadFile = uploadFiles.get(point);
			uploadImage(uploadFile);
		}else{
			contextCache.addBusinessData("business_data", requestParams);
			controller.addInstitutionShow(mActivity);
		}
	}
	
	/**
	 * The server path is recorded before the upload runs, so serviceFiles lists names in upload
	 * order. The controller reads the file details and the reply handler from contextCache.
	 */
	private void uploadImage(UploadFile uploadFile){
		{
			if (!serviceFiles.contains("ins/"+ uploadFile.getFileName())) {
				serviceFiles.add("ins/"+ uploadFile.getFileName());
			}
			contextCache.addBusinessData("local_images_path", uploadFile.getLocalImagesPath());
			contextCache.addBusinessData("fileName", uploadFile.getFileName());
			contextCache.addBusinessData("modelName", "ins");
			contextCache.addBusinessData("fileType", "1");
			contextCache.addBusinessData("business_handler", handlerResult);
			controller.uploadFile(mActivity);
		}
	}
	
	/**
	 * Drops pending messages so that a late upload or submit result does not act on a finished
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 handlerResult.removeCallbacksAndMessages(null);
		 if (progressDialog != null) {
		 	progressDialog.dismissCustomProgessBarDialog();
		 }
	}
	
}
