/*
 * Runs the company-certification step of registration: the user supplies ID-card front and back
 * photos, a business licence photo and a showroom photo, each compressed to JPEG bytes, plus an
 * optional avatar passed in from the previous screen. On resume an upload token is fetched and an
 * UploadManager is created. Submitting starts a chain driven by the handler: avatar, then front,
 * back, licence and showroom, each upload's callback posting the next message, and finally the
 * registration POST with the resulting image URLs. Any failure posts message 6, which brings the
 * form back so the user can submit again.
 */
package com.fenvinex.tbw.activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.QiNiuToken;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.AnimUtils;
import com.fenvinex.tbw.util.Bimp;
import com.fenvinex.tbw.util.HeadImageUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.MD5Utils;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.SDcardUtil;
import com.fenvinex.tbw.view.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 *
 * @Description 企业认证界面
 */
@ContentView(R.layout.activity_business_authentication)
public class BusinessAuthenticationActvity extends BaseActivity {
	private final String TAG = BusinessAuthenticationActvity.class
			.getSimpleName();
	/**
	 * These view fields are filled by xUtils view injection from the layout named in ContentView,
	 * so they stay null if an id is missing from that layout.
	 */
	@ViewInject(R.id.business_environmental)
	private ImageView carImage;
	@ViewInject(R.id.business_photos)
	private ImageView businessImage;
	@ViewInject(R.id.bussness_Sure)
	private Button sure;
	@ViewInject(R.id.user_Fidcard)
	private ImageView fImage;
	@ViewInject(R.id.user_ZidCard)
	private ImageView zImage;
	@ViewInject(R.id.ll_business_back)
	private LinearLayout ll_business_back;
	@ViewInject(R.id.ll_businsee_photos)
	private LinearLayout businseePhoto;
	@ViewInject(R.id.ll_business_environmental)
	private LinearLayout carShow;
	@ViewInject(R.id.ll_user_ZidCard)
	private LinearLayout zFace;
	@ViewInject(R.id.ll_user_Fifcard)
	private LinearLayout fFace;
	/**
	 * Loading overlay shown while the upload chain runs; LinearLayout1 is the form it replaces,
	 * and the two are always toggled together.
	 */
	@ViewInject(R.id.Re_ll_loading)
	private LinearLayout loadLayout;
	@ViewInject(R.id.Re_loading)
	private ImageView loadingIV;
	@ViewInject(R.id.LinearLayout1)
	private LinearLayout LinearLayout1;

	/* 用来标识请求照相功能的activity */
	private static final int TAKE_PICTURE = 0;

	public static final int SHOW_PICTURE = 2;// 显示图片
	private SelectPicPopupWindow selectPicPopupWindow;
	/**
	 * Records which photo slot opened the picker: 55 ID front, 56 ID back, 57 licence, 58
	 * showroom. onActivityResult reads it to decide which byte array and ImageView get the
	 * picture, so it must be set before the popup is shown.
	 */
	private int checkItemNum = 55;// 用来判断哪个Item弹窗
	private Uri imageUri;// 设置uri
	public static final int CUT_PICTURE = 1;// 相册选图的请求码
	private String mobile;
	private String pwd;
	private String name;
	private String companyComment;
	private String areas;
	private String areasId;
	private String strBrand;
	private String address;
	private String BsType;
	private String referee;
	/**
	 * The five image URL fields stay empty until their upload succeeds and are sent as-is in
	 * ComResgiter; headImg stays empty when no avatar path was supplied.
	 */
	private String headImg = "";
	private String zmImg = "";// 正面照
	private String fmImg = "";// 反面照
	private String buessinessImg = "";// 营业
	private String showImg = "";// 展厅照
	/**
	 * Compressed avatar bytes, built in initData only when the intent list carries an eleventh
	 * entry.
	 */
	private byte[] byteIcon;
	private String iconPath;
	private File iconFile;
	/**
	 * Stays null until LoadToken gets a response with a true flag; the submit button treats null
	 * as "no token yet" and refuses to start.
	 */
	private UploadManager uploadManager;
	/**
	 * These four arrays stay null until a photo is picked for that slot; submitting requires all
	 * four to be non-null.
	 */
	private byte[] fileZm;// 正面照
	private byte[] fileFm;// 反面照
	private byte[] fileBuessiness;// 营业
	private byte[] fileShow;// 展厅

	public String bucketName;
	/**
	 * Upload token from the token request, reused for every upload in one submission.
	 */
	private String uptoken;
	/**
	 * Each upload's success callback posts the code of the next step, giving the order avatar → 2
	 * front → 4 back → 3 licence → 5 showroom → 1 register. The handler was created on the
	 * activity's thread, so each step and the final request start there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ComResgiter();
				break;
			case 2:
				doUploadZM(fileZm, uptoken, "正面照");// 上传正面照
				break;
			case 3:
				doUploadYYZ(fileBuessiness, uptoken, "营业照");
				break;
			case 4:
				doUploadFM(fileFm, uptoken, "反面照");
				break;
			case 5:
				doUploadZTZ(fileShow, uptoken, "展厅照");// 上传展厅照
				break;
			case 6:// 上传失败或无网络：收起加载框，显示表单以便重新提交
				loadLayout.setVisibility(View.GONE);
				LinearLayout1.setVisibility(View.VISIBLE);
				AnimUtils.setRotateAnim(loadingIV, true);
				break;
			}
		}
	};
	/**
	 * Target file path of the last photo() capture.
	 */
	private String path = "";

	@Override
	public void onClick(View view) {
		// The four photo rows only set checkItemNum and show the shared popup; the popup's own
		// buttons call back into this same method as btn_take_photo or btn_pick_photo.
		switch (view.getId()) {
		case R.id.ll_business_back:
			onBackPressed();
			break;
		case R.id.ll_user_ZidCard:// 身份证正面照
			checkItemNum = 55;
			if (selectPicPopupWindow == null)
				selectPicPopupWindow = new SelectPicPopupWindow(this, this);
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.businessParent_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_user_Fifcard:// 身份证反面照
			checkItemNum = 56;
			if (selectPicPopupWindow == null)
				selectPicPopupWindow = new SelectPicPopupWindow(this, this);
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.businessParent_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_businsee_photos:// 营业照
			checkItemNum = 57;
			if (selectPicPopupWindow == null)
				selectPicPopupWindow = new SelectPicPopupWindow(this, this);
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.businessParent_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_business_environmental:// 展厅环境照
			checkItemNum = 58;
			if (selectPicPopupWindow == null)
				selectPicPopupWindow = new SelectPicPopupWindow(this, this);
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.businessParent_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Every photo must be present before anything is uploaded; the avatar is optional and,
		// when present, goes first so its callback can start the front-photo upload.
		case R.id.bussness_Sure:// 提交资料注册
			if (fileZm != null && fileBuessiness != null && fileFm != null
					&& fileShow != null) {
				if (uploadManager == null) {// 上传凭证还没有取到
					Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
				} else if (iconPath != null) {
					Log.e(TAG, "----------上传头像-----------");
					doUploadHead(byteIcon, uptoken, "头像");
					// The overlay replaces the form right after the first upload is queued;
					// handler message 6 or the registration response is the only thing that
					// restores it.
					loadLayout.setVisibility(View.VISIBLE);
					LinearLayout1.setVisibility(View.GONE);
					AnimUtils animUtils = new AnimUtils();
					animUtils.setRotateAnim(loadingIV, false);
				} else {
					// Clears any avatar URL left over from an earlier attempt so registration
					// sends an empty HeadImg.
					headImg = "";
					loadLayout.setVisibility(View.VISIBLE);
					LinearLayout1.setVisibility(View.GONE);
					AnimUtils animUtils = new AnimUtils();
					animUtils.setRotateAnim(loadingIV, false);
					doUploadZM(fileZm, uptoken, "正面照");// 上传正面照
				}

			} else {
				Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
			}
			break;
		// The popup is dismissed first; the camera capture comes back in onActivityResult under
		// request code 5001, read from HeadImageUtils.imageUriFromCamera rather than from the
		// result intent.
		case R.id.btn_take_photo:
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "拍照片");
			HeadImageUtils.openCameraImage(this);
			break;
		case R.id.btn_pick_photo:// 选择相册
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "相册");
			// Recreates an empty output file and passes it as EXTRA_OUTPUT, but the picked image
			// is read in onActivityResult from the returned intent's data URI, which replaces
			// imageUri there.
			File outputImage = new File(Environment
					.getExternalStorageDirectory(), "output_images.jpg");
			try {
				if (outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			imageUri = Uri.fromFile(outputImage);
			Intent intents = new Intent(Intent.ACTION_PICK, null);
			intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			intents.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intents, CUT_PICTURE);
			break;

		default:
			break;
		}
	}

	/**
	 * Launches the system camera with a millisecond-timestamped JPEG under a myimage folder on
	 * external storage, records its path in path, and uses request code TAKE_PICTURE (0).
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/myimage");

		// mkdir creates only the last folder, which is enough because the parent is the external
		// storage root.
		if (!dir.exists()) {
			dir.mkdir();
		}

		LogUtils.d(dir.exists() + ",,,");

		File file = new File(dir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		path = file.getPath();

		Uri imageUri = Uri.fromFile(file);
		LogUtils.d(path);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void initView() {
		// The popup is built here so the null checks in onClick only matter if that code runs
		// first; each slot starts on its placeholder drawable.
		selectPicPopupWindow = new SelectPicPopupWindow(this, this);
		zImage.setImageResource(R.drawable.shengfengzheng_zheng);// 正面照
		fImage.setImageResource(R.drawable.shengfengzheng_fan);// 反面照
		businessImage.setImageResource(R.drawable.per_business_);// 营业照
		carImage.setImageResource(R.drawable.business_photos);// 展厅照
		ll_business_back.setOnClickListener(this);
		zFace.setOnClickListener(this);
		fFace.setOnClickListener(this);
		businseePhoto.setOnClickListener(this);
		carShow.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@SuppressWarnings("unused")
	@Override
	public void initData() {
		Intent intent = getIntent();
		// Values are read by fixed position, so any non-empty list must hold at least ten entries
		// in this order; an eleventh entry, when present, is the avatar image path.
		if (intent.getStringArrayListExtra("ComAllInfo").size() > 0) {
			List<String> list = intent.getStringArrayListExtra("ComAllInfo");
			mobile = list.get(0);// 手机号
			pwd = list.get(1);// 密码
			name = list.get(2);// 姓名
			companyComment = list.get(3);// 公司名称
			areas = list.get(4);// 省市区
			areasId = list.get(5);// 城市ID
			strBrand = list.get(6);// 主营品牌
			address = list.get(7);// 公司地址
			BsType = list.get(8);// 企业类别
			referee = list.get(9);// 推荐人
			Log.e(TAG, "推荐人---" + referee);
			if (intent.getStringArrayListExtra("ComAllInfo").size() == 11) {
				iconPath = list.get(10);
				iconFile = new File(iconPath);
				try {
					// The avatar is downscaled and then compressed before conversion to bytes; if
					// this throws, byteIcon stays null while iconPath is already set.
					Bitmap bitmap = Bimp.getSmallBitmap(iconPath);
					Bitmap bi = Bimp.comp(bitmap);
					byteIcon = Bimp.Bitmap2Bytes(bi);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e(TAG, iconPath + "----路径---");
			}

		}
	}

	@Override
	public void onBackPressed() {
		// The slide-right transition set after finish() replaces the default exit animation.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@SuppressWarnings("static-access")
	@SuppressLint({ "ParserError", "ParserError" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CUT_PICTURE:// 相册
		{
			// Gallery results are used only when the user confirmed and the device is online;
			// otherwise the slot keeps its previous image and bytes without any message.
			if (resultCode == RESULT_OK) {
				imageUri = data.getData();
				if (NetWorkUtils.isConnected(BusinessAuthenticationActvity.this)) {
					if (checkItemNum == 55) {
						try {
							// The ImageView shows the full decoded bitmap, while only the
							// Bimp.comp version is kept as bytes for upload.
							Bitmap bitmap = BitmapFactory
									.decodeStream(getContentResolver()
											.openInputStream(imageUri));
							Bitmap smlBit = Bimp.comp(bitmap);
							fileZm = Bimp.Bitmap2Bytes(smlBit);
							HeadImageUtils.getRealFilePath(
									BusinessAuthenticationActvity.this, imageUri);
							zImage.setImageBitmap(bitmap);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else if (checkItemNum == 56) {
						try {
							Bitmap bitmap = BitmapFactory
									.decodeStream(getContentResolver()
											.openInputStream(imageUri));
							Bitmap smlBit = Bimp.comp(bitmap);
							HeadImageUtils.getRealFilePath(
									BusinessAuthenticationActvity.this, imageUri);
							fileFm = Bimp.Bitmap2Bytes(smlBit);
							fImage.setImageBitmap(bitmap);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else if (checkItemNum == 57) {
						try {
							Bitmap bitmap = BitmapFactory
									.decodeStream(getContentResolver()
											.openInputStream(imageUri));
							Bitmap smlBit = Bimp.comp(bitmap);
							HeadImageUtils.getRealFilePath(
									BusinessAuthenticationActvity.this, imageUri);
							businessImage.setImageBitmap(bitmap);
							fileBuessiness = Bimp.Bitmap2Bytes(smlBit);
						} catch (FileNotFoundException e) {

							e.printStackTrace();

						}
					} else if (checkItemNum == 58) {
						try {
							Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
							Bitmap smlBit = Bimp.comp(bitmap);
							HeadImageUtils.getRealFilePath(
									BusinessAuthenticationActvity.this, imageUri);
							carImage.setImageBitmap(bitmap);
							fileShow = Bimp.Bitmap2Bytes(smlBit);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
			break;

		case 5001:// 拍照
		{
			// Camera results are handled whenever the shared camera URI is set, whatever
			// resultCode is. A null small bitmap puts the placeholder back but leaves any bytes
			// from an earlier pick in place, so submission can still send an older photo.
			if (HeadImageUtils.imageUriFromCamera != null) {
				if (NetWorkUtils.isConnected(BusinessAuthenticationActvity.this)) {
					if (checkItemNum == 55) {
						String filePath = SDcardUtil
								.getRealFilePath(
										BusinessAuthenticationActvity.this,
										HeadImageUtils.imageUriFromCamera);
						try {
							Bitmap bitmap = Bimp.getSmallBitmap(filePath);
							if (bitmap != null) {
								fileZm = Bimp.Bitmap2Bytes(bitmap);
								zImage.setImageBitmap(bitmap);
							} else {
								zImage.setImageResource(R.drawable.shengfengzheng_zheng);// 正面照
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (checkItemNum == 56) {
						String filePath = SDcardUtil
								.getRealFilePath(
										BusinessAuthenticationActvity.this,
										HeadImageUtils.imageUriFromCamera);
						try {
							Bitmap bitmap = Bimp.getSmallBitmap(filePath);
							if (bitmap != null) {
								fileFm = Bimp.Bitmap2Bytes(bitmap);
								fImage.setImageBitmap(bitmap);
							} else {
								fImage.setImageResource(R.drawable.shengfengzheng_fan);// 反面照
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (checkItemNum == 57) {
						String filePath = SDcardUtil
								.getRealFilePath(
										BusinessAuthenticationActvity.this,
										HeadImageUtils.imageUriFromCamera);
						try {
							Bitmap bitmap = Bimp.getSmallBitmap(filePath);
							if (bitmap != null) {
								fileBuessiness = Bimp.Bitmap2Bytes(bitmap);
								businessImage.setImageBitmap(bitmap);
							} else {
								businessImage.setImageResource(R.drawable.per_business_);// 营业照
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (checkItemNum == 58) {
						String filePath = SDcardUtil
								.getRealFilePath(
										BusinessAuthenticationActvity.this,
										HeadImageUtils.imageUriFromCamera);

						try {
							Bitmap bitmap = Bimp.getSmallBitmap(filePath);
							if (bitmap != null) {
								fileShow = Bimp.Bitmap2Bytes(bitmap);
								carImage.setImageBitmap(bitmap);
							} else {
								carImage.setImageResource(R.drawable.business_photos);// 展厅照
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

		}
			break;
		case 5003:
		{
			Uri cropImageUri = HeadImageUtils.cropImageUri;
		}
			break;
		}
	}

	// 注册接口
	public void ComResgiter() {
		// Runs as handler message 1, after the showroom upload has stored the last image URL.
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Log.e(TAG, "企业注册数据" + result);
							// The overlay is hidden and the form shown before the result is
							// checked, so both failure and success leave the form visible.
							loadLayout.setVisibility(View.GONE);
							LinearLayout1.setVisibility(View.VISIBLE);
							AnimUtils.setRotateAnim(loadingIV, true);
							// A null body or a false flag counts as failure; nothing else in the
							// response is used.
							if (result == null || !new Gson().fromJson(result, BaseEntity.class).flag) {
								Toast.makeText(BusinessAuthenticationActvity.this, "注册失败", Toast.LENGTH_SHORT).show();
								return;
							}

							Toast.makeText(BusinessAuthenticationActvity.this,"注册成功", Toast.LENGTH_SHORT).show();
							 
							Intent intent = new Intent(BusinessAuthenticationActvity.this,LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_left_in,
									R.anim.slide_left_out);

						}
					});
			try {
				String url = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=RegisterEnterprice";
				// 判断企业类别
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
				Log.e(TAG, mobile + "--" + name + "--" + BsType + "--"
						+ companyComment + "--" + address + "--" + areas + "--"
						+ strBrand + "--" + areasId + "--"
						+ showImg + "--" + buessinessImg + "--" + fmImg + "--"
						+ zmImg + "--" + "图片路径--" + headImg);
				Log.e(TAG, "图片路径-----" + headImg);
				Map<String, String> map = new HashMap<String, String>();
				// Only the MD5Utils.MMD5 result of the password is put in the form, never the
				// plain text.
				String md5Pwd = MD5Utils.MMD5(pwd);
				map.put("Phone", mobile);
				map.put("PassWord", md5Pwd);
				map.put("UserName", name);
				map.put("CompanyName", companyComment);
				map.put("CityName", areas);
				map.put("CityID", areasId);
				map.put("MainBrand", strBrand);
				map.put("Address", address);
				map.put("CommerceType", BsType);
				map.put("HeadImg", headImg);
				map.put("IDCardFaceImg", zmImg);
				map.put("IDCardBackImg", fmImg);
				map.put("BusinessLicenseImg", buessinessImg);
				map.put("GalleryPhotosImg", showImg);
				map.put("Referrer", referee);
				// Any exception while building or posting is swallowed, which leaves the overlay
				// up and the form hidden.
				httpClientUtil.postRequest(url, map);

			} catch (Exception e) {

			}
		} else {

			Toast.makeText(BusinessAuthenticationActvity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
			// Message 6 brings the form back because the overlay was already shown before this
			// step.
			handler.sendEmptyMessage(6);
		}
	}

	/*
	 * 上传头像
	 */
	private void doUploadHead(byte[] bytes, String uptoken, final String Me) {
		// The label also selects the key prefix: "头像" gives user/head/, anything else user/cert/.
		// Removing hyphens over the whole string turns a 36-character UUID into 32 hex characters;
		// the prefixes contain no hyphens, so they are unchanged.
		final String key;
		if (Me.equals("头像")) {
			key = ("user/head/" + UUID.randomUUID().toString()).replaceAll(
					"-", "");
		} else {
			key = ("user/cert/" + UUID.randomUUID().toString()).replaceAll(
					"-", "");
		}
		UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				// The callback's key parameter hides the outer one; getKey falls back to the key
				// in the response body when the reported key is null.
				String key2 = getKey(key, response);
				if (info.isOK()) {
					// Success stores the public URL (fixed prefix plus stored key) and posts 2 to
					// start the ID-front upload.
					headImg = "http://media.example/"
							+ key2;
					Log.e(TAG, "头像-----：" + headImg);
					handler.sendEmptyMessage(2);
				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, Me + "上传失败",
							Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(6);
				}
			}
		};
		// The UploadOptions mark the body as image/jpeg and turn on CRC checking; there are no
		// extra parameters, progress handler or cancel signal.
		uploadManager.put(bytes, key, uptoken, upCompletionHandler,
				new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/*
	 * 上传正面照
	 */
	private void doUploadZM(byte[] bytes, String uptoken, final String Me) {
		final String key;
		key = ("user/cert/" + UUID.randomUUID().toString()).replaceAll("-", "");
		UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				String key2 = getKey(key, response);
				if (info.isOK()) {
					zmImg = "http://media.example/" + key2;
					// Message 4 moves on to the ID-back upload.
					handler.sendEmptyMessage(4);

				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, Me
							+ "上传失败", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(6);
				}
			}
		};
		uploadManager.put(bytes, key, uptoken, upCompletionHandler,
				new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/*
	 * 上传反面照
	 */
	private void doUploadFM(byte[] bytes, String uptoken, final String Me) {

		final String key = ("user/cert/" + UUID.randomUUID().toString())
				.replaceAll("-", "");
		UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				String key2 = getKey(key, response);
				if (info.isOK()) {
					fmImg = "http://media.example/" + key2;
					// Message 3 moves on to the licence upload.
					handler.sendEmptyMessage(3);

				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, Me
							+ "上传失败", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(6);
				}
			}
		};
		uploadManager.put(bytes, key, uptoken, upCompletionHandler,
				new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/*
	 * 上传营业照
	 */
	private void doUploadYYZ(byte[] bytes, String uptoken, final String Me) {

		final String key = ("user/cert/" + UUID.randomUUID().toString())
				.replaceAll("-", "");
		UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				String key2 = getKey(key, response);
				if (info.isOK()) {
					buessinessImg = "http://media.example/"
							+ key2;
					Log.e(TAG, "营业--：" + buessinessImg);
					// Message 5 moves on to the showroom upload.
					handler.sendEmptyMessage(5);

				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, Me
							+ "上传失败", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(6);
				}
			}
		};
		uploadManager.put(bytes, key, uptoken, upCompletionHandler,
				new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/*
	 * 上传展厅照
	 */
	private void doUploadZTZ(byte[] bytes, String uptoken, final String Me) {

		final String key = ("user/cert/" + UUID.randomUUID().toString())
				.replaceAll("-", "");
		UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				String key2 = getKey(key, response);
				if (info.isOK()) {
					showImg = "http://media.example/" + key2;
					Log.e(TAG, "展厅照--：" + showImg);
					// Message 1 sends the registration request, now that all four certificate URLs
					// are set.
					handler.sendEmptyMessage(1);

				} else {
					Toast.makeText(BusinessAuthenticationActvity.this, Me
							+ "上传失败", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(6);
				}
			}
		};
		uploadManager.put(bytes, key, uptoken, upCompletionHandler,
				new UploadOptions(null, "image/jpeg", true, null, null));
	}

	/*
	 * 获取key地址
	 */
	private String getKey(String key2, JSONObject response) {

		// For example, a null key2 and a response holding key "user/cert/ab12" give
		// "user/cert/ab12"; a response without that field gives the placeholder text, which then
		// becomes part of the stored URL.
		return key2 == null ? response.optString("key", "<获取key失败>") : key2;
	}

	/*
	 * 获取Token
	 */
	private void LoadToken() {
		if (NetWorkUtils.isConnected(BusinessAuthenticationActvity.this)) {
			HttpClientUtil clientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							Gson gson = new Gson();
							@SuppressWarnings("static-access")
							QiNiuToken qn = gson.fromJson(result,
									QiNiuToken.class);
							if (qn != null && qn.isFlag()) {
								uptoken = qn.getData().getQnTokeStr();
								uploadManager = new UploadManager();
							}

						}
					});
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx?action=QnToke";
				Map<String, String> map = new HashMap<>();
				// The request body is one entry with an empty name and an empty value.
				map.put("", "");
				clientUtil.postRequest(url, map);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(BusinessAuthenticationActvity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is fetched again on every resume, so returning from the camera or gallery
		// replaces uptoken and creates a new UploadManager; submitting before the first response
		// arrives shows the network-error toast.
		LoadToken();

	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
