/*
 * Collects a teacher's real name, ID card number and phone number, plus up to three document
 * photos, then uploads the photos one at a time before it submits the verification request. Each
 * image slot opens a camera-or-gallery popup. The chosen image is downscaled, handed to a crop
 * screen through the shared context cache, saved to storage, shown in its slot and appended to
 * uploadFiles. Saving validates the inputs and then uploads uploadFiles[point]. HandlerResult
 * advances point after each success and, once every file is sent, submits the form data with the
 * collected server image entries through the controller.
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
import android.os.Handler;
import android.os.Message;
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
import cn.evvarix.family.teacher.bean.Teacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherAddAuthenActivity extends FamilyActivity {
    private Activity mActivity;
    private ImageView backImage;
    private TextView headText;
    private EditText real_name;
    private EditText id_card;
    private EditText et_telephone;

    /**
     * Request code for the crop screen, distinct from FROMGALLERY (1) and FROMCAMERA (2), so
     * onActivityResult can tell the three results apart.
     */
    private static final int CROP_IMG = 1929;
    private ImageLoaderCache imageLoaderCache;
    private MyProgressBarUtil progressDialog;
    //添加认证列表
    private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
    // 第N张图片
    private int point = 0;
    private ImageView id_card_image_front;
    private ImageView id_card_image_side;
    private ImageView id_card_image_papers;
    /**
     * Slot that the next cropped image belongs to: 1 is the ID front, 2 is the ID back, and any
     * other value goes to the papers slot in setPicToView.
     */
    private int imageFlag;
    /**
     * The front and back paths double as "image chosen" markers for checkParams. They stay null
     * until setPicToView saves a bitmap for that slot.
     */
    private String idCardImageFrontPath;
    private String idCardImageSidePath;
    private String idCardImagePapersPath;
    private String idCardImageFrontName;
    private String idCardImageSideName;
    private String idCardImagePapersName;

    /**
     * Filled by checkParams and read again by HandlerResult when the final submission is built, so
     * they hold the values that were validated at save time.
     */
    private String name;
    private String idCard;
    private String telephone;
    /**
     * 保存文件服务器名字
     */
    private List<Map<String, String>> serviceFiles = new ArrayList<Map<String, String>>();
    /**
     * Clicking this starts validation and the sequential upload chain.
     */
    private TextView save;
    /**
     * The logged-in user bean, cast to Teacher; only its id is used, in the final submission.
     */
    private Teacher teacher;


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
        // baseApplication, controller and contextCache come from the FamilyActivity base class.
        // baseApplication must be assigned before init() reads the user bean from it.
        baseApplication = FamilyApplication.getInstance_2();
        // 插入activity到任务栈
        baseApplication.addActivity(this);
        // init() must run before the listeners are attached because it looks up the views they are
        // set on. initPictureDialog() must run before any image slot is tapped, because picturePop
        // is created there.
        init();
        initPictureDialog();
        // Each OnClickImpl carries a fixed button type: 0 is back, 1 to 3 are the image slots and
        // 4 is save.
        backImage.setOnClickListener(new OnClickImpl(0));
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
        // The same handler instance is passed to the controller with every upload, so every result
        // comes back through HandlerResult.
        handlerResult = new HandlerResult();
        progressDialog = new MyProgressBarUtil(mActivity);
        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("添加认证");
        backImage = (ImageView) findViewById(R.id.back_step);
        real_name = (EditText) findViewById(R.id.real_name);
        id_card = (EditText) findViewById(R.id.id_card);
        et_telephone = (EditText) findViewById(R.id.telephone);
        id_card_image_front = (ImageView) findViewById(R.id.id_card_image_front);
        id_card_image_side= (ImageView) findViewById(R.id.id_card_image_side);
        id_card_image_papers= (ImageView) findViewById(R.id.id_card_image_papers);
        save = (TextView) findViewById(R.id.save);
        teacher = (Teacher) baseApplication.getAppUserBean();

    }

    /**
     * Fails at the first bad field and shows that field's message. The papers image is never
     * required; only the front and back paths are checked.
     */
    private boolean checkParams() {

        name = real_name.getText() == null ? "" : real_name.getText().toString();
        idCard = id_card.getText() == null ? "" : id_card.getText().toString();
        telephone = et_telephone.getText() == null ? "" : et_telephone.getText().toString();

       // A null Editable is mapped to "" above, so an empty field always fails here rather than
       // throwing.
       if(!StringUtils.isNotEmpty(name)) {
           controller.NoteDebug("真实姓名不能为空！");
           return false;
       }else if(name.length() > 20) {
           controller.NoteDebug("真实姓名长度不能大于20");
           return false;
       }else if(!"SUCCESS".equals(CheckNumber.IDCardValidate(idCard))) {
           controller.NoteDebug(CheckNumber.IDCardValidate(idCard));
           return false;
       }else if(!CheckNumber.isMobileNO(telephone)) {
           controller.NoteDebug("请填写正确的联系电话号码！");
           return false;
       }else if(!StringUtils.isNotEmpty(idCardImageFrontPath)) {
           controller.NoteDebug("身份证正面图片不能为空！");
           return false;
       }else if(!StringUtils.isNotEmpty(idCardImageSidePath)) {
           controller.NoteDebug("身份证反面图片不能为空！");
           return false;
       }
        return true;
    }


    /**
     * Starts the chain at the current point. A retry after a failed upload (point not advanced)
     * therefore resumes at the same file rather than starting again from index 0.
     */
    private void save() {
        if(checkParams()) {
            progressDialog.showCustomProgessDialog("", "", true);
            // Validation guarantees the front path is set, and setPicToView puts a list entry
            // whenever it sets a path, so uploadFiles is non-empty here.
            UploadFile uploadFile = uploadFiles.get(point);
            uploadImage(uploadFile);
        }

    }

    /**
     * 上传图片文件
     */
    private void uploadImage(UploadFile uploadFile) {
        /*********************Begin****第一步存储上传图片信息到表单***********************/
        Map<String, String> params = new HashMap<String, String>();
        // The server path is built as "teacher/" plus the local file name, matching the modelName
        // set below. Together with the slot type, it is collected for the final submission.
        params.put("image_path", "teacher/"+uploadFile.getFileName());
        params.put("imageType", uploadFile.getFileType());
        if (point < serviceFiles.size()) {
            serviceFiles.set(point, params);
        } else {
            serviceFiles.add(params);
        }
        /*********************End********************************/
        // 保存上下文信息
        contextCache.addBusinessData("local_images_path",
                uploadFile.getLocalImagesPath());
        contextCache.addBusinessData("fileName", uploadFile.getFileName());
        contextCache.addBusinessData("modelName", "teacher");
        contextCache.addBusinessData("fileType", "1");
        contextCache.addBusinessData("business_handler", handlerResult);
        controller.uploadFile(mActivity);
    }

    private class OnClickImpl implements OnClickListener {
        int btnType;

        public OnClickImpl(int btnType) {
            super();
            this.btnType = btnType;
        }

        @Override
        public void onClick(View v) {
            switch (btnType) {

                case 0:
                    // 点击回退
                    mActivity.finish();
                    break;

                case 1:
                    // Recorded before the popup opens; the value is only read later in
                    // setPicToView, after the crop screen returns.
                    imageFlag = 1;
                    picturePop.showAtLocation((View) mActivity
                            .findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    break;

                case 2:
                    imageFlag = 2;
                    picturePop.showAtLocation((View) mActivity
                            .findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    break;

                case 3:
                    imageFlag = 3;
                    picturePop.showAtLocation((View) mActivity
                            .findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    break;
                case 4:
                    // Example: two images picked. Before the first save point is 0, so the upload
                    // starts. Once both uploads succeed, point goes back to 0 as the form is sent;
                    // a sent form that succeeds leaves this screen, one that fails is sent again
                    // with its pictures by the next tap.
                    if (point == 0 || point < uploadFiles.size()) {
                        // The progress dialog is stored under progress_dialog in the shared
                        // context cache before the upload chain begins.
                        contextCache.addBusinessData("progress_dialog",
                                progressDialog);
                        save();
                    } else {
                        controller.NoteDebug("您已经提交了喔 ^_^");
                    }

                    break;
            }
        }
    }

    PopupWindow picturePop;
    View pictureView;

    private void initPictureDialog() {
        pictureView = mActivity.getLayoutInflater().inflate(
                R.layout.camera_dialog, null);
        picturePop = new PopupWindow(pictureView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The popup fills the whole parent and closes on any of its three options.
        picturePop.setOutsideTouchable(true);
        ctl_tv_camera= (RelativeLayout) pictureView
                .findViewById(R.id.ctl_tv_camera);
        ctl_tv_photo= (RelativeLayout) pictureView
                .findViewById(R.id.ctl_tv_photo);
        ctl_tv_cancel= (RelativeLayout) pictureView
                .findViewById(R.id.ctl_tv_cancel);
        ctl_tv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
                // The current time in milliseconds serves as the capture file name in the external
                // storage root. onActivityResult rebuilds the same path from this field when the
                // camera returns.
                headPicturePath = String.valueOf(System.currentTimeMillis());
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent
                        .putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri
                                        .fromFile(new File(
                                                Environment
                                                        .getExternalStorageDirectory(),
                                                headPicturePath)));
                // The full-size photo is written to the EXTRA_OUTPUT file instead of being
                // returned in the result Intent, which is why the FROMCAMERA branch ignores data.
                startActivityForResult(openCameraIntent, FROMCAMERA);

            }
        });
        ctl_tv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
                headPicturePath = String.valueOf(System.currentTimeMillis());
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");//类型为图片
                startActivityForResult(intent, FROMGALLERY);
            }
        });
        ctl_tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
            }
        });
    }

    private String headPicturePath;
    private RelativeLayout ctl_tv_camera;
    private RelativeLayout ctl_tv_photo;
    private RelativeLayout ctl_tv_cancel;

    private String mImageUrl;
    private Bitmap photo;
    /**
     * Divisor applied to gallery images before cropping, for example 1000x750 becomes 200x150.
     */
    private static final int SCALE = 5;//照片缩小比例

    // 从相册中取
    protected static final int FROMGALLERY = 1;
    // 拍照
    protected static final int FROMCAMERA = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not examined; each branch relies on its own null checks to skip when
        // nothing usable came back.
        switch (requestCode) {
            case FROMGALLERY://系统相册返回
                if (data != null) {
                    Uri originalUri = data.getData();// 获得图片的uri
                    try {
                        // getThumbnail may throw for a stream it cannot open. Those exceptions are
                        // only printed, so no crop screen opens.
                        Bitmap photo = BitmapUtil.getThumbnail(mActivity, originalUri, 1024);
                        if (photo != null) {
                            Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                            // The intermediate bitmap is recycled as soon as the scaled copy
                            // exists. Only smallBitmap is passed on.
                            photo.recycle();
                            Intent intent = new Intent(mActivity, CropImageUIActy.class);
                            // The crop screen receives its input bitmap and the clip frame ratios
                            // (0.9 of the width and 0.75 of the height) through the context cache
                            // rather than through Intent extras.
                            contextCache.addBusinessData("image_cache", smallBitmap);
                            contextCache.addBusinessData("image_clipWidthScale", 0.9);
                            contextCache.addBusinessData("image_clipHeightScale", 0.75);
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
            case FROMCAMERA://系统相机返回
                mImageUrl = Environment.getExternalStorageDirectory() + "/" + headPicturePath;
                File temp = new File(mImageUrl);
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // 表示返回的图片宽高是原图的几分之一,目前是缩小为原来的1/8
                bitmapOptions.inSampleSize = 8;
                // The rotation angle is read from the file before decoding, so the decoded bitmap
                // can be turned upright from the stored orientation.
                int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(), bitmapOptions);
                // 如果是拍照,那么图片需要旋转
                if (bitmap != null) {
                    bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
                    Intent intent = new Intent(mActivity, CropImageUIActy.class);
                    contextCache.addBusinessData("image_cache", bitmap);
                    contextCache.addBusinessData("image_clipWidthScale", 0.9);
                    contextCache.addBusinessData("image_clipHeightScale", 0.75);
                    mActivity.startActivityForResult(intent, CROP_IMG);
                }
                break;
            case CROP_IMG://裁剪返回
                // The bitmap is whatever is currently stored under image_cache when the crop
                // screen returns RESULT_OK.
                if (resultCode == RESULT_OK) {
                    Bitmap bitmapCut = (Bitmap) contextCache.getBusinessData("image_cache");
                    setPicToView(bitmapCut);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //根据URI获取真实路径
    private String changeUriToPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualImageCursor.moveToFirst();
        String currentImagePath = actualImageCursor.getString(actual_image_column_index);
        return currentImagePath;
    }

    /**
     * 将图片以文件的形式保存到本地
     */
    private void setPicToView(Bitmap bitmap) {
        photo = bitmap;
        if (imageFlag == 1) {
            idCardImageFrontName = imageLoaderCache.getPhotoFileName();
            idCardImageFrontPath = imageLoaderCache.saveBmpToSd(photo, idCardImageFrontName, 1);
            id_card_image_front.setImageBitmap(photo);

            putUploadFile(new UploadFile(idCardImageFrontPath,idCardImageFrontName,"0"));
        } else if (imageFlag == 2){
            idCardImageSideName = imageLoaderCache.getPhotoFileName();
            idCardImageSidePath = imageLoaderCache.saveBmpToSd(photo, idCardImageSideName, 1);
            id_card_image_side.setImageBitmap(photo);
            putUploadFile(new UploadFile(idCardImageSidePath,idCardImageSideName,"1"));
        }else {
            idCardImagePapersName = imageLoaderCache.getPhotoFileName();
            idCardImagePapersPath = imageLoaderCache.saveBmpToSd(photo, idCardImagePapersName, 1);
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
     * 处理结果返回
     */
    private Handler handlerResult;

    /**
     * Handles results posted by the controller. what 1 means the current step succeeded; what 2
     * carries a "message" string in its data bundle.
     */
    private class HandlerResult extends Handler {
        Bundle bundle;
        String message;

        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            switch (msg.what) {
                case 1:
                    // Moves to the next queued file. When point reaches uploadFiles.size(), every
                    // file has been sent and the form is submitted.
                    point = point + 1;
                    if (point < uploadFiles.size()) {
                        UploadFile uploadFile = uploadFiles.get(point);
                        uploadImage(uploadFile);
                    } else {
                        //文件都上传了以后，提交认证信息
                        point = 0;
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("teacherName", name);
                        params.put("IdCard", idCard);
                        params.put("telephone", telephone);
                        params.put("teacherId", String.valueOf(teacher.getTeacherId()));
                        // serviceFiles holds one image_path and imageType map per uploaded
                        // file, in upload order.
                        params.put("images", serviceFiles);
                        contextCache.addBusinessData("business_data", params);
                        controller.addTeacherAuthen(mActivity);

                    }
                    break;
                case 2:
                    // Only a failure closes the progress dialog here. point is left unchanged, so
                    // the next save retries the same file.
                    progressDialog.dismissCustomProgessBarDialog();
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
        // Passing null drops every pending message and callback, so no upload result is handled
        // after the activity is gone.
        handlerResult.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismissCustomProgessBarDialog();
        }
    }
}
