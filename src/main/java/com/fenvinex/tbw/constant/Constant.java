/*
 * Gathers the fixed values the app shares: SharedPreferences file and key names, photo and crop
 * request codes, SD card folder names, server page sizes and edit-screen request codes. Every
 * value is a plain literal, so code that writes a preference or an intent extra and code that
 * reads it back must use the same constant for the entry to be found.
 */
package com.fenvinex.tbw.constant;

/**
 * 描述：系统常量类
 */
public class Constant {
	
	/**
	 * isReflashs and isReflash are different strings, so a value stored or passed under one is not
	 * seen by code that looks it up under the other.
	 */
	public static final String isReflashs = "isReflashs";
	public static final String isReflash = "isReflash";
	public static final String sendCar = "sendCar";
	public static final String searchCar = "searchCar";
	
	/** 大于4.4版本和小于4.4版本的标记 */
	public static final int KITKAT_LESS = 0;
	public static final int KITKAT_ABOVE = 1;
	/** 微信分享的APPID */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** 判断是不是首次使用应用程序 */
	public static final String ISFIRST = "isFirstIn";
	/** 存放SharedPreferences的常量文件名 */
	public static final String SP_SELF_NAME = "config";
	public static final String SP_NAME = "name";
	public static final String SP_TOKEN = "token";
	public static final String SP_HEAD = "head";
	public static final String SP_TAB = "tab";
	/**手机号码*/
	public static final String MOBILE ="account";
	/**密码*/
	public static final String PWD="pwd";
	public static final String NICKNAME ="nickName";
	public static final String TYPE ="type";
	public static final String UID ="uid";
	public static  final String DefulInfo="DefulInfo";
	/**经销商的城市ID*/
	public static  final String CITYID="cityId";
	public static  final String HEADURL="HeadImgThumb";
	public static final String device_token= "device_token";
	public static final String COMPANYNAME = "CompanyName";
	public static final String CITYNAME = "CityName";
	/**经销商的主营品牌*/
	public static final String USERBRANDS = "UserBrands";
	public static final String DESCRIPTION = "Description";
	public static final String isCustomColor = "isCustomColor";
	public static final String ADRESS ="address";
	public static final String GETMOBILE="getMobile ";
	public static final String COMMERETYPE= "CommerceType"; 
	/**
	 * chooseType holds the same string as TYPE, so the two name one key, and a value written
	 * through either constant is read back through the other.
	 */
	public static final String chooseType = "type";
 public static final String USERNAME ="userName";
 public static final String IsReLoad ="IsReLoad";
	
	/** 照相标记，为了区分是拍照还是本地图片 */
	public static final int CAMERA_WITH_DATA = 5;
	/**  图片裁剪标记，为了区分是拍照还是本地图片 */
	public static final int PHOTO_CAMERA_PICKED_WITH_DATA = 4;
	/** 图片裁剪标记，本地图片 */
	public static final int PHOTO_PICKED_WITH_DATA = 3; 
	/**  图片裁剪标记，本地图片 */
	public static final int INTENT_CROP = 2;
	/** 服务端分页，单页最大条目数，奇数页 */
	public static final int PAGE_ODD_COUNT = 15;
	/** 服务端分页，单页最大条目数，偶数页 */
	public static final int PAGE_EVEN_COUNT = 16;
	/** SD 卡路径 */
	public static final String SDCARD_FILE_PATH = "tiaobanwang";
	/**
	 * These hold bare folder names with no separators, so any full path has to be joined by the
	 * code that uses them.
	 */
	public static final String SDCARD_IMAGE_PATH = "images";
	/** 缓存图片目录 */
	public static final String SDCARD_CACHE_IMAGE_PATH = "cacheimge";
	/** 编辑发布信息的常量 */
	/**车源  */
	public static final int PROJRCT_CODE = 96;
	/**地区*/
	public static final int AREA_CODE = 97;
	/**经营类型 */
	public static final int BUESSNESSTTPE_CODE = 98;
	/** 名号 */
	public static final int NAME_CODE = 99;
}
