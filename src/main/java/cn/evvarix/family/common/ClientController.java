/*
 * A single shared controller hands the app's screens one context cache, one image loader cache and
 * one database helper, and tracks which context is current. Static helpers keep small flags
 * (login, card, circle, user type) in their own private SharedPreferences files, clearing the file
 * before each write. A Circle is stored there as the Base64 text of its Java serialization. Most
 * instance methods only delegate: each gets a service for an interface from ServiceFactory with
 * the given activity and calls the matching method. Collect entries move between a List and the
 * fy_collect table through dbHelper.
 */
package cn.evvarix.family.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.Toast;

import cn.evvarix.base.util.PropertyUtil;
import cn.evvarix.family.active.hopeStar.service.interfaces.IHopeProjectSV;
import cn.evvarix.family.bbs.bean.Circle;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.cache.ImageLoaderCache;
import cn.evvarix.family.common.db.DatabaseHelper;
import cn.evvarix.family.common.service.interfaces.ITestPaymentStateSV;
import cn.evvarix.family.common.service.interfaces.IUploadSV;
import cn.evvarix.family.course.service.interfaces.ICourseSV;
import cn.evvarix.family.institution.service.interfaces.IInstitutionSV;
import cn.evvarix.family.nearby.service.interfaces.INearbyInfoSV;
import cn.evvarix.family.order.service.interfaces.IOrderSV;
import cn.evvarix.family.payment.service.interfaces.IPaymentSV;
import cn.evvarix.family.statistice.bean.Collect;
import cn.evvarix.family.statistice.service.interfaces.IStatisticeSV;
import cn.evvarix.family.teacher.service.interfaces.ITeacherSV;
import cn.evvarix.family.user.service.interfaces.IUserSV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.mina.util.Base64;

/**  
 * (Client端控制器，保存了若干了client端对象，方便客户端调用，也方便client端对象间互相调用)
 *  
 */
public class ClientController {
	/**
	 * The one shared instance. Only getController assigns it, and only while it is null, so once
	 * built it is never replaced.
	 */
	private static ClientController controller = null;
	/**
	 * Built once in the constructor. init checks its province list to decide whether startup data
	 * still needs loading.
	 */
	private ContextCache contextCache;
	/**
	 * Used for the fy_collect reads and writes below and handed to ClientInitialization by init.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Built from the context given to the first getController call, as dbHelper is.
	 */
	private ImageLoaderCache imageLoaderCache;
	
	
    /**
     * Package-visible and not assigned anywhere in this class; getPreUserInfo returns whatever it
     * holds.
     */
    SharedPreferences preUserInfo;
	
	/**
	 * 当前打开activity在框架中对应的context
	 */
	private Context currentContext;

	/**
	 * Synchronized so two threads can't both see null and build two controllers. The first call
	 * builds the controller with this context. Every later call only makes the given context the
	 * current one, so the caches and helper stay bound to the first context.
	 */
	public static synchronized ClientController getController(Context context) {
		if (controller == null) {
			controller = new ClientController(context);
		}
		else{
			controller.setCurrentActivity(context);
		}
		return controller;
	}

	/**
	 * Private, so instances come only from getController. The given context is kept as the current
	 * one and also handed to the image cache and the database helper.
	 */
	private ClientController(Context context) {
		this.currentContext = context;
		createContextCache();
		createImageLoaderCache(context);
		createDbHelper(context);
	}

	/**
	 * 创建Context缓存
	 */
	private void createContextCache() {
		contextCache = new ContextCache();
		// getConfigProperties returns null, so the cache is given null here.
		contextCache.setConfigProperties(getConfigProperties());
	}
	
	
	private void createDbHelper(Context context){
		dbHelper = new DatabaseHelper(context) ;
	}
	
	/**
	 * 创建图片加载缓存
	 */
	private void createImageLoaderCache(Context context) {
		imageLoaderCache = new ImageLoaderCache(context);
	}

	
	public ContextCache getContextCache() {
		return contextCache;
	}
	
	public ImageLoaderCache getImageLoaderCache() {
		return imageLoaderCache;
	}
	
	/**
	 * The same helper that getMyCollect, saveCollect and init use.
	 */
	public DatabaseHelper getDbHelper() {
		return this.dbHelper;
	}
	
	

	/**
	 * 读取上下文属性
	 * @return
	 */
	private Properties getConfigProperties() {
		return null;
	}

    /**
     * 获取推荐的科目课程
     * @param recommendSubjectCode
     * @return
     */
    public String getRecommendCourse(String recommendSubjectCode) {
        // Reads app.properties again on every call and asks PropertyUtil for the entry keyed by
        // the given code. The fixed third argument is the only difference from
        // getRecommendTypeCourse.
        return PropertyUtil.getPropertyValue(PropertyUtil.getPropertiesFile
                ("app.properties"),
                recommendSubjectCode, "primary_prefecture_junior");
    }
    /**
     * 获取推荐的类型课程
     * @param recommendTypeCode
     * @return
     */
    public String getRecommendTypeCourse(String recommendTypeCode) {
        // Same lookup as getRecommendCourse, with a different fixed third argument.
        return PropertyUtil.getPropertyValue(PropertyUtil.getPropertiesFile
                        ("app.properties"),
                recommendTypeCode, "primary_eduaction");
    }
	
	/**
	 * Returns the context set most recently by getController or setCurrentActivity.
	 */
	public Context getCurrentActivity() {
		return currentContext;
	}

	/**
	 * getController calls this on every call after the first, so the current context follows
	 * whichever caller asked last. NoteDebug and init read it.
	 */
	public void setCurrentActivity(Context currentActivity) {
		this.currentContext = currentActivity;
	}
	
	/**
	 * 初始化client
	 */
	public synchronized void init() {
		// The guide and then the main screen both start the loading; the lists are filled once.
		if (!contextCache.getProvinces().isEmpty()) {
			// init is synchronized, so a second caller waits here and then takes this early return
			// once the list holds entries, which prevents a second load.
			return;
		}
		/**
		 * 获取cache数据
		 */
		ClientInitialization ci = new ClientInitialization(contextCache, 
				currentContext, dbHelper);
		// Loading uses the shared cache, the current context and dbHelper. If the province list is
		// still empty afterwards, the next init call loads again.
		ci.init();
	}
	
	
	/**
	 * 
	 * @param showString
	 */
	public void NoteDebug(String showString){
		// Reads the context through the static instance, so the toast shows on whichever context
		// getController was last called with.
		Toast.makeText(controller.getCurrentActivity(), showString, 2000).show();
    }

    public  SharedPreferences getPreUserInfo() {

        return preUserInfo;
    }


    /**
     * 用户登陆状态
     * @param context
     * @param state
     */
    public static void saveLoginState(Context context,Boolean state){
        // clear() wipes the whole user_login_state file before the single key is put, so after a
        // save the file holds only user_is_login. commit writes synchronously and its boolean
        // result is ignored.
        SharedPreferences preferences = context.getSharedPreferences("user_login_state", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putBoolean("user_is_login", state).commit();
    }

    public static Boolean getLoginState(Context context){
        SharedPreferences prefs = context.getSharedPreferences("user_login_state", Context.MODE_PRIVATE);
        // Returns false when nothing has been saved yet or the file was emptied.
        Boolean isLogin = prefs.getBoolean("user_is_login",false);
        return  isLogin;
    }

    /**
     * Sets login to false and the user type to "0", which is also getUserType's default, so a
     * logged-out user reads back like one who never logged in. Card and circle flags are left
     * unchanged.
     */
    public static void logOut(Context context){
        saveLoginState(context, false);
        saveUserType(context,"0");
    }

    /**
     * 用户卡状态
     * @param context
     * @param state
     */
    public static void saveOpenCardState(Context context,Boolean state){
        // Same clear-then-write pattern as saveLoginState, but on its own file and key.
        SharedPreferences preferences = context.getSharedPreferences("user_open_card_state", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putBoolean("user_is_open_card", state).commit();
    }

    public static Boolean getOpenCardState(Context context){
        SharedPreferences prefs = context.getSharedPreferences("user_open_card_state", Context.MODE_PRIVATE);
        // False when never saved.
        Boolean isLogin = prefs.getBoolean("user_is_open_card",false);
        return  isLogin;
    }


    /**
     * 开通圈子状态
     * @param context
     * @param state
     */
    public static void saveOpenCircleState(Context context,Boolean state){
        // Writes only the flag. Unlike closeCircleState, it leaves the Circle stored by saveArray
        // in place.
        SharedPreferences preferences = context.getSharedPreferences("user_open_circle_state", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putBoolean("user_is_open_circle", state).commit();
    }

    /**
     * Writes the flag exactly as saveOpenCircleState does, then empties the stored Circle, so a
     * later loadArray returns null.
     */
    public static void closeCircleState(Context context,Boolean state){
        SharedPreferences preferences = context.getSharedPreferences("user_open_circle_state", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putBoolean("user_is_open_circle", state).commit();

        SharedPreferences sp = context.getSharedPreferences("save_circle_object", Context.MODE_APPEND);
        SharedPreferences.Editor mEdit = sp.edit();
        // The file name matches the one saveArray and loadArray use, so this clear removes the
        // stored Base64 Circle.
        mEdit.clear().commit();
    }

    public static Boolean getOpenCircleState(Context context){
        SharedPreferences prefs = context.getSharedPreferences("user_open_circle_state", Context.MODE_PRIVATE);
        Boolean isLogin = prefs.getBoolean("user_is_open_circle",false);
        return  isLogin;
    }



    /**
     * Clears the file, puts the Base64 text of the serialized Circle under the key
     * save_circle_object, and returns whether commit succeeded. Each save replaces the previous
     * one, so only one Circle is kept.
     */
    public boolean saveArray(Circle bean,Context mContext)
    {
        SharedPreferences sp = mContext.getSharedPreferences("save_circle_object", Context.MODE_APPEND);
        SharedPreferences.Editor mEdit = sp.edit();
        mEdit.clear();
        String  object  = save(bean);
        mEdit.putString("save_circle_object", object);
        return mEdit.commit();
    }

    /**
     * Serializes the bean with Java object serialization, then Base64-encodes the bytes so they
     * fit in a string preference.
     */
    private String save(Circle bean)
    {
        String productBase64 = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try
        {
            oos = new ObjectOutputStream(baos);
            // Circle and every object it refers to must be Serializable. Otherwise writeObject
            // throws NotSerializableException, which is caught below like any other IOException.
            oos.writeObject(bean);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing the ObjectOutputStream flushes its internal buffer into baos. toByteArray
            // runs only after this, so the encoded bytes hold the whole object.
            try { if (oos != null) oos.close(); if (baos != null) baos.close(); }
            catch (IOException e) { e.printStackTrace();  }
        }
        // Runs even after a caught IOException, encoding whatever bytes had reached the buffer by
        // then.
        productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
        return productBase64;
    }

    public Circle loadArray(Context mContext)
    {
        SharedPreferences sp = mContext.getSharedPreferences("save_circle_object", Context.MODE_APPEND);
        // Reads the text written by saveArray, defaulting to an empty string when nothing was
        // saved.
        String productBase64 = sp.getString("save_circle_object", "");
        return load(sp, productBase64);
    }

    /**
     * Reverses save: it Base64-decodes the text, then deserializes it. On an IOException or
     * ClassNotFoundException the trace is printed and null is returned. This happens, for example,
     * when nothing was stored and the stream has no header to read.
     */
    private Circle load(SharedPreferences sp,String beanName)
    {
        Circle product = null;
        byte[] base64Bytes = Base64.decodeBase64(beanName.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try
        {
            ois = new ObjectInputStream(bais);
            // ClassNotFoundException arises when the serialized class can't be found in this
            // process. The cast expects the stored object to be a Circle.
            product = (Circle)ois.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try { if (bais != null) bais.close(); if (ois != null) ois.close(); }
            catch (IOException e) { e.printStackTrace(); }
        }
        return product;
    }


    /**
     * (用户的类型，是家长还是老师)
     * */
    public static void saveUserType(Context context,String userType){
        // Same clear-then-write pattern as the flag helpers, storing a string instead of a
        // boolean.
        SharedPreferences preferences = context.getSharedPreferences("user_type_key", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putString("user_type_value", userType).commit();
    }

    public static String getUserType(Context context){
        SharedPreferences prefs = context.getSharedPreferences("user_type_key", Context.MODE_PRIVATE);
        // Defaults to "0" when unset, the same value logOut writes.
        String userType = prefs.getString("user_type_value", "0");
        return  userType;
    }


	/**
	 * 注册
	 * @param context
	 */
	public void register(Activity context){
		// Like every service method below, this gets the implementation for an interface from
		// ServiceFactory on each call, keeping no reference, and delegates with the same activity.
		// These methods return nothing, so whatever the call produces is left to the service.
		IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
		userSV.register(context);
	}

    /**
     * 修改用户资料
     * @param context
     */
    public void updateUserInfo(Activity context){
        IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
        userSV.updateUserInfo(context);
    }


	/**
	 * 获取短信验证码
	 * @param context
	 */
	public void getSMSCode(Activity context){
		IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
		userSV.getSMSCode(context);
	}

	/**
	 * 登录
	 * @param context
	 */
	public void login(Activity context){
		IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
		userSV.login(context);
	}

    /**
     * 上传文件
     * @param context 当前activity
     */
    public void uploadFile(Activity context){
        IUploadSV uploadSV = (IUploadSV) ServiceFactory.getService(IUploadSV.class, context);
        uploadSV.uploadFile(context);
    }

    /**
     * 完善信息
     * @param context
     */
    public void perfectData(Activity context, String url){
        IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
        // Unlike the other user calls, this passes a URL along with the activity.
        userSV.perfectData(context, url);
    }

	/************************************************************************
	 * teacher
	 * */
	/**
	 *获取老师列表
	 */
	public void getTeachers(Activity context){
		// Every teacher call delegates to the ITeacherSV method of the same name.
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.getTeachers(context);
	}
	/**
	 * 根据老师ID获取详细老师信息
	 */
	public void getDetailTeacherByTeacherId(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.getDetailTeacherByTeacherId(context);
	}

	/**
	 *修改老师信息
	 */
	public void updateTeacherInfo(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.updateTeacherInfo(context);
	}

	/**
	 * 添加老师认证
	 */
	public void addTeacherAuthen(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.addTeacherAuthen(context);
	}

	/**
	 * 添加教学展示
	 */
	public void addTeachingShow(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.addTeachingShow(context);
	}

	/**
	 * 获取老师的教学展示
	 */
	public void getTeachingShow(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.getTeachingShow(context);
	}

	/**
	 * 根据老师ID删除老师
	 */
	public void deleteTeacherByTeacherId(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.deleteTeacherByTeacherId(context);
	}

	/**
	 * 获取老师认证信息
	 */
	public void getTeacherAuthen(Activity context){
		ITeacherSV teacherSV = (ITeacherSV) ServiceFactory.getService(ITeacherSV.class, context);
		teacherSV.getTeacherAuthen(context);
	}

	/**************************************************************
	 * institution
	 */
	/**
	 *获取详细机构信息
	 */
	public void getDetailInstitutionByInsId(Activity context){
		// Each institution call delegates to the IInstitutionSV method of the same name.
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.getDetailInstitutionByInsId(context);
	}

	/**
	 *获取机构列表
	 */
	public void getInstitutions(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.getInstitutions(context);
	}

	/**
	 *修改机构信息
	 */
	public void updateInsInfo(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.updateInsInfo(context);
	}
	/**
	 *添加机构认证
	 */
	public void addInstitutionAuthen(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.addInstitutionAuthen(context);
	}
	/**
	 *获取机构认证信息
	 */
	public void getInstitutionAuthen(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.getInstitutionAuthen(context);
	}
	/**
	 * 添加机构展示
	 */
	public void addInstitutionShow(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.addInstitutionShow(context);
	}
	/**
	 * 获取机构展示
	 */
	public void getInstitutionShow(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.getInstitutionShow(context);
	}
	/**
	 * 添加机构老师
	 */
	public void addInstitutionTeacher(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.addInstitutionTeacher(context);
	}

	/**
	 * 修改机构老师的个人信息
	 */
	public void updateInsTeacher(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.updateInsTeacher(context);
	}

	/**
	 * 获取机构老师
	 */
	public void getTeachersByinsId(Activity context){
		IInstitutionSV insSV = (IInstitutionSV) ServiceFactory.getService(IInstitutionSV.class, context);
		insSV.getTeachersByinsId(context);
	}

	/*************************************************************************
	 * course
	 */
	/**
	 * 添加课程
	 */
	public void addCourse(Activity context){
		// Each course call delegates to the ICourseSV method of the same name.
		ICourseSV courseSV = (ICourseSV) ServiceFactory.getService(ICourseSV.class, context);
		courseSV.addCourse(context);
	}
	/**
	 * 获取课程
	 */
	public void getCourses(Activity context){
		ICourseSV courseSV = (ICourseSV) ServiceFactory.getService(ICourseSV.class, context);
		courseSV.getCourses(context);
	}
	/**
	 *获取课程表
	 */
	public void getCourseTable(Activity context){
		ICourseSV courseSV = (ICourseSV) ServiceFactory.getService(ICourseSV.class, context);
		courseSV.getCourseTable(context);
	}
	//order
	/**
	 * 生成一个订单
	 */
	public void createOrder(Activity context){
		IOrderSV orderSV = (IOrderSV) ServiceFactory.getService(IOrderSV.class, context);
		orderSV.createOrder(context);
	}

    /**
     * 获取购买者的订单
     */
    public void getOrders(Activity context){
        IOrderSV orderSV = (IOrderSV) ServiceFactory.getService(IOrderSV.class, context);
        // Delegates to getBuyerOrders rather than a method named getOrders. getSellerOrders covers
        // the other side.
        orderSV.getBuyerOrders(context);
    }

    /**
     * 获取老师、机构等被购买者的订单
     */
    public void getSellerOrders(Activity context){
        IOrderSV orderSV = (IOrderSV) ServiceFactory.getService(IOrderSV.class, context);
        orderSV.getSellerOrders(context);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(Activity context){
        IOrderSV orderSV = (IOrderSV) ServiceFactory.getService(IOrderSV.class, context);
        orderSV.cancelOrder(context);
    }

	//nearby info
	/**
	 * 用户位置信息
	 */
	public void userLocationListener(Activity context){
		// Location listening goes through IUserSV, not INearbyInfoSV.
		IUserSV userSV = (IUserSV) ServiceFactory.getService(IUserSV.class, context);
		userSV.userLocationListener(context);
	}
	/**
	 * 获取身边数据
	 */
	public void getNearByInfo(Activity context){
		INearbyInfoSV nearbyInfoSV = (INearbyInfoSV) ServiceFactory.getService(INearbyInfoSV.class,context);
		nearbyInfoSV.getNearByInfo(context);
	}
	//collect
	/**
	 * 添加收藏
	 */
	public void addCollect(Activity context){
		// addCollect and getMyCollect(Activity) go through IStatisticeSV. The no-argument
		// getMyCollect overload below reads the local table instead.
		IStatisticeSV statisticeSV = (IStatisticeSV) ServiceFactory.getService(IStatisticeSV.class,context);
		statisticeSV.addCollect(context);
	}
	/**
	 * 获取我的收藏
	 */
	public void getMyCollect(Activity context){
		IStatisticeSV statisticeSV = (IStatisticeSV) ServiceFactory.getService(IStatisticeSV.class,context);
		statisticeSV.getMyCollect(context);
	}

	/**
	 * 从数据库读取收藏列表
	 */
	public List<Collect> getMyCollect(){
		// Walks each row the cursor yields for the fy_collect table.
		Cursor cursor = dbHelper.select("fy_collect");
		List<Collect> collects = null;
		// Returns null rather than an empty list when there are no rows, so callers must check for
		// null.
		if(cursor.moveToFirst()){
			collects = new ArrayList<Collect>();
			do{
				Collect collect = new Collect();
				// Columns are read by position from 1 to 8, and column 0 is never read. The
				// table's columns must therefore follow the order saveCollect uses: userId,
				// sourceType, headImage, sourceId, name, summary, buildDate, collectDate.
				collect.setUserId(cursor.getString(1));
				collect.setSourceType(cursor.getString(2));
				collect.setHeadImage(cursor.getString(3));
				collect.setSourceId(cursor.getString(4));
				collect.setName(cursor.getString(5));
				collect.setSummary(cursor.getString(6));
				collect.setBuildDate(cursor.getString(7));
				collect.setCollectDate(cursor.getString(8));
				collects.add(collect);
			}while (cursor.moveToNext());
		}
		// Closed whether or not any row was read.
		cursor.close();
		return collects;
	}

	/**
	 * 保存收藏列表到数据库
	 */
	public void saveCollect(final List<Collect> collects){
		// Inserts run on a new plain thread, so the method returns at once. A getMyCollect called
		// before the wait and inserts finish may see none of the new rows.
		new Thread(){
			@Override
			public void run() {
				try {
					// Waits 2000 ms before writing. An interrupt only prints its trace, and the
					// inserts still go ahead.
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A null or empty list writes nothing. Each Collect becomes one dbHelper.insert
				// into fy_collect with no duplicate check, so saving the same two-item list twice
				// makes four insert calls.
				if(collects!=null&&collects.size()>0){
					for(Collect collect:collects){
						ContentValues values = new ContentValues();
						values.put("userId", collect.getUserId());
						values.put("sourceType", collect.getSourceType());
						values.put("headImage", collect.getHeadImage());
						values.put("sourceId",collect.getSourceId());
						values.put("name", collect.getName());
						values.put("summary", collect.getSummary());
						values.put("buildDate", collect.getBuildDate());
						values.put("collectDate",collect.getCollectDate());
						dbHelper.insert(values,"fy_collect");
					}
				}
			}
		}.start();
	}

    /**
     * PV
     * @param context
     */
    public void listenerPV(Activity context){
        IStatisticeSV statisticeSV = (IStatisticeSV) ServiceFactory.getService(IStatisticeSV.class,context);
        // listenerPV and consultNum also go through IStatisticeSV, under their own method names.
        statisticeSV.listenerPV(context);
    }

    /**
     * 咨询中心
     * @param context
     */
    public void consultNum(Activity context){
        IStatisticeSV statisticeSV = (IStatisticeSV) ServiceFactory.getService(IStatisticeSV.class,context);
        statisticeSV.consultNum(context);
    }

    //payment

    /**
     * 获取支付宝支付信息
     * @param context
     */
    public void alipaySign(Activity context){
        IPaymentSV paymentSV = (IPaymentSV) ServiceFactory.getService(IPaymentSV.class,context);
        // Each payment call delegates to the IPaymentSV method of the same name.
        paymentSV.alipaySign(context);
    }

    /**
     * 从服务器获取授权的信息
     * @param context
     */
    public void getAlipayAuthInfo(Activity context){
        IPaymentSV paymentSV = (IPaymentSV) ServiceFactory.getService(IPaymentSV.class,context);
        paymentSV.getAlipayAuthInfo(context);
    }

    /**
     * 从服务器获取支付宝的信息
     * @param context
     */
    public void getAlipayInfo(Activity context){
        IPaymentSV paymentSV = (IPaymentSV) ServiceFactory.getService(IPaymentSV.class,context);
        paymentSV.getAlipayInfo(context);
    }

    /**
     * 从服务器获取微信支付的信息
     * @param context
     */
    public void getWeiXinInfo(Activity context){
        IPaymentSV paymentSV = (IPaymentSV) ServiceFactory.getService(IPaymentSV.class,context);
        paymentSV.getWeiXinInfo(context);
    }

    /**
     * get 银联的信息
     * @param context
     */
    public void getBankInfo(Activity context){
        IPaymentSV paymentSV = (IPaymentSV) ServiceFactory.getService(IPaymentSV.class,context);
        paymentSV.getBankInfo(context);
    }




    /**
     * 申请hope star 项目
     * @param context
     */
    public void hopeApply(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        // Hope project calls share IHopeProjectSV. All keep the method name except
        // updateApplyInfo, which calls update.
        hopeProjectSV.hopeApply(context);
    }

    /**
     * 获取hope star 的项目信息
     * @param context
     */
    public void getProjects(Activity context){

        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        hopeProjectSV.getProjects(context);
    }


    /**
     * 获取申请信息
     * @param context
     */
    public void getApplyInfo(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        hopeProjectSV.getApplyInfo(context);
    }

    /**
     * 查询用户使用此服务，是否存在
     * @param context
     */
    public void isApply(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        hopeProjectSV.isApply(context);
    }

    /**
     * 修改用户使用的服务，的信息
     * @param context
     */
    public void updateApplyInfo(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        // Delegates to update, not to a method named updateApplyInfo.
        hopeProjectSV.update(context);
    }


    /***
     * 获取hope star 的动态
     * @param context
     */
    public void getHopeStarDynamics(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        hopeProjectSV.getHopeStarDynamics(context);
    }


    /***
     * 获取hope star 的通知
     * @param context
     */
    public void getHopeStarNotices(Activity context){
        IHopeProjectSV hopeProjectSV = (IHopeProjectSV) ServiceFactory.getService(IHopeProjectSV.class,context);
        hopeProjectSV.getHopeStarNotices(context);
    }



    /**
     * 为了测试支付完成状态
     * @param context
     */
    public void paymentSuccessState(Activity context){
        ITestPaymentStateSV testPaymentStateSV = (ITestPaymentStateSV) ServiceFactory.getService(ITestPaymentStateSV.class,context);
        // Uses the separate ITestPaymentStateSV interface rather than IPaymentSV.
        testPaymentStateSV.paymentSuccessState(context);
    }
	
}
