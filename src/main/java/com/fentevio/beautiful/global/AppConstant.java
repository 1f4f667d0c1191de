/*
 * Holds shared constants: the default city name and code that AppConfig falls back on, Intent
 * extra keys grouped in Extra, integer request codes grouped in CodeReq, and a per-user avatar
 * file name.
 */
package com.fentevio.beautiful.global;

/**
 * The fields are constants. getFileAvaterName reads the user id AppContext holds at each call, so it
 * follows the user who is logged in then.
 */
public class AppConstant {

	/**
	 * 字符集
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	
    public static final String CITY_CODE_SHENYANG = "024";
    
    public static final String CITY_SHENYANG = "沈阳";
	
    /**
     * The code AppConfig.getCurrCityCode returns while no city code has been saved.
     */
    public static final String CITY_CODE_DEFAULT = "024";
    
    /**
     * The city name AppConfig.getCurrCity returns while no city has been saved.
     */
    public static final String CITY_DEFAULT = "长沙";
    
    public static final String ALIAS = "USERID";
    
    /**
     * 头像文件名称
     */
    public static String getFileAvaterName() {
        // The id is joined to a fixed suffix, so an id of "42" gives "42_avater.jpg".
        return AppContext.getContext().getUserId_2() + "_avater.jpg";
    }
    
    /**
     * °
     */
    public static final String DEGREE = "°";
    
	
    //Intent extra
    public class Extra {
    	
        /**
         * Keys for Intent extras; the sending and receiving screens must use the same constant for
         * a value to arrive.
         */
        public static final String IS_LOCAL_ATT = "isLocalAtt";
        
        public static final String VEHICLE_NUM = "vehicleNum";
        
        public static final String LICENSE_NUM = "licenseNum";
        
        public static final String OIL_LIST = "oilList";
        
        public static final String IS_LOC_SUC = "isLocSuc";
        
        public static final String CITY_CODE = "cityCode";
        
        public static final String EXTRA_ID = "id";
                
        public static final String LONGITUDE  = "lng";
        
        public static final String LATITUDE = "lat";
        
        public static final String TIME ="time";
        
        public static final String CITY = "city";
        
        public static final String EXTRA_WEATHER_LIST = "weatherList";
        
        public static final String IS_SEARCH_AFTER_ADDED ="isSearchAfterAdded";
        
        public static final String DRIVING_NUM ="drivingNum";
        
        public static final String FILE_NUM ="fileNum";
        
        public static final String EXTRA_SEARCH_NAME = "searchName";
        
        public static final String EXTRA_SEARCH_NAME2 = "searchName2";
        
        public static final String EXTRA_SEARCH_TYPE = "searchType";
        
        public static final String DRIVING_NAME ="drivdingName";
        
        public static final String INDEX_JSON = "index_json";

        /**
         * 图片裁剪后宽度
         */
        public static final int CROP_WIDTH = 88;
        /**
         * 图片裁剪后高度
         */
        public static final int CROP_HEIGHT = 60;
        
    }
    
    /**
     * The six codes are distinct, from 1 to 6, so a returned result can be matched to the request
     * that produced it.
     */
    public class CodeReq {
        
        public static final int CITY = 1;
        
        public static final int OIL = 2;
        
        public static final int ADD_CAR_OR_DRIVER_ATTENTIION = 3;
        
        public static final int LOCATION_SETTING = 4;
        
        public static final int CARNICK = 5;
        
        public static final int PROJECT = 6;
        
    }
    
	
}
