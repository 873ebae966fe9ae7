/*
 * In-memory store of the app's reference data, such as activity projects, orders, teaching types,
 * groups, provinces, cities, regions, grades, subjects, filter menus and a general key-to-object
 * map. Lists grow through add methods, while map entries are replaced per key. Getters return the
 * stored collections themselves, so a caller that changes one changes the cache. The maps are
 * Hashtables, so a null key or value makes put throw NullPointerException, while the ArrayLists
 * accept anything. initMenuArea builds the region filter menu from the "selected_switch_city"
 * business entry and the regions cached for that city, so both must be loaded first.
 */
package cn.evvarix.family.common.cache;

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
import cn.evvarix.family.course.bean.Subject;
import cn.evvarix.family.course.bean.TeachingType;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * 缓存应用程序的一些基本数据
 * 
 * @类型名称：ContextCache
 */
public class ContextCache {
	/** 存放 精彩活动项目数据 */
	private List<Project> projects = new ArrayList<Project>();
	/** 存放 精彩活动 数据 */
	private List<MatchActive> hopestarMatchActives = new ArrayList<MatchActive>();
	/** 存放 订单数据 */
	private List<Order> orders = new ArrayList<Order>();
	/** 存放 订单项数据 */
	private List<OrderItem> orderItems = new ArrayList<OrderItem>();
	/** 存放教学方式数据 */
	private List<TeachingType> teachingTypes = new ArrayList<TeachingType>();
	/** 存放 亲友群 数据 */
	private List<Group> groups = new ArrayList<Group>();
	/** 存放键值对应的对象数据 */
	private Map<String, Object> businessData = new Hashtable<String, Object>();
	/** 存放省份的缓存，键为省份编码 */
	private Map<String, Province> provinceData = new Hashtable<String, Province>();
	/** 存放省份的缓存 */
	private List<Province> provinces = new ArrayList<Province>();
	/** 存放城市的缓存 */
	private Map<String, City> cityData = new Hashtable<String, City>();
	/** 存放辖区的缓存 */
	private Map<String, Region> regionData = new Hashtable<String, Region>();
	/** 存放省份的缓存 */
	private Map<String, Province> provincesKey = new Hashtable<String, Province>();
	/** 存放城市的缓存 */
	private Map<String, City> cityKey = new Hashtable<String, City>();
	/** 存放辖区的缓存 */
	private Map<String, Region> regionKey = new Hashtable<String, Region>();

	/** <首字母,List<switchcity>>存放不同首字母的城市的缓存 */
	private Map<String, List<SwitchCity>> switchCitys = new Hashtable<String, List<SwitchCity>>();
	/** 存放Class数据 */
	private Map<String, Class> classData = new Hashtable<String, Class>();
	/** <Province_code,City> 省份对应的城市的缓存 */
	private Map<String, List<City>> citys = new Hashtable<String, List<City>>();
	/** <City_code,List<Region>> 存放不同城市的 辖区的缓存 */
	private Map<String, List<Region>> regions = new Hashtable<String, List<Region>>();
	/** 存放不同年级的 科目的缓存 年级code 查询的 科目*/
	private Map<String, List<Subject>> subjects = new Hashtable<String, List<Subject>>();
	/** 存放筛选菜单的第一级列表，key为类型 */
	private Map<String, List<FirstClassItem>> firstClasss = new Hashtable<String, List<FirstClassItem>>();
	/** 存放精彩活动城市数据以便查询 */
	private List<HopestarCity> hopeStarCity = new ArrayList<HopestarCity>();
	/** 存放精彩活动城市数据以便查询 */
	private Map<String, HopestarCity> hopeStarCityData = new Hashtable<String, HopestarCity>();
	/** 存放精彩活动区域，key为城市code */
	private Map<String, List<HopestarRegion>> hopestarRegions = new Hashtable<String, List<HopestarRegion>>();
	/** 存放精彩活动区域，key为区域code */
	private Map<String, HopestarRegion> hopestarRegion = new Hashtable<String, HopestarRegion>();
	/** 存放年纪数据，key为组数据code，list为年级集合 */
	private Map<String, List<Grades>> gradeses = new Hashtable<String, List<Grades>>();
	/** 存放年级数据，key为年级code */
	private Map<String, Grades> gradesMap = new Hashtable<String, Grades>();
	/**
	 * 系统配置的缓存类
	 */
	private Properties configProperties;

	/**
	 * Appends without a duplicate check, so adding the same teaching type twice lists it twice;
	 * nothing in this class clears the list.
	 */
	public void addTeachingType(TeachingType teachingType) {
		teachingTypes.add(teachingType);
	}

	/**
	 * Returns the live list, which is empty, never null, before the first add.
	 */
	public List<TeachingType> getTeachingType() {
		return teachingTypes;
	}

	/**
	 * Replaces any list already stored for the grade code, so a second call for the same grade
	 * discards the earlier subjects.
	 */
	public void addSubjects(String grade_code, List<Subject> subject) {
		subjects.put(grade_code, subject);
	}

	/**
	 * Returns null when nothing was stored for the code; an empty list a caller stored comes back
	 * empty, so the two cases can be told apart.
	 */
	public List<Subject> getSubjects(String grade_code) {
		return subjects.get(grade_code);
	}

	/**
	 * @方法作用： 向组数据缓存中添加一条数据
	 */
	public void addGroup(Group group) {
		// Groups build up for the life of this object, and duplicates are kept.
		groups.add(group);
	}

	/**
	 * @方法作用： 返回组数据集合
	 */
	public List<Group> getGroups() {
		return groups;
	}

	/**
	 * @方法作用： 向年级数据缓存中添加一条数据
	 */
	public void addGradeses(String groupCode, List<Grades> gradeses) {
		// Keyed by group code; a second call with the same code replaces the earlier grade list.
		this.gradeses.put(groupCode, gradeses);
	}

	/**
	 * @方法作用： 根据组数据编码，返回该组下的年级集合
	 */
	public List<Grades> getGrades(String groupCode) {
		return gradeses.get(groupCode);
	}

	/**
	 * @方法作用： 向缓存Map中添加一条年级数据
	 */
	public void addGradese(String gradeCode, Grades grade) {
		// gradesMap is kept apart from gradeses, so a grade is found by getGrade only if it was
		// added here as well.
		gradesMap.put(gradeCode, grade);
	}

	/**
	 * @方法作用： 获得一个具体的年级数据
	 */
	public Grades getGrade(String gradeCode) {
		return gradesMap.get(gradeCode);
	}

	/** 向项目缓存中添加一条数据 */
	public void addHopeStarProject(Project project) {
		// Appends to the project list, which nothing here clears.
		projects.add(project);
	}

	/** 返回项目数据集 */
	public List<Project> getHopeStarProjects() {
		return projects;
	}

	/** 向精彩活动缓存中添加一条数据 */
	public void addHopeStarMatchActive(MatchActive matchActive) {
		hopestarMatchActives.add(matchActive);
	}

	/** 返回精彩活动 */
	public List<MatchActive> getHopeStarMatchActives() {
		return hopestarMatchActives;
	}

	/** 向order缓存中添加一条数据 */
	public void addOrder(Order order) {
		// Orders are appended, so refreshing them needs a clear through the returned list.
		orders.add(order);
	}

	/** 返回order集合 */
	public List<Order> getOrders() {
		return orders;
	}

	/** 向OrderItem缓存中添加一条数据 */
	public void addOrderItem(OrderItem orderItem) {
		orderItems.add(orderItem);
	}

	/** 返回OrderItem集合 */
	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	/** 按类型存放第一级列表 */
	public void addFirstClasss(String serviceTypeCode, List<FirstClassItem> item) {
		// Replaces the menu stored for the type; initMenuArea uses this with the key
		// "first_class_area".
		firstClasss.put(serviceTypeCode, item);
	}

	/** 按类型获取第一级列表 */
	public List<FirstClassItem> getFirstClasss(String serviceTypeCode) {
		return firstClasss.get(serviceTypeCode);
	}

	/**
	 * Returns null when no cities were cached for the province code.
	 */
	public List<City> getCitys(String provinceCode) {
		return citys.get(provinceCode);
	}

	/** 存放省份下的城市列表 */
	public void addCitys(String provinceCode, List<City> citys) {
		// A later call for the same province replaces the whole city list.
		this.citys.put(provinceCode, citys);
	}

	/** 获取城市下的辖区列表 */
	public List<Region> getRegions(String cityCode) {
		return regions.get(cityCode);
	}

	/** 存放城市下的辖区列表 */
	public void addRegions(String cityCode, List<Region> regions) {
		// The parameter hides the field, which is why the field is reached through this.
		this.regions.put(cityCode, regions);
	}

	/**
	 * @方法作用： 获取通用缓存的数据
	 * @param name
	 *            键值
	 * @return 返回的对象数据
	 */
	public Object getBusinessData(String name) {
		// Returns null for an absent key. Callers cast the result to the type they stored, as
		// initMenuArea does with SwitchCity.
		return businessData.get(name);
	}

	/**
	 * @返回类型： List<SwitchCity>
	 * @方法作用： 通过首字母key来获取对应的城市列表
	 */
	public List<SwitchCity> getSwitchCitys(String initial) {
		return switchCitys.get(initial);
	}

	/**
	 * @方法作用：按首字母存放城市列表
	 */
	public void addSwitchCitys(String initial, List<SwitchCity> switchCitys) {
		this.switchCitys.put(initial, switchCitys);
	}

	/**
	 * @方法作用： 添加一个缓存数据
	 * @param name
	 *            键值
	 * @param data
	 *            对象数据
	 */
	public void addBusinessData(String name, Object data) {
		// Storing null data throws NullPointerException, so an entry has to be dropped with
		// deleteBusinessData instead of being overwritten with null.
		businessData.put(name, data);
	}

	/**
	 * @param key
	 * @方法作用： 根据键值删除业务数据对象
	 */
	public void deleteBusinessData(String key) {
		// Removing a key that is absent does nothing.
		businessData.remove(key);
	}

	/**
	 * @param key
	 * @方法作用： 根据键值添加一条省份数据
	 */
	public void addProvinceData(String key, Province data) {
		// provinceData and provincesKey are separate maps, both keyed by province code; adding to
		// one does not fill the other.
		provinceData.put(key, data);
	}

	/**
	 * @方法作用： 获取省份数据的缓存
	 */
	public Map<String, Province> getProvinceData() {
		return provinceData;
	}

	/**
	 * Replaces the whole map, so a reference taken earlier from getProvinceData still points to
	 * the old map.
	 */
	public void setProvinceData(Map<String, Province> provinceData) {
		this.provinceData = provinceData;
	}

	/**
	 * @返回类型： List<Province>
	 */
	public List<Province> getProvinces() {
		return provinces;
	}

	/**
	 * After this call, addProvince appends to the new list, not the old one.
	 */
	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}

	/**
	 * @param province
	 * @方法作用： 添加一个省份缓存数据
	 */
	public void addProvince(Province province) {
		provinces.add(province);
	}

	/**
	 * @返回类型： Map<String,City>
	 * @方法作用： 获取cityData缓存中的数据
	 */
	public Map<String, City> getCityData() {
		return cityData;
	}

	/**
	 * cityData has no add method here; it is filled through the map getCityData returns, or
	 * replaced here.
	 */
	public void setCityData(Map<String, City> cityData) {
		this.cityData = cityData;
	}

	public Map<String, Region> getRegionData() {
		return regionData;
	}

	/**
	 * Like cityData, regionData is filled only through its getter's map or by this setter.
	 */
	public void setRegionData(Map<String, Region> regionData) {
		this.regionData = regionData;
	}

	/** 向精彩活动城市缓存中添加一条数据 */
	public void addHopeStarCity(HopestarCity city) {
		// Appends to the city list; hopeStarCityData is a separate map that this call does not
		// touch.
		hopeStarCity.add(city);
	}

	/** 返回精彩活动城市 */
	public List<HopestarCity> getHopeStarCity() {
		return hopeStarCity;
	}

	/** 向 hopeStarCityData 以城市CODE为键，城市数据为值，存放 */
	public void addHopeStarCityData(String cityCode, HopestarCity city) {
		// Replaces any city already stored under the same code.
		hopeStarCityData.put(cityCode, city);
	}

	/** 通过城市CODE 得到精彩活动城市缓存 */
	public HopestarCity getHopeStarCityData(String cityCode) {
		return hopeStarCityData.get(cityCode);
	}

	/** 以省份CODE为key存放省份 */
	public void addProvincesKey(String key, Province province) {
		// Separate from provinceData; lookups through getProvincesKey see only what was added
		// here.
		provincesKey.put(key, province);
	}

	/** 通过省份CODE获取省份 */
	public Province getProvincesKey(String provinceCode) {
		return provincesKey.get(provinceCode);
	}

	/** 以城市CODE为key存放城市 */
	public void addCityKey(String key, City city) {
		// A later call with the same city code replaces the earlier city.
		cityKey.put(key, city);
	}

	/** 通过城市CODE获取城市 */
	public City getCityKey(String cityCode) {
		return cityKey.get(cityCode);
	}

	/** 以区域CODE为key存放区域 */
	public void addRegionKey(String key, Region region) {
		// A later call with the same region code replaces the earlier region.
		regionKey.put(key, region);
	}

	/** 通过区域CODE获取区域 */
	public Region getRegionKey(String regionCode) {
		return regionKey.get(regionCode);
	}

	/** 通过城市CODE得到该城市的区域 */
	public List<HopestarRegion> getHopestarRegions(String cityCode) {
		return hopestarRegions.get(cityCode);
	}

	/**
	 * 存放该城市的区域
	 * 
	 * @param cityCode
	 *            城市Code
	 */
	public void addHopestarRegions(String cityCode,
			List<HopestarRegion> regiones) {
		// Replaces the region list for the city; single regions added with addHopestarRegion are
		// kept in a different map.
		hopestarRegions.put(cityCode, regiones);
	}

	/** 通过区域CODE 获得一个区域对象 */
	public HopestarRegion getHopestarRegion(String regionCode) {
		return hopestarRegion.get(regionCode);
	}

	/**
	 * 存放一个区域对象
	 * 
	 * @param regionKey
	 *            区域CODE 作为key
	 */
	public void addHopestarRegion(String regionKey, HopestarRegion region) {
		// Keyed by region code and independent of the per-city lists.
		hopestarRegion.put(regionKey, region);
	}

	public Properties getConfigProperties() {
		return configProperties;
	}

	public void setConfigProperties(Properties configProperties) {
		this.configProperties = configProperties;
	}

	/**
	 * Delegates to Properties.getProperty, which returns null for a missing name;
	 * setConfigProperties must run first, because the field starts as null.
	 */
	public String getSystemProperty(String propertyName) {
		return configProperties.getProperty(propertyName);
	}

	/**
	 * Returns null when no class was stored under the key.
	 */
	public Class getClassData(String key) {
		return classData.get(key);
	}

	/**
	 * A null key or class throws NullPointerException, because the map is a Hashtable.
	 */
	public void addClassData(String key, Class classData) {
		this.classData.put(key, classData);
	}

	/**
	 * Removing an absent key does nothing.
	 */
	public void deleteClassDataByKey(String key) {
		this.classData.remove(key);
	}

	/**
	 * @方法作用：初始化目录中区域里的附近和区域的初始化数据
	 */
	public void initMenuArea() {
		// 第一级列表：附近、区域
		ArrayList<FirstClassItem> firstClasss = new ArrayList<FirstClassItem>();

		// 添加第一级 “附近”
		// 第二级附近的选项里，有100，300，500，1000等
		ArrayList<SecondClassItem> secondClasss = new ArrayList<SecondClassItem>();
		// Each option's code is a distance in metres and its label adds "米", so code "100" has
		// label "100米"; seven options run from 100 to 5000.
		secondClasss.add(new SecondClassItem("100", "100米"));
		secondClasss.add(new SecondClassItem("300", "300米"));
		secondClasss.add(new SecondClassItem("500", "500米"));
		secondClasss.add(new SecondClassItem("1000", "1000米"));
		secondClasss.add(new SecondClassItem("2000", "2000米"));
		secondClasss.add(new SecondClassItem("3000", "3000米"));
		secondClasss.add(new SecondClassItem("5000", "5000米"));
		// Both first-level items share the type "filter_type_region" and are told apart by
		// "nearby" and "area".
		FirstClassItem firstClass0 = new FirstClassItem("filter_type_region",
				"nearby", "附近", secondClasss);

		firstClasss.add(firstClass0);
		ArrayList<SecondClassItem> secondClasss1 = new ArrayList<SecondClassItem>();

		// The business data must hold a SwitchCity under "selected_switch_city" before this runs,
		// because its city code is read on the next line.
		SwitchCity selectedSwitchCity = (SwitchCity) getBusinessData("selected_switch_city");// 当前选择的城市
		// The regions must have been cached with addRegions under this city code for the area menu
		// to list them.
		List<Region> regions = getRegions(selectedSwitchCity.getCity_code());// 获取该城市的区域列表
		// A null list and an empty list both take the fallback branch.
		if (regions != null && regions.size() > 0) {
			for (Region region : regions) {
				secondClasss1.add(new SecondClassItem(region.getRegion_code(),
						region.getRegion_name()));
			}

		} else {// 该城市还没有区域
			// The city itself becomes the only option; for example, a city with no cached regions
			// gives an area menu with one entry whose code is the city code.
			secondClasss1.add(new SecondClassItem(selectedSwitchCity
					.getCity_code(), selectedSwitchCity.getCity_name()));

		}
		// "附近" ends up at index 0 and "区域" at index 1. The store call below replaces any earlier
		// menu under the same key, so calling this again after a city switch rebuilds the menu.
		firstClasss.add(new FirstClassItem("filter_type_region", "area", "区域",
				secondClasss1));
		// 关键字：first_class_area
		addFirstClasss("first_class_area", firstClasss);
	}

}
