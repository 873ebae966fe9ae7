/*
 * Owns the local SQLite database family.db at schema version 2. It holds province, city and region
 * tables linked by code columns, plus teaching-type, subject and collect tables. Both onCreate and
 * onUpgrade drop and recreate all six tables, so a version change discards stored rows. Inserts
 * open a writable database and close it after each row. Lookups read cursor columns by position
 * and link each result to its parent bean. The db field holds the last database opened by most
 * methods, and closedb closes it.
 */
package cn.evvarix.family.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;

import java.util.ArrayList;
import java.util.List;

/** * 本地数据库相关的操作 *  */

public class DatabaseHelper extends SQLiteOpenHelper {

private static final String DATABASENAME = "family.db";



/**
 * Overwritten by select, the typed inserts and the find methods; insert(ContentValues, String)
 * uses a local variable instead.
 */
SQLiteDatabase db;

public DatabaseHelper(Context context) {

// Raising this version number makes the framework call onUpgrade, which recreates every table.
super(context, DATABASENAME,null,2);

}

@Override

public void onCreate(SQLiteDatabase db) {

// Each table is dropped before it is created, so the CREATE statements never fail on an existing
// table.
String drop_province = "DROP TABLE IF EXISTS fy_province;";

// province_code is UNIQUE, so SQLiteDatabase.insert returns -1 for a duplicate code instead of
// throwing.
String str_province = "CREATE TABLE fy_province(_id integer primary key autoincrement,"

		+ "province_code text NOT NULL UNIQUE," 

		+ "province_name text NOT NULL)";

String drop_city = "DROP TABLE IF EXISTS fy_city;";

// SQLite checks these REFERENCES and RESTRICT clauses only when foreign key support is enabled on
// the connection.
String str_city = "CREATE TABLE fy_city(_id integer primary key autoincrement," 

		+ "city_code text NOT NULL UNIQUE," 

		+ "city_name text NOT NULL," 

		+ "province_code text NOT NULL REFERENCES fy_province(province_code)" 

		+ " ON DELETE RESTRICT" 

		+ ");";

String drop_region = "DROP TABLE IF EXISTS fy_region;";

String str_region = "CREATE TABLE fy_region(_id integer primary key autoincrement,"

		+ "region_code text NOT NULL UNIQUE," 

		+ "region_name text NOT NULL," 

		+ "city_code text NOT NULL REFERENCES fy_city(city_code) ON DELETE RESTRICT" 

		+ ");";

String drop_teachingtype="DROP TABLE IF EXISTS fy_teachingtype;";

String str_teachertype="CREATE TABLE fy_teachingtype(_id integer primary key autoincrement,"

		+ "typeId integer NOT NULL UNIQUE,"

		+ "typeName text NOT NULL,"

		+ "remark text"

		+ ");";

String drop_subject = "DROP TABLE IF EXISTS fy_subject;";

String str_subject = "CREATE TABLE fy_subject(_id integer primary key autoincrement,"
		+ "subjectId integer NOT NULL UNIQUE,"
		+ "subjectName text NOT NULL,"
		+ "typeName text,"
		+ "typeId integer NOT NULL REFERENCES fy_teachingtype(typeId)"
		+ " ON DELETE RESTRICT," 
		+ "remark text"
		+ ");";
String drop_collect="DROP TABLE IF EXISTS fy_collect;";

String str_collect="CREATE TABLE fy_collect(_id integer primary key autoincrement,"
		+"userId text NOT NULL,"
		+"sourceType text NOT NULL,"
		+"headImage text,"
		+"sourceId text NOT NULL,"
		+"name text,"
		+"summary text,"
		+"buildDate text,"
		+"collectDate text"
		+");";

// Parent tables are created before their children: province, then city, then region, and
// teachingtype before subject.
db.execSQL(drop_province);

db.execSQL(str_province);

Log.i("familydb", "create table fy_province!");

db.execSQL(drop_city);

db.execSQL(str_city);

Log.i("familydb", "create table fy_city!");

db.execSQL(drop_region);

db.execSQL(str_region);

Log.i("familydb", "create table fy_region!");


db.execSQL(drop_teachingtype);

db.execSQL(str_teachertype);

Log.i("familydb", "create table fy_teachingtype!");

db.execSQL(drop_subject);

db.execSQL(str_subject);

Log.i("familydb", "create table fy_subject!");

db.execSQL(drop_collect);

db.execSQL(str_collect);

Log.i("familydb", "create table str_collect!");

}

@Override

public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

// oldVersion and newVersion are not read, so every upgrade runs the same full rebuild as onCreate.
String drop_province = "DROP TABLE IF EXISTS fy_province;";

String str_province = "CREATE TABLE fy_province(_id integer primary key autoincrement,"

		+ "province_code text NOT NULL UNIQUE," 

		+ "province_name text NOT NULL)";

String drop_city = "DROP TABLE IF EXISTS fy_city;";

String str_city = "CREATE TABLE fy_city(_id integer primary key autoincrement," 

		+ "city_code text NOT NULL UNIQUE," 

		+ "city_name text NOT NULL," 

		+ "province_code text NOT NULL REFERENCES fy_province(province_code)" 

		+ " ON DELETE RESTRICT" 

		+ ");";

String drop_region = "DROP TABLE IF EXISTS fy_region;";

String str_region = "CREATE TABLE fy_region(_id integer primary key autoincrement,"

		+ "region_code text NOT NULL UNIQUE," 

		+ "region_name text NOT NULL," 

		+ "city_code text NOT NULL REFERENCES fy_city(city_code) ON DELETE RESTRICT" 

		+ ");";

String drop_teachingtype="DROP TABLE IF EXISTS fy_teachingtype;";

String str_teachertype="CREATE TABLE fy_teachingtype(_id integer primary key autoincrement,"

		+ "typeId integer NOT NULL UNIQUE,"

		+ "typeName text NOT NULL,"

		+ "remark text"

		+ ");";

String drop_subject = "DROP TABLE IF EXISTS fy_subject;";

String str_subject = "CREATE TABLE fy_subject(_id integer primary key autoincrement,"
		+ "subjectId integer NOT NULL UNIQUE,"
		+ "subjectName text NOT NULL,"
		+ "typeName text,"
		+ "typeId integer NOT NULL REFERENCES fy_teachingtype(typeId)"
		+ " ON DELETE RESTRICT," 
		+ "remark text"
		+ ");";

String drop_collect="DROP TABLE IF EXISTS fy_collect;";

String str_collect="CREATE TABLE fy_collect(_id integer primary key autoincrement,"
		+"userId text NOT NULL,"
		+"sourceType text NOT NULL,"
		+"headImage text,"
		+"sourceId text NOT NULL,"
		+"name text,"
		+"summary text,"
		+"buildDate text,"
		+"collectDate text"
		+");";

db.execSQL(drop_province);

db.execSQL(str_province);

Log.i("familydb", "create table fy_province!");

db.execSQL(drop_city);

db.execSQL(str_city);

Log.i("familydb", "create table fy_city!");

db.execSQL(drop_region);

db.execSQL(str_region);

Log.i("familydb", "create table fy_region!");

db.execSQL(drop_teachingtype);

db.execSQL(str_teachertype);

Log.i("familydb", "create table fy_teachingtype!");

db.execSQL(drop_subject);

db.execSQL(str_subject);

Log.i("familydb", "create table fy_subject!");

db.execSQL(drop_collect);

db.execSQL(str_collect);

Log.i("familydb", "create table fy_collect!");
}

/**

* 不带条件、不带分组the query method is used to query a database 查询所有

* 

* @param tableName

* 表名

* @return Cursor

*/

public Cursor select(String tableName) {

// All-null arguments select every column and row of the table in default order.
return select(tableName, null, null, null, null, null, null);

}

/**

* 带条件、带分组the query method is used to query a database 查询

* 

* @param tableName

* 表名

* @param columns

* 字符串数组，定义返回的列名， 如果为 null则 返回所有列（not recommended）

* @param selection

* 选择条件，SQL的 WHERE 语句，如果不选择行（rows）传一个 null 值，或者你可以包含 ？s，这回被选择参数替代

* @param selectionArgs

* 字符数组， 如果你把 ?s在选择语句中，他们将被传递为值有先后顺序。

* @param groupby

* 一条 SQL GROUP BY语句（不包含 GROUP BY），如果你不对行进行分组传一个null

* @param having

* 一条 SQL 字句HAVING（不包含Having），如果你不过滤按行分组 ,传一个null

* @param orderby

* 一条 SQL语句 ORDER BY（不包含 ORDER BY），如果你不排序，传递null，使用的是默认的排序规则

* @return Cursor

*/

public Cursor select(String tableName, String[] columns, String selection,

	String[] selectionArgs, String groupby, String having, String orderby) {

// The database stays open because closing it would make the returned cursor unusable; the caller
// must close the cursor.
db = getReadableDatabase();

Cursor cursor = db.query(tableName, columns, selection, selectionArgs,

		groupby, having, orderby);

return cursor;

}

/**

* 插入一个省份信息

* 

* @param province

*/

public void insert(Province province) {

// The return value of insert is ignored, so a duplicate province_code is dropped without notice.
db = getWritableDatabase();

ContentValues cv = new ContentValues();

cv.put("province_code", province.getProvince_code());

cv.put("province_name", province.getProvince_name());

db.insert("fy_province", null, cv);

db.close();

}

/**

* 插入一个城市信息city

* 

* @param city

*/

public void insert(City city) {

	db = getWritableDatabase();

	ContentValues cv = new ContentValues();

	cv.put("city_code", city.getCity_code());

	cv.put("city_name", city.getCity_name());

	// City.getProvince() must be non-null here, or this line throws NullPointerException.
	cv.put("province_code", city.getProvince().getProvince_code());

	db.insert("fy_city", null, cv);

	db.close();

}

/**

* 插入一个区

* 

* @param region

*/

public void insert(Region region) {

db = getWritableDatabase();

ContentValues cv = new ContentValues();

cv.put("region_code", region.getRegion_code());

cv.put("region_name", region.getRegion_name());

// Region.getCity() must likewise be non-null.
cv.put("city_code", region.getCity().getCity_code());

db.insert("fy_region", null, cv);

db.close();

}

/**

* 插入各类的数据

* 

* @param values

* @param tableName

*/

public void insert(ContentValues values, String tableName) {

// This local variable hides the field, so closedb never sees this connection.
SQLiteDatabase db = getWritableDatabase();

db.insert(tableName, null, values);

db.close();

}

/**

* 根据省份编号找到省份信息

* 

* @param province_code

* @return

*/

public Province findProvinceByCode(String province_code) {

db = getReadableDatabase();

Province province = null;

String[] s = { province_code };

// With select *, column 0 is _id, 1 is the code and 2 is the name, in CREATE TABLE order.
Cursor cursor = db.rawQuery("select * from fy_province where province_code = ?",s);

	// province_code is UNIQUE, so at most one row can match.
	if (cursor.moveToFirst()) {

		province = new Province();

		province.setProvince_code(cursor.getString(1));

		province.setProvince_name(cursor.getString(2));

		cursor.close();

	}else{

		// The cursor is also closed when no row matches.
		cursor.close();

	}

// Null when no province has this code.
return province;

}

/**

* 根据provice中的code找所有的城市列表

* 

* @param province

* @return

*/

public List<City> findCitysByProvinceCode(Province province) {

List<City> citys;

citys = new ArrayList<City>();

db = getReadableDatabase();

// Every City in the result shares the passed Province object; it is not reloaded from the table.
String province_code = province.getProvince_code();

String[] s = { province_code };

Cursor cursor = db.rawQuery("select * from fy_city where province_code = ?",s);

// The do-while loop runs only after moveToFirst succeeds, so an empty result gives an empty list.
if (cursor.moveToFirst()) {

	do{

		City city = new City();

		city.setCity_code(cursor.getString(1));

		city.setCity_name(cursor.getString(2));

		city.setProvince(province);

		citys.add(city);

	}while(cursor.moveToNext()) ;

}

cursor.close();

return citys;

}

/**

* 根据城市信息找到所有相关联的区列表

* 

* @param city

* @return

*/

public List<Region> findRegionsByCityCode(City city) {

List<Region> regions = new ArrayList<Region>();

db = getReadableDatabase();

String city_code = city.getCity_code();

String[] s = { city_code };

Cursor cursor = db.rawQuery("select * from fy_region where city_code = ?", s);

if (cursor.moveToFirst()) {

	do{

		Region region = new Region();

		region.setRegion_code(cursor.getString(1));

		region.setRegion_name(cursor.getString(2));

		region.setCity(city);

		regions.add(region);

	}while(cursor.moveToNext());

}

cursor.close();

return regions;

}

/**

* 根据城市编号查找城市信息

* 

* @param city_code

* @return

*/

public City findCityByCode(String city_code) {

	Log.i("familydb", "findCityByCode...");

	db = getReadableDatabase();

	City city = null;

	String[] s = { city_code };

	Cursor cursor = db.rawQuery("select * from fy_city where city_code = ?",s);

	if (cursor.moveToFirst()) {

		city = new City();

		city.setCity_code(cursor.getString(1));

		city.setCity_name(cursor.getString(2));

		Province province = null;

		// Column 3 is the stored province_code. If no province matches it, the city's province is
		// left null.
		province = findProvinceByCode(cursor.getString(3));

		city.setProvince(province);

		cursor.close();

	}else{

		cursor.close();

	}

return city;

}

/**

* 删除数据（条件为null，表示全删除）

* 

* @param TableName

*/

public void deleteAll(String TableName) {

	db = getWritableDatabase();

	// A null WHERE clause deletes every row; the deleted-row count is ignored.
	db.delete(TableName, null, null);

	Log.i("familydb", "delete all data ok!");

	db.close();

}

/**

* 关闭数据库

*/

public void closedb() {

	// Closes only the database last stored in the field.
	if (db != null) {

		db.close();

	}

}


}
