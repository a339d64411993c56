/*
 * Collects a company's registration details (name, business type, region, brands, street address
 * and an optional head image), each chosen in a child screen started for result. onActivityResult
 * stores each returned value in a field and in its TextView. The attestation button checks the
 * required fields and sends them, together with the mobile, password, name and referee from the
 * launching intent, to BusinessAuthenticationActvity as one ordered string list. The image can
 * come from two flows: gallery pick then crop, or the HeadImageUtils camera/crop flow. Either flow
 * sets filePath when it finishes.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BrandNameParcelable;
import com.fenvinex.tbw.util.Bimp;
import com.fenvinex.tbw.util.HeadImageUtils;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.SDcardUtil;
import com.fenvinex.tbw.view.SelectPicPopupWindow;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_person_info)
public class PersonalInfoActivity extends BaseActivity {

	@ViewInject(R.id.ll_my_per_back)
	private LinearLayout ll_my_per_back;
	@ViewInject(R.id.btn_enterprise_attestation)
	private Button btn_enterprise_attestation;
	@ViewInject(R.id.ll_my_per_gs_name)
	private LinearLayout ll_companyName;
	@ViewInject(R.id.info_CompanyName)
	private TextView companyName;
	@ViewInject(R.id.ll_my_per_bus_shux)
	private LinearLayout ll_BuessType;;
	@ViewInject(R.id.info_BuessType)
	private TextView BuessType;
	@ViewInject(R.id.ll_my_per_user_address)
	private LinearLayout ll_Area;
	@ViewInject(R.id.info_Area)
	private TextView area;
	@ViewInject(R.id.ll_my_per_commodity)
	private LinearLayout ll_Project;
	@ViewInject(R.id.info_Project)
	private TextView project;
	@ViewInject(R.id.rv_user_icon)
	private ImageView headImage;
	@ViewInject(R.id.ll_my_per_info_icon)
	private LinearLayout ll_my_per_info_icons;
	@ViewInject(R.id.addressInfo)
	private TextView addressInfo;

	private String name;
	private String pwd;
	private String mobile;
	private String companyComment;
	private String areas;
	private String areasId;
	private String BsType;
	private String strBrand;
	private String strBrandId;
	private String address;
	/**
	 * An empty string means no image has been chosen. The path is added to the outgoing list only
	 * when it is non-empty, so the receiver gets 10 entries, or 11 with an image.
	 */
	private String filePath="";
	private String referee;
	private Uri imageUri;
	private Bitmap bitmap;

	// 公司名对应的id
	static final String COMPANYNAME = "companyName";
	// 声明相机
	public static final int CUT_PICTURE = 1;
	public static final int SHOW_PICTURE = 2;

	private SelectPicPopupWindow selectPicPopupWindow;
	private final String TAG=PersonalInfoActivity.class.getSimpleName();
	//重命名请求码常量
	public static final int NAME_REMARK = 11;
	/**
	 * Gates the field-result switch in onActivityResult, which runs only while this is false.
	 * Every assignment in this class sets it to false.
	 */
	private boolean flag=false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_per_back:
			onBackPressed();
			break;
		case R.id.ll_my_per_info_icon:// 选择相机拍照
			// The popup is already built in initView; this check only rebuilds it if that
			// reference is null.
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(this,this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.parent_item), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);		
			break;
		case R.id.ll_my_per_gs_name:// 企业名称
			flag=false;
			Intent intent01 = new Intent(this, DialogEditCompanyNameActivity.class);
			intent01.putExtra("companyName", companyName.getText().toString().trim());
			startActivityForResult(intent01,NAME_REMARK);
			break;
		case R.id.ll_my_per_bus_shux:
			flag=false;// 经营属性
			Intent intent02 = new Intent(this, BussnessTypeActivity.class);
			// Request codes 98, 97, 96 and 22 below are matched to business type, region, brands
			// and address in onActivityResult.
			startActivityForResult(intent02, 98);
			break;
		case R.id.ll_my_per_user_address:// 省区域
			flag=false;
			Intent intent03 = new Intent(this, ChooseProvince.class);
			startActivityForResult(intent03, 97);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_commodity:// 项目
			flag=false;
			Intent intent04 = new Intent(this, BrandChooseActivity.class);
			startActivityForResult(intent04, 96);
			break;
		case R.id.addressInfo:// 地址
			Intent intent05 = new Intent(this, DialogAreaActivity.class);
			// The address result comes back under the key "area" with request code 22.
			intent05.putExtra("companyName", addressInfo.getText().toString().trim());
			startActivityForResult(intent05, 22);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.btn_enterprise_attestation:
			flag=false;
			// Requires the six text fields the user picks, but not mobile, pwd, name, referee or
			// strBrandId. Those are added as they are, possibly null. The receiver reads the list
			// by position, so the add order below must not change.
			if ((companyComment != null) && (areas != null) && (areasId != null) && (strBrand != null) && (address != null) && (BsType != null)) {
				ArrayList<String> mList = new ArrayList<String>();
				mList.add(mobile);
				mList.add(pwd);
				mList.add(name);
				mList.add(companyComment);
				mList.add(areas);
				mList.add(areasId);
				mList.add(strBrandId);
				mList.add(address);
				// Turns the shown business-type label into its code, for example "资源商" becomes
				// "1". The field itself is overwritten, so a later press finds a code that matches
				// no label and keeps it unchanged.
				if (BsType.equals("4S店")) {
					BsType="0";
				}
				if (BsType.equals("资源商")) {
					BsType="1";
				}
				if (BsType.equals("综合展厅")) {
					BsType="2";
				}
				if (BsType.equals("港口批发商")) {
					BsType="3";
				}
				
				
				mList.add(BsType);
				mList.add(referee);
				Log.e(TAG, mobile+"---"+name+"---"+companyComment+"---"+areas+"---"+areasId+"---"+strBrand+"---"+address);
				Intent intent=new Intent(this,BusinessAuthenticationActvity.class);
				if(!filePath.equals("")){
					mList.add(filePath);
					Log.e(TAG, "FilePath:---"+filePath);
				}
				intent.putStringArrayListExtra("ComAllInfo", mList);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				Toast.makeText(this, "个人信息不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_take_photo:
			selectPicPopupWindow.dismiss();//拍照片
			// Clears any earlier image path so an abandoned new selection does not submit the
			// previous picture.
			filePath="";
			Log.e(TAG, "拍照片");
			// The camera result is handled by the 5001 and 5003 cases in onActivityResult, which
			// read HeadImageUtils' static uris.
			HeadImageUtils.openCameraImage(this);
			break;
		case R.id.btn_pick_photo:
			filePath="";
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "相册");
			// Recreates an empty output_imagess.jpg on external storage. Its Uri goes out as
			// EXTRA_OUTPUT for the pick and later the crop, and SHOW_PICTURE decodes from it. An
			// IOException is only printed.
			File outputImage = new File(
					Environment.getExternalStorageDirectory(),
					"output_imagess.jpg");
			try {
				if (outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageUri = Uri.fromFile(outputImage);
			Intent intents = new Intent(Intent.ACTION_PICK, null);
			intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intents.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intents, CUT_PICTURE);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void initView() {
		selectPicPopupWindow = new SelectPicPopupWindow(this,this);
		ll_my_per_back.setOnClickListener(this);
		btn_enterprise_attestation.setOnClickListener(this);
		ll_companyName.setOnClickListener(this);
		ll_BuessType.setOnClickListener(this);
		ll_Area.setOnClickListener(this);
		ll_Project.setOnClickListener(this);
		ll_my_per_info_icons.setOnClickListener(this);
		addressInfo.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
		Intent intent = getIntent();
		// Expects at least four entries in the order mobile, password, name, referee. If the extra
		// is absent, these fields stay null.
		if (intent.getStringArrayListExtra("RegisterEnterprice") != null) {
			List<String> list = intent.getStringArrayListExtra("RegisterEnterprice");
			mobile = list.get(0);
			pwd = list.get(1);
			name = list.get(2);
			referee = list.get(3);
		}

	}

	@Override
	public void onBackPressed() {// 结束当前的界面
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	// 相机和相册的回调方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The region picker answers with result code 300 rather than RESULT_OK, so it is handled
		// here before the RESULT_OK switch.
		if (resultCode == 300 && requestCode == 97) {
			areas = data.getStringExtra("AllName");
			areasId = data.getStringExtra("CITYNAME");
			Log.e(TAG, areasId+"id");
			area.setText(areas);
		}
		if(resultCode == RESULT_OK && flag==false){
			String msg="";
			switch (requestCode) {
			case 96:
				BrandNameParcelable Projects = data.getParcelableExtra("Projects");
				HashMap<Integer, String> map = Projects.map;
				HashMap<Integer, String> pMap = Projects.pMap;
				// Each value is prepended with a trailing comma. Values A then B give "A," then
				// "B,A,", and the substring below drops the last comma to give "B,A". Ids are
				// joined the same way, so names and ids stay in matching order. With an empty map,
				// substring(0, -1) throws.
				for (Map.Entry<Integer, String> entry : map.entrySet()) {
					msg = entry.getValue() + "," + msg;
				}
				String id="";
			
				for (Map.Entry<Integer, String> entry : pMap.entrySet()) {
					id=entry.getValue()+","+id;
				}
				strBrand =msg.substring(0,msg.length()-1) ;
				strBrandId = id.substring(0, id.length()-1);
				project.setText(strBrand);
				break;
			case NAME_REMARK:// 企业名称
				companyComment = data.getExtras().getString("EDIT_NAME_NAME");
				companyName.setText(companyComment);
				break;
			case 98:
				BsType=data.getStringExtra("BuessnessTpye");
				BuessType.setText(BsType);
				break;
			case 22:// 地址
				address = data.getExtras().getString("area");
				addressInfo.setText(address);
				break;
			default:
				break;
			}
		}
		// This switch runs regardless of flag and handles only the image flows.
		switch (requestCode) {
		// 获取相册图片代码
		case 5002:
			if (data != null && data.getData() != null) {
				HeadImageUtils.cropImage(this, data.getData());
			}
			break;
		case 5003:// 经过处理的二次解析
			// The cropped image is used only while the device is online. Otherwise a network toast
			// is shown, and filePath stays as it was.
			if (resultCode == RESULT_OK && HeadImageUtils.cropImageUri != null) {
				if(NetWorkUtils.isConnected(this))
				{
				filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.cropImageUri);
				// 二次解析
				File file = new File(filePath);
				bitmap = BitmapFactory.decodeFile(filePath);
				headImage.setImageBitmap(bitmap);
				}else
				{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case CUT_PICTURE:
			if (resultCode == RESULT_OK) {
				// Sends the picked image to the system crop action, which writes into imageUri and
				// returns with SHOW_PICTURE.
				Intent intentss = new Intent("com.android.camera.action.CROP");
				intentss.setDataAndType(data.getData(), "image/*");
				intentss.putExtra("scale", true);
				intentss.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intentss, SHOW_PICTURE);
			}
			break;
		case SHOW_PICTURE:
			if (resultCode == RESULT_OK) {
				try {
					// Decodes the cropped file from imageUri, shrinks it with Bimp.comp for
					// display, and records its real path for submission.
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
					Bitmap bi = Bimp.comp(bitmap);
					headImage.setImageBitmap(bi);
					filePath = HeadImageUtils.getRealFilePath(this, imageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		// 相机拍照代码
		case 5001:
			// Starts cropping whenever a camera uri exists, without checking resultCode.
			if (HeadImageUtils.imageUriFromCamera != null) {
				HeadImageUtils.cropImage(this, HeadImageUtils.imageUriFromCamera);
			}
			break;
		default:
			break;
		}
	}
}
