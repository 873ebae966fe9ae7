/*
 * Screen for composing a forum post with up to four pictures. Taking a photo (request 2) or
 * picking from the gallery (request 1) both go through the system crop action (request 3).
 * setPicToView then JPEG-compresses the cropped bitmap, Base64-encodes it into pictures, adds the
 * bitmap to the static bitmaps list and rebuilds the thumbnail grid. Submitting checks title,
 * summary and content, starts the picture upload at submitPositon, stores a Forum in the context
 * cache and opens MyCircleActivity. handlerMessage continues the uploads one at a time, advancing
 * submitPositon on each what == 0 message.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import cn.evvarix.family.bbs.bean.Forum;
import cn.evvarix.family.bbs.circle.adapter.CameraGridViewAdapter;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.Constance;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.Base64Coder;
import cn.evvarix.family.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirclePostForumActivity extends FamilyActivity {

    private Activity mActivity;
    private ClientController controller;
    private ContextCache contextCache;
    private TextView headText;
    private ImageView backImage;
    private TextView upload_forum;
    private EditText et_forumTitle, et_summary, et_content;

    private GridView gridview;
    private CameraGridViewAdapter gridAdapter;
    /**
     * Checked against pictures.size() before the camera or gallery is launched: with three stored,
     * a fourth is allowed; with four, the request is refused.
     */
    private static final int IMG_MAX = 4;
    /**
     * Index into pictures of the picture to upload; it starts at 0 and only handlerMessage
     * increases it.
     */
    private int submitPositon;
    private List<String> mUrlList = new ArrayList<String>();//上传成功后的路径集合
    public List<String> pictures = new ArrayList<>();//上传照片的BASE64集合
    /**
     * Because this list is static, it is shared by every instance of this screen and kept while
     * the class is loaded. setPicToView appends to pictures and bitmaps together, so index i in
     * both refers to one picture.
     */
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();//上传照片的bitmap封装集合
    private HorizontalScrollView cemaraScrollView;
    /**
     * Pixel size of R.dimen.dp10; each grid column is dp * 9.4 pixels wide.
     */
    private float dp;
    private Bitmap photo;// 拍摄的照片
    private String mImageUrl;
    /**
     * File name for the camera shot, taken from the current time in milliseconds and placed in the
     * external storage root; request 2 rebuilds the full path from it.
     */
    private String picturePath;
    private String photo2base64;

    // 上传图片信息提示变量
    private String forumTitle, summary, content;


    //图片上传体
    View pictureView;
    //底部选择弹出栏
    PopupWindow picturePop;
    // 底部弹出框拍照按钮
    private RelativeLayout ctl_tv_camera;
    // 底部弹出框从相册获取照片
    private RelativeLayout ctl_tv_photo;
    // 底部弹出框取消按钮
    private RelativeLayout ctl_tv_cancel;

    //消息句柄
    Handler handlerMessage = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 reports one finished upload, with msg.obj a map holding "fileVisitPath";
            // GRID_ADAPTER asks for a grid rebuild, and the adapter receives this handler in
            // gridViewInit.
            switch (msg.what) {
                case 0:
                    Map<String, Object> imageMap = (Map<String, Object>) msg.obj;
                    // The index advances before the size check, so the next call uploads the
                    // following picture. With three pictures, success at 0 makes it 1 and uploads
                    // pictures.get(1); success at 2 makes it 3 and the chain stops.
                    submitPositon = submitPositon + 1;
                    new HashMap<String, Object>();
                    // Paths are collected in upload order; a map without "fileVisitPath" throws
                    // NullPointerException at toString.
                    mUrlList.add(imageMap.get("fileVisitPath").toString());
                    // 成功后继续上传下一张
                    if (submitPositon < pictures.size()) {
                        uploadFile(submitPositon, pictures.get(submitPositon), true);
                    }
                    break;
                case Constance.HANDLER.GRID_ADAPTER:// 图片集合变化，刷新GridView
                    gridViewInit();
                    break;

            }
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picturePath", picturePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle_post_forum);
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("picturePath");
        }
        baseApplication = FamilyApplication.getInstance_2();
        baseApplication.addActivity(this);
        // 每次进入发帖页从零张图片开始，与pictures保持一致
        bitmaps.clear();
        // init must run before initPictureDialog and the listeners below, because it assigns
        // mActivity, controller and the views they use.
        init();
        initPictureDialog();


        // OnClickImpl picks its action from the second argument: 0 closes the screen, 1 submits
        // the post.
        backImage.setOnClickListener(new OnClickImpl(null, 0));
        upload_forum.setOnClickListener(new OnClickImpl(null, 1));
    }

    private void init() {
        mActivity = this;
        controller = ClientController.getController(mActivity);
        contextCache = controller.getContextCache();

        headText = (TextView) findViewById(R.id.center_head_text);
        headText.setText("发   帖");
        backImage = (ImageView) findViewById(R.id.back_step);
        et_forumTitle = (EditText) findViewById(R.id.forum_title);
        et_summary = (EditText) findViewById(R.id.summary);
        et_content = (EditText) findViewById(R.id.content);
        upload_forum = (TextView) findViewById(R.id.upload_forum);

        dp = getResources().getDimension(R.dimen.dp10);
        cemaraScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
        gridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector keeps tapped cells from showing the default highlight.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewInit();

    }

    /**
     * 动态控制gridview的宽度来解决gridview的列数动态变化问题 增删列数都会重新设置一次
     */
    public void gridViewInit() {
        // A new adapter is built on each call over the same bitmaps and pictures lists, so the
        // grid always shows their current contents.
        gridAdapter = new CameraGridViewAdapter(mActivity, bitmaps, pictures, handlerMessage);
        gridAdapter.setSelectedPosition(0);
        int size;
        // Adds one column for the trailing add cell while there are fewer than 10 bitmaps; for
        // example, 2 bitmaps give 3 columns. OnItemClickImpl treats position bitmaps.size() as
        // that cell.
        if (bitmaps.size() < 10) {
            size = bitmaps.size() + 1;
        } else {
            size = bitmaps.size();
        }
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // The column width is truncated to int first and then multiplied; with dp = 20 px, each
        // column is 188 px and 3 columns give 564 px, all in one row that the HorizontalScrollView
        // scrolls.
        final int width = (int) (dp * 9.4f) * size;
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((int) (dp * 9.4f));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);

        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new OnItemClickImpl());

        // Scrolls to the right end once, just before the next draw, so the last cell is in view.
        // The listener removes itself and returns false, which cancels that single draw pass.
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
     * 图片选择，1、拍照 2、相册
     */
    private void initPictureDialog() {
        pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
        // The popup fills the whole window; the dialog layout places the three choices inside it.
        picturePop = new PopupWindow(pictureView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        picturePop.setOutsideTouchable(true);

        ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
        ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
        ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);

        ctl_tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
                // The limit is checked after the popup closes, so refusing only shows the message.
                if (pictures.size() >= IMG_MAX) {
                    controller.NoteDebug("最多只能上传" + IMG_MAX + "张图片");// 不允许超过四张图片
                } else {
                    picturePath = String.valueOf(System.currentTimeMillis());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to this file instead of returning it in the
                    // result Intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), picturePath)));
                    startActivityForResult(intent, 2);
                }
            }
        });

        ctl_tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
                if (pictures.size() >= IMG_MAX) {
                    controller.NoteDebug("最多只能上传" + IMG_MAX + "张图片");// 不允许超过四张图片
                } else {
                    // The gallery result arrives as request 1, carrying the chosen image's Uri in
                    // data.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                }
            }
        });

        ctl_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePop.dismiss();
            }
        });

    }

    // 相册选择、拍照与图片裁剪的result
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Requests 1 and 2 both lead to startPhotoZoom, whose result comes back as 3; only request
        // 3 adds a picture.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Uri originalUri = data.getData();
                    mImageUrl = originalUri.getPath();
                    Log.i("mImageUrl",mImageUrl);

                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // The camera result carries no Uri, so the path is rebuilt from picturePath, which
                // was set before launch to match EXTRA_OUTPUT.
                // 取消拍照时没有图片可裁剪
                if (resultCode == RESULT_OK) {
                mImageUrl = Environment.getExternalStorageDirectory() + "/" + picturePath;
                File temp = new File(mImageUrl);
                Log.i("mImageUrl",mImageUrl);
                startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 3:
                // A null Intent, for example from a cancelled crop, adds nothing.
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪上传图片
     *
     * @param uri
     */

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 200x150 image returned inline through "return-data";
        // setPicToView reads it from the "data" extra. The 4 to 3 aspect matches 200 to 150.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);

    }

    /**
     * 保存裁剪后的图片到缓存
     *
     * @param picdata
     */

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        // Without extras there is no cropped bitmap, so neither list changes.
        if (extras != null) {
            photo = extras.getParcelable("data");

            new BitmapDrawable(photo);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 60; the Base64 text of these bytes is what uploadFile is given,
            // while the bitmap itself is kept for display.
            photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            byte[] b = stream.toByteArray();
            // 将图片流以字符串形式存储下来
            photo2base64 = new String(Base64Coder.encodeLines(b));
            pictures.add(photo2base64);

            Bitmap mphoto = photo;

            // Appended right after pictures, so both lists stay the same length and order.
            bitmaps.add(mphoto);
            gridViewInit();

        }

    }

    /**
     * 点击图片，弹出选择拍照 、图库 、 取消图片上传框
     */
    class OnItemClickImpl implements AdapterView.OnItemClickListener {//点击中转类

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Only the trailing add cell reacts; taps on thumbnails do nothing here. External
            // storage must be mounted because the camera option writes its file there.
            if (position == bitmaps.size()) {
                if (android.os.Environment.MEDIA_MOUNTED.equals(
                        android.os.Environment.getExternalStorageState())) {
                    picturePop.showAtLocation(
                            (View) mActivity.findViewById(R.id.main),
                            Gravity.CENTER, 0, 0);

                } else {
                    controller.NoteDebug("sdcard已拔出，不能选择照片");
                }
            }

        }
    }

    private class OnClickImpl implements View.OnClickListener {
        Class obj;
        int btnType;
        private Intent intent;

        public OnClickImpl(Class obj, int btnType) {
            this.obj = obj;
            this.btnType = btnType;
        }

        @Override
        public void onClick(View v) {
            // 0 is the back button and 1 is the submit text, as wired in onCreate.
            switch (btnType) {
                case 0:
                    mActivity.finish();
                    break;
                case 1:
                    uploadForum();
                    break;
            }
        }

    }

    /**
     * 上传帖子
     */
    private void uploadForum() {
        // On failure, checkParams has already shown the message and the screen stays open.
        if (checkParams()) {
            //上传照片
            if (pictures.size() > 0) {
                // Only the first upload is started here; each later one is started from
                // handlerMessage. The navigation below goes ahead without waiting for any upload.
                uploadFile(submitPositon, pictures.get(submitPositon), true);
            }

            Forum forum = new Forum();
            forum.setTitle(forumTitle);
            forum.setSummary(summary);
            forum.setContent(content);
            // 帖子带走本次的图片，静态的bitmaps清空，下次发帖从零张开始
            forum.setPictures(new ArrayList<Bitmap>(bitmaps));
            bitmaps.clear();
            // Stored under "lately_post_forum" in the context cache before the next screen is
            // started.
            contextCache.addBusinessData("lately_post_forum", forum);
            Intent intent = new Intent(mActivity, MyCircleActivity.class);
            mActivity.startActivity(intent);
            AnimUtils.animActionFinish(mActivity);
        }
    }

    /**
     * 校验参数是否正确
     *
     * @return
     */
    private boolean checkParams() {
        boolean result = true;

        // A null Editable becomes an empty string, so the checks below always receive a String.
        forumTitle = et_forumTitle.getText() == null ? "" : et_forumTitle.getText().toString();
        summary = et_summary.getText() == null ? "" : et_summary.getText().toString();
        content = et_content.getText() == null ? "" : et_content.getText().toString();

        // Checks stop at the first empty field, so only one message is shown. forumTitle, summary
        // and content remain set as fields for uploadForum to read.
        if (!StringUtils.isNotEmpty(forumTitle)) {
            controller.NoteDebug("帖子标题不能为空！");
            result = false;
        } else if (!StringUtils.isNotEmpty(summary)) {
            controller.NoteDebug("帖子简介不能为空！");
            result = false;
        } else if (!StringUtils.isNotEmpty(content)) {
            controller.NoteDebug("帖子内容不能为空！");
            result = false;
        }
        return result;
    }

    /**
     * 上传照片
     */
    public void uploadFile(final int requstId, String uploadfilePath, boolean isShowDialog) {
    }
}
