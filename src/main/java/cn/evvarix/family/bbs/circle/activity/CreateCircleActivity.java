/*
 * Lets the user fill in a new circle: a name, a phase and a subject picked from two linked
 * spinners, a summary and an optional cropped head picture. onCreate must run init before
 * initSubject, because init creates the subjects list that initSubject fills and the phase
 * listener later reads by position. A picture comes from the popup's camera or gallery choice
 * (request codes 2 and 1), goes to a crop request (code 3), and setPicToView then compresses it,
 * saves it under a generated file name and shows it. Saving checks the fields, marks the circle as
 * opened, stores a Circle locally and moves on to MyCircleActivity.
 */
package cn.evvarix.family.bbs.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evvarix.family.R;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.utils.AnimUtils;
import cn.evvarix.family.common.utils.Base64Coder;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.common.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：编辑创建我的圈子
 */
public class CreateCircleActivity extends FamilyActivity {
	private Activity mActivity;
	private TextView headText, save;
	private ImageView backImage,imageType,imageCircle;
	private RelativeLayout ctl_tv_camera, ctl_tv_photo, ctl_tv_cancel;// 拍照，相册,取消
	PopupWindow picturePop; 
	View pictureView;
	private LinearLayout ll_upload_head;
	 private ArrayAdapter<CharSequence> educationSubjectAdp = null;
	/**
	 * headPicturePath is the timestamp name given to the camera output file; fileName is the name
	 * the cropped picture is saved under and the one stored in the Circle; photo2base64 holds the
	 * compressed JPEG bytes as Base64 lines.
	 */
	private String mImageUrl,headPicturePath,fileName,photo2base64;//单个图片的路径地址
	 private RoundImageView image_head;
	    private boolean isSetPicture = false;//不是新设置的图片
	    private EditText circle_name,etSummary;
	    private Bitmap photo;
	    private Spinner spCirclePhase,spCircleSubject;
	    /**
	     * Both hold one-based spinner positions as strings, so the third phase gives "3". They
	     * stay null until a spinner reports a selection.
	     */
	    private String circlePhase,circleSubject;//圈子分类、科目
	    private ImageLoaderCache imageLoaderCache;
	    /**
	     * Array resource ids for each phase's subject list, kept in phase spinner order: position
	     * i of the phase spinner loads subjects.get(i).
	     */
	    private List<Integer> subjects;
	    private String circleName,summary;
	    private int state_height;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_circle);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		// init must come first because it creates the subjects list and looks up every view that
		// the listeners below attach to.
		init();
		initSubject();
		initPictureDialog();
		backImage.setOnClickListener(new OnClickImpl(0));
		imageType.setOnClickListener(new OnClickImpl(1));
		imageCircle.setOnClickListener(new OnClickImpl(2));
		ll_upload_head.setOnClickListener(new OnClickImpl(3));
		save.setOnClickListener(new OnClickImpl(4));
		spCirclePhase.setOnItemSelectedListener(new SpinnerOnSelectedCirclePhase());
		spCircleSubject.setOnItemSelectedListener(new SpinnerOnSelectedEdcationSubject());
	}
	/**
	 * Twelve entries, one per phase position, so the order here must match the phase spinner's
	 * entries; a phase position past the last entry would make subjects.get throw.
	 */
	private void initSubject(){
		subjects.add(R.array.preschool_education);
		subjects.add(R.array.primary_education);
		subjects.add(R.array.middle_education);
		subjects.add(R.array.high_education);
		subjects.add(R.array.secondary_education);
		subjects.add(R.array.foreignLanguage_education);
		subjects.add(R.array.computer_education);
		subjects.add(R.array.university_education);
		subjects.add(R.array.art_education);
		subjects.add(R.array.chessSports_education);
		subjects.add(R.array.other_education);
		subjects.add(R.array.studyAbroad_education);
	}
	private void init(){
		mActivity = this;
		imageLoaderCache=controller.getImageLoaderCache();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("编辑我的圈子");
		backImage = (ImageView) findViewById(R.id.back_step);
		ll_upload_head=(LinearLayout)findViewById(R.id.ll_upload_head);
		image_head = (RoundImageView)findViewById(R.id.image_head);
		circle_name=(EditText)findViewById(R.id.circle_name);
		spCirclePhase=(Spinner)findViewById(R.id.sp_circle_phase);//圈子阶段
		imageType=(ImageView)findViewById(R.id.image_arrows_type);
		spCircleSubject=(Spinner)findViewById(R.id.sp_circle_subject);//圈子科目
		imageCircle=(ImageView)findViewById(R.id.image_arrows_circle);
		etSummary=(EditText)findViewById(R.id.summary);
		save = (TextView) findViewById(R.id.save);
		subjects = new ArrayList<Integer>();
	}
	/**
	 * 保存圈子信息
	 */
	private void save() {
		// When any check fails, nothing is stored and no navigation happens; checkParams has
		// already shown the message.
		if(checkParams()){
			//保存开通圈子标志
			ClientController.saveOpenCircleState(mActivity,true);//已开通
			// The id is always 1 and the date is today's, as formatted by TimeUtils. fileName
			// stays null when no picture was cropped.
			Circle myCircle=new Circle(1,fileName,circleName,circlePhase,circleSubject,summary,TimeUtils.getYYYYMMDD(new Date()));
			controller.saveArray(myCircle,mActivity);//保存到本地
			Intent intent=new Intent(mActivity,MyCircleActivity.class);
			mActivity.startActivity(intent);
			// MyCircleActivity is started first, and then this activity finishes with the shared
			// exit animation.
			AnimUtils.animActionFinish(mActivity);
		}
	}
	/**
	 * 校验参数
	 * @return boolean
	 */
	private boolean checkParams() {
		boolean flag=true;
		// The text is copied into fields here so that save builds the Circle from exactly the
		// values that passed the checks.
		circleName=circle_name.getText()==null?"":circle_name.getText().toString();
		summary=etSummary.getText()==null?"":etSummary.getText().toString();
		// Checks stop at the first failure, so only one message shows, in this order: name, then
		// phase and subject together, then summary.
		if(!StringUtils.isNotEmpty(circleName)){
			  controller.NoteDebug("圈子名称不能为空！");
			  flag=false;
		}else if(!StringUtils.isNotEmpty(circlePhase)||!StringUtils.isNotEmpty(circleSubject)){
			  controller.NoteDebug("圈子分类不能为空！");
			  flag=false;
		}else if(!StringUtils.isNotEmpty(summary)){
			  controller.NoteDebug("简介不能为空！");
			  flag=false;
		}
		return flag;
	}
	// 选着图片dialog
		private void initPictureDialog() {
			pictureView = mActivity.getLayoutInflater().inflate(R.layout.camera_dialog, null);
			// The popup fills the whole window and closes on an outside touch.
			picturePop = new PopupWindow( pictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			picturePop.setOutsideTouchable(true);
			ctl_tv_camera = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_camera);
			ctl_tv_photo = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_photo);
			ctl_tv_cancel = (RelativeLayout) pictureView.findViewById(R.id.ctl_tv_cancel);
			ctl_tv_camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					picturePop.dismiss();
					// Each shot gets a fresh timestamp name in the external storage root, so the
					// request-2 result can rebuild the same path from headPicturePath.
					headPicturePath = String.valueOf(System.currentTimeMillis());
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), headPicturePath)));
					startActivityForResult(intent, 2);
				}
			});
			ctl_tv_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					picturePop.dismiss();
					headPicturePath = String.valueOf(System.currentTimeMillis());
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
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
		// 相机相册
		@Override
		protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
				// The gallery result's content Uri goes straight to the crop step; mImageUrl only
				// records its path for the log.
				case 1:// 相册相册选择  相册返回的URI不是真实的 Uri，而是一个content类型的Uri
					if (data != null) {
						Uri uri = data.getData();
						mImageUrl = uri.getPath();
			            Log.i("mImageUrl",mImageUrl);
						startPhotoZoom(data.getData());
					}
					break;
				case 2:// 相机拍照选择
					// 取消拍照时没有图片可裁剪
					if (resultCode == RESULT_OK) {
					mImageUrl =  Environment.getExternalStorageDirectory()+"/"+headPicturePath;
					File temp = new File(mImageUrl);
					Log.i("mImageUrl",mImageUrl);
					startPhotoZoom(Uri.fromFile(temp));
					}
				break;
				
				case 3:// 取得裁剪后的图片
					// A cancelled crop returns no data, so the current head picture stays
					// unchanged.
					if (data != null) {
					setPicToView(data);
					}
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		/*** 裁切图片 */
		public void startPhotoZoom(Uri uri) {
			// Asks the system crop activity for a 200x150 result returned inline as a Bitmap
			// extra, which setPicToView reads under the key "data"; request code 3 routes the
			// result back there.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop=true是设置在开启的Intent中设置显示的View可以剪裁
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			// outputX outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}


		/** 保存裁剪之后的图片数据 */
		private void setPicToView(Intent picdata) {
			Bundle extras = picdata.getExtras();
			if (extras != null) {
			photo = extras.getParcelable("data");
			new BitmapDrawable(photo);
			//将bitmap转换为base64格式
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			// Compresses to JPEG at quality 60 only for the Base64 text; the saved file and the
			// displayed image both use the Bitmap itself.
			photo.compress(Bitmap.CompressFormat.JPEG, 60, bos);
	        byte[] bitmapByte = bos.toByteArray();
	        photo2base64=new String(Base64Coder.encodeLines(bitmapByte));
	        // The name comes from the cache helper, and save later stores the same name in the
	        // Circle.
	        fileName=imageLoaderCache.getPhotoFileName();
	        //保存图片
	        imageLoaderCache.saveBmpToSd(photo, fileName, 1);
			image_head.setImageBitmap(photo);
			isSetPicture = true;
			}
		}
		/**
		 * One listener class that switches on the code given at construction: 0 goes back, 3 opens
		 * the picture popup and 4 saves. Any other code reaches default and does nothing.
		 */
		private class OnClickImpl implements View.OnClickListener{
			int btnType;
			public OnClickImpl(int btnType) {
				this.btnType=btnType;
			}
			@Override
			public void onClick(View v) {
				switch (btnType) {
				case 0:
					mActivity.finish();
					break;
				case 3://选择上传头像
					// The popup is anchored at the center of the view whose id is main in this
					// activity's layout.
					picturePop.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
					break;
				case 4://保存
					save();
					break;
				default:
					break;
				}
			}
			
		}
		class SpinnerOnSelectedCirclePhase implements AdapterView.OnItemSelectedListener {
	        @Override
	        public void onItemSelected(AdapterView<?> adapterView, View view, int position,
	                                   long id) {
	            // Stores the one-based phase, then gives the subject spinner a new adapter built
	            // from that phase's array, so the subject choices always belong to the current
	            // phase.
	            circlePhase=String.valueOf(position+1);
	            educationSubjectAdp = ArrayAdapter.createFromResource(mActivity,
	            		subjects.get(position) , android.R.layout.simple_spinner_item);
	            educationSubjectAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spCircleSubject.setAdapter(educationSubjectAdp);
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {

	        }
	    }
		 class SpinnerOnSelectedEdcationSubject implements AdapterView.OnItemSelectedListener {
		        @Override
		        public void onItemSelected(AdapterView<?> parent, View view, int position,
		                                   long id) {
		        	// This is a one-based position within the current phase's array, so "1" names
		        	// a different subject under each phase.
		        	circleSubject=String.valueOf(position+1);
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parent) {

		        }
		    }
}
