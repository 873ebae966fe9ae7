/*
 * Collects one Hope Star application on a single form: applicant, parent and teacher details, a
 * cropped head photo, the chosen projects and match activities, and region, group and grade from
 * cascading spinners. onCreate builds the spinners and four full-screen popups, and the field
 * values are gathered from them and from the text boxes. Pressing confirm runs checkParams, copies
 * the values into requestParams and shows the disclaimer. Accepting it calls save, which uploads
 * the photo through controller with handlerResult. When that handler receives what 1, it hands
 * requestParams to controller.hopeApply. The photo reaches this screen through CropImageUIActy,
 * passed both ways under the contextCache key "image_cache".
 */
package cn.evvarix.family.active.hopeStar.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.base.bean.AppUserBean;
import cn.evvarix.family.R;
import cn.evvarix.family.active.hopeStar.adapter.HopeStartMatchActiveAdapter;
import cn.evvarix.family.active.hopeStar.adapter.HopeStartProjectAdapter;
import cn.evvarix.family.active.hopeStar.bean.HopestarCity;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;
import cn.evvarix.family.active.hopeStar.bean.MatchActive;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.common.basecomponent.FamilyActivity;
import cn.evvarix.family.common.basecomponent.FamilyApplication;
import cn.evvarix.family.common.beans.Grades;
import cn.evvarix.family.common.beans.Group;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.custprogress.MyProgressBarUtil;
import cn.evvarix.family.common.utils.BitmapUtil;
import cn.evvarix.family.common.utils.CheckNumber;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.image.CropImageUIActy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the two adapter listener interfaces. addProject/removeProject and
 * addMatchActive/removeMatchActive keep the chosen lists and their id lists in step while the user
 * ticks items in the popups.
 */
public class HopeStarApplyActivity extends FamilyActivity implements
		HopeStartMatchActiveAdapter.MatchActiveSelectListener,
		HopeStartProjectAdapter.ProjectSelectListener {
	private Activity mActivity;
	private TextView headText, confirm;
	private ImageView backImage, image_head;
	private TextView upload_hint;
	private EditText et_name, et_birthDate, et_nativePlace, et_idCard,
			et_school, et_klass, et_telephone, et_email, et_parantName,
			et_parantTelephone, et_parantQq, et_address, et_tsTeacher,
			et_tsTeacherTL, et_tsTeacherQq, et_tsTeacherEtc, et_declaration,
			et_remark;
	private ToggleButton sex_button;
	private LinearLayout ll_upload_head_image, ll_grades, ll_klass,
			ll_chooseed_project, chooseed_project, ll_chooseed_matchactive,
			chooseed_matchactive;

	private RelativeLayout rl_project, rl_matchactive;

	private Spinner sp_nation, sp_city, sp_region, apply_group, apply_grades;
	/**
	 * The region fields are set by the region spinner listener and nation by the nation spinner
	 * listener. Most of the others are overwritten from the text boxes at the start of every
	 * checkParams run. confirm then copies them into requestParams.
	 */
	private String cityCode, regionCode, cityName, regionName, nation,
			birthDate, nativePlace, idCard, name, sex, school, klass,
			telephone, email, parantName, parantTelephone, parantQq, address,
			tsTeacher, tsTeacherTL, tsTeacherQq, tsTeacherEtc, declaration,
			remark;

	/**
	 * Current selections of the group and grade spinners. grades is only ever set by
	 * SpinnerOnSelectedGrades, never reset to null here.
	 */
	private Group group;
	private Grades grades;
	private List<Group> groups;
	private List<Grades> gradeses;
	private List<HopestarCity> citys;
	private List<HopestarRegion> regions;
	private String userId;

	/**
	 * Both lists are filled from contextCache and de-duplicated in the popup init methods, then
	 * handed to the list adapters.
	 */
	private List<Project> projecteds;// 项目
	private List<MatchActive> matchActives;// 活动
	private List<MatchActive> choosedMatchActives;// 所选活动
	private List<Project> choosedProjecteds;// 所选项目
	/**
	 * Each entry is "projectId,applyPrice,name" as built in addProject. removeProject rebuilds the
	 * same string to find the entry, so those three values must not change between the two calls.
	 */
	private List<String> projectIds = new ArrayList<String>();// 项目ID
	/**
	 * Holds only getActiveId() values and is sent as matchActiveIds only when non-empty.
	 */
	private List<String> matchActiveIds = new ArrayList<String>();// 活动ID

	// 获取图片
	private String headPicturePath;
	private Bitmap photo;
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/temp_image";
	/**
	 * fileName comes from imageLoaderCache in setPicToView and is reused in save. mImageUrl is the
	 * full path of the camera output file.
	 */
	private String fileName, mImageUrl;
	private Handler handlerResult;
	/**
	 * Divisor applied to both sides of the gallery thumbnail. For example, 1000x750 becomes
	 * 200x150.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	/**
	 * Request code for the crop screen, kept apart from 1 (gallery) and 2 (camera) so
	 * onActivityResult can tell the three results apart.
	 */
	private static final int CROP_IMG = 1929;
	private File mPhotoFile;

	/**
	 * Filled by confirm and save and never cleared. A key put on an earlier confirm, such as
	 * matchActiveIds, therefore stays in the map on a later one; confirm removes grades and klass
	 * when no grade is chosen.
	 */
	private Map<String, Object> requestParams;
	/**
	 * Path returned by saveBmpToSd. checkParams requires it, together with photo, before any other
	 * check runs.
	 */
	private String localPath;

	private ImageLoaderCache imageLoaderCache;
	private MyProgressBarUtil progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before the spinner and popup setup, because it creates mActivity, the
		// progress dialog and the handler that those steps use. The popups must exist before the
		// click listeners below can show them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hope_start_apply);
		if (savedInstanceState != null) {
			headPicturePath = savedInstanceState.getString("headPicturePath");
		}
		baseApplication = FamilyApplication.getInstance_2();
		baseApplication.addActivity(this);
		init();
		setSpinnerCity();
		setSpinnerGroup();
		setSpinnerNation();
		initPictureDialog();
		initDisclaimerDialog();
		initProjectDialog();
		initMatchActiveDialog();
		backImage.setOnClickListener(new OnClickImpl());
		et_birthDate.setOnClickListener(new OnClickImpl());
		ll_upload_head_image.setOnClickListener(new OnClickImpl());
		rl_project.setOnClickListener(new OnClickImpl());
		rl_matchactive.setOnClickListener(new OnClickImpl());
		// Default before the first toggle click. A checked toggle gives "0" and an unchecked one
		// gives "1".
		sex = "0";
		sex_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean toSwitchOn = sex_button.isChecked();
				if (toSwitchOn) {
					sex = "0";
				} else {
					sex = "1";
				}
			}
		});

		confirm.setOnClickListener(new OnClickImpl());
	}

	/**
	 * Looks up the form views and takes userId from the application's current user bean. That bean
	 * must be non-null here or this call throws. It also creates the chosen lists that the adapter
	 * callbacks append to.
	 */
	private void init() {
		mActivity = HopeStarApplyActivity.this;
		progressDialog = new MyProgressBarUtil(mActivity);
		handlerResult = new HandlerResult();
		requestParams = new HashMap<String, Object>();
		imageLoaderCache = controller.getImageLoaderCache();
		headText = (TextView) findViewById(R.id.center_head_text);
		headText.setText("希望之星在线报名");
		backImage = (ImageView) findViewById(R.id.back_step);
		ll_upload_head_image = (LinearLayout) findViewById(R.id.ll_upload_head_image);
		image_head = (ImageView) findViewById(R.id.image_head);
		upload_hint = (TextView) findViewById(R.id.upload_hint);
		rl_project = (RelativeLayout) findViewById(R.id.rl_project);
		ll_chooseed_project = (LinearLayout) findViewById(R.id.ll_chooseed_project);
		chooseed_project = (LinearLayout) findViewById(R.id.chooseed_project);
		rl_matchactive = (RelativeLayout) findViewById(R.id.rl_matchactive);
		ll_chooseed_matchactive = (LinearLayout) findViewById(R.id.ll_chooseed_matchactive);
		chooseed_matchactive = (LinearLayout) findViewById(R.id.chooseed_matchactive);
		et_name = (EditText) findViewById(R.id.name);
		sex_button = (ToggleButton) findViewById(R.id.sex_button);
		sp_nation = (Spinner) findViewById(R.id.nation);
		et_birthDate = (EditText) findViewById(R.id.birthDate);
		et_nativePlace = (EditText) findViewById(R.id.nativePlace);
		et_idCard = (EditText) findViewById(R.id.idCard);
		et_school = (EditText) findViewById(R.id.school);
		apply_group = (Spinner) findViewById(R.id.apply_group);
		ll_grades = (LinearLayout) findViewById(R.id.ll_grades);
		apply_grades = (Spinner) findViewById(R.id.apply_grades);
		ll_klass = (LinearLayout) findViewById(R.id.ll_klass);
		et_klass = (EditText) findViewById(R.id.klass);
		et_telephone = (EditText) findViewById(R.id.telephone);
		et_email = (EditText) findViewById(R.id.email);
		et_parantName = (EditText) findViewById(R.id.parantName);
		et_parantTelephone = (EditText) findViewById(R.id.parantTelephone);
		et_parantQq = (EditText) findViewById(R.id.parantQq);
		et_address = (EditText) findViewById(R.id.address);
		et_tsTeacher = (EditText) findViewById(R.id.tsTeacher);
		et_tsTeacherTL = (EditText) findViewById(R.id.tsTeacherTL);
		et_tsTeacherQq = (EditText) findViewById(R.id.tsTeacherQq);
		et_tsTeacherEtc = (EditText) findViewById(R.id.tsTeacherEtc);
		et_declaration = (EditText) findViewById(R.id.declaration);
		et_remark = (EditText) findViewById(R.id.remark);
		confirm = (TextView) findViewById(R.id.confirm);
		AppUserBean user = (AppUserBean) baseApplication.getAppUserBean();
		userId = user.getUserId();
		choosedMatchActives = new ArrayList<MatchActive>();
		choosedProjecteds = new ArrayList<Project>();
	}

	private void confirm() {
		// Nothing is sent here. Values are only staged, and the upload starts from the
		// disclaimer's accept button through save().
		if (this.checkParams()) {
			requestParams.put("userId", userId);
			requestParams.put("regionCode", regionCode);
			requestParams.put("regionName", regionName);
			// The totals are summed from the chosen lists, so a tick confirmed or only cancelled in
			// a popup counts alike.
			Double projectTotalFees = 0.00;// 已选项目总费用
			for (Project project : choosedProjecteds) {
				projectTotalFees = projectTotalFees + project.getApplyPrice();
			}
			Double matchActiveTotalFees = 0.00;// 活动总费用
			for (MatchActive matchActive : choosedMatchActives) {
				// 无价格的活动不计入总费用
				if (matchActive.getPrice() != null) {
					matchActiveTotalFees = matchActiveTotalFees + matchActive.getPrice();
				}
			}
			// Sum of two Doubles turned into text. For example, 120.0 plus 30.0 gives "180.0".
			requestParams.put("totalFees", String.valueOf(projectTotalFees
					+ matchActiveTotalFees));
			requestParams.put("projects", projectIds);
			if (matchActiveIds != null && matchActiveIds.size() > 0) {
				requestParams.put("matchActiveIds", matchActiveIds);
			}
			requestParams.put("name", name);
			requestParams.put("sex", sex);
			requestParams.put("nation", nation);
			requestParams.put("birthDate", birthDate);
			requestParams.put("nativePlace", nativePlace);
			requestParams.put("idCard", idCard);
			requestParams.put("school", school);
			// group is never null here, because checkParams fails first when it is.
			requestParams.put("applyGroup", group.getGroupCode());
			if (grades != null) {
				requestParams.put("grades", grades.getGradeName());
			} else {
				requestParams.remove("grades");
			}
			if (grades != null && StringUtils.isNotEmpty(klass)) {
				requestParams.put("klass", klass);
			} else {
				requestParams.remove("klass");
			}
			requestParams.put("telephone", telephone);
			requestParams.put("email", email);
			requestParams.put("parantName", parantName);
			requestParams.put("parantTelephone", parantTelephone);
			requestParams.put("parantQq", parantQq);
			requestParams.put("address", address);
			requestParams.put("tsTeacher", tsTeacher);
			requestParams.put("tsTeacherTL", tsTeacherTL);
			requestParams.put("tsTeacherQq", tsTeacherQq);
			requestParams.put("tsTeacherEtc", tsTeacherEtc);
			requestParams.put("declaration", declaration);
			requestParams.put("remark", remark);
			disclaimerPop.showAtLocation((View) mActivity.findViewById(R.id.main),
					Gravity.CENTER, 0, 0);

		}
	}

	/**
	 * Only reached after the disclaimer is accepted, so isRelief is always true. The upload inputs
	 * go through contextCache string keys, and handlerResult is included so the upload can post
	 * its outcome back here.
	 */
	private void save() {
		requestParams.put("isRelief", true);
		requestParams.put("fileName", fileName);
		// Server-side image path built from the model name and the generated file name. For
		// example, "abc.jpg" gives "active_hopestart_user/abc.jpg".
		String headImage = "active_hopestart_user" + "/" + fileName;
		requestParams.put("headImage", headImage);
		contextCache.addBusinessData("modelName", "active_hopestart_user");
		contextCache.addBusinessData("business_handler", handlerResult);
		contextCache.addBusinessData("local_images_path", localPath);
		contextCache.addBusinessData("fileName", fileName);
		contextCache.addBusinessData("fileType", "1");
		// Stays open until handlerResult gets what 2, or is passed on with what 1.
		progressDialog.showCustomProgessDialog("", "", true);
		controller.uploadFile(mActivity);
	}

	/**
	 * Reads every text box first, so the fields hold the current text even when a check fails. It
	 * then checks in a fixed order and stops at the first failure, showing only that one message.
	 * parantQq and tsTeacherQq are read but not checked.
	 */
	private boolean checkParams() {
		name = et_name.getText() == null ? "" : et_name.getText().toString();
		birthDate = et_birthDate.getText() == null ? "" : et_birthDate
				.getText().toString();
		nativePlace = et_nativePlace.getText() == null ? "" : et_nativePlace
				.getText().toString();
		idCard = et_idCard.getText() == null ? "" : et_idCard.getText()
				.toString();
		school = et_school.getText() == null ? "" : et_school.getText()
				.toString();
		klass = et_klass.getText() == null ? "" :  et_klass
				.getText().toString();
		telephone = et_telephone.getText() == null ? "" : et_telephone
				.getText().toString();
		email = et_email.getText() == null ? "" : et_email.getText().toString();
		parantName = et_parantName.getText() == null ? "" : et_parantName
				.getText().toString();
		parantTelephone = et_parantTelephone.getText() == null ? ""
				: et_parantTelephone.getText().toString();
		parantQq = et_parantQq.getText() == null ? "" : et_parantQq.getText()
				.toString();
		address = et_address.getText() == null ? "" : et_address.getText()
				.toString();
		tsTeacher = et_tsTeacher.getText() == null ? "" : et_tsTeacher
				.getText().toString();
		tsTeacherTL = et_tsTeacherTL.getText() == null ? "" : et_tsTeacherTL
				.getText().toString();
		tsTeacherQq = et_tsTeacherQq.getText() == null ? "" : et_tsTeacherQq
				.getText().toString();
		tsTeacherEtc = et_tsTeacherEtc.getText() == null ? ""
				: et_tsTeacherEtc.getText().toString();
		declaration = et_declaration.getText() == null ? "" : et_declaration
				.getText().toString();
		remark = et_remark.getText() == null ? "" : et_remark.getText()
				.toString();

		boolean result = false;
		// photo and localPath are only set by setPicToView after a crop. Without them the whole
		// check fails with the photo prompt, before projects are looked at.
		if (StringUtils.isNotEmpty(localPath) && photo != null) {
			if (choosedProjecteds == null || choosedProjecteds.size() < 1) {
				controller.NoteDebug("至少要选择一个参赛项目喔^_^");
				return false;
			}
			if (!StringUtils.isNotEmpty(regionCode)) {
				controller.NoteDebug("请选择赛区");
				result = false;
			} else if (!StringUtils.isNotEmpty(name)) {
				controller.NoteDebug("姓名不能为空！");
				result = false;
			} else if (name.length() > 20) {
				controller.NoteDebug("姓名长度不能大于20");
				result = false;
			} else if (!StringUtils.isNotEmpty(nation)) {
				controller.NoteDebug("民族不能为空！");
				result = false;
			} else if (nation.length() > 8) {
				controller.NoteDebug("民族不能大于8");
				result = false;
			} else if (!StringUtils.isNotEmpty(birthDate)) {
				controller.NoteDebug("出生年月不能为空！");
				result = false;
			} else if (!StringUtils.isNotEmpty(nativePlace)) {
				controller.NoteDebug("籍贯不能为空！");
				result = false;
			} else if (nativePlace.length() > 20) {
				controller.NoteDebug("籍贯不能大于20");
				result = false;
			} else if (!"SUCCESS".equals(CheckNumber.IDCardValidate(idCard))) {
				controller.NoteDebug(CheckNumber.IDCardValidate(idCard));
				result = false;
			} else if (!StringUtils.isNotEmpty(school)) {
				controller.NoteDebug("所在学校不能为空！");
				result = false;
			} else if (school.length() > 50) {
				controller.NoteDebug("学校名称不能大于50");
				result = false;
			} else if (group == null) {
				controller.NoteDebug("请选择参赛组别");
				result = false;
			} else {
				// Refetches the grade list for the chosen group. If that group has grades, one
				// must have been picked.
				gradeses = contextCache.getGrades(group.getGroupCode());
				if (gradeses != null && gradeses.size() > 0 && grades == null) {
					controller.NoteDebug("请选择年级");
					result = false;
				} else {
					// The class name is only required when a grade is set, matching the class row
					// being shown only for groups that have grades.
					if (grades != null) {
						if (!StringUtils.isNotEmpty(klass)) {
							controller.NoteDebug("所在班级不能为空！");
							return false;
						}
						if (klass.length() > 15) {
							controller.NoteDebug("班级名称不能大于15");
							return false;
						}
					}
					if (!CheckNumber.isMobileNO(telephone)) {
						controller.NoteDebug("请填写正确的联系电话号码！");
						result = false;
					} else if (!CheckNumber.checkEmail(email)) {
						controller.NoteDebug("请填写正确的电子信箱！");
						result = false;
					} else if (!StringUtils.isNotEmpty(parantName)) {
						controller.NoteDebug("家长姓名不能为空！");
						result = false;
					} else if (parantName.length() > 10) {
						controller.NoteDebug("家长姓名长度不能大于10");
						result = false;
					} else if (!CheckNumber.isMobileNO(parantTelephone)) {
						controller.NoteDebug("请填写正确的家长联系电话号码！");
						result = false;
					} else if (!StringUtils.isNotEmpty(address)) {
						controller.NoteDebug("家庭住址不能为空！");
						result = false;
					} else if (address.length() > 50) {
						controller.NoteDebug("家庭住址不能大于50");
						result = false;
					} else if (!StringUtils.isNotEmpty(tsTeacher)) {
						controller.NoteDebug("辅导老师不能为空！");
						result = false;
					} else if (tsTeacher.length() > 10) {
						controller.NoteDebug("辅导老师姓名不能大于10");
						result = false;
					} else if (!CheckNumber.isMobileNO(tsTeacherTL)) {
						controller.NoteDebug("请填写正确的辅导老师手机号！");
						result = false;
					} else if (!StringUtils.isNotEmpty(tsTeacherEtc)) {
						controller.NoteDebug("辅导老师单位不能为空！");
						result = false;
					} else if (tsTeacherEtc.length() > 50) {
						controller.NoteDebug("辅导老师单位不能大于50");
						result = false;
					} else if (!StringUtils.isNotEmpty(declaration)) {
						controller.NoteDebug("宣言不能为空！");
						result = false;
					} else if (declaration.length() > 60) {
						controller.NoteDebug("宣言不能大于60");
						result = false;
					} else if (!StringUtils.isNotEmpty(remark)) {
						controller.NoteDebug("备注不能为空！");
						result = false;
					} else if (remark.length() > 70) {
						controller.NoteDebug("备注不能大于70");
						result = false;
					} else {
						result = true;
					}
				}
			}
		} else {
			controller.NoteDebug("请上传一寸照片！");
			result = false;
		}
		return result;
	}

	/**
	 * Nation names come from the R.array.nation resource. nation is set from the chosen item's
	 * text, and a Spinner normally reports its first item on layout, so nation usually holds the
	 * first entry before any touch.
	 */
	private void setSpinnerNation() {
		ArrayAdapter<CharSequence> nationAdapter = ArrayAdapter
				.createFromResource(mActivity, R.array.nation,
						R.layout.textview_item);
		nationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sp_nation.setAdapter(nationAdapter);
		sp_nation.setOnItemSelectedListener(new SpinnerOnSelectedNation());
	}

	class SpinnerOnSelectedNation implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			nation = sp_nation.getSelectedItem().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Builds a name array in the same order as groups, so a spinner position indexes straight back
	 * into the list. contextCache.getGroups() must not return null.
	 */
	private void setSpinnerGroup() {
		groups = contextCache.getGroups();
		int size = groups.size();
		String[] arr = new String[size];
		for (int i = 0; i < size; i++) {
			arr[i] = groups.get(i).getGroupName();
		}
		ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(mActivity,
				R.layout.textview_item, arr);
		groupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		apply_group.setAdapter(groupAdapter);
		apply_group.setOnItemSelectedListener(new SpinnerOnSelectedGroup());
	}

	class SpinnerOnSelectedGroup implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			group = groups.get(position);
			String groupCode = group.getGroupCode();
			gradeses = contextCache.getGrades(groupCode);
			// Groups with grades show the grade and class rows and get a freshly built grade
			// spinner. Other groups hide both rows.
			if (gradeses != null && gradeses.size() > 0) {
				ll_grades.setVisibility(View.VISIBLE);
				ll_klass.setVisibility(View.VISIBLE);
				int size = gradeses.size();
				String[] arr = new String[size];
				for (int i = 0; i < size; i++) {
					arr[i] = gradeses.get(i).getGradeName();
				}
				ArrayAdapter<String> gradesAdapter = new ArrayAdapter<String>(
						mActivity, R.layout.textview_item, arr);
				gradesAdapter
						.setDropDownViewResource(R.layout.spinner_dropdown_item);
				apply_grades.setAdapter(gradesAdapter);
				apply_grades.setOnItemSelectedListener(new SpinnerOnSelectedGrades());
			} else {
				ll_grades.setVisibility(View.GONE);
				ll_klass.setVisibility(View.GONE);
				grades = null;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class SpinnerOnSelectedGrades implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Indexes whichever grade list was loaded for the most recently selected group.
			grades = gradeses.get(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Single listener that dispatches on view id. Each registration in onCreate gets its own
	 * instance, but the class keeps no state.
	 */
	private class OnClickImpl implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_step:
				mActivity.finish();
				break;
			case R.id.confirm:
				confirm();
				break;
			case R.id.ll_upload_head_image:
				picturePop.showAtLocation((View) mActivity.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_project:
				projectPop.showAtLocation((View) mActivity.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_matchactive:
				matchActivePop.showAtLocation((View) mActivity.findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;
			case R.id.birthDate:
				// Opens at 15 July 1995, since the picker's month is zero-based (6 is July). The
				// zero-based monthOfYear is passed to TimeUtils.getYYYYMMDD unchanged.
				DatePickerDialog datePicker = new DatePickerDialog(mActivity,
						AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								birthDate = TimeUtils.getYYYYMMDD(year,
										monthOfYear, dayOfMonth);
								et_birthDate.setText(birthDate);
							}
						}, 1995, 6, 15);
				datePicker.show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued handler messages so none are handled after the screen is destroyed.
		handlerResult.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismissCustomProgessBarDialog();
		}
	}

	PopupWindow picturePop;
	View pictureView;
	private RelativeLayout ctl_tv_camera, ctl_tv_photo, ctl_tv_cancel;

	/**
	 * Full-screen popup, since -1 is MATCH_PARENT, offering camera, gallery or cancel. The camera
	 * writes to a timestamp-named file and returns with request 2. The gallery returns a URI with
	 * request 1.
	 */
	private void initPictureDialog() {
		pictureView = mActivity.getLayoutInflater().inflate(
				R.layout.camera_dialog, null);
		picturePop = new PopupWindow(pictureView, -1, -1);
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
				headPicturePath = String.valueOf(System.currentTimeMillis());
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("headPicturePath", headPicturePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera leaves no file, decodeFile returns null and no crop starts. Case 1
		// needs non-null data, and the crop result is used only when it is RESULT_OK.
		switch (requestCode) {
		case 1:
			if (data != null) {
				getContentResolver();
				Uri originalUri = data.getData(); // 获得图片的uri
				try {
					// This local photo shadows the field. The field is only set after cropping, in
					// setPicToView.
					Bitmap photo = BitmapUtil.getThumbnail(mActivity,
							originalUri, 1024);
					if (photo != null) {
						Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
								photo.getWidth() / SCALE, photo.getHeight()
										/ SCALE);
						// The full thumbnail is recycled once the smaller copy exists, so only
						// smallBitmap may be used after this.
						photo.recycle();
						/** 跳入裁剪图片页面 */
						Intent intent = new Intent(mActivity,
								CropImageUIActy.class);
						// The crop screen's input goes through contextCache, with width and height
						// scale factors 0.5 and 1.45. Both the gallery and camera paths set the
						// same three keys.
						contextCache.addBusinessData("image_cache",
								smallBitmap);
						contextCache.addBusinessData("image_clipWidthScale",
								0.5);
						contextCache
								.addBusinessData("image_clipHeightScale", 1.45);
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
			mImageUrl = Environment.getExternalStorageDirectory() + "/"
					+ headPicturePath;
			File temp = new File(mImageUrl);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// 向下采样
			bitmapOptions.inSampleSize = 8;
			// Rotation is read from the saved file, then applied to the decoded bitmap before
			// cropping.
			int degree = BitmapUtil.readPictureDegree(temp.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeFile(temp.getPath(),
					bitmapOptions);
			if (bitmap != null) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
				Intent intent = new Intent(mActivity, CropImageUIActy.class);
				contextCache.addBusinessData("image_cache", bitmap);
				contextCache.addBusinessData("image_clipWidthScale", 0.5);
				contextCache.addBusinessData("image_clipHeightScale", 1.45);
				mActivity.startActivityForResult(intent, CROP_IMG);
			}
			break;
		case CROP_IMG:
			// Reads the bitmap stored under "image_cache" when the crop screen returns RESULT_OK,
			// and shows it as the head photo.
			if (resultCode == RESULT_OK) {
				Bitmap bitmap_crop = (Bitmap) contextCache
						.getBusinessData("image_cache");
				setPicToView(bitmap_crop);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Queries the DATA column for the URI. It returns null when the cursor is null or has no row,
	 * and closes the cursor only on the found path.
	 */
	private String changeUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String file_path = cursor.getString(column_index);
			cursor.close();
			return file_path;
		} else {
			return null;
		}
	}

	/**
	 * Each new photo gets a new fileName, and saveBmpToSd writes it to local storage to produce
	 * localPath. Both are needed later by checkParams and save.
	 */
	private void setPicToView(Bitmap bitmap) {
		photo = bitmap;
		fileName = imageLoaderCache.getPhotoFileName();
		localPath = imageLoaderCache.saveBmpToSd(photo, fileName, 1);
		Log.i("devlog", "fileName=" + fileName);
		image_head.setImageBitmap(photo);
		upload_hint.setText("点击切换图片");
	}

	/**
	 * Looks up the city and region spinners here rather than in init. Region choices depend on the
	 * city, and regionCode is only set once a region is selected.
	 */
	private void setSpinnerCity() {
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_region = (Spinner) findViewById(R.id.sp_region);
		citys = contextCache.getHopeStarCity();
		int size = citys.size();
		String[] arr = new String[size];
		for (int i = 0; i < size; i++) {
			arr[i] = citys.get(i).getCity_name();
		}
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(mActivity,
				R.layout.textview_item, arr);
		cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sp_city.setAdapter(cityAdapter);
		sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
	}

	class SpinnerOnSelectedCity implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			HopestarCity city = citys.get(position);
			cityCode = city.getCity_code();
			cityName = city.getCity_name();
			// Each city selection swaps in a new region list and a new region adapter and
			// listener. Region positions are then looked up in that new list.
			regions = contextCache.getHopestarRegions(cityCode);
			int size = regions.size();
			String[] arr = new String[size];
			for (int i = 0; i < size; i++) {
				arr[i] = regions.get(i).getRegion_name();
			}
			ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(
					mActivity, R.layout.textview_item, arr);
			regionAdapter
					.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sp_region.setAdapter(regionAdapter);
			sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class SpinnerOnSelectedRegion implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			HopestarRegion region = regions.get(position);
			regionCode = region.getRegion_code();
			regionName = region.getRegion_name();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	PopupWindow disclaimerPop;
	View disclaimerView;

	/**
	 * The only place save() is called from is this popup's accept button. Declining just closes
	 * the popup and shows a prompt, leaving the staged requestParams in place.
	 */
	private void initDisclaimerDialog() {
		disclaimerView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_disclaimer, null);
		disclaimerPop = new PopupWindow(disclaimerView, -1, -1);
		disclaimerPop.setOutsideTouchable(true);
		TextView title = (TextView) disclaimerView.findViewById(R.id.title);
		TextView disclaimer_content = (TextView) disclaimerView
				.findViewById(R.id.disclaimer_content);
		TextView not_accept = (TextView) disclaimerView
				.findViewById(R.id.not_accept);
		TextView accept = (TextView) disclaimerView.findViewById(R.id.accept);
		title.setText("免责声明");
		String disclaimerContent = mActivity.getResources().getString(
				R.string.hope_star_disclaimer_content);
		disclaimer_content.setText(disclaimerContent);
		not_accept.setText("不同意");
		accept.setText("同意");
		not_accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				disclaimerPop.dismiss();
				controller.NoteDebug("必须同意免责声明才可报名喔^v^");
			}
		});
		accept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disclaimerPop.dismiss();
				save();
			}
		});
	}

	PopupWindow projectPop;
	View projectView;

	private void initProjectDialog() {
		projectView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_chechbox, null);
		projectPop = new PopupWindow(projectView, -1, -1);
		projectPop.setOutsideTouchable(true);
		TextView title = (TextView) projectView.findViewById(R.id.title);
		ListView listView = (ListView) projectView
				.findViewById(R.id.listview_centent);
		TextView confirm = (TextView) projectView.findViewById(R.id.confirm);
		TextView cancel = (TextView) projectView.findViewById(R.id.Cancel);
		title.setText("请选择参赛类型");
		// On the first call projecteds is still null, so this clear is skipped.
		if (projecteds != null && projecteds.size() > 0) {
			projecteds.clear();
		}
		projecteds = contextCache.getHopeStarProjects();
		// De-duplicates through a HashSet, so what counts as a duplicate depends on Project's
		// equals and hashCode. The list order afterwards follows the set's iteration, not the
		// cached order.
		Set h = new HashSet(projecteds);
		projecteds.clear();
		projecteds.addAll(h);
		HopeStartProjectAdapter listItemAdapter = new HopeStartProjectAdapter(
				mActivity, projecteds);
		listView.setAdapter(listItemAdapter);
		confirm.setText("确定");
		cancel.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				projectPop.dismiss();
			}
		});
		// Cancel only dismisses. Choices already reported through addProject stay in
		// choosedProjecteds and projectIds, and the rows keep their last confirmed values until
		// this button is pressed.
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				projectPop.dismiss();
				chooseed_project.removeAllViews();
				if (choosedProjecteds != null && choosedProjecteds.size() > 0) {
					ll_chooseed_project.setVisibility(View.VISIBLE);
					for (final Project project : choosedProjecteds) {
						View view = LayoutInflater.from(mActivity).inflate(
								R.layout.hope_start_chooseed_project, null);
						TextView nameed = (TextView) view
								.findViewById(R.id.nameed);
						TextView applyPrice = (TextView) view
								.findViewById(R.id.applyPrice);
						nameed.setText(project.getName());
						applyPrice.setText(String.valueOf(project
								.getApplyPrice()));
						chooseed_project.addView(view);
					}
				} else {
					ll_chooseed_project.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void addProject(Project bean) {
		choosedProjecteds.add(bean);
		projectIds.add(bean.getProjectId() + "," + bean.getApplyPrice() + ","
				+ bean.getName());
	}

	@Override
	public void removeProject(Project bean) {
		// contains and remove use Project's equals. The id list loses the first entry whose
		// rebuilt string matches.
		if (choosedProjecteds.contains(bean)) {
			choosedProjecteds.remove(bean);
			projectIds.remove(bean.getProjectId() + "," + bean.getApplyPrice()
					+ "," + bean.getName());
		}
	}

	PopupWindow matchActivePop;
	View matchActiveView;

	private void initMatchActiveDialog() {
		matchActiveView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_chechbox, null);
		matchActivePop = new PopupWindow(matchActiveView, -1, -1);
		matchActivePop.setOutsideTouchable(true);
		TextView title = (TextView) matchActiveView.findViewById(R.id.title);
		ListView listView = (ListView) matchActiveView
				.findViewById(R.id.listview_centent);
		TextView confirm = (TextView) matchActiveView.findViewById(R.id.confirm);
		TextView Cancel = (TextView) matchActiveView.findViewById(R.id.Cancel);
		title.setText("请选择比赛活动");
		// 活动
		if (matchActives != null && matchActives.size() > 0) {
			matchActives.clear();
		}
		// Same fetch-and-de-duplicate steps as the project popup, relying on MatchActive's equals
		// and hashCode.
		matchActives = contextCache.getHopeStarMatchActives();
		Set h = new HashSet(matchActives);
		matchActives.clear();
		matchActives.addAll(h);
		HopeStartMatchActiveAdapter listItemAdapter = new HopeStartMatchActiveAdapter(
				mActivity, matchActives);
		listView.setAdapter(listItemAdapter);
		confirm.setText("确定");
		Cancel.setText("取消");
		Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				matchActivePop.dismiss();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				matchActivePop.dismiss();
				chooseed_matchactive.removeAllViews();
				if (choosedMatchActives != null && choosedMatchActives.size() > 0) {
					ll_chooseed_matchactive.setVisibility(View.VISIBLE);
					for (final MatchActive matchActive : choosedMatchActives) {
						View view = LayoutInflater.from(mActivity).inflate(
								R.layout.hope_start_chooseed_matchactive, null);
						TextView nameed = (TextView) view
								.findViewById(R.id.nameed);
						TextView price = (TextView) view.findViewById(R.id.price);
						LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
						// A null or zero price hides the price row, though its text is still set
						// from the value.
						if(matchActive.getPrice() == null || matchActive.getPrice() == 0){
							ll_price.setVisibility(View.GONE);
						}else{
							ll_price.setVisibility(View.VISIBLE);
						}
						nameed.setText(matchActive.getName());
						price.setText(String.valueOf(matchActive.getPrice()));
						chooseed_matchactive.addView(view);
					}
				} else {
					ll_chooseed_matchactive.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void addMatchActive(MatchActive bean) {
		// Stores only the activity id alongside the bean, with no duplicate check.
		choosedMatchActives.add(bean);
		matchActiveIds.add(bean.getActiveId());
	}

	@Override
	public void removeMatchActive(MatchActive bean) {
		if (choosedMatchActives.contains(bean)) {
			choosedMatchActives.remove(bean);
			matchActiveIds.remove(bean.getActiveId());
		}
	}

	private class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data;
			String message;
			obtainMessage();
			switch (msg.what) {
			case 1:
				contextCache.addBusinessData("progress_dialog", progressDialog);
				contextCache
						.addBusinessData("hope_star_apply_data", requestParams);
				controller.hopeApply(mActivity);
				break;
			case 2:
				data = msg.getData();
				message = (String) data.get("message");
				controller.NoteDebug(message);// 报错
				progressDialog.dismissCustomProgessBarDialog();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (disclaimerPop.isShowing()) {
				disclaimerPop.dismiss();
				return false;
			} else if (projectPop.isShowing()) {
				projectPop.dismiss();
				return false;
			} else if (matchActivePop.isShowing()) {
				matchActivePop.dismiss();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
