/*
 * Shows a user's profile (name, company, business type, region, brands, address,
 * self-introduction, avatar) and sends edits back to a web service. initData fills the fields from
 * the launching Intent when online, or from SPManager preferences when offline. Each row's click
 * opens an editor activity under a request code, and onActivityResult copies the returned value
 * into a String field and its TextView. Leaving through the back row or back key calls
 * downLoadPersonInfo, which posts every field at once, stores them on success and closes the
 * screen through mHander. Avatar editing runs separately: LoadToken fetches an upload token, the
 * image is cropped, doUpload stores it and upHeadImg posts its URL.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BrandNameParcelable;
import com.fenvinex.tbw.bean.PersonInfoEntity;
import com.fenvinex.tbw.bean.QiNiuToken;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.AppManager;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.Bimp;
import com.fenvinex.tbw.util.HeadImageUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.SDcardUtil;
import com.fenvinex.tbw.view.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人信息
 */
@ContentView(R.layout.activity_person_info)
public class PersonalInfoActivitym extends BaseActivity {

	private final String TAG = PersonalInfoActivitym.class.getSimpleName();
	/**
	 * Every editing click sets this to false and nothing in this class sets it true, so the second
	 * switch in onActivityResult runs whenever the result code is RESULT_OK.
	 */
	private boolean flag = false;
	/**
	 * Request code of the gallery pick, whose result starts the crop step.
	 */
	public static final int CUT_PICTURE = 1; // 裁剪图片
	/**
	 * Request code of the crop step, whose result is shown and uploaded.
	 */
	public static final int SHOW_PICTURE = 2; // 显示图片
	/**
	 * Set only in the gallery branch of onClick; the crop writes its output here and SHOW_PICTURE
	 * reads it back, so it must be set before those results arrive.
	 */
	private Uri imageUri; // 文件的uri(图片的绝对路径的uri)
	private Bitmap bitmap;

	public String bucketName;
	private SelectPicPopupWindow selectPicPopupWindow;
	/**
	 * Created at the same moment as uptoken, so doUpload, which is reached only when uptoken is
	 * non-null, finds it set.
	 */
	private UploadManager uploadManager;
	/**
	 * Stays null until the LoadToken response arrives; both upload paths skip the upload while it
	 * is null, so an image cropped earlier is only shown.
	 */
	private String uptoken;
	private DisplayImageOptions options;
	private int number = 0;
	private String mobile = "";
	private String pwd = "";
	private String name = "";
	private String companyComment = "";
	private String areas = "";
	private String areasId = "";
	private String strBrand = "";
	/**
	 * Comma-joined brand ids built in the brand result branch and posted as MainBrand; stays empty
	 * if no brand was chosen on this screen.
	 */
	private String strBrandId = "";
	private String address = "";
	private String BsType = "";
	/**
	 * Holds either the display label or its numeric code; downLoadPersonInfo turns labels into
	 * codes before posting and codes back into labels on success.
	 */
	private String description = "";
	private String nickName = "";
	private String allPro;

	private AlertDialog dialog;
	private byte[] byteHead;
	/** 自我介绍的请求码 */
	public static final int One_REMARK = 111;
	/** 修改姓名的请求码 */
	public static final int NAME_REMARKS = 120;
	/** 修改公司名称的请求码 */
	public static final int NAME_REMARK = 11;

	/**
	 * Extra key used to pass the company name to its editor, and also reused to pass the address
	 * text to the address editor.
	 */
	static final String COMPANYNAME = "companyName";

	@ViewInject(R.id.My_my_perUserView)
	private View My_my_perUserView;// 分割线

	@ViewInject(R.id.ll_my_per_speack)
	private LinearLayout ll_my_per_speack;

	@ViewInject(R.id.ll_my_per_PersonName)
	private RelativeLayout ll_my_per_PersonName;

	@ViewInject(R.id.ll_my_per_back)
	private LinearLayout ll_my_per_back;

	@ViewInject(R.id.btn_enterprise_attestation)
	private Button btn_enterprise_attestation;

	@ViewInject(R.id.ll_my_per_user_phone)
	private LinearLayout ll_my_per_user_phone;

	@ViewInject(R.id.ll_my_per_gs_name)
	private LinearLayout ll_companyName; // 公司名称

	@ViewInject(R.id.ll_my_per_bus_shux)
	private LinearLayout ll_BuessType;// 主营业务

	@ViewInject(R.id.ll_my_per_commodity)
	private LinearLayout ll_Project;// 修改公司主营产品

	@ViewInject(R.id.ll_my_per_user_address)
	private LinearLayout ll_Area;// 公司经营地址

	@ViewInject(R.id.ll_my_per_info_icon)
	private LinearLayout ll_my_per_info_icons;// 头像

	@ViewInject(R.id.rv_user_icon)
	private ImageView headImage;// 头像

	@ViewInject(R.id.info_CompanyName)
	private TextView companyName; // 公司名称

	@ViewInject(R.id.info_BuessType)
	private TextView BuessType;// 主营业务

	@ViewInject(R.id.info_PersonName)
	private TextView personName;// 姓名

	@ViewInject(R.id.info_Project)
	private TextView project;// 修改公司主营产品

	@ViewInject(R.id.info_Area)
	private TextView area;// 公司经营地址

	@ViewInject(R.id.info_speack)
	private TextView info_speack;// 自我介绍

	@ViewInject(R.id.myInfo_mobile)
	private TextView myInfo_mobile;// 电话号码

	@ViewInject(R.id.addressInfo)
	private TextView addressInfo;

	/**
	 * Posts the QnToke action asynchronously; the callback, not this method, stores the token, so
	 * a caller cannot rely on uptoken being set when this returns.
	 */
	private void LoadToken() {
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Gson gson = new Gson();
							QiNiuToken qn = gson.fromJson(result,
									QiNiuToken.class);
							// A null parse or a false flag leaves any earlier token and manager
							// untouched.
							if (qn != null && qn.isFlag()) {
								uptoken = qn.getData().getQnTokeStr();
								uploadManager = new UploadManager();
								Log.e(TAG, "LoadToken-----");
							}
						}
					});
			try {
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx?action=QnToke";
				Map<String, String> params = new HashMap<String, String>();
				params.put("", "");
				httpClientUtil.postRequest(url, params);
			} catch (Exception e) {

			}

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	private String headImg;

	/**
	 * Single listener for the profile rows and for the popup's photo buttons, since the popup is
	 * built with this activity as its listener.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_my_per_back:// 返回个人中心按钮
			downLoadPersonInfo();
			break;
		case R.id.ll_my_per_info_icon: // 编辑个人头像
			// A token is requested each time before the picture menu opens, so it has time to
			// arrive while the user picks and crops an image.
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(this, this);
			}
			// 在指定控件位置显示下划菜单
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.parent_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.ll_my_per_PersonName: // 修改个人姓名
			flag = false;
			Intent intents = new Intent(this, DialogPersonNameActivity.class);
			// The trimmed text currently shown is passed so the editor starts from the displayed
			// value.
			name = personName.getText().toString().trim();
			intents.putExtra("PersonName", name);
			startActivityForResult(intents, NAME_REMARKS);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_gs_name: // 修改公司名称
			flag = false;
			Intent intent01 = new Intent(this, DialogEditCompanyNameActivity.class);
			companyComment = companyName.getText().toString().trim();
			intent01.putExtra(COMPANYNAME, companyComment);
			startActivityForResult(intent01, NAME_REMARK);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_bus_shux: // 主营业务
			flag = false;
			Intent intent02 = new Intent(this, BussnessTypeActivity.class);
			startActivityForResult(intent02, 98);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_user_address: // 主营地区
			flag = false;
			Intent intent03 = new Intent(this, ChooseProvince.class);
			startActivityForResult(intent03, 97);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_commodity: // 主营品牌
			flag = false;
			Intent intent04 = new Intent(this, BrandChooseActivity.class);
			startActivityForResult(intent04, 96);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.info_speack: // 自我介绍
			flag = false;
			Intent intent06 = new Intent(this, DialogDescriptionActivity.class);
			description = info_speack.getText().toString().trim();
			intent06.putExtra("Description", description);
			startActivityForResult(intent06, One_REMARK);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		// Unlike the other editing rows this case leaves flag as it is.
		case R.id.addressInfo: // 公司经营地址
			Intent intent05 = new Intent(this, DialogAreaActivity.class);
			intent05.putExtra("companyName", addressInfo.getText().toString().trim());
			startActivityForResult(intent05, 22);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_take_photo: // 拍照片
			// The popup was created in initView, so it is non-null when its buttons fire.
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "拍照片");
			HeadImageUtils.openCameraImage(this);
			break;
		case R.id.btn_pick_photo: // 设置头像
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "相册");
			// The target file is deleted and recreated empty so the crop result lands in a fresh
			// file; a failure here is only logged and the Uri is still used.
			File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
			try {
				if (outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageUri = Uri.fromFile(outputImage);
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// The output Uri goes to the picker as well; the crop request built for CUT_PICTURE
			// passes the same Uri again.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CUT_PICTURE);
			break;
		}
	}

	@Override
	public void initView() {
		// Resets the IsReLoad flag, which a successful save in downLoadPersonInfo also writes as
		// "0".
		SPManager.saveString(this, "IsReLoad", "0");
		selectPicPopupWindow = new SelectPicPopupWindow(this, this);
		// Caches avatars on disk and in memory and falls back to user_icon when loading fails;
		// used only for the headUrl display.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.user_icon).cacheInMemory(true)
				.build();

		// The attestation button is hidden here while the phone row and its divider are shown.
		btn_enterprise_attestation.setVisibility(View.GONE);
		ll_my_per_user_phone.setVisibility(View.VISIBLE);
		My_my_perUserView.setVisibility(View.VISIBLE);

		ll_my_per_back.setOnClickListener(this);
		btn_enterprise_attestation.setOnClickListener(this);
		ll_companyName.setOnClickListener(this);
		ll_BuessType.setOnClickListener(this);
		ll_Area.setOnClickListener(this);
		ll_Project.setOnClickListener(this);
		ll_my_per_info_icons.setOnClickListener(this);
		addressInfo.setOnClickListener(this);
		ll_my_per_PersonName.setOnClickListener(this);
		// The self-introduction text itself takes the click, not its surrounding row.
		info_speack.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Registers with AppManager; onDestroy removes it again through finishActivity.
		AppManager.getAppManager().addActivity(this);
		ll_my_per_PersonName.setVisibility(View.VISIBLE);
		ll_my_per_speack.setVisibility(View.VISIBLE);
		setInfo();
	}

	/**
	 * Online, the values come from Intent extras and the avatar is loaded; offline, they come from
	 * preferences with a null default, and setText on a null value shows an empty field. The
	 * avatar is never loaded offline.
	 */
	private void setInfo() {
		if (NetWorkUtils.isConnected(this)) {
			Intent intent = getIntent();
			headUrl = intent.getStringExtra("HeadImgThumb");
			address = intent.getStringExtra("address");
			name  = intent.getStringExtra("userName");
			areasId = intent.getStringExtra("cityId ");
			areas = intent.getStringExtra("CityName ");
			companyComment = intent.getStringExtra("CompanyName");
			mobile = intent.getStringExtra("getMobile");
			strBrand = intent.getStringExtra("UserBrands");
			BsType = intent.getStringExtra("CommerceType");
			description = intent.getStringExtra("Description");
			nickName = intent.getStringExtra("NickName");

			Log.e(TAG, mobile + companyComment + areas + strBrand + address
					+ BsType + name + description);

			myInfo_mobile.setText(mobile);
			companyName.setText(companyComment);
			area.setText(areas);
			project.setText(strBrand);
			addressInfo.setText(address);
			BuessType.setText(BsType);
			personName.setText(name);
			info_speack.setText(description);
			// Loads the avatar URL through the cached options, showing user_icon on failure.
			ImageLoader.getInstance().displayImage(headUrl, headImage, options);

		} else {
			mobile = SPManager.getString(this, "getMobile ", null);
			companyComment = SPManager.getString(this, "CompanyName", null);
			name = SPManager.getString(this, "userName", null);
			areas = SPManager.getString(this, "CityName", null);
			strBrand = SPManager.getString(this, "UserBrands", null);
			address = SPManager.getString(this, "address", null);
			areasId = SPManager.getString(this, "cityId", null);
			BsType = SPManager.getString(this, "CommerceType", null);
			description = SPManager.getString(this, "Description", null);
			nickName = SPManager.getString(this, "nickName", null);
			myInfo_mobile.setText(mobile);
			companyName.setText(companyComment);
			area.setText(areas);
			project.setText(strBrand);
			addressInfo.setText(address);
			BuessType.setText(BsType);
			personName.setText(name);
			info_speack.setText(description);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The area result is matched on result code 300 instead of RESULT_OK, so it is handled
		// here rather than in the later switch.
		if (resultCode == 300
				&& requestCode == 97) {// 返回的AREA地区
			areas = data.getStringExtra("AllName");
			area.setText(areas);
		}

		switch (requestCode) {
		case CUT_PICTURE: // 从相册选取后
			// 启动裁剪程序
			if (resultCode == RESULT_OK) {
				// Hands the picked image to the system crop action with scaling allowed, writing
				// to imageUri; the result comes back as SHOW_PICTURE.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(data.getData(), "image/*");
				intent.putExtra("scale", true); // 能够缩放
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, SHOW_PICTURE);
			}
			break;
		case SHOW_PICTURE:
			// 窗口显示照片并且上传七牛
			if (resultCode == RESULT_OK) {
				try {
					// Decodes the cropped file for display and resolves its real path for upload;
					// a missing file only logs and skips both.
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(imageUri));
					String realFilePath = HeadImageUtils.getRealFilePath(this,
							imageUri);
					headImage.setImageBitmap(bitmap);
					File file = new File(realFilePath);
					if (uptoken != null) {
						doUpload(file, uptoken);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		// 5001 and 5003 are the request codes used by HeadImageUtils; this branch crops the camera
		// image whenever imageUriFromCamera is set, without checking the result code.
		case 5001: // 拍照后裁剪
			if (HeadImageUtils.imageUriFromCamera != null) {
				HeadImageUtils.cropImage(this, HeadImageUtils.imageUriFromCamera);
			}
			break;
		case 5003: // 裁剪后显示并上传到七牛
			if (resultCode == RESULT_OK && HeadImageUtils.cropImageUri != null) {
				if (NetWorkUtils.isConnected(this)) {
					String realFilePath = SDcardUtil.getRealFilePath(this,
							HeadImageUtils.cropImageUri);
					File file = new File(realFilePath);
					try {
						// A failed resize only skips the preview; the upload below still runs.
						Bitmap bm = Bimp.revitionImageSize(realFilePath);
						headImage.setImageBitmap(bm);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (uptoken != null) {
						doUpload(file, uptoken);
					}
				} else {
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

		// Handles the editors that answer with RESULT_OK, one field and TextView per request code.
		if (resultCode == RESULT_OK && flag == false) {
			switch (requestCode) {
			case 96:
				BrandNameParcelable Projects = data.getParcelableExtra("Projects");
				String pro="";
				String id ="";
				// map holds brand names and pMap their ids, both keyed by Integer.
				HashMap<Integer, String> map = Projects.map;
				HashMap<Integer, String> pMap = Projects.pMap;
				Set<Entry<Integer, String>> sets = map.entrySet();
				// Each value is prepended with a comma, so iteration over A then B yields "B,A,";
				// the trailing comma is cut off below to give "B,A".
				for (Entry<Integer, String> entry : sets) {
					pro = entry.getValue()+","+pro;
				}
				Set<Entry<Integer, String>> pIds = pMap.entrySet();
				for (Entry<Integer, String> pid : pIds) {
					id = pid.getValue()+","+id;
				}
				strBrand = pro.substring(0, pro.length()-1);
				strBrandId  = id.substring(0, id.length()-1);
				project.setText(strBrand);
				break;
			case 98:// 主营业务
				BsType = data.getStringExtra("BuessnessTpye");
				BuessType.setText(BsType);
				break;
			case One_REMARK: // 个人介绍
				description = data.getExtras().getString("Description");
				info_speack.setText(description);
				break;
			case NAME_REMARKS: // 修改真实姓名
				name = data.getExtras().getString("PERSONNAME");
				personName.setText(name);
				break;
			case NAME_REMARK: // 修改公司名称
				companyComment = data.getExtras().getString("EDIT_NAME_NAME");
				companyName.setText(companyComment);
				break;
			case 22: // 主营区域
				address = data.getExtras().getString("area");
				addressInfo.setText(address);
				break;
			}
		}
	}

	private String headUrl;

	ProgressDialog m_pDialog;
	/**
	 * Message 1 hides the progress dialog and leaves the screen; every outcome of
	 * downLoadPersonInfo sends it with a one-second delay.
	 */
	Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				m_pDialog.hide();
				onBackPressed();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Shows a non-cancelable spinner, then posts all profile fields; success, server failure and
	 * no network all end by closing the screen after one second.
	 */
	public void downLoadPersonInfo() {
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("数据上传中...");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);
		m_pDialog.show();
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Gson gson = new Gson();
							PersonInfoEntity car = gson.fromJson(result,
									PersonInfoEntity.class);
							if (car != null && car.isFlag()) {
								SPManager.saveString(PersonalInfoActivitym.this, "IsReLoad", "0");

								// Turns the posted code back into its label for storage and
								// display, e.g. "2" back to 综合展厅; on failure BsType keeps the
								// numeric code.
								if (BsType.equals("0")) {
									BsType = "4S";
								}
								if (BsType.equals("1")) {
									BsType = "资源商";
								}
								if (BsType.equals("2")) {
									BsType = "综合展厅";
								}
								if (BsType.equals("3")) {
									BsType = "港口批发商";
								}

								// Only these fields are written to preferences; description,
								// mobile and nickName are not, so an offline reopen reads their
								// older stored values.
								SPManager.saveString(PersonalInfoActivitym.this, "CompanyName", companyComment);
								SPManager.saveString(PersonalInfoActivitym.this, "CityName", areas);
								SPManager.saveString(PersonalInfoActivitym.this, "UserBrands", strBrand);
								SPManager.saveString(PersonalInfoActivitym.this, "userName", name);
								SPManager.saveString(PersonalInfoActivitym.this, "cityId", areasId);
								SPManager.saveString(PersonalInfoActivitym.this, "CommerceType", BsType);
								SPManager.saveString(PersonalInfoActivitym.this, "address", address);
								companyName.setText(companyComment);
								area.setText(areas);
								project.setText(strBrand);
								addressInfo.setText(address);
								BuessType.setText(BsType);

								mHander.sendEmptyMessageDelayed(1, 1000);

							} else {
								Toast.makeText(PersonalInfoActivitym.this, car == null ? "网络异常" : car.getMsg(),
										Toast.LENGTH_SHORT).show();
								mHander.sendEmptyMessageDelayed(1, 1000);
							}
						}
					});
			try {
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=UpdatePede";
				Map<String, String> params = new HashMap<String, String>();

				// Labels become codes before posting, e.g. 综合展厅 becomes "2"; a value that is
				// already a code or unknown passes unchanged, and since each result is a digit the
				// later checks cannot match it again.
				if (BsType.equals("4S")) {
					BsType = "0";
				}
				if (BsType.equals("资源商")) {
					BsType = "1";
				}
				if (BsType.equals("综合展厅")) {
					BsType = "2";
				}
				if (BsType.equals("港口批发商")) {
					BsType = "3";
				}
				// The user id comes from preferences and is sent as UserID.
				String uid = SPManager.getString(this, "uid", null);
				Log.e(TAG, uid + "--" + name + "--" + BsType + "--"
						+ companyComment + "--" + address + "--" + areas + "--"
						+ strBrandId + "--" + description + "***");

				params.put("UserID", uid);
				params.put("CommerceType", BsType);
				params.put("CompanyName", companyComment);
				params.put("Address", address);
				params.put("CityName", areas);
				params.put("UserName", name);
				params.put("MainBrand", strBrandId);
				params.put("Description", description);

				httpClientUtil.postRequest(url, params);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			mHander.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * The object key is "user/head/" plus a random UUID with every hyphen removed, so each upload
	 * gets a new 32-hex-digit name; the file is sent as image/jpeg.
	 */
	private void doUpload(File file, String uptoken) {
		String UUIDKEY = ("user/head/" + UUID.randomUUID().toString())
				.replaceAll("-", "");
		uploadManager.put(file, UUIDKEY, uptoken, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				String res = key + ", " + info + ", " + response;
				String fileKey = getKey(key, response);
				Log.e(TAG, key);
				Log.e(TAG, res + "\n" + "http://images.example/"
						+ fileKey);
				// On success the public URL is built from the returned key and sent by upHeadImg;
				// on failure a toast shows name followed by the failure text.
				if (info.isOK()) {
					headImg = "http://images.example/" + fileKey;
					upHeadImg();
				} else {
					Toast.makeText(PersonalInfoActivitym.this, name + "上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/**
	 * Uses the key passed back by the upload; only when it is null does it read "key" from the
	 * response, with placeholder text if that field is absent.
	 */
	private String getKey(String key, JSONObject response) {
		if (key == null) {
			key = response.optString("key", "<获取key失败>");
		}
		return key;
	}

	/**
	 * Posts the user id and headImg; the server message is shown as a toast either way, and the
	 * new URL is not stored in preferences.
	 */
	public void upHeadImg() {
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							Gson gson = new Gson();
							PersonInfoEntity car = gson.fromJson(result,
									PersonInfoEntity.class);
							Log.e(TAG, "提交后获取的数据------" + result);
							if (car != null && car.isFlag()) {
								Toast.makeText(PersonalInfoActivitym.this, car.getMsg(), Toast.LENGTH_SHORT)
								.show();
							} else {
								Toast.makeText(PersonalInfoActivitym.this, car == null ? "网络异常" : car.getMsg(), Toast.LENGTH_SHORT)
								.show();
							}
						}
					});
			try {
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=UpHeadimg";
				Map<String, String> params = new HashMap<String, String>();
				String uid = SPManager.getString(this, "uid", null);
				params.put("Uid", uid);
				params.put("HeadImg", headImg);
				httpClientUtil.postRequest(url, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Finishes after the default handling and plays the slide-right exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * The back key goes through the save path, which closes the screen through mHander once the
	 * request ends.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			downLoadPersonInfo();
		}
		return false;
	}
}
