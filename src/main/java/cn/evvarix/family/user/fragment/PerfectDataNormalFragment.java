/*
 * Collects a user's basic profile (name, sex, birth date and an address built from cascading
 * province, city and region spinners) and passes the checked values to the hosting
 * PerfectDataActivity. onCreateView inflates the layout, init binds the widgets and sets defaults,
 * and setSpinnerCity fills the province spinner. Choosing a province loads its cities, and
 * choosing a city loads its regions; each step rewrites the address text. On save, checkParams
 * validates the input and fills the shared requestParams map, which save then hands to the
 * activity.
 */
package cn.evvarix.family.user.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.evvarix.base.util.SharedPreferencesUtils;
import cn.evvarix.family.R;
import cn.evvarix.family.city.adapter.CityAdapter;
import cn.evvarix.family.city.adapter.ProvinceAdapter;
import cn.evvarix.family.city.adapter.RegionAdapter;
import cn.evvarix.family.city.bean.City;
import cn.evvarix.family.city.bean.Province;
import cn.evvarix.family.city.bean.Region;
import cn.evvarix.family.common.ClientController;
import cn.evvarix.family.common.cache.ContextCache;
import cn.evvarix.family.common.utils.StringUtils;
import cn.evvarix.family.common.utils.TimeUtils;
import cn.evvarix.family.user.activity.PerfectDataActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectDataNormalFragment extends Fragment {


    private View view;
    private Activity mActivity;
    private ClientController controller;
    private ContextCache contextCache;

    private TextView normal_sava;
    private ToggleButton sex_button;
    private EditText et_userName;
    private String userName;
    private String address;
    private EditText birth_date;
    private EditText et_address;
    private ImageView image_current_address;
    /**
     * Created once in init and reused on every save, so each successful check overwrites the same
     * keys.
     */
    private Map<String, String> requestParams;
    /**
     * "0" when the toggle is checked and "1" otherwise. init sets it to "0" whatever the toggle's
     * starting state is.
     */
    private String sex;
    private String birthDate;
    private String cityCode;
    /**
     * Set only by the region listener and put into the request without being checked.
     */
    private String regionCode;
    private List<Province> provinces;
    private List<Region> regions;
    private List<City> citys;
    private String provinceCode;
    private String provinceName;
    private String cityName;
    private String regionName;
    private Spinner sp_province;
    private Spinner sp_city;
    private Spinner sp_region;

    /**
     * Both values are read once in init and are not refreshed afterwards.
     */
    private String latitude;
    private String longitude;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_perfect_data_normal, null);
        // Must run before the listeners below are attached, because it binds birth_date and
        // normal_sava.
        init();

        birth_date.setOnClickListener(new OnClickImpl());
        normal_sava.setOnClickListener(new OnClickImpl());
		// Also binds et_address, which every spinner listener writes to, so it must run before any
		// selection callback.
		setSpinnerCity();
		return view;
	}

    /**
     * 初始化数据
     */
    private void init() {
        mActivity=getActivity();
        requestParams=new HashMap<String, String>();
        controller=ClientController.getController(mActivity);
        contextCache=controller.getContextCache();
        sex_button= (ToggleButton) view.findViewById(R.id.sex_button);
        birth_date= (EditText) view.findViewById(R.id.birth_date);
        et_userName= (EditText) view.findViewById(R.id.userName);
        sex="0";
        normal_sava=(TextView) view.findViewById(R.id.normal_sava);

        // An empty stored value falls back to the fixed string. The preference is read a second
        // time when it is used.
        latitude=!"".equals(SharedPreferencesUtils.getStringValue("latitude")) ? SharedPreferencesUtils.getStringValue("latitude"):"26.60226";
        longitude=!"".equals(SharedPreferencesUtils.getStringValue("longitude")) ? SharedPreferencesUtils.getStringValue("longitude"):"106.651003";

    }

	private void setSpinnerCity() {
		sp_province = (Spinner) view.findViewById(R.id.sp_province);
        sp_city = (Spinner) view.findViewById(R.id.sp_city);
        sp_region = (Spinner) view.findViewById(R.id.sp_region);
        et_address= (EditText) view.findViewById(R.id.address);
        image_current_address= (ImageView) view.findViewById(R.id.image_current_address);
        image_current_address.setOnClickListener(new OnClickImpl());
        provinces=contextCache.getProvinces();
        ProvinceAdapter provinceAdapter=new ProvinceAdapter(mActivity, provinces);
        sp_province.setAdapter(provinceAdapter);
        sp_province.setOnItemSelectedListener(new SpinnerOnSelectedProvince());
	}

    @Override
    public void onResume() {
        super.onResume();
        // Attached in onResume, so a new listener replaces the old one each time the fragment
        // resumes.
        sex_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the state after this click toggled the button.
                boolean toSwitchOn = sex_button.isChecked();
                if (toSwitchOn){
                    sex="0";
                }else{
                    sex="1";
                }
            }
        });

    }
    class OnClickImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_current_address:
                    // The address comes from the shared business-data cache. When it is empty, the
                    // user is asked to enable location instead.
                    String currentAddress= (String) contextCache.getBusinessData("current_location_address");
                    if (StringUtils.isNotEmpty(currentAddress)){
                        et_address.setText(currentAddress);
                    }else{
                        controller.NoteDebug("打开定位权限再获取您当前位置^_^");
                    }
                    break;
                case R.id.birth_date:
                    // The dialog opens on year 2013, month index 07 (an octal literal equal to 7,
                    // and months are zero-based in DatePicker) and day 20.
                    DatePickerDialog datePicker=new DatePickerDialog(mActivity,3,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // checkParams validates this birthDate field, not the EditText text,
                            // so the field stays null until a date is picked.
                            birthDate=TimeUtils.getYYYYMMDD(year,monthOfYear,dayOfMonth);
                            birth_date.setText(birthDate);
                        }
                    },2013,07,20);
                    datePicker.show();
                    break;
                case R.id.normal_sava:
                    // The save handler passes control to save(), which forwards data only when
                    // validation succeeds.
                    save();
                    break;
            }
        }
    }

    private void save() {
        if (checkParams()){ //如果检测通过。
            ((PerfectDataActivity)mActivity).save(requestParams); //调上一层的保存接口保存设置
        }
    }

    /**
     * 测试各参数的合法性
     */
    private boolean checkParams() {
        // A null Editable is treated as an empty string, so the checks below never see null.
        userName=(et_userName.getText()==null)?"":et_userName.getText().toString();//获取名称
        address=(et_address.getText()==null)?"":et_address.getText().toString();//获取地址

        boolean result=true;

        // The checks run in order and stop at the first failure, so only one message shows. With
        // an empty name and an empty address, only the name message appears.
        if (!StringUtils.isNotEmpty(userName)) { //防止空的名称
            result=false;
            controller.NoteDebug("名称不能为空！");
        }else if (userName.length() > 20) {
            result=false;
            controller.NoteDebug("名称长度不能大于20");
        }else if (!StringUtils.isNotEmpty(address)) {
            result=false;
            controller.NoteDebug("地址不能为空！");
        } else if (address.length() > 150) {
            result=false;
            controller.NoteDebug("地址长度不能大于150");
        } else if (!StringUtils.isNotEmpty(birthDate)) {
            result=false;
            controller.NoteDebug("出生日期不能为空！");
        }

        // The map is written only on success, so a failed check leaves the values from an earlier
        // save in place.
        if (result){
            requestParams.put("userName", userName); //置各值
            requestParams.put("sex", sex);
            requestParams.put("regionCode", regionCode);
            requestParams.put("address", address);
            requestParams.put("birthDate", birthDate);
            requestParams.put("latitude", latitude);
            requestParams.put("longitude", longitude);
        }

        return result;
    }

    /**
     * 省份选择监听
     *
     */
    class SpinnerOnSelectedProvince implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes the same list given to the adapter, so the list order must
            // match the spinner items.
            Province province=provinces.get(position);
            provinceCode=province.getProvince_code();
            provinceName=province.getProvince_name();
            // Replaces any typed address with the province name.
            et_address.setText(provinceName);
            //请求数据城市
            citys=contextCache.getCitys(provinceCode);
            CityAdapter cityAdapter=new CityAdapter(mActivity,citys);
            sp_city.setAdapter(cityAdapter);
            // Each province change builds a new city adapter and listener. The city selection that
            // follows reloads the regions in turn.
            sp_city.setOnItemSelectedListener(new SpinnerOnSelectedCity());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * 地市选择监听
     *
     */
    class SpinnerOnSelectedCity implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The city list comes from the province chosen last, because the listener above
            // reassigns citys before setting this adapter.
            City city=citys.get(position);
            cityCode=city.getCity_code();
            cityName=city.getCity_name();
            // For example, province "A" and city "B" give the address "AB".
            et_address.setText(provinceName+cityName);
            //请求数据
            regions=contextCache.getRegions(cityCode);
            RegionAdapter regionAdapter=new RegionAdapter(mActivity,regions);
            sp_region.setAdapter(regionAdapter);
            sp_region.setOnItemSelectedListener(new SpinnerOnSelectedRegion());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * 区县选择监听
     *
     */
    class SpinnerOnSelectedRegion implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            Region region=regions.get(position);
            // This code is the only place information sent as regionCode in the save request.
            regionCode=region.getRegion_code();
            regionName=region.getRegion_name();
            // The address becomes the three names joined together. The user may then edit or
            // append to it before saving.
            et_address.setText(provinceName+cityName+regionName);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }



}
