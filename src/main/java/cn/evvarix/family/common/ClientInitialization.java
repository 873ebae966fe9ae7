/*
 * Fills a shared ContextCache with the app's reference data: provinces, cities, regions, a
 * switchable city list, teaching types and subjects, filter menus, grade groups, and a separate
 * set of hope-star cities, regions, projects and match activities. init runs private loaders in a
 * fixed order. Most loaders parse comma-separated UTF-8 text files under business_data in the app
 * assets; the others build hard-coded objects. A loader that links a child to a parent looks the
 * parent up in the cache by code, so the parent loader must run first. The public load*Data
 * methods are a separate path that rebuilds the place maps from database tables through
 * DatabaseHelper.
 */
package cn.evvarix.family.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.util.Log;

import cn.evvarix.family.active.hopeStar.bean.HopestarCity;
import cn.evvarix.family.active.hopeStar.bean.HopestarRegion;
import cn.evvarix.family.active.hopeStar.bean.MatchActive;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;
import cn.evvarix.family.city.bean.SwitchCity;
import cn.evvarix.family.common.beans.FirstClassItem;
import cn.evvarix.family.common.beans.Grades;
import cn.evvarix.family.common.beans.Group;
import cn.evvarix.family.common.beans.SecondClassItem;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.db.DatabaseHelper;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.course.bean.TeachingType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ClientInitialization {
	
	/**
	 * Every loader writes its results here. Later loaders read earlier results back out of it by
	 * code, so this cache is the only state the loaders share.
	 */
	private ContextCache contextCache;
	/**
	 * Used only to reach the app's AssetManager for the business_data text files.
	 */
	private Context context;
	/**
	 * Used only by the public load*Data methods, which read place tables from the database; init
	 * never touches it.
	 */
	private DatabaseHelper dbhelper;
	
	/**
	 * Only stores the three collaborators. Nothing is loaded until init or one of the load*Data
	 * methods is called.
	 */
	public ClientInitialization(ContextCache contextCache,Context context,DatabaseHelper dbhelper){
		
		this.contextCache = contextCache;
		this.context = context;
		this.dbhelper = dbhelper;
	}
	
	/**
	 * Nothing here checks whether loading already happened, so a second call runs every add on the
	 * cache again.
	 */
	public void init(){
		// Province, city and region must load in this order. initCity finds each city's province
		// through getProvincesKey, which initProvince fills, and initRegion finds each region's
		// city through getCityKey, which initCity fills. Swapping them leaves those links unset.
		initProvince();
		initCity();
		initRegion();
		// The teaching types, the subject menu and the two flat menus are built from constants and
		// do not depend on the place data.
		initTeacheingType();
		initMenuSubject();
		initMenuEvaluate();
		initMenuAuthen();
		initSwitchCity();
		
		// initHopeStarCity must come before initHopeStarRegion, which attaches each region to a
		// city fetched by code from getHopeStarCityData. Run in reverse, every region would get
		// whatever the empty lookup returns instead of its city.
		initHopeStarCity();
		initHopeStarRegion();
		// Projects and match activities stand alone; each row is parsed and added with no lookups.
		initHopeStarProject();
		initHopeStarMatchActive();
		
		initGradesGroup();
	}
	
	/**
	 * Registers five age groups. The four school groups each get three grades, stored both as a
	 * per-group list keyed by group code and one by one under each grade code. CHILD_GROUP gets no
	 * grades list here.
	 */
	private void initGradesGroup(){
		Group group1 = new Group("CHILD_GROUP","幼儿组");
		Group group2 = new Group("LOW_PRIMARY_SCHOOL","小低组(1-3年级)");
		Group group3 = new Group("HIGH_PRIMARY_SCHOOL","小高组(4-6年级)");
		Group group4 = new Group("MIDDLE_SCHOOL","初中组");
		Group group5 = new Group("HIGH_SCHOOL","高中组");
		contextCache.addGroup(group1);
		contextCache.addGroup(group2);
		contextCache.addGroup(group3);
		contextCache.addGroup(group4);
		contextCache.addGroup(group5);
		
		//小低
		List<Grades> gradeses = new ArrayList<Grades>();
		// Each Grades keeps a reference to its group, so a grade can reach its group, and the
		// group code can find its grades through the list registered below.
		Grades grades1 = new Grades("FirstClass","一年级",group2);
		Grades grades2 = new Grades("SecondClass","二年级",group2);
		Grades grades3 = new Grades("ThreeClass","三年级",group2);
		gradeses.add(grades1);
		gradeses.add(grades2);
		gradeses.add(grades3);
		// Grades lists are keyed by group code. For example, LOW_PRIMARY_SCHOOL maps to the three
		// grades built just above.
		contextCache.addGradeses(group2.getGroupCode(), gradeses);
		// grades1 is registered under its grade code here, and again with the same code and object
		// in the block at the end of the method.
		contextCache.addGradese(grades1.getGradeCode(), grades1);
		
		//小高
		gradeses = new ArrayList<Grades>();
		Grades grades4 = new Grades("FourthClass","四年级",group3);
		Grades grades5 = new Grades("FirthClass","五年级",group3);
		Grades grades6 = new Grades("SixClass","六年级",group3);
		gradeses.add(grades4);
		gradeses.add(grades5);
		gradeses.add(grades6);
		contextCache.addGradeses(group3.getGroupCode(), gradeses);
		
		//初中
		gradeses = new ArrayList<Grades>();
		Grades grades7 = new Grades("Firstjunior","初一",group4);
		Grades grades8 = new Grades("Secondjunior","初二",group4);
		Grades grades9 = new Grades("Threejunior","初三",group4);
		gradeses.add(grades7);
		gradeses.add(grades8);
		gradeses.add(grades9);
		contextCache.addGradeses(group4.getGroupCode(), gradeses);
		
		//高中
		gradeses = new ArrayList<Grades>();
		Grades grades10  = new Grades("FirstSenior","高一",group5);
		Grades grades11 = new Grades("SecondSenior","高二",group5);
		Grades grades12 = new Grades("ThreeSenior","高三",group5);
		gradeses.add(grades10);
		gradeses.add(grades11);
		gradeses.add(grades12);
		contextCache.addGradeses(group5.getGroupCode(), gradeses);
		
		// Registers all twelve grades under their own codes for single lookups; for example,
		// Firstjunior resolves to grades7 in the middle-school group. Codes are used exactly as
		// written, so a lookup must match them character for character.
		contextCache.addGradese(grades1.getGradeCode(), grades1);
		contextCache.addGradese(grades2.getGradeCode(), grades2);
		contextCache.addGradese(grades3.getGradeCode(), grades3);
		contextCache.addGradese(grades4.getGradeCode(), grades4);
		contextCache.addGradese(grades5.getGradeCode(), grades5);
		contextCache.addGradese(grades6.getGradeCode(), grades6);
		contextCache.addGradese(grades7.getGradeCode(), grades7);
		contextCache.addGradese(grades8.getGradeCode(), grades8);
		contextCache.addGradese(grades9.getGradeCode(), grades9);
		contextCache.addGradese(grades10.getGradeCode(), grades10);
		contextCache.addGradese(grades11.getGradeCode(), grades11);
		contextCache.addGradese(grades12.getGradeCode(), grades12);
	}
	
	/**
	 * Reads hope_star_region.txt, one region per line as code, name and city code. Each region is
	 * linked to the hope-star city with that code, appended to that city's region list (created
	 * the first time the code appears) and registered under its own code.
	 */
	private void initHopeStarRegion(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/hope_star_region.txt");
			// If decoder setup throws an IOException after the asset is opened, reader is never
			// assigned. That is why the finally block also closes is on its own.
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				// Fields after the third are ignored. A line with fewer than three fields,
				// including a blank line that splits into one empty field, throws
				// ArrayIndexOutOfBoundsException. The IOException handler does not catch it, so it
				// propagates out of init.
				String [] array = line.split(",");
				HopestarRegion region = new HopestarRegion();
				region.setRegion_code(array[0].trim());
				region.setRegion_name(array[1].trim());
				String city_code = array[2].trim();
				// If the city code is not among the loaded hope-star cities, the region receives
				// whatever the lookup returns in place of a city, and it is still grouped and
				// registered.
				HopestarCity city = contextCache.getHopeStarCityData(city_code);
				region.setCity(city);
				
				// The list returned for a known city code is appended to in place, so later rows
				// for the same city join the list stored on first sight. This groups rows only if
				// the cache returns its stored list rather than a copy.
				if(contextCache.getHopestarRegions(city_code)!=null){
					contextCache.getHopestarRegions(city_code).add(region);
					// Both branches register the region under its own code; only the creation of
					// the per-city list differs between them.
					contextCache.addHopestarRegion(array[0].trim(), region);
				}else{
					List<HopestarRegion> regions = new ArrayList<HopestarRegion>();
					regions.add(region);
					contextCache.addHopestarRegions(city_code, regions);
					contextCache.addHopestarRegion(array[0].trim(), region);
				}
			}
			
		} catch (IOException e) {
			// On a read error the stack trace is printed and init carries on to the next loader;
			// rows parsed before the failure stay in the cache.
			e.printStackTrace();
		} finally{
			// Closing the BufferedReader also closes the wrapped stream. Errors while closing are
			// ignored so that they cannot replace an exception already in flight.
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Reads hope_star_city.txt, one city per line as code, name and remark. Each city is
	 * registered twice: appended to the hope-star city collection, and stored by code for the
	 * region loader's lookups.
	 */
	private void initHopeStarCity(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/hope_star_city.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				// A line needs at least three fields; fewer throw an uncaught
				// ArrayIndexOutOfBoundsException. Because the split is on every comma, a remark
				// that contains a comma keeps only the text before that comma.
				String [] array = line.split(",");
				HopestarCity city = new HopestarCity();
				city.setCity_code(array[0].trim());
				city.setCity_name(array[1].trim());
				city.setRemark(array[2].trim());
				contextCache.addHopeStarCity(city);
				// initHopeStarRegion reads this by-code entry through getHopeStarCityData.
				contextCache.addHopeStarCityData(array[0].trim(), city);
			}
			
		} catch (IOException e) {
			// If reading fails here, cities after the failing point are missing, and their regions
			// later get no city.
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Reads hope_star_project.txt as project id, name and application price per line, and appends
	 * each project to the cache.
	 */
	private void initHopeStarProject(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/hope_star_project.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			// The loop condition delegates to StringUtils.isNotEmpty instead of a null check.
			// Reading stops at the first line that test rejects, and any rows after it are
			// skipped; the other loaders in this class stop only at null.
			while (StringUtils.isNotEmpty(line = reader.readLine())) {
				String[] array = line.split(",");
				Project project = new Project();
				project.setProjectId(array[0].trim());
				project.setName(array[1].trim());
				// Double.valueOf turns text such as 120 or 99.5 into 120.0 or 99.5. Anything
				// non-numeric throws NumberFormatException, which is not caught here and ends
				// init.
				project.setApplyPrice(Double.valueOf(array[2].trim()));
				contextCache.addHopeStarProject(project);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

	}
	
	/**
	 * Reads hope_star_match_active.txt as activity id, name and price per line, and appends each
	 * activity to the cache. The parsing matches initHopeStarProject, except that this loop ends
	 * only at end of file.
	 */
	private void initHopeStarMatchActive(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/hope_star_match_active.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				String [] array = line.split(",");
				MatchActive matchActive = new MatchActive();
				matchActive.setActiveId(array[0].trim());
				matchActive.setName(array[1].trim());
				// A non-numeric third field throws NumberFormatException out of init, and
				// activities added before it remain in the cache.
				matchActive.setPrice(Double.valueOf(array[2].trim()));
				contextCache.addHopeStarMatchActive(matchActive);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Rebuilds province data from the fy_province table. Each row becomes a Province from column 1
	 * (code) and column 2 (name); that province's cities are then fetched through DatabaseHelper
	 * and filed under the code. The finished map goes to the cache at the end. init does not call
	 * this method, and an empty table still hands an empty map to setProvinceData.
	 */
	public void loadProvinceData(){
		Log.i("appdev", "loadProvinceData...");
		Cursor provinceCursor = dbhelper.select("fy_province");
		// Hashtable rejects null keys and values, so a row whose column 1 is null throws
		// NullPointerException at the put below.
		Map<String,Province> province = new Hashtable<String,Province>();
		if(provinceCursor.moveToFirst()){
			do{
				Province p = new Province();
				String provinceCode = provinceCursor.getString(1);
				p.setProvince_code(provinceCode);
				p.setProvince_name(provinceCursor.getString(2));
				province.put(provinceCode, p);
				//关联加载provinceCode所有城市
				List<City> citys = dbhelper.findCitysByProvinceCode(p);
				contextCache.addCitys(provinceCode, citys);
				contextCache.addProvince(p);
			}while(provinceCursor.moveToNext());
		}
		// The keyed map reaches the cache only after every row has been read, in a single
		// setProvinceData call.
		contextCache.setProvinceData(province);
		provinceCursor.close();
	}
	
	/**
	 * Rebuilds city data from fy_city, where columns 1 to 3 are city code, name and province code.
	 * Provinces are resolved through getProvinceData, so loadProvinceData must have run first for
	 * links to be set. Each city's regions are fetched and filed under the city code. The map is
	 * handed to the cache after the cursor closes.
	 */
	public void loadCityData(){
		Log.i("appdev", "loadProvinceData...");
		Cursor cityCursor = dbhelper.select("fy_city");
		Map<String,City> city = new Hashtable<String,City>();
		if(cityCursor.moveToFirst()){
			do{
				City c = new City();
				String cityCode = cityCursor.getString(1);
				c.setCity_code(cityCode);
				c.setCity_name(cityCursor.getString(2));
				// Expects getProvinceData to hold Province values keyed by code, as
				// loadProvinceData sets it. For example, a row whose column 3 is P1 gets the
				// Province stored under P1, or null if none is stored; a null column 3 makes the
				// Hashtable lookup throw NullPointerException.
				c.setProvince((Province) contextCache.getProvinceData().get(cityCursor.getString(3)));
				city.put(c.getCity_code(), c);
				//关联加载cityCode所有区域
				List<Region> regions = dbhelper.findRegionsByCityCode(c);
				// Regions are filed under the same column-1 value that serves as the city code
				// above.
				contextCache.addRegions(cityCursor.getString(1), regions);
			}while(cityCursor.moveToNext());
		}
		cityCursor.close();
		contextCache.setCityData(city);
	}
	
	/**
	 * Rebuilds region data from fy_region, where columns 1 to 3 are region code, name and city
	 * code. Each region's city comes from getCityData, so loadCityData must run first. Regions are
	 * not grouped per city here; that grouping is done in loadCityData through
	 * findRegionsByCityCode.
	 */
	public void loadRegionData(){
		Log.i("appdev", "loadProvinceData...");
		Cursor regionCursor = dbhelper.select("fy_region");
		Map<String,Region> region = new Hashtable<String,Region>();
		if(regionCursor.moveToFirst()){
			do{
				Region r = new Region();
				r.setRegion_code(regionCursor.getString(1));
				r.setRegion_name(regionCursor.getString(2));
				r.setCity((City) contextCache.getCityData().get(regionCursor.getString(3)));
				region.put(r.getRegion_code(), r);
			}while(regionCursor.moveToNext());
		}
		regionCursor.close();
		// Called after the cursor is closed; an empty table still sets an empty map.
		contextCache.setRegionData(region);
	}
	
	/**
	 * Builds ten teaching types and, for each, a list of Subject objects stored under the type's
	 * code; for example, chess_eduaction holds the three chess subjects. initMenuSubject repeats
	 * these codes and names verbatim, so the two must change together.
	 */
	private void initTeacheingType(){
		// The third TeachingType argument is an empty string for all ten types.
		TeachingType preEducation = new TeachingType("child_eduaction","学前教育","");
		TeachingType primary = new TeachingType("primary_eduaction","小学教育","");
		TeachingType junior = new TeachingType("junior_eduaction","初中教育","");
		TeachingType senior = new TeachingType("high_eduaction","高中教育","");
		TeachingType secondarySpecialized = new TeachingType("technical_secondary_eduaction","中技职高","");
		TeachingType foreignAccent = new TeachingType("foreign_language_eduaction","外语方言","");
		TeachingType artInstrument = new TeachingType("art_eduaction","艺术乐器","");
		TeachingType chess = new TeachingType("chess_eduaction","棋类","");
		TeachingType goingAbroad = new TeachingType("study_abroad_eduaction","留学","");
		TeachingType sports = new TeachingType("sports_eduaction","体育","");
		
		contextCache.addTeachingType(preEducation);
		contextCache.addTeachingType(primary);
		contextCache.addTeachingType(junior);
		contextCache.addTeachingType(senior);
		contextCache.addTeachingType(secondarySpecialized);
		contextCache.addTeachingType(foreignAccent);
		contextCache.addTeachingType(artInstrument);
		contextCache.addTeachingType(chess);
		contextCache.addTeachingType(goingAbroad);
		contextCache.addTeachingType(sports);
		
		List<Subject> preEducationList = new ArrayList<Subject>();
		// Subject takes a code, a name, the owning type, a section label and an empty final
		// string. List order is kept as added.
		preEducationList.add(new Subject("child_play","幼儿陪玩",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_deposit","幼儿托管",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_develop","智力开发",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_school","幼儿园",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_english","少儿英语",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_education","启蒙教育",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_arithmetic","珠心算",preEducation,"学前教育",""));
		preEducationList.add(new Subject("child_make","陪玩",preEducation,"学前教育",""));
		contextCache.addSubjects(preEducation.getTypeCode(), preEducationList);
		
		List<Subject> primaryList = new ArrayList<Subject>();
		primaryList.add(new Subject("primary_chinese","小学语文",primary,"小学教育",""));
		primaryList.add(new Subject("primary_math","小学数学",primary,"小学教育",""));
		primaryList.add(new Subject("primary_english","小学英语",primary,"小学教育",""));
		primaryList.add(new Subject("primary_ao_math","小学奥数",primary,"小学教育",""));
		primaryList.add(new Subject("primary_play","小学陪读",primary,"小学教育",""));
		primaryList.add(new Subject("primary_deposit","小学托管",primary,"小学教育",""));
		primaryList.add(new Subject("primary_jiesong","小学接送",primary,"小学教育",""));
		primaryList.add(new Subject("primary_english_material","小学英文版教材",primary,"小学教育",""));
		primaryList.add(new Subject("primary_composition","小学作文",primary,"小学教育",""));
		primaryList.add(new Subject("primary_quality_education","素质教育",primary,"小学教育",""));
		// The label on this entry is 专区序列 rather than the type's name. The same label marks
		// junior_prefecture_medium_exam, high_prefecture_medium_exam and art_prefecture.
		primaryList.add(new Subject("primary_prefecture_junior","小学升初中",primary,"专区序列",""));
		contextCache.addSubjects(primary.getTypeCode(), primaryList);
		
		List<Subject> juniorList = new ArrayList<Subject>();
		// junior_a shares its name with primary_quality_education, and junior_n and junior_x share
		// a name too. Only codes are unique, so lookups must go by code.
		juniorList.add(new Subject("junior_a","素质教育",junior,"初中教育",""));
		juniorList.add(new Subject("junior_b","初中文综",junior,"初中教育",""));
		juniorList.add(new Subject("junior_c","初中理综",junior,"初中教育",""));
		juniorList.add(new Subject("junior_d","初中语文",junior,"初中教育",""));
		juniorList.add(new Subject("junior_e","初中英语",junior,"初中教育",""));
		juniorList.add(new Subject("junior_f","初中数学",junior,"初中教育",""));
		juniorList.add(new Subject("junior_g","初中化学",junior,"初中教育",""));
		juniorList.add(new Subject("junior_h","初中物理",junior,"初中教育",""));
		juniorList.add(new Subject("junior_i","初中生物",junior,"初中教育",""));
		juniorList.add(new Subject("junior_j","初中历史",junior,"初中教育",""));
		juniorList.add(new Subject("junior_k","初中政治",junior,"初中教育",""));
		juniorList.add(new Subject("junior_l","初中地理",junior,"初中教育",""));
		juniorList.add(new Subject("junior_m","初中奥数",junior,"初中教育",""));
		juniorList.add(new Subject("junior_n","中考心里辅导",junior,"初中教育",""));
		juniorList.add(new Subject("junior_o","初中文科英文版",junior,"初中教育",""));
		juniorList.add(new Subject("junior_p","初中理科英文版",junior,"初中教育",""));
		juniorList.add(new Subject("junior_q","中考语文",junior,"初中教育",""));
		juniorList.add(new Subject("junior_r","中考数学",junior,"初中教育",""));
		juniorList.add(new Subject("junior_s","中考英语",junior,"初中教育",""));
		juniorList.add(new Subject("junior_t","中考物理",junior,"初中教育",""));
		juniorList.add(new Subject("junior_u","中考化学",junior,"初中教育",""));
		juniorList.add(new Subject("junior_v","初中陪读",junior,"初中教育",""));
		juniorList.add(new Subject("junior_w","中考陪读",junior,"初中教育",""));
		juniorList.add(new Subject("junior_x","中考心里辅导",junior,"初中教育",""));
		juniorList.add(new Subject("junior_prefecture_medium_exam","中考专区",junior,"专区序列",""));
		contextCache.addSubjects(junior.getTypeCode(), juniorList);
		
		List<Subject> seniorList = new ArrayList<Subject>();
		seniorList.add(new Subject("high_a","高中文综",senior,"高中教育",""));
		seniorList.add(new Subject("high_b","高中理综",senior,"高中教育",""));
		seniorList.add(new Subject("high_c","高中语文",senior,"高中教育",""));
		seniorList.add(new Subject("high_d","高中英语",senior,"高中教育",""));
		seniorList.add(new Subject("high_e","高中数学",senior,"高中教育",""));
		seniorList.add(new Subject("high_f","高中物理",senior,"高中教育",""));
		seniorList.add(new Subject("high_g","高中化学",senior,"高中教育",""));
		seniorList.add(new Subject("high_h","高中生物",senior,"高中教育",""));
		seniorList.add(new Subject("high_i","高中政治",senior,"高中教育",""));
		seniorList.add(new Subject("high_j","高中地理",senior,"高中教育",""));
		seniorList.add(new Subject("high_k","高中历史",senior,"高中教育",""));
		seniorList.add(new Subject("high_l","高考语文",senior,"高中教育",""));
		seniorList.add(new Subject("high_m","高考数学",senior,"高中教育",""));
		seniorList.add(new Subject("high_n","高考英语",senior,"高中教育",""));
		seniorList.add(new Subject("high_o","高考物理",senior,"高中教育",""));
		seniorList.add(new Subject("high_p","高考化学",senior,"高中教育",""));
		seniorList.add(new Subject("high_q","高考历史",senior,"高中教育",""));
		seniorList.add(new Subject("high_r","高中文科英文版",senior,"高中教育",""));
		seniorList.add(new Subject("high_s","高中理科英文版",senior,"高中教育",""));
		seniorList.add(new Subject("high_t","高考心理辅导",senior,"高中教育",""));
		seniorList.add(new Subject("high_prefecture_medium_exam","高考专区",senior,"专区序列",""));
		contextCache.addSubjects(senior.getTypeCode(), seniorList);
		
		List<Subject> secondarySpecializedList = new ArrayList<Subject>();
		secondarySpecializedList.add(new Subject("technical_secondary_a","三校生语文",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_b","三校生数学",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_c","三校生英语",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_d","三校生物理",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_e","三校生化学",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_f","三校生生物",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_g","三校生地理",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_h","三校生政治",secondarySpecialized,"中技职高",""));
		secondarySpecializedList.add(new Subject("technical_secondary_i","三校生心理辅导",secondarySpecialized,"中技职高",""));
		contextCache.addSubjects(secondarySpecialized.getTypeCode(), secondarySpecializedList);
		
		List<Subject> foreignAccentList = new ArrayList<Subject>();
		// foreign_language_a and foreign_language_b carry the same name under different codes.
		foreignAccentList.add(new Subject("foreign_language_a","商务英语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_b","商务英语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_c","新概念英语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_d","牛津英语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_e","剑桥英语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_f","中级口译",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_g","高级口译",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_h","托福",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_i","雅思",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_j","笔译",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_k","口译",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_l","外语商务谈判",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_m","同声传译",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_n","日语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_o","法语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_p","德语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_q","俄语",foreignAccent,"外语方言",""));
		foreignAccentList.add(new Subject("foreign_language_r","荷兰语",foreignAccent,"外语方言",""));
		contextCache.addSubjects(foreignAccent.getTypeCode(), foreignAccentList);
		
		List<Subject> artInstrumentList = new ArrayList<Subject>();
		artInstrumentList.add(new Subject("art_a","艺考",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_b","钢琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_c","电子琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_d","小提琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_e","中提琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_f","大提琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_g","长笛",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_h","竹笛",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_i","音基",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_j","吉他",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_k","手风琴",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_l","萨克斯",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_m","二胡",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_n","圆号",artInstrument,"艺术乐器",""));
		artInstrumentList.add(new Subject("art_prefecture","艺术课专区",artInstrument,"专区序列",""));
		contextCache.addSubjects(artInstrument.getTypeCode(), artInstrumentList);
		
		List<Subject> chessList = new ArrayList<Subject>();
		chessList.add(new Subject("chess_a","围棋",chess,"棋类",""));
		chessList.add(new Subject("chess_b","中国象棋",chess,"棋类",""));
		chessList.add(new Subject("chess_c","国际象棋",chess,"棋类",""));
		contextCache.addSubjects(chess.getTypeCode(), chessList);
		
		List<Subject> goingAbroadList = new ArrayList<Subject>();
		// 托福 and 雅思 also appear under the foreign-language type with other codes
		// (foreign_language_h and foreign_language_i); each code belongs to one type only.
		goingAbroadList.add(new Subject("study_abroad_a","托福",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_b","雅思",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_c","SAT",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_d","ACT",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_e","SSAT",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_f","GRE",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_g","文书辅导",goingAbroad,"留学",""));
		goingAbroadList.add(new Subject("study_abroad_h","鉴证辅导",goingAbroad,"留学",""));
		contextCache.addSubjects(goingAbroad.getTypeCode(), goingAbroadList);
		
		List<Subject> sportsList = new ArrayList<Subject>();
		sportsList.add(new Subject("sports_a","武术散打",sports,"体育",""));
		sportsList.add(new Subject("sports_b","气功",sports,"体育",""));
		sportsList.add(new Subject("sports_c","拳击",sports,"体育",""));
		sportsList.add(new Subject("sports_d","太极拳",sports,"体育",""));
		sportsList.add(new Subject("sports_e","跆拳道",sports,"体育",""));
		sportsList.add(new Subject("sports_f","空手道",sports,"体育",""));
		sportsList.add(new Subject("sports_g","减肥操",sports,"体育",""));
		sportsList.add(new Subject("sports_h","健美",sports,"体育",""));
		// This code begins with csports_ while its neighbours begin with sports_. It is used as
		// written here and in initMenuSubject, so a prefix match on sports_ would not find it.
		sportsList.add(new Subject("csports_i","体操",sports,"体育",""));
		sportsList.add(new Subject("sports_j","瑜伽",sports,"体育",""));
		contextCache.addSubjects(sports.getTypeCode(), sportsList);
	}
	
	/**
	 * Builds the two-level subject filter menu. Each FirstClassItem carries the filter kind
	 * filter_type_subject, a teaching type code from initTeacheingType, that type's name, and a
	 * list of SecondClassItem subject code and name pairs. The whole list is stored once under
	 * first_class_subject.
	 */
	private void initMenuSubject(){
		
		ArrayList<FirstClassItem> firstList = new ArrayList<FirstClassItem>();
		
		ArrayList<SecondClassItem> secondList1 = new ArrayList<SecondClassItem>();
		secondList1.add(new SecondClassItem("child_play","幼儿陪玩"));
		secondList1.add(new SecondClassItem("child_deposit","幼儿托管"));
		secondList1.add(new SecondClassItem("child_develop","智力开发"));
		secondList1.add(new SecondClassItem("child_school","幼儿园"));
		secondList1.add(new SecondClassItem("child_english","少儿英语"));
		secondList1.add(new SecondClassItem("child_education","启蒙教育"));
		secondList1.add(new SecondClassItem("child_arithmetic","珠心算"));
		secondList1.add(new SecondClassItem("child_make","陪玩"));
		// The second argument equals the TeachingType code, here child_eduaction, and the children
		// repeat that type's subject list. Both structures describe the same catalogue but are
		// built separately, so an edit in one must be copied to the other.
		firstList.add(new FirstClassItem("filter_type_subject","child_eduaction","学前教育",secondList1));
		
		ArrayList<SecondClassItem> secondList2 = new ArrayList<SecondClassItem>();
		secondList2.add(new SecondClassItem("primary_chinese","小学语文"));
		secondList2.add(new SecondClassItem("primary_math","小学数学"));
		secondList2.add(new SecondClassItem("primary_english","小学英语"));
		secondList2.add(new SecondClassItem("primary_ao_math","小学奥数"));
		secondList2.add(new SecondClassItem("primary_play","小学陪读"));
		secondList2.add(new SecondClassItem("primary_deposit","小学托管"));
		secondList2.add(new SecondClassItem("primary_jiesong","小学接送"));
		secondList2.add(new SecondClassItem("primary_english_material","小学英文版教材"));
		secondList2.add(new SecondClassItem("primary_composition","小学作文"));
		secondList2.add(new SecondClassItem("primary_quality_education","素质教育"));
		secondList2.add(new SecondClassItem("primary_prefecture_junior","小学升初中"));
		firstList.add(new FirstClassItem("filter_type_subject","primary_eduaction","小学教育",secondList2));
		
		ArrayList<SecondClassItem> secondList3 = new ArrayList<SecondClassItem>();
		secondList3.add(new SecondClassItem("junior_a","素质教育"));
		secondList3.add(new SecondClassItem("junior_b","初中文综"));
		secondList3.add(new SecondClassItem("junior_c","初中理综"));
		secondList3.add(new SecondClassItem("junior_d","初中语文"));
		secondList3.add(new SecondClassItem("junior_e","初中英语"));
		secondList3.add(new SecondClassItem("junior_f","初中数学"));
		secondList3.add(new SecondClassItem("junior_g","初中化学"));
		secondList3.add(new SecondClassItem("junior_h","初中物理"));
		secondList3.add(new SecondClassItem("junior_i","初中生物"));
		secondList3.add(new SecondClassItem("junior_j","初中历史"));
		secondList3.add(new SecondClassItem("junior_k","初中政治"));
		secondList3.add(new SecondClassItem("junior_l","初中地理"));
		secondList3.add(new SecondClassItem("junior_m","初中奥数"));
		secondList3.add(new SecondClassItem("junior_n","中考心里辅导"));
		secondList3.add(new SecondClassItem("junior_o","初中文科英文版"));
		secondList3.add(new SecondClassItem("junior_p","初中理科英文版"));
		secondList3.add(new SecondClassItem("junior_q","中考语文"));
		secondList3.add(new SecondClassItem("junior_r","中考数学"));
		secondList3.add(new SecondClassItem("junior_s","中考英语"));
		secondList3.add(new SecondClassItem("junior_t","中考物理"));
		secondList3.add(new SecondClassItem("junior_u","中考化学"));
		secondList3.add(new SecondClassItem("junior_v","初中陪读"));
		secondList3.add(new SecondClassItem("junior_w","中考陪读"));
		secondList3.add(new SecondClassItem("junior_x","中考心里辅导"));
		secondList3.add(new SecondClassItem("junior_prefecture_medium_exam","中考专区"));
		firstList.add(new FirstClassItem("filter_type_subject","junior_eduaction","初中教育",secondList3));
		
		ArrayList<SecondClassItem> secondList4 = new ArrayList<SecondClassItem>();
		secondList4.add(new SecondClassItem("high_a","高中文综"));
		secondList4.add(new SecondClassItem("high_b","高中理综"));
		secondList4.add(new SecondClassItem("high_c","高中语文"));
		secondList4.add(new SecondClassItem("high_d","高中英语"));
		secondList4.add(new SecondClassItem("high_e","高中数学"));
		secondList4.add(new SecondClassItem("high_f","高中物理"));
		secondList4.add(new SecondClassItem("high_g","高中化学"));
		secondList4.add(new SecondClassItem("high_h","高中生物"));
		secondList4.add(new SecondClassItem("high_i","高中政治"));
		secondList4.add(new SecondClassItem("high_j","高中地理"));
		secondList4.add(new SecondClassItem("high_k","高中历史"));
		secondList4.add(new SecondClassItem("high_l","高考语文"));
		secondList4.add(new SecondClassItem("high_m","高考数学"));
		secondList4.add(new SecondClassItem("high_n","高考英语"));
		secondList4.add(new SecondClassItem("high_o","高考物理"));
		secondList4.add(new SecondClassItem("high_p","高考化学"));
		secondList4.add(new SecondClassItem("high_q","高考历史"));
		secondList4.add(new SecondClassItem("high_r","高中文科英文版"));
		secondList4.add(new SecondClassItem("high_s","高中理科英文版"));
		secondList4.add(new SecondClassItem("high_t","高考心理辅导"));
		secondList4.add(new SecondClassItem("high_prefecture_medium_exam","高考专区"));
		firstList.add(new FirstClassItem("filter_type_subject","high_eduaction","高中教育",secondList4));
		
		ArrayList<SecondClassItem> secondList5 = new ArrayList<SecondClassItem>();
		secondList5.add(new SecondClassItem("technical_secondary_a","三校生语文"));
		secondList5.add(new SecondClassItem("technical_secondary_b","三校生数学"));
		secondList5.add(new SecondClassItem("technical_secondary_c","三校生英语"));
		secondList5.add(new SecondClassItem("technical_secondary_d","三校生物理"));
		secondList5.add(new SecondClassItem("technical_secondary_e","三校生化学"));
		secondList5.add(new SecondClassItem("technical_secondary_f","三校生生物"));
		secondList5.add(new SecondClassItem("technical_secondary_g","三校生地理"));
		secondList5.add(new SecondClassItem("technical_secondary_h","三校生政治"));
		secondList5.add(new SecondClassItem("technical_secondary_i","三校生心理辅导"));
		firstList.add(new FirstClassItem("filter_type_subject","technical_secondary_eduaction","中技职高",secondList5));
		
		ArrayList<SecondClassItem> secondList6 = new ArrayList<SecondClassItem>();
		secondList6.add(new SecondClassItem("foreign_language_a","商务英语"));
		secondList6.add(new SecondClassItem("foreign_language_b","商务英语"));
		secondList6.add(new SecondClassItem("foreign_language_c","新概念英语"));
		secondList6.add(new SecondClassItem("foreign_language_d","牛津英语"));
		secondList6.add(new SecondClassItem("foreign_language_e","剑桥英语"));
		secondList6.add(new SecondClassItem("foreign_language_f","中级口译"));
		secondList6.add(new SecondClassItem("foreign_language_g","高级口译"));
		secondList6.add(new SecondClassItem("foreign_language_h","托福"));
		secondList6.add(new SecondClassItem("foreign_language_i","雅思"));
		secondList6.add(new SecondClassItem("foreign_language_j","笔译"));
		secondList6.add(new SecondClassItem("foreign_language_k","口译"));
		secondList6.add(new SecondClassItem("foreign_language_l","外语商务谈判"));
		secondList6.add(new SecondClassItem("foreign_language_m","同声传译"));
		secondList6.add(new SecondClassItem("foreign_language_n","日语"));
		secondList6.add(new SecondClassItem("foreign_language_o","法语"));
		secondList6.add(new SecondClassItem("foreign_language_p","德语"));
		secondList6.add(new SecondClassItem("foreign_language_q","俄语"));
		secondList6.add(new SecondClassItem("foreign_language_r","荷兰语"));
		firstList.add(new FirstClassItem("filter_type_subject","foreign_language_eduaction","外语方言",secondList6));
		
		// The list variables skip the numbers 7, 8 and 11, but that affects only their names. The
		// menu holds ten entries in the order of the add calls, which is the same order as the
		// types in initTeacheingType.
		ArrayList<SecondClassItem> secondList9 = new ArrayList<SecondClassItem>();
		secondList9.add(new SecondClassItem("art_a","艺考"));
		secondList9.add(new SecondClassItem("art_b","钢琴"));
		secondList9.add(new SecondClassItem("art_c","电子琴"));
		secondList9.add(new SecondClassItem("art_d","小提琴"));
		secondList9.add(new SecondClassItem("art_e","中提琴"));
		secondList9.add(new SecondClassItem("art_f","大提琴"));
		secondList9.add(new SecondClassItem("art_g","长笛"));
		secondList9.add(new SecondClassItem("art_h","竹笛"));
		secondList9.add(new SecondClassItem("art_i","音基"));
		secondList9.add(new SecondClassItem("art_j","吉他"));
		secondList9.add(new SecondClassItem("art_k","手风琴"));
		secondList9.add(new SecondClassItem("art_l","萨克斯"));
		secondList9.add(new SecondClassItem("art_m","二胡"));
		secondList9.add(new SecondClassItem("art_n","圆号"));
		secondList9.add(new SecondClassItem("art_prefecture","艺术课专区"));
		firstList.add(new FirstClassItem("filter_type_subject","art_eduaction","艺术乐器",secondList9));
		
		ArrayList<SecondClassItem> secondList10 = new ArrayList<SecondClassItem>();
		secondList10.add(new SecondClassItem("chess_a","围棋"));
		secondList10.add(new SecondClassItem("chess_b","中国象棋"));
		secondList10.add(new SecondClassItem("chess_c","国际象棋"));
		firstList.add(new FirstClassItem("filter_type_subject","chess_eduaction","棋类",secondList10));
		
		ArrayList<SecondClassItem> secondList12 = new ArrayList<SecondClassItem>();
		secondList12.add(new SecondClassItem("study_abroad_a","托福"));
		secondList12.add(new SecondClassItem("study_abroad_b","雅思"));
		secondList12.add(new SecondClassItem("study_abroad_c","SAT"));
		secondList12.add(new SecondClassItem("study_abroad_d","ACT"));
		secondList12.add(new SecondClassItem("study_abroad_e","SSAT"));
		secondList12.add(new SecondClassItem("study_abroad_f","GRE"));
		secondList12.add(new SecondClassItem("study_abroad_g","文书辅导"));
		secondList12.add(new SecondClassItem("study_abroad_h","鉴证辅导"));
		firstList.add(new FirstClassItem("filter_type_subject","study_abroad_eduaction","留学",secondList12));
		
		ArrayList<SecondClassItem> secondList13 = new ArrayList<SecondClassItem>();
		secondList13.add(new SecondClassItem("sports_a","武术散打"));
		secondList13.add(new SecondClassItem("sports_b","气功"));
		secondList13.add(new SecondClassItem("sports_c","拳击"));
		secondList13.add(new SecondClassItem("sports_d","太极拳"));
		secondList13.add(new SecondClassItem("sports_e","跆拳道"));
		secondList13.add(new SecondClassItem("sports_f","空手道"));
		secondList13.add(new SecondClassItem("sports_g","减肥操"));
		secondList13.add(new SecondClassItem("sports_h","健美"));
		secondList13.add(new SecondClassItem("csports_i","体操"));
		secondList13.add(new SecondClassItem("sports_j","瑜伽"));
		firstList.add(new FirstClassItem("filter_type_subject","sports_eduaction","体育",secondList13));
		
		// Stored under first_class_subject; the evaluate and authen menus are stored under their
		// own keys in the same call.
		contextCache.addFirstClasss("first_class_subject", firstList);
		
	}
	
	/**
	 * Builds a flat sort menu of four entries under first_class_evaluate. Children are null
	 * because these entries have no second level, so code that expands a FirstClassItem must
	 * handle null.
	 */
	private void initMenuEvaluate(){
		
		ArrayList<FirstClassItem> firstList = new ArrayList<FirstClassItem>();
		firstList.add(new FirstClassItem("filter_type_level","hottest","人气最高",null));
		firstList.add(new FirstClassItem("filter_type_level","high_good_reputation","好评率最高",null));
		firstList.add(new FirstClassItem("filter_type_level","lower_price","价格最低",null));
		firstList.add(new FirstClassItem("filter_type_level","high_price","价格最高",null));
		
		contextCache.addFirstClasss("first_class_evaluate", firstList);
	}
	
	/**
	 * Builds the certification filter with the string codes "1" and "0", stored under
	 * first_class_authen. Like the evaluate menu, its entries have null children.
	 */
	private void initMenuAuthen(){
		
		ArrayList<FirstClassItem> firstList = new ArrayList<FirstClassItem>();
		firstList.add(new FirstClassItem("filter_type_authen","1","已认证",null));
		firstList.add(new FirstClassItem("filter_type_authen","0","未认证",null));
		
		contextCache.addFirstClasss("first_class_authen", firstList);
	}
	
	/**
	 * Reads province.txt as code and name per line. Each Province is registered three ways: added
	 * to the province collection, stored by code through addProvinceData, and stored by code
	 * through addProvincesKey, which is the entry initCity reads.
	 */
	private void initProvince(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/province.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				// A line needs at least two fields and extra fields are ignored; a line with fewer
				// throws an uncaught ArrayIndexOutOfBoundsException.
				String [] array = line.split(",");
				Province p = new Province();
				p.setProvince_code(array[0].trim());
				p.setProvince_name(array[1].trim());
				contextCache.addProvince(p);
				contextCache.addProvinceData(array[0].trim(), p);
				contextCache.addProvincesKey(array[0].trim(), p);
			}
			
		} catch (IOException e) {
			// An IOException here stops province loading, but init still runs initCity, which then
			// finds no province for codes that were not read.
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Reads city.txt as code, name and province code. Each city is linked to its province, grouped
	 * in a list per province code, and registered under its own code for initRegion.
	 */
	private void initCity(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/city.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				String [] array = line.split(",");
				City c = new City();
				c.setCity_code(array[0].trim());
				c.setCity_name(array[1].trim());
				String provinceCode = array[2].trim();
				Province province = contextCache.getProvincesKey(provinceCode);
				// An unknown province code leaves the city without a province, but the city is
				// still grouped under that code and registered.
				if(province!=null){
					c.setProvince(province);
				}
				
				// Appending to the returned list is what groups later cities with earlier ones
				// under one province code. A null result means the code is seen for the first
				// time, so a new one-element list is stored.
				if(contextCache.getCitys(provinceCode)!=null){
					contextCache.getCitys(provinceCode).add(c);
				}else{
					List<City> citys = new ArrayList<City>();
					citys.add(c);
					contextCache.addCitys(provinceCode, citys);
				}
				// initRegion reads this by-code entry through getCityKey.
				contextCache.addCityKey(array[0].trim(), c);
			}
			
		} catch (IOException e) {
			// If city loading fails partway, initRegion finds cities only for the rows read before
			// the failure.
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Reads region.txt as code, name and city code. Each region is linked to its city when one is
	 * found, grouped per city code, and registered under its own code.
	 */
	private void initRegion(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/region.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				String [] array = line.split(",");
				Region r = new Region();
				r.setRegion_code(array[0].trim());
				r.setRegion_name(array[1].trim());
				// The city code is used as the grouping key even when no city with that code was
				// loaded, so such regions still form a list under the unknown code.
				String cityCode = array[2].trim();
				City c = contextCache.getCityKey(cityCode);
				if(c!=null){
					r.setCity(c);
				}
				
				if(contextCache.getRegions(cityCode)!=null){
					contextCache.getRegions(cityCode).add(r);
				}else{
					List<Region> regions = new ArrayList<Region>();
					regions.add(r);
					contextCache.addRegions(cityCode, regions);
				}
				contextCache.addRegionKey(array[0].trim(), r);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
	
	/**
	 * Reads switch_city.txt as code, name, initial and hot flag, and groups the cities into lists
	 * keyed by the initial. For example, rows with initials B, B and S give a list of two under B
	 * and a list of one under S.
	 */
	private void initSwitchCity(){
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = assetManager.open("business_data/switch_city.txt");
			reader = new BufferedReader(new InputStreamReader(is,"utf8"));
			String line = "";
			while((line = reader.readLine())!=null){
				String [] array = line.split(",");
				SwitchCity sc = new SwitchCity();
				sc.setCity_code(array[0].trim());
				sc.setCity_name(array[1].trim());
				String spell  = array[2].trim();
				sc.setInitial(spell);
				// Boolean.valueOf gives true only for the text true in any letter case; any other
				// value, such as yes or 1, gives false. A line with fewer than four fields throws
				// an uncaught ArrayIndexOutOfBoundsException.
				sc.setHot(Boolean.valueOf(array[3].trim()));
				
				// Grouping uses the initial exactly as trimmed, so b and B form separate lists.
				if(contextCache.getSwitchCitys(spell)!=null){
					contextCache.getSwitchCitys(spell).add(sc);
				}else{
					List<SwitchCity> switchCitys = new ArrayList<SwitchCity>();
					switchCitys.add(sc);
					contextCache.addSwitchCitys(spell, switchCitys);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
	}
}
