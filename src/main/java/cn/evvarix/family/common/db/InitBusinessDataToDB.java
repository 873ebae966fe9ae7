/*
 * Loads province, city and region reference rows from three comma-separated UTF-8 asset files into
 * the database through DatabaseHelper, then records in SharedPreferences that the load has run.
 * The files are read in a fixed order: province, then city, then region. Each city row points to
 * its province by code, and each region row to its city by code. Each file has its own
 * try/finally, so an IOException on one file is printed and the next file is still read.
 */
package cn.evvarix.family.common.db;

import android.content.Context;
import android.content.res.AssetManager;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InitBusinessDataToDB {
	
	/**
	 * A new helper is created on every init call, and all three loading passes share it.
	 */
	private static DatabaseHelper dbHelper;
	
	public static void init(Context context) {
		dbHelper = new DatabaseHelper(context);
		AssetManager am = context.getAssets();
		InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
        	// Each province line has the form code,name and both fields are trimmed, so "11 , Name
        	// " is stored as code "11" and name "Name".
        	inputStream = am.open("business_data/province.txt");
        	bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf8"));
            String line = null; 
            String [] array = null;
            Province entity = null;
            while((line = bufferedReader.readLine())!= null) {//行数据  
            	array = line.split(",");
            	entity = new Province();
            	entity.setProvince_code(array[0].trim());
            	entity.setProvince_name(array[1].trim());
            	dbHelper.insert(entity);
            }
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the BufferedReader also closes the InputStreamReader and the asset stream
			// beneath it. The explicit stream close that follows is then a second close, and any
			// IOException it throws is ignored.
			if (null != bufferedReader) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
        try {
        	inputStream = am.open("business_data/city.txt");
        	bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf8"));
            String line = null; 
            String [] array = null;
            City entity = null;
            // The parent province is a new object that carries only the code from the third field.
            // No stored province is looked up here.
            Province province = null;
            while((line = bufferedReader.readLine())!= null) {//行数据  
            	array = line.split(",");
            	entity = new City();
            	entity.setCity_code(array[0].trim());
            	entity.setCity_name(array[1].trim());
            	province = new Province();
            	// A city line needs three fields: code, name and province code. A shorter line
            	// throws ArrayIndexOutOfBoundsException, which the IOException catch does not
            	// handle, so init stops at that line.
            	province.setProvince_code(array[2].trim());
            	entity.setProvince(province);
            	dbHelper.insert(entity);
            }
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != bufferedReader) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
        try {
        	inputStream = am.open("business_data/region.txt");
        	bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf8"));
            String line = null; 
            String [] array = null;
            Region entity = null;
            City city = null;
            while((line = bufferedReader.readLine())!= null) {
            	array = line.split(",");
            	entity = new Region();
            	entity.setRegion_code(array[0].trim());
            	entity.setRegion_name(array[1].trim());
            	city = new City();
            	city.setCity_code(array[2].trim());
            	entity.setCity(city);
            	dbHelper.insert(entity);
            }
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != bufferedReader) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
        // The flag is set once all three passes finish, even if one of the files raised an
        // IOException, because those exceptions are caught inside each pass.
        SharedPreferencesUtils.setValue("is_load_config_business_data", true);
	}
}
