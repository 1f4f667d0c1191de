/*
 * Keeps app settings and the logged-in user's profile in the app's default SharedPreferences. Each
 * setter opens an Editor, puts values and commits synchronously. Methods that take a Context and
 * methods that call AppContext.getContext() reach the same store. setUserInfo, clearUserInfo and
 * setHasNewMsg commit first and then send a BroadcastController broadcast, so receivers that read
 * back see the new values. Search history is stored as one comma-separated string, newest item
 * first, with a trailing comma.
 */
package com.fentevio.beautiful.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.amap.api.maps2d.model.LatLng;
import com.fentevio.beautiful.entity.UserInfo;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App配置信息
 * 
 */
public class AppConfig {

    // 判断android app是否第一次进入App
    public static final String CONF_ISFIRST_APP = "sp_isfirst_app";

    // 手势密码
    // 手势密码是否开启
    public static final String CONF_ISLOCKOPEN = "sp_islockopen";

    // 手势密码加密字符串
    public static final String CONF_LOCKKEY = "sp_lockkey";

    public static final String CONF_USERGUIDE_MAIN = "sp_userguide_main";

    public static final String CONF_PUSH_ISOPEN = "sp_push_isopen";

    public static final String CONF_PUSH_STARTTIME = "sp_push_starttime";

    public static final String CONF_PUSH_ENDTIME = "sp_push_endtime";

    public static final String CONF_HAS_NEW_MSG = "sp_has_new_msg";
    
    public static final String DEFAULT_START_TIME = "07:00";
    
    public static final String DEFAULT_END_TIME = "23:00";
    
    public static final String CONF_CURRCITY = "sp_currCity";
    
    public static final String CONF_CURRCITY_CODE = "sp_currCityCode";
    
    public static final String CONF_ADDRCODE = "sp_addr_code";
    
    public static final String CONF_OTHERSOURCE = "sp_othersource";
    
    public static final String CONF_USERID = "sp_user_id";
    
    public static final String CONF_ORDER = "sp_user_order";
    
    public static final String CONF_PHONE = "sp_user_phone";
    
    public static final String CONF_HEADIMAGE = "sp_user_headimage";
    
    public static final String CONF_USER_NAME = "sp_user_name";
    
    public static final String CONF_USER_NICKNAME = "sp_user_nickname";
    
    /**
     * Same key string as CONF_PHONE, so setPhone/getPhone and setUserInfo/getUserInfo share one
     * phone entry, and clearUserInfo also blanks the number that setPhone stored.
     */
    public static final String CONF_USER_PHONE = "sp_user_phone";
    
    /**
     * Same key string as CONF_HEADIMAGE, so setUserInfo writes the avatar that getHeadImage reads.
     */
    public static final String CONF_USER_AVATER = "sp_user_headimage";
    
    public static final String CONF_USER_SEX = "sp_user_sex";
    
    public static final String CONF_OILS = "sp_oils" ;
    
    /**
     * Fallback that getAppDownloadUrl returns while nothing is stored under CONF_DOWNLOAD_URL.
     */
    public static final String APP_DOWNLOAD_URL = "www.baidu.com";
    
    /**下载app文件的URL**/
    public final static String CONF_DOWNLOAD_URL = "sp_download_url";
    
    

    /**
     * Latitude and longitude are kept as decimal strings, not floats, and are written together by
     * setMapLocation.
     */
    public static final String CONF_lat = "sp_lat";

    public static final String CONF_lng = "sp_lng";
    
    /**记录搜索的历史数据**/
    final static String CONF_HISTORY = "conf_history";

    /**
     * The server's address, which the image paths are relative to; a run or test points it at
     * another server with the system property beautiful.server.
     */
    public static String getServer() {
        return System.getProperty("beautiful.server", "http://203.0.113.10");
    }

    /**
     * Every accessor here goes through this method, so any Context of the app resolves to the same
     * preference file.
     */
    public static SharedPreferences getSharedPreferences(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static void putInt(Context c, String key, int value) {
        SharedPreferences sp = getSharedPreferences(c);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes to disk before returning; its boolean result is ignored.
        editor.commit();
    }

    public static int getInt(Context c, String key) {
        SharedPreferences sp = getSharedPreferences(c);
        // Returns 0 when the key is absent, so a missing value and a stored zero look the same.
        return sp.getInt(key, 0);
    }

    public static void putString(Context c, String key, String value) {
        SharedPreferences sp = getSharedPreferences(c);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * defString is returned only when the key has never been written; a stored empty string is
     * returned as is.
     */
    public static String getString(Context c, String key, String defString) {
        SharedPreferences sp = getSharedPreferences(c);
        return sp.getString(key, defString);
    }

    public static void putBoolean(Context c, String key, boolean value) {
        SharedPreferences sp = getSharedPreferences(c);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
	/**
	 * Uses the context held by AppContext instead of a parameter, so it needs AppContext to be set
	 * up before it is called.
	 */
	public static void setUserId(String userid) {
		Editor editor = AppConfig.getSharedPreferences(
				AppContext.getContext()).edit();
		editor.putString(CONF_USERID, userid);
		editor.commit();
	}

	/**
	 * Returns "" when no id is stored; isLogin tests the same key through getUserInfo.
	 */
	public static String getUserId() {
		String userid = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_USERID,
						"");
		return userid;
	}
	
	public static void setOrder(String order) {
		Editor editor = AppConfig.getSharedPreferences(
				AppContext.getContext()).edit();
		editor.putString(CONF_ORDER, order);
		editor.commit();
	}

	public static String getOrder() {
		String order = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_ORDER,
						"");
		return order;
	}

	
	public static void setAddrCode(String addrCode) {
		Editor editor = AppConfig.getSharedPreferences(
				AppContext.getContext()).edit();
		editor.putString(CONF_ADDRCODE, addrCode);
		editor.commit();
	}
	
	public static String getotherSource() {
		String otherSource = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_OTHERSOURCE,
						"");
		return otherSource;
	}
	
	public static void setotherSource(String otherSource) {
		Editor editor = AppConfig.getSharedPreferences(
				AppContext.getContext()).edit();
		editor.putString(CONF_OTHERSOURCE, otherSource);
		editor.commit();
	}

	public static String getAddrCode() {
		String addrCode = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_ADDRCODE,
						"");
		return addrCode;
	}

	/**
	 * Writes "sp_user_phone", the key that getUserInfo reads as the phone number.
	 */
	public static void setPhone(String phone) {
		Editor editor = AppConfig
				.getSharedPreferences(AppContext.getContext()).edit();
		editor.putString(CONF_PHONE, phone);
		editor.commit();
	}

	public static String getPhone() {
		String phone = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_PHONE,
						"");
		return phone;
	}
	
	
	/**
	 * 
	 * @param headImage
	 */
	public static void setHeadImage(String headImage) {
		Editor editor = AppConfig
				.getSharedPreferences(AppContext.getContext()).edit();
		editor.putString(CONF_HEADIMAGE, headImage);
		editor.commit();
	}

	public static String getHeadImage() {
		String headImage = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_HEADIMAGE,
						"");
		return headImage;
	}
	
	public static boolean getBoolean(Context c, String key, boolean defaultBoolean) {
		SharedPreferences sp = getSharedPreferences(c);
		return sp.getBoolean(key, defaultBoolean);
	}
	
	/**
	 * Reports false until setGestureLockOpen has stored true.
	 */
	public static boolean isGestureLockOpen(Context c) {
		SharedPreferences sp = getSharedPreferences(c);
		return sp.getBoolean(CONF_ISLOCKOPEN, false);
	}
	
	public static void setGestureLockOpen(Context c,boolean openLock) {
		SharedPreferences sp = getSharedPreferences(c);
		Editor editor = sp.edit();
        editor.putBoolean(CONF_ISLOCKOPEN, openLock);
        editor.commit();
	}
	/**
	 * 用户名shareperfence缓存
	 * @param username
	 */
	public static void setUserName(String username) {
		Editor editor = AppConfig.getSharedPreferences(
				AppContext.getContext()).edit();
		editor.putString(CONF_USER_NAME, username);
		editor.commit();
	}
	public static String getNickname() {
		String nickname = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_USER_NICKNAME,
						"");
		return nickname;
	}
	/**
	 * 设置用户名昵称
	 * @param nickname
	 */
	public static void setNickname(String nickname) {
		Editor editor = AppConfig
				.getSharedPreferences(AppContext.getContext()).edit();
		editor.putString(CONF_USER_NICKNAME, nickname);
		editor.commit();
	}
	public static String getUserName() {
		String uasrName = AppConfig
				.getSharedPreferences(AppContext.getContext()).getString(CONF_USER_NAME,
						"");
		return uasrName;
	}
	
	/**
	 * Stores the key string exactly as given; this method does not transform it.
	 */
	public static void setGestureLockKey(Context c,String key) {
		SharedPreferences sp = getSharedPreferences(c);
		Editor editor = sp.edit();
        editor.putString(CONF_LOCKKEY, key);
        editor.commit();
	}
	
	/**
	 * An empty result means no gesture key has been saved.
	 */
	public static String getGestureLockKey(Context c) {
		SharedPreferences sp = getSharedPreferences(c);
		return sp.getString(CONF_LOCKKEY, "");
	}
	
	/**
	 * Both coordinates go into one commit, so a reader never sees a new latitude with an old
	 * longitude. A null latpoint throws NullPointerException before anything is committed.
	 */
	public static void setMapLocation(Context c,LatLng latpoint){
		SharedPreferences sp = getSharedPreferences(c);
		Editor editor = sp.edit();
		editor.putString(CONF_lat, String.valueOf(latpoint.latitude));
		editor.putString(CONF_lng, String.valueOf(latpoint.longitude));
		editor.commit();
	}
	
	/**
	 * Returns "" when no location was ever saved, so callers must check before parsing it as a
	 * number.
	 */
	public static String getMapLat(Context c){
		SharedPreferences sp = getSharedPreferences(c);
		return sp.getString(CONF_lat, "");
	}
	
	public static String getMapLng(Context c){
		SharedPreferences sp = getSharedPreferences(c);
		return sp.getString(CONF_lng, "");
	}
	
	/**
	 * 判断是否登陆
	 * @param c
	 * @return
	 */
	public static boolean isLogin(Context c) {
		// Builds a full UserInfo but tests only the id. After clearUserInfo the id is "", so this
		// returns false.
		return !StringUtil.isEmpty(getUserInfo(c).getUserID());
	}
	
	/**
	 * The default is true, so it stays true until CONF_ISFIRST_APP is stored as false, for example
	 * through putBoolean.
	 */
	public static boolean isFirstInApp(Context c) {
		return AppConfig.getBoolean(c, CONF_ISFIRST_APP, true);
	}
	
	public static boolean hasShowMainUserGuide(Context c) {
		return AppConfig.getBoolean(c, CONF_USERGUIDE_MAIN, false);
	}
	
	/**
	 * Merges rather than replaces: an empty or null field leaves the stored value alone. Example:
	 * with phone "123" stored and a UserInfo whose phone is empty, the phone stays "123" while the
	 * other non-empty fields are overwritten.
	 */
	public static void setUserInfo(Context c,UserInfo userInfo) {
		Editor editor = getSharedPreferences(c).edit();
		if (!StringUtil.isEmpty(userInfo.getUserID())) {
			editor.putString(CONF_USERID, userInfo.getUserID());
		}
		if (!StringUtil.isEmpty(userInfo.getPhoneNum())) {
			editor.putString(CONF_USER_PHONE, userInfo.getPhoneNum());
		}
		if (!StringUtil.isEmpty(userInfo.getUserName())) {
			editor.putString(CONF_USER_NAME, userInfo.getUserName());
		}
		if (!StringUtil.isEmpty(userInfo.getHeadImage())) {
			editor.putString(CONF_USER_AVATER, userInfo.getHeadImage());
		}
		if (!StringUtil.isEmpty(userInfo.getSex())) {
			editor.putString(CONF_USER_SEX, userInfo.getSex());
		}
		editor.commit();
		// Sent after commit, so receivers that call getUserInfo read the updated profile.
		BroadcastController.sendUserChangeBroadcase(c);
	}
	
	/**
	 * Returns a new object on each call. Any field never stored comes back as "", never null.
	 */
	public static UserInfo getUserInfo(Context c) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserID(getSharedPreferences(c).getString(CONF_USERID, ""));
		userInfo.setPhoneNum(getSharedPreferences(c).getString(CONF_USER_PHONE, ""));
		userInfo.setUserName(getSharedPreferences(c).getString(CONF_USER_NAME, ""));
		userInfo.setHeadImage(getSharedPreferences(c).getString(CONF_USER_AVATER, ""));
		userInfo.setSex(getSharedPreferences(c).getString(CONF_USER_SEX, ""));
		return userInfo;
	}
	
	/**
	 * Only these five keys are reset (the avatar is CONF_HEADIMAGE too). Nickname, order and
	 * address code stay as they were.
	 */
	public static void clearUserInfo(Context c) {
		// Each field is set to "" rather than removed. For getUserInfo, which defaults to "", the
		// effect is the same.
		Editor editor = getSharedPreferences(c).edit();
		editor.putString(CONF_USERID, "");
		editor.putString(CONF_USER_PHONE, "");
		editor.putString(CONF_USER_NAME, "");
		editor.putString(CONF_USER_AVATER, "");
		editor.putString(CONF_USER_SEX, "");
		editor.commit();
		BroadcastController.sendUserChangeBroadcase(c);
	}

    /**
     * The start and end times are kept only while push is on. A null string value in
     * SharedPreferences removes the entry, so turning push off deletes both times.
     */
    public static void setPushInfo(Context c,boolean isOpen,String startTime,String endTime) {
        Editor editor = getSharedPreferences(c).edit();
        editor.putBoolean(CONF_PUSH_ISOPEN, isOpen);
        if (isOpen) {
            editor.putString(CONF_PUSH_STARTTIME, startTime);
            editor.putString(CONF_PUSH_ENDTIME, endTime);
            editor.commit();
        } else {
            editor.putString(CONF_PUSH_STARTTIME, null);
            editor.putString(CONF_PUSH_ENDTIME, null);
        }
        editor.commit();
    }
    
    public static boolean hasNewMsg(Context c) {
        return AppConfig.getBoolean(c, CONF_HAS_NEW_MSG, false);
    }
    
    /**
     * The value is committed before the broadcast goes out, so a receiver calling hasNewMsg sees
     * the new state.
     */
    public static void setHasNewMsg(Context c, boolean hasNew) {
        AppConfig.putBoolean(c, CONF_HAS_NEW_MSG, hasNew);
        BroadcastController.sendUserMsgBroadcase(c);
        DebugUtil.d("发送消息设置修改广播");
    }
    
    public static String getAppDownloadUrl(Context c) {
        return AppConfig.getString(c, CONF_DOWNLOAD_URL, APP_DOWNLOAD_URL); 
    }

    /**
     * 获取当前城市
     * @return
     */
	public static String getCurrCity() {
		String currCity = AppConfig.getString(AppContext.getContext(), CONF_CURRCITY, AppConstant.CITY_DEFAULT);
		return currCity;
	}

	public static void setCurrCity(String currCity) {
		AppConfig.putString(AppContext.getContext(), CONF_CURRCITY, currCity);
	}
	
	public static String getCurrCityCode() {
		String currCityCode = AppConfig.getString(AppContext.getContext(), CONF_CURRCITY_CODE,AppConstant.CITY_CODE_DEFAULT);
		return currCityCode;
	}

	public static void setCurrCityCode(String currCityCode) {
		AppConfig.putString(AppContext.getContext(), CONF_CURRCITY_CODE, currCityCode);
	}
	
	/**
	 * Replaces the whole stored history string with text.
	 */
	public static void saveSearchHistory(Context c, String text) {
		putString(c, CONF_HISTORY, text);
	}
	
	/**
	 * Each entry gets a trailing comma, so ["tea","cake"] becomes "tea,cake,". An empty list
	 * stores "".
	 */
	public static void saveSearchHistory(Context c, List<String> historyList) {
		StringBuffer sb = new StringBuffer();
		for (String value : historyList) {
			sb.append(value + ",");
		}
		saveSearchHistory(c, sb.toString());
	}
	
	/**
	 * Prepends str unless it is already present; a null str is ignored. A comma is added in front
	 * of the history so the first item matches too. Example: with history "tea,cake," and str
	 * "cake", ",tea,cake," contains ",cake,", so nothing changes. With str "ca" the history
	 * becomes "ca,tea,cake,". An existing item is not moved to the front.
	 */
	public static void saveSearchItem(Context c, String str) {
		String longhistory = getHistory(c);
		if (str != null) {
			if (!("," + longhistory).contains("," + str + ",")) {
				StringBuilder sb = new StringBuilder(longhistory);
				sb.insert(0, str + ",");
				saveSearchHistory(c, sb.toString());
			}
		}
	}
	
	public static String getHistory(Context c) {
		String history = getString(c, CONF_HISTORY, "");
		return history;
	}
	
	/**
	 * Split with limit 0 drops trailing empty strings, so "ca,tea," gives [ca, tea]. An empty
	 * history gives a list holding one empty string. Copying into an ArrayList lets callers add or
	 * remove entries, which the fixed-size Arrays.asList view would not allow.
	 */
	public static List<String> getSearchHistory(Context c) {
		String address = getHistory(c);
		String[] tmpAddress = address.split(",", 0);
		List<String> datas = new ArrayList<String>();
		datas.addAll(Arrays.asList(tmpAddress));
		return datas;
	}
	
	/**
	 * Removes the key itself, so getHistory then falls back to "".
	 */
	public static void clearSearchHistory(Context c) {
		getSharedPreferences(c).edit().remove(CONF_HISTORY).commit();
	}
	
	
    
}
