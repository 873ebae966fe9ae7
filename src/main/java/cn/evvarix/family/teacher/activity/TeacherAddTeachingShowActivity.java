/*
 * Lets a teacher add photos by camera or gallery, crop them, preview them in a horizontal strip,
 * and then submit a title, description and the uploaded images. Each photo goes from
 * onActivityResult to the crop screen through contextCache key "image_cache". setPicToView then
 * adds it in step to pictures (Base64), bitmaps (preview) and uploadFiles (saved file). upload()
 * checks the text, fills requestParams and uploads the file at index point. Each success message
 * to HandlerResult uploads the next file, and after the last one it passes requestParams to
 * controller.addTeachingShow.
 */
package cn.evvarix.family.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.evvarix.family.teacher.bean.Teacher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加教学展示
 * 
 */
public class TeacherAddTeachingShowActivity extends FamilyActivity{
	private Activity mActivity;
	private static final int IMG_MAX = 4;
	/**
	 * Divides both sides of a gallery photo, so a 1000x800 thumbnail becomes 200x160 before
	 * cropping.
	 */
	private static final int SCALE = 5;//照片缩小比例
	private ImageView backImage;
	private TextView headText;
	private ImageLoaderCache imageLoaderCache;
	private MyProgressBarUtil progressDialog;
	private EditText et_title,et_description;
	private TextView upload;
	private String title,description;
	private Bitmap photo; //用于缓存相机得到的图像
	private String photo2base64;//用于缓存拍摄的图片
	private String picturePath;//拍照或选图时生成的文件名
	PopupWindow picturePop;// 添加图片弹出框
	View pictureView;//弹出按钮
	private RelativeLayout ctl_tv_camera,ctl_tv_photo, ctl_tv_cancel;
	private Handler handlerResult;//消息处理
	private Teacher teacher;
	private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
	/**
	 * Index into uploadFiles of the upload in progress; only HandlerResult case 1 moves it
	 * forward.
	 */
	private int point = 0;//默认进入就上传图片是从0开始
	/**
	 * Gets one "teacher/"+fileName entry per uploadImage call and is put into requestParams as the
	 * same list object, so it holds every path when the form is submitted.
	 */
	private List<String> serviceFiles = new ArrayList<String>();//存放服务器端图片名
	/**
	 * Request code for the crop screen, kept apart from 1 (gallery) and 2 (camera) in
	 * onActivityResult.
	 */
	private final static int CROP_IMG = 1929; 
	private String mImageUrl;//得到照片路径;
	private String imageName,localPath;//存放手机本地照片名
	/*********************************图片************************************/
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Pixel size of R.dimen.dp10; one grid cell is dp*9.4 pixels wide.
	 */
	private float dp;
	public List<String> pictures = new ArrayList<String>();
	private CameraGridViewAdapter gridAdapter;
	private GridView gridview;
	private HorizontalScrollView cemaraScrollView;
	/**
	 * Filled by upload() and sent by HandlerResult only after every image has finished uploading.
	 */
	Map<String,Object> requestParams = new HashMap<String,Object>();
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picturePath", picturePath);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teaching_show);
		if (savedInstanceState != null) {
			picturePath = savedInstanceState.getString("picturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// Must run before the listeners below, because backImage and upload are only found inside
		// init().
		init();
		initPictureDialog();
		backImage.setOnClickListener(new OnClickImpl(null,0));
		upload.setOnClickListener(new OnClickImpl(null,1));
	}
	private void init(){
		mActivity = this;
		imageLoaderCache =controller.getImageLoaderCache();
		// the previews of an earlier add are not this show's photos
		bitmaps.clear();
		teacher=(Teacher)baseApplication.getAppUserBean();
		handlerResult = new HandlerResult();
		progressDialog = new MyProgressBarUtil(mActivity);
		headText = (TextView)findViewById(R.id.center_head_text);
		headText.setText("添加教学展示");
		backImage = (ImageView)findViewById(R.id.back_step);
		et_title = (EditText)findViewById(R.id.title);
		// Hides the hint while the field has focus. On focus it moves the hint into the view's
		// tag, and on blur it restores it from that tag, so the tag is set before it is read.
		et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText)v;
				if(!hasFocus){
					_v.setHint(_v.getTag().toString());}
				else{
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
		et_description = (EditText)findViewById(R.id.description);
		upload = (TextView)findViewById(R.id.upload);
		// Returns pixels, so the cell width below follows screen density.
		dp = getResources().getDimension(R.dimen.dp10);
		cemaraScrollView = (HorizontalScrollView)findViewById(R.id.selectimg_horizontalScrollView);
		gridview = (GridView)findViewById(R.id.noScrollgridview);
		gridview.setSelector(new ColorDrawable(0));
		gridViewInit();
	}
	/********************************拍照，图片********************************/
	public void gridViewInit(){
		gridAdapter = new CameraGridViewAdapter(mActivity,bitmaps,pictures,handlerResult);
		gridAdapter.setSelectedPosition(0);
		// One column per bitmap plus an extra "add" cell, which is dropped once there are 10 or
		// more. With 3 bitmaps the grid has 4 columns.
		int size ;
		if (bitmaps.size() < 10) {
		    size =   bitmaps.size() + 1;
		}else{
		    size =   bitmaps.size() ;
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// The grid is sized to exactly fit every column so the scroll view can scroll it. If dp is
		// 20px, a cell is 188px and 4 columns make it 752px wide.
		int width = size*(int)(dp*9.4f);
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth((int)(dp*9.4f));
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new OnItemClickImpl());
		// Waits until layout is ready, scrolls to the right end so the newest cell and the add
		// cell show, then removes itself so this runs once per rebuild. Returning false skips that
		// one frame.
		cemaraScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				cemaraScrollView.scrollTo(width, 0);
				cemaraScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	/**
	 * 初始化图片弹出窗体
	 */
	private void initPictureDialog(){
		pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
        // A full-screen popup holding the camera, album and cancel choices.
        picturePop = new PopupWindow(pictureView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        picturePop.setOutsideTouchable(true);
        //拍照按钮
        ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
        //相册按钮
        ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
        //取消按钮
        ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);
        ctl_tv_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picturePop.dismiss();
                // The camera writes its picture to this timestamp-named file at the external
                // storage root, and case 2 rebuilds the same path from picturePath.
                picturePath = String.valueOf(System.currentTimeMillis());
                // 意图调用摄像头
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), picturePath)));
                startActivityForResult(intent, 2);
            }
        });
        ctl_tv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picturePop.dismiss();
                picturePath =  String.valueOf(System.currentTimeMillis());
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
        ctl_tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picturePop.dismiss();
            }
        });
	}
    /**
     * Gallery (1) and camera (2) results are shrunk and passed to the crop screen through
     * contextCache along with clip scales 0.9 and 1.35. The crop result (CROP_IMG) is read back
     * from the same "image_cache" key.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        switch (requestCode) { 
        case 1: // 如果是直接从相册获取 
            if(data!=null){
            	getContentResolver();
            	Uri originalUri = data.getData(); // 获得图片的uri
        		try {
        			// BitmapUtil loads a thumbnail of the chosen image, with 1024 passed as its
        			// size argument.
        			Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri,1024);
        			if(photo!=null){
        				Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
        						photo.getWidth()/SCALE,photo.getHeight()/SCALE); //缩小比例;降低清晰度
        				// Only the scaled copy goes on to cropping, so the original is recycled
        				// and must not be used after this line.
        				photo.recycle();//释放空间
						Intent intent=new Intent(mActivity,CropImageUIActy.class);
						contextCache.addBusinessData("image_cache", smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale", 0.9);
						contextCache.addBusinessData("image_clipHeightScale", 1.35);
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
        
        case 2: // 如果是调用相机拍照时 
            // 从相机返回的数据
            mImageUrl=Environment.getExternalStorageDirectory()+"/"+picturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes every eighth pixel in each direction, so a 4000x3000 photo loads as 500x375.
			bitmapOptions.inSampleSize = 8;	//缩小比例;降低清晰度
			int degree=BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
			if(bitmap!=null){
				// Rotates the bitmap by the degree BitmapUtil reads from the file, so the crop
				// screen gets it upright.
				bitmap=BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent=new Intent(mActivity,CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.9);
				contextCache.addBusinessData("image_clipHeightScale", 1.35);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
            break; 
        case CROP_IMG:
        	// Expects the crop screen to have replaced "image_cache" with the cropped bitmap.
        	Bitmap cacheObject = (Bitmap) contextCache.getBusinessData("image_cache");
        	if(resultCode==Activity.RESULT_OK){
        		setPicToView(cacheObject);
        	}
        	break;
        } 
        super.onActivityResult(requestCode, resultCode, data); 
    } 
    /**
     * ContentProvider方式，是Android提供的获取手机内容的方式
     * @param uri
     * @return
     */
    private String changeUriToPath(Uri uri)
    {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Looks up the DATA column for the URI and returns the value from the first row.
        Cursor actualImageCursor = managedQuery(uri, proj, null, null,null);  
        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
        actualImageCursor.moveToFirst();  
        String currentImagePath = actualImageCursor.getString(actual_image_column_index);
        return currentImagePath;
    }
	/**
	 * 保存裁剪之后的图片数据
	 * @param bitmap
	 */
	private void setPicToView(Bitmap bitmap)
	{
		// Appends the photo to pictures, bitmaps and uploadFiles at the same time, so index i in
		// each refers to the same image. It then rebuilds the grid so the new thumbnail and column
		// count appear.
		photo = bitmap;
        /*字节流*/
 		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        // JPEG quality 60; these bytes only feed the Base64 string kept in pictures.
        photo.compress( Bitmap.CompressFormat.JPEG, 60, baos);    //压缩到60
        byte[] bytes = baos.toByteArray();
        photo2base64 = new String(Base64Coder.encodeLines(bytes));
		pictures.add(photo2base64);
		bitmaps.add(photo);
		imageName = imageLoaderCache.getPhotoFileName();
		// Saves the bitmap to storage. The returned path and name make up the UploadFile sent
		// later.
		localPath = imageLoaderCache.saveBmpToSd(photo, imageName, 1);
		uploadFiles.add(new UploadFile(localPath,imageName,""));
		gridViewInit();
        
	}
	/**
	 * btnType picks the action: 0 closes the screen, 1 starts the upload.
	 */
	private class OnClickImpl implements View.OnClickListener{
		private Intent intent;
		Class obj;
		int btnType;
		
		public OnClickImpl(Class obj, int btnType) {
			this.obj = obj;
			this.btnType = btnType;
		}

		@Override
		public void onClick(View v){
			switch(btnType){
			case 0:
				mActivity.finish();
				break;
			case 1:
				upload();
				break;
			}
		}
	}
	/**
	 * 字符限制不超过98个
	 */
	private void upload(){
		//数据
		title = et_title.getText()==null?"":et_title.getText().toString();
		description = et_description.getText()==null?"":et_description.getText().toString();
		// A title is required. The description may be empty, but 99 or more characters are
		// rejected while 98 are accepted.
		if(!StringUtils.isNotEmpty(title)){controller.NoteDebug("请输入教学展示标题");return;}
		if(StringUtils.isNotEmpty(description)&&description.length()>98){controller.NoteDebug("详情内容不能大于98个字符");return;}
		requestParams.put("title", title);
		requestParams.put("description", description);
		requestParams.put("teacherId", String.valueOf(teacher.getTeacherId()));
		// Stored by reference, so paths added later in uploadImage are still included when the
		// form is sent.
		requestParams.put("images", serviceFiles);
		// Shared through contextCache so the controller can reach the dialog while it uploads.
		contextCache.addBusinessData("progress_dialog", progressDialog);
		progressDialog.showCustomProgessDialog("", "", true);
		// Starts at point; when uploadFiles has no photo at that index the form is submitted directly.
		if(point<uploadFiles.size()){
			UploadFile uploadFile = uploadFiles.get(point);
			uploadImage(uploadFile);
		}else{
			contextCache.addBusinessData("business_data", requestParams);
			controller.addTeachingShow(mActivity);
		}
	}
	/**
	 * 上传图片
	 */
	private void uploadImage(UploadFile uploadFile){//上传图片
		// The server path is the upload folder "teacher" plus the local file name, so "a.jpg"
		// becomes "teacher/a.jpg".
		if(!serviceFiles.contains("teacher/"+uploadFile.getFileName())){
			serviceFiles.add("teacher/"+uploadFile.getFileName());//拼接存放服务器路径
		}
		contextCache.addBusinessData("local_images_path", uploadFile.getLocalImagesPath());
		contextCache.addBusinessData("fileName", uploadFile.getFileName());
		contextCache.addBusinessData("modelName", "teacher");//上传路径
		contextCache.addBusinessData("fileType", "1");//图片文件赋值
		// The controller reports each upload to this handler: what 1 on success, what 2 with a
		// message on failure.
		contextCache.addBusinessData("business_handler", handlerResult);
		controller.uploadFile(mActivity);
	}
	/**
	 * Drives the upload chain and also gets a grid-refresh message (GRID_ADAPTER) from
	 * CameraGridViewAdapter, which was given this handler.
	 */
	private class HandlerResult extends Handler {
		Bundle bundle;
		String message;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 1://一张图片上传完成，继续上传下一张或提交数据
				// With three files, points 0, 1 and 2 are uploaded one at a time. When point
				// reaches 3 it is no longer below the size, so the form is submitted.
				point = point+1;
				if(point<uploadFiles.size()){
					UploadFile uploadFile = uploadFiles.get(point);
					uploadImage(uploadFile);
				}else{
					contextCache.addBusinessData("business_data", requestParams);
					controller.addTeachingShow(mActivity);
				}
				break;
			case 2:
				// On failure the chain stops at the current file and the server message is shown.
				progressDialog.dismissCustomProgessBarDialog();
				bundle = msg.getData();
				message = (String) bundle.get("message");
				controller.NoteDebug(message);
				break;
			case Constance.HANDLER.GRID_ADAPTER://刷新图片列表
				gridViewInit();
				break;
			}
		}
	}
	/**********************************混合点击事件********************************************/
	class OnItemClickImpl implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only the trailing add cell, whose position equals bitmaps.size(), opens the picker.
			// Clicks on photo cells do nothing here.
			if(position ==bitmaps.size()){
                // The camera writes to external storage, so the picker only opens when storage is
                // mounted.
                if("mounted".equals(Environment.getExternalStorageState())){
                	picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
                }else{
					controller.NoteDebug("sdcard已拔出，不能选择照片");
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so no upload result or refresh reaches views after the screen is
		// gone.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}
}
