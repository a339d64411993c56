/*
 * A screen for entering a car listing and sending it to the server as a new listing or as an edit
 * of an existing one. The caller's "TAG" extra picks the mode: "1" publishes and "2" edits the
 * listing whose "ID" extra is given. Most fields come back from child screens through
 * onActivityResult, keyed by request code and by custom result codes. Photos come from the gallery
 * or the camera, are shown as thumbnails and are uploaded with the Qiniu UploadManager, using a
 * token fetched by LoadToken; the resulting URLs fill img..img5. The send button checks that every
 * field is non-null, then calls publish() or alter(). In edit mode, detail() first fills the form
 * from the server.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.CarSourDetailEntity;
import com.fenvinex.tbw.bean.QiNiuToken;
import com.fenvinex.tbw.bean.UserRZEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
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
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 发布车源
 */
@ContentView(R.layout.activity_sendcar)
public class SendCarActivity extends BaseActivity {
	/**
	 * Request code for the gallery pick. onActivityResult handles it in its own switch before the
	 * RESULT_OK branch, using select to find the target slot.
	 */
	public static final int CUT_PICTURE = 1;//这个是点击选择图片跳转到图片选择界面的请求码
	public static final int SHOW_PICTURE = 2;
	/**
	 * Log tag. It is distinct from TAG, which holds the mode extra ("1" or "2"); a few log calls
	 * below pass TAG as their tag.
	 */
	private final String Tag = SendCarActivity.class.getSimpleName();
	
	//添加图片的七牛dialog
	ProgressDialog m_pDialog;
	
	//返回键
	@ViewInject(R.id.sendcar_back)
	private LinearLayout back;
	//品牌车系控件
	@ViewInject(R.id.choose_cartype)
	private LinearLayout cartype;
	//车型信息
	@ViewInject(R.id.sendcar_cartype)
	private TextView cartypeinfo;
	//选择车源规格控件
	@ViewInject(R.id.choose_norms)
	private LinearLayout choose_norms;
	//车源规格
	@ViewInject(R.id.sendcar_norms)
	private TextView norms;
	//选择价格控件
	@ViewInject(R.id.choose_price)
	private LinearLayout choose_price;
	//所选价格
	@ViewInject(R.id.sendCar_price)
	private TextView price;
	//选择车辆颜色控件
	@ViewInject(R.id.choose_color)
	private LinearLayout choose_color;
	//所选车源颜色
	@ViewInject(R.id.sendcar_color)
	private TextView color;
	//跳板车子控件
	@ViewInject(R.id.choose_bargain_price)
	private ImageView yes;
	//非跳板车
	@ViewInject(R.id.choose_no_bargain_price)
	private ImageView no;
	//车源位置控件
	@ViewInject(R.id.choose_location)
	private LinearLayout choose_location;
	//选择位置
	@ViewInject(R.id.sendcar_location)
	private TextView location;
	//添加照片
	@ViewInject(R.id.sendcar_add)
	private ImageView add;
	/**
	 * Photo slots 2 to 6. A successful upload into one slot makes the next slot visible in
	 * doUpload, so slots open one after another.
	 */
	@ViewInject(R.id.sendcar_add1)
	private ImageView add1;
	@ViewInject(R.id.sendcar_add2)
	private ImageView add2;
	@ViewInject(R.id.sendcar_add3)
	private ImageView add3;
	@ViewInject(R.id.sendcar_add4)
	private ImageView add4;
	@ViewInject(R.id.sendcar_add5)
	private ImageView add5;
	//发布车源
	@ViewInject(R.id.carsend_send)
	private Button send;
	//车源配置信息内容
	@ViewInject(R.id.configuration_information)
	private EditText configuration_information;
	/**
	 * Built in initData. detail() uses it to show server thumbnails, with R.drawable.pic as the
	 * placeholder while loading and on failure.
	 */
	private DisplayImageOptions option;
	/**
	 * Counts how many times the spec screen has returned a result. Only from the second pick on
	 * does it clear the chosen model, because the brand/model chooser is filtered by normsID.
	 */
	private int count = 0;
	/**
	 * Read from the EditText when send is pressed. getText().toString() never gives null, so an
	 * empty config passes the completeness check.
	 */
	private String configuration;
	/**
	 * Sent as the string "True" or "False" in IsSpecialOffer. The choice buttons change it, and
	 * detail() loads it.
	 */
	private String special="False";//跳板车
	//车型信息
	private String modelName,TAG,ID;//ID 代表编辑车源信息的id
	//车系名称、车系ID和车型ID
	private String audiName,audiID,MID;
	//车系规格
	private String normss;
	//品牌名，ID
	private String brandName,brandID;
	//车辆价格
	private String money;
	//所选的车源内饰颜色    车外观颜色
	private String inColor,outColor,customColor,customOutColor;
	//车源规格ID
	private String normsID;
	//目的地ID 跟 名称
	private String cityID,cityName;
	//定义一个 dialog 继续判断是点击的哪一张图片
	private SelectPicPopupWindow selectPicPopupWindow;
	//展示图片的 判断标志
	private int select;
	//所选图片的Uri
	private Uri imageUri;
	
	//七牛控件
	private UploadManager uploadManager; 
	public String bucketName;
	/**
	 * Set together with uploadManager in LoadToken's callback. doUpload treats a null
	 * uploadManager as "no token yet".
	 */
	private String uptoken;
	
	/**
	 * Set only on the camera path. The gallery path builds a local File instead.
	 */
	private File fileImg01, fileImg02, fileImg03, fileImg04, fileImg05, fileImg06;
	//封面图片
	private String img,img1="",img2="",img3="",img4="",img5="";
	//标题
	private String title;
	private AlertDialog dialog;
	
	private File tempFile;
	private boolean flag = false;
	private int number = 0;
	private String headImg = "";

	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Handles both the form's views and the popup's take-photo and pick-photo buttons, because
		// SelectPicPopupWindow receives this activity as its listener.
		switch (v.getId()) {
		case R.id.sendcar_back:
			// In edit mode, back opens CarLibActivity explicitly and finishes this screen, rather
			// than relying on the back stack.
			if (TAG.equals("2")) {
				Intent intent = new Intent(SendCarActivity.this,CarLibActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_in);
				finish();
			}else {
				this.onBackPressed();
			}
			break;
		case R.id.choose_norms:
			Intent intent= new Intent(SendCarActivity.this, NormsActivity.class);
			// Request 3. The spec screen answers with result code 4, which the last block of
			// onActivityResult handles.
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.choose_cartype:
			// The spec ID is passed as StateTypeID to filter the brand/model list, so a spec must
			// be chosen first.
			if (normsID != null) {
				Intent intent1= new Intent(SendCarActivity.this, SendCarBrandActivity.class);
				intent1.putExtra("StateTypeID", normsID);
				intent1.putExtra("type", "sendCar");
				startActivityForResult(intent1, 11);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}else {
				Toast.makeText(SendCarActivity.this, "请先选择规格", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.choose_price:
			Intent intent2= new Intent(SendCarActivity.this, MoneyEditAcitvity.class);
			// Request 66. The price comes back under "money" with RESULT_OK.
			startActivityForResult(intent2,66);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.choose_color:
			Intent intent3= new Intent(SendCarActivity.this, SendCarChooseColorActivity.class);
			intent3.putExtra("type", "sendCar");		
			// Request 2. The colour screen answers with result codes 1 to 4, and each code stores
			// colours under different bundle keys.
			startActivityForResult(intent3,2);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.choose_bargain_price:
			yes.setBackgroundResource(R.drawable.user_chooseon);
			no.setBackgroundResource(R.drawable.user_chooseoff);
			// The flag is set before the dialog appears. The dialog only informs the user, and its
			// button does nothing.
			special = "True";
			new AlertDialog.Builder(SendCarActivity.this)
			.setTitle("跳板提示")
			.setMessage("特价车需要通过跳板验证！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
			break;
		case R.id.choose_no_bargain_price:
			yes.setBackgroundResource(R.drawable.user_chooseoff);
			no.setBackgroundResource(R.drawable.user_chooseon);
			special = "False";
			break;
		case R.id.choose_location:
			Intent intent4= new Intent(SendCarActivity.this, CarChooseProvince.class);
			// Request 4. The city screen answers with result code 5.
			startActivityForResult(intent4, 4);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.sendcar_add:
			// select (1 to 6) records which slot was tapped, and onActivityResult uses it to pick
			// the ImageView and upload label. LoadToken is called on every tap so that a token
			// request is sent before the photo returns.
			select = 1;
			LoadToken();
			// initView already creates the popup, so this only covers a null reference.
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sendcar_add1:
			select = 2;
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sendcar_add2:
			select = 3;
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sendcar_add3:
			select = 4;
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sendcar_add4:
			select = 5;
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sendcar_add5:
			select = 6;
			LoadToken();
			if (selectPicPopupWindow == null) {
				selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, this);
			}
			selectPicPopupWindow.showAtLocation((View) findViewById(R.id.sendCar_ParentItem), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carsend_send:
			// Publish mode. The check below requires every selection and the first photo (img),
			// while img1..img5 default to "" and are optional.
			if (TAG.equals("1")) {
				configuration = configuration_information.getText().toString();
				Log.e(Tag, "发布车源"+configuration);
				// img is non-null only after slot 1 uploads successfully or detail() loads a first
				// image, so at least one photo is required before sending.
				if ((modelName != null&& MID != null)&&(audiName != null&&audiID != null)&&(brandName != null && brandID != null)&&money != null&&(inColor != null&&outColor != null)
						&&(normsID != null&&special != null&&configuration != null)&&(cityID != null&&cityName != null)&&normss != null && img != null) {
					publish();
				} else {
					Toast.makeText(SendCarActivity.this, "请填写完整！", Toast.LENGTH_LONG).show();

				}

			}else if (TAG.equals("2")) {
				configuration = configuration_information.getText().toString();
				Log.e(Tag, "修改车源"+configuration);
				// Edit mode uses the same completeness check, then calls alter() instead of
				// publish().
				if ((modelName != null&& MID != null)&&(audiName != null&&audiID != null)&&(brandName != null && brandID != null)&&money != null&&(inColor != null&&outColor != null)
						&&(normsID != null&&special != null&&configuration != null)&&(cityID != null&&cityName != null)&&normss != null && img != null) {
					alter();

				} else {
					Toast.makeText(SendCarActivity.this, "请填写完整！", Toast.LENGTH_LONG).show();

				}
			}

			break;
		case R.id.btn_take_photo:
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "拍照片");
			// The photo comes back to onActivityResult's 5001 branch, which reads
			// HeadImageUtils.imageUriFromCamera.
			HeadImageUtils.openCameraImage(SendCarActivity.this);
			break;
		case R.id.btn_pick_photo:
			selectPicPopupWindow.dismiss();
			Log.e(TAG, "相册");
             // Creates an empty output_image.jpg on external storage, replacing any earlier one,
             // and passes its Uri as the "output" extra. On return, onActivityResult replaces
             // imageUri with the Uri from data.getData().
             File out=new File(Environment.getExternalStorageDirectory(),"output_image.jpg");
            
		        try{  
		            if(out.exists()) {  
		                out.delete();  
		            }  
		               out.createNewFile();  
		        }catch(IOException e){  
		           e.printStackTrace();  
		        }  
		           
		         imageUri=Uri.fromFile(out); 
			
			
			// Opens the media store image picker. The result returns under CUT_PICTURE.
			Intent intents=new Intent(Intent.ACTION_PICK,null);  
	        intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
	        intents.putExtra("output",imageUri);
            startActivityForResult(intents,CUT_PICTURE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// The mode must be read before the listeners are wired, because it decides both the
		// prefetch and which controls stay active.
		Intent intent=getIntent();
		TAG = intent.getStringExtra("TAG");
		if (TAG.equals("2")) {
			//通过跳转获得修改车源的详情
			ID = intent.getStringExtra("ID");
			detail();
		}
		selectPicPopupWindow = new SelectPicPopupWindow(SendCarActivity.this, SendCarActivity.this);
		back.setOnClickListener(this);
		choose_price.setOnClickListener(this);
		choose_location.setOnClickListener(this);
		// In edit mode, spec, brand/model, colour and the special-offer flag get no listeners, so
		// only price, location, config text and photos can change.
		if (!TAG.equals("2")) {
			yes.setOnClickListener(this);
			cartype.setOnClickListener(this);
			choose_norms.setOnClickListener(this);
			choose_color.setOnClickListener(this);
			no.setOnClickListener(this);
		}
		send.setOnClickListener(this);
		choose_price.setOnClickListener(this);
		add.setOnClickListener(this);
		add1.setOnClickListener(this);
		add2.setOnClickListener(this);
		add3.setOnClickListener(this);
		add4.setOnClickListener(this);
		add5.setOnClickListener(this);
	}

	@Override
	public void initData() {
		//图片加载相关
		option = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.pic)// 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.pic)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.build();// 构建完成

	}
	/**
	 * 重写返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The slide-right animation runs on every exit through back, including the one after a
		// successful publish.
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Activity 的数据回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Children report in two ways. Brand, price and camera results use RESULT_OK. Colour, spec
		// and city use their own result codes (1 to 5), which never equal RESULT_OK (-1), so each
		// is tested in its own branch below.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CUT_PICTURE:
				// Gallery result. The picked Uri becomes a file path, a scaled thumbnail is shown
				// and the file is uploaded under the slot's label.
				if(resultCode==RESULT_OK){  
	                     imageUri=data.getData();  
	                     // Maps the slot to a view and label. For example, select 3 gives add2 and
	                     // "照片3", and doUpload stores that upload's URL in img2.
	                     if (select == 1) {
	                    	 try {  
		                         // All steps share one try, so an IOException skips both the
		                         // thumbnail and the upload for this slot.
		                         String filePath =HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                         File file=new File(filePath);
		                         add.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片1");
		                           
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }else if (select == 2) {
	                    	 try {  
		                         String filePath =HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                         File file= new File(filePath);
		                         add1.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片2");
		                         
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }else if (select == 3) {
	                    	 try {  
		                         String filePath=HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                         File file= new File(filePath);
		                         add2.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片3");
		                        
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }else if (select == 4) {
	                    	 try {  
		                        String filePath = HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                        File file=new File(filePath);
		                         add3.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片4");
		                        
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }else if (select == 5) {
	                    	 try {  
		                         String filePath = HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                         File file=new File(filePath);
		                         add4.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片5");
		                        
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }else if (select == 6) {
	                    	 try {  
		                         String filePath = HeadImageUtils.getRealFilePath(SendCarActivity.this, imageUri);
		                         Bitmap bitmap= Bimp.getSmallBitmap(filePath);
		                         File file=new File(filePath);
		                         add5.setImageBitmap(bitmap);
		                         doUpload(file, uptoken,"照片6");
		                         
	                   }catch (IOException e) {  
	                	   e.printStackTrace();  
	                    }
	                     }
	                   
	             }
			break;
		}
		
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Brand/model picker. It returns names and IDs for brand, series and model, and only
			// the model name is shown.
			case 11:
				Bundle bundle = data.getExtras();
				brandName =bundle.getString("brandName");
				brandID =bundle.getString("CarsBrandsID");
				audiName =bundle.getString("audiName");
				audiID =bundle.getString("CarSeriesID");
				modelName =bundle.getString("type");
				MID =bundle.getString("Mid");
				cartypeinfo.setText(modelName);
				break;
			case 66:
				money= data.getStringExtra("money");
				// The price is shown in units of 10,000 yuan. For example, "12.5" appears as
				// "12.5万元".
				price.setText(money+"万元");
				break;
			case 5001:
				// Camera result. It needs a stored camera Uri and a network connection, and with
				// no network nothing is shown or uploaded.
				if(HeadImageUtils.imageUriFromCamera!=null){
					
					if(NetWorkUtils.isConnected(SendCarActivity.this)){
						// For slots 2 to 6 the upload sits outside the try, so a failed thumbnail
						// decode still uploads the photo. Slot 1 uploads before it decodes.
						if (select==1) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg01 = new File(filePath);
							doUpload(fileImg01, uptoken,"照片1");
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}	
						}else if (select==2) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg02 = new File(filePath);
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add1.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
							doUpload(fileImg02, uptoken,"照片2");
						}else if (select==3) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg03 = new File(filePath);
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add2.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
							doUpload(fileImg03, uptoken,"照片3");
						}else if (select==4) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg04 = new File(filePath);
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add3.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
							doUpload(fileImg04, uptoken,"照片4");
						}else if (select==5) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg05 = new File(filePath);
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add4.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
							doUpload(fileImg05, uptoken,"照片5");
						}else if (select==6) {
							String filePath = SDcardUtil.getRealFilePath(this, HeadImageUtils.imageUriFromCamera);
							fileImg06 = new File(filePath);
							try {
								Bitmap bitmap = Bimp.getSmallBitmap(filePath);
								add5.setImageBitmap(bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
							doUpload(fileImg06, uptoken,"照片6");
						}
					}else{
						Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 5003:
				Uri cropUri = HeadImageUtils.cropImageUri;
				break;
			}
		}else if (requestCode == 2) {
			switch (resultCode) {
			case 1:
				Bundle bundle1 = data.getExtras();
				outColor = bundle1.getString("outColor");

				inColor = bundle1.getString("customColor");

					color.setText(inColor+"/"+outColor);					
				break;
			case 2:
				Bundle bundle2 = data.getExtras();
				outColor = bundle2.getString("customOutColor");
				inColor = bundle2.getString("customColor");
					color.setText(inColor+"/"+outColor);
				break;
			case 3:
				Bundle bundle3 = data.getExtras();
				outColor = bundle3.getString("outColor");
				inColor = bundle3.getString("inColor");
					color.setText(inColor+"/"+outColor);
				break;
			case 4:
				Bundle bundle4 = data.getExtras();
				outColor = bundle4.getString("customColor");
				inColor = bundle4.getString("inColor");
					color.setText(inColor+"/"+outColor);
				break;
			default:
				break;
			}
			
		}
		// Spec result. On the first pick, count is 1 and nothing is cleared. On the second pick,
		// count is 2, so the model fields become null and the send check fails until a model is
		// chosen again.
		if (resultCode == 4) {
			//车源规格 再次选择时清空车型
			if (requestCode == 3) {
				count++;
				if (count > 1) {
					cartypeinfo.setText("");
					brandName = brandID = audiName = audiID = modelName = MID = null;
				}
				

				Bundle bundle = data.getExtras();
				normss = bundle.getString("norms");
				normsID = bundle.getString("normsID");
				norms.setText(normss);
			}

		}else if (resultCode == 5) {
			// City result code 5. It holds the name and ID, and the name is shown.
			if (requestCode == 4) {
				Bundle bundle = data.getExtras();		      
				cityName = bundle.getString("cityName");
				cityID = bundle.getString("cityID");
				location.setText(cityName);
			}
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				break;
			}
		}
	};
	/**
	 * Shows a spinner that cannot be cancelled, then takes one of three paths: no upload manager
	 * yet, no network, or upload. On success, the callback turns the stored key into a public URL,
	 * writes it to the image field named by the label and reveals the next slot.
	 */
	private void doUpload(File fileImg, String uptoken, final String name) {
		
		
		
		m_pDialog = new ProgressDialog(SendCarActivity.this);
		//设置风格为圆圈风格 
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		//设置提示信息 
		m_pDialog.setMessage("保存中...");
		//设置进度条是否为不明确 false 就是不设置为不明确 
		m_pDialog.setIndeterminate(false); 
		//设置进度条是否可以按退回键取消 
		m_pDialog.setCancelable(false);

		m_pDialog.show();
		
		// uploadManager stays null until LoadToken's reply reports success, so a photo picked
		// before the token arrives fails right away.
		if(uploadManager == null){
			//七牛token获取失败或尚未返回
			Toast.makeText(SendCarActivity.this, name+"上传失败", Toast.LENGTH_SHORT).show();
			m_pDialog.hide();
		}else if(NetWorkUtils.isConnected(SendCarActivity.this)){
		
			UUID u = UUID.randomUUID();
			// The key is "carsource/" plus a random UUID with its hyphens removed. For example,
			// 123e4567-e89b-... becomes carsource/123e4567e89b....
			String key = ("carsource/"+u.toString()).replaceAll("-", "");
			// The options ask for mime type image/jpeg with CRC checking on, and pass no extra
			// params, progress handler or cancel signal.
			uploadManager.put(fileImg, key, uptoken, new UpCompletionHandler() {
	
				@Override
				public void complete(String k, ResponseInfo rinfo, JSONObject response) {
					String s = k + ", " + rinfo + ", " + response;
					// Uses the callback's key, or the key the server sent in its response when the
					// callback's key is null.
					String key = getKey(k, response);
					Log.e(Tag, s  + "\n" +"http://img-cdn.example/"+ key);
					
					if(rinfo.isOK()){
						// Label to field: "照片1" goes to img and reveals add1, through "照片5" to
						// img4 and add5. "照片6" fills img5 and has no further slot to reveal.
						if (name.equals("照片1")) {
							img = "http://img-cdn.example/"+ key;
							add1.setVisibility(View.VISIBLE);
						}else if(name.equals("照片2")) {
							img1 = "http://img-cdn.example/"+ key;
							add2.setVisibility(View.VISIBLE);
						}else if(name.equals("照片3")) {
							img2 = "http://img-cdn.example/"+ key;
							add3.setVisibility(View.VISIBLE);
						}else if (name.equals("照片4")) {
							img3 = "http://img-cdn.example/"+ key;
							add4.setVisibility(View.VISIBLE);
						}else if (name.equals("照片5")) {
							img4 = "http://img-cdn.example/"+ key;
							add5.setVisibility(View.VISIBLE);
						}else if (name.equals("照片6")) {
							img5 = "http://img-cdn.example/"+ key;
						}
						m_pDialog.hide();

					}else {

						Toast.makeText(SendCarActivity.this, name+"上传失败", Toast.LENGTH_SHORT).show();
						m_pDialog.hide();
					}
					
				}
			}, new UploadOptions(null, "image/jpeg", true, null, null));
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			m_pDialog.hide();
		}
	}
	
	/**
	 * Returns k when it is present. Otherwise it reads "key" from the response JSON and falls back
	 * to a fixed text when that is absent.
	 */
	private String getKey(String k, JSONObject response) {
		if(k == null) {
			String key = "<获取key失败>";
			key = response.optString("key", key);
			return key;
		}else {
			return k;
		}
	}
	
	
	//获取七牛token
	private void LoadToken(){
		// Asks the server for an upload token. Only a reply whose flag is true replaces uptoken
		// and creates a new UploadManager, so a failed reply leaves any earlier token and manager
		// in use.
		if(NetWorkUtils.isConnected(SendCarActivity.this)){
			HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson = new Gson();
					QiNiuToken qn = gson.fromJson(result, QiNiuToken.class);
					if (qn != null && qn.isFlag()) {
						uptoken = qn.getData().getQnTokeStr();
						uploadManager = new UploadManager();
					}
					
				}
			});
			try {
				String QnTokeURL = "http://203.0.113.10:9000/WebService/TBService.ashx?action=QnToke";
				Map<String, String> param = new HashMap<String, String>();
				// This call sends no real fields; the map holds a single pair with an empty key
				// and empty value.
				param.put("", "");
				httpClientUtil.postRequest(QnTokeURL, param);
			} catch (Exception e) {
			}
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
	private byte[] byteZm;
	
	/**
	 * Checks the current user's certification for the uid stored in preferences. It calls
	 * publish() only when IsCertify is "1", shows a toast when it is anything else, and ignores a
	 * missing or unsuccessful reply.
	 */
	public void isUserRZ() {
		if(NetWorkUtils.isConnected(SendCarActivity.this)){
			HttpClientUtil isUserRZ = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							Log.e(Tag, "认证--"+result);
							Gson gson = new Gson();
							UserRZEntity rz=gson.fromJson(result, UserRZEntity.class);
							if (rz != null && rz.isFlag()) {
								if (rz.getData() != null) {
									if (rz.getData().getIsCertify().equals("1")) {
										//认证过了
										publish();
								
									}else {
										Toast.makeText(SendCarActivity.this, "请认证车源!", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
			try {
				String isUserRZUrl = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=IsUserRZ";
				Map<String, String> param = new HashMap<String, String>();
				param.put("UserID", SPManager.getString(SendCarActivity.this, "uid", null));
				isUserRZ.postRequest(isUserRZUrl, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * 发布车源
	 */
	public void publish(){
		// Posts the whole form as a new listing. The exact server message "添加成功" counts as success
		// and closes the screen through onBackPressed; any other reply, including unparseable
		// JSON, shows "添加失败".
		if(NetWorkUtils.isConnected(SendCarActivity.this)){
			HttpClientUtil publish = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, String.valueOf(result));
					Gson gson = new Gson();
					BaseEntity car = gson.fromJson(result, BaseEntity.class);
					
					if (car != null && car.getMsg().equals("添加成功")) {
						Toast.makeText(SendCarActivity.this, car.getMsg(), Toast.LENGTH_SHORT).show();
						SendCarActivity.this.onBackPressed();
					}else {
						Toast.makeText(SendCarActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			try {
				String publishCarsource = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=ReleaseOptions";
				Map<String, String> param = new HashMap<String, String>();
				// This only informs the user; the request is still sent with IsSpecialOffer
				// "True".
				if (special.equals("True")) {
					Toast.makeText(SendCarActivity.this,"请等待跳板（客服）审核特价车", Toast.LENGTH_SHORT).show();	
				}
				// Read again here, so text typed after the send check is still included.
				configuration = configuration_information.getText().toString();
				// Comes from preferences and defaults to "2" when nothing is stored. Only publish
				// sends IsCustomColor; alter does not.
				String isCustom = SPManager.getString(SendCarActivity.this, "isCustomColor", "2");
				param.put("Title","");
				param.put("CarsTypeName", modelName);
				param.put("CarsTypeID", MID);
				param.put("CarsName", audiName);
				param.put("CarsID", audiID);
				param.put("BrandName", brandName);
				param.put("BrandID", brandID);
				param.put("Price", money);
				param.put("InsideColor", inColor);
				param.put("OutsideColor", outColor);
				param.put("SourceTypeID", normsID);
				param.put("SourceTypeName", normss);
				param.put("IsSpecialOffer", special);
				param.put("Config", configuration);
				param.put("Remark", "");
				param.put("CarLocationID", cityID);
				param.put("CarLocationName", cityName);
				param.put("SaleLocationID", "");
				param.put("SaleLocationName", "");
				// The user ID is read from preferences and is null when no "uid" has been stored.
				param.put("UserID", SPManager.getString(SendCarActivity.this, "uid", null));
				param.put("Img1", img);
				param.put("Img2", img1);
				param.put("Img3", img2);
				param.put("Img4", img3);
				param.put("Img5", img4);
				param.put("Img6", img5);
				param.put("IsCustomColor", isCustom);
				publish.postRequest(publishCarsource, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 查看车源详情
	 */
	public void detail() {
		// Loads the listing named by ID and copies the first data element into both the fields and
		// the views, so that alter() later sends unchanged values back.
		if(NetWorkUtils.isConnected(SendCarActivity.this)){
			HttpClientUtil detail = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, String.valueOf(result));
					Gson gson = new Gson();
					CarSourDetailEntity car = gson.fromJson(result,CarSourDetailEntity.class);
					// Success is judged by the exact message "获取数据成功", after which only element 0
					// of the data list is read.
					if (car != null && car.getMsg().equals("获取数据成功")) {
						modelName = car.getData().get(0).getCarsTypeName();
						cartypeinfo.setText(modelName);
						MID = car.getData().get(0).getCarsTypeID();
						audiName = car.getData().get(0).getCarsName();
						audiID = car.getData().get(0).getCarsID();
						brandName = car.getData().get(0).getBrandName();
						brandID = car.getData().get(0).getBrandID();
						money= car.getData().get(0).getPrice();
						price.setText(money+"万元");
						inColor = car.getData().get(0).getInsideColor();
						outColor = car.getData().get(0).getOutsideColor();
						// This shows outside/inside, whereas onActivityResult shows
						// inside/outside.
						color.setText(outColor+"/"+inColor);
						normsID = car.getData().get(0).getSourceTypeID();
						normss = car.getData().get(0).getSourceType();
						norms.setText(normss);
						special = car.getData().get(0).getIsSpecialOffer();
						Log.e(TAG, "是否特价------" + special);

						// Only "True" and "False" change the choice buttons. Any other server
						// value leaves them unchanged but is still stored and sent by alter().
						if(special.equals("True")){
							yes.setBackgroundResource(R.drawable.user_chooseon);
							no.setBackgroundResource(R.drawable.user_chooseoff);
							special="True";
						}else if(special.equals("False")){
							yes.setBackgroundResource(R.drawable.user_chooseoff);
							no.setBackgroundResource(R.drawable.user_chooseon);
							special="False";
						}
						configuration = car.getData().get(0).getConfig();
						configuration_information.setText(configuration);
						cityID = car.getData().get(0).getCarLocationID();
						cityName = car.getData().get(0).getCarLocationName();
						location.setText(cityName);
						// Images load as a chain, with each slot checked only when the one before
						// it is non-empty. For example, if Img1thumb and Img2thumb are set and
						// Img3thumb is empty, then img and img1 are filled, add2 shows as an empty
						// slot and Img4thumb is never read.
						if (car.getData().get(0).getImg1thumb() != null && !car.getData().get(0).getImg1thumb().equals("")) {
							img = car.getData().get(0).getImg1thumb();
							add1.setVisibility(View.VISIBLE);
							//加载图片
							System.out.println("图片2："+car.getData().get(0).getImg2thumb());
							ImageLoader.getInstance().displayImage(car.getData().get(0).getImg1thumb(), add, option);
							if (car.getData().get(0).getImg2thumb() != null && !car.getData().get(0).getImg2thumb().equals("")) {
								System.out.println("进来了");
								img1 = car.getData().get(0).getImg2thumb();
								add2.setVisibility(View.VISIBLE);
								//加载图片
								ImageLoader.getInstance().displayImage(car.getData().get(0).getImg2thumb(), add1, option);
								if (car.getData().get(0).getImg3thumb() != null && !car.getData().get(0).getImg3thumb().equals("")) {
									img2 = car.getData().get(0).getImg3thumb();
									add3.setVisibility(View.VISIBLE);
									//加载图片
									ImageLoader.getInstance().displayImage(car.getData().get(0).getImg3thumb(), add2, option);
									if (car.getData().get(0).getImg4thumb() != null && !car.getData().get(0).getImg4thumb().equals("")) {
										img3 = car.getData().get(0).getImg4thumb();
										add4.setVisibility(View.VISIBLE);
										//加载图片
										ImageLoader.getInstance().displayImage(car.getData().get(0).getImg4thumb(), add3, option);
										if (car.getData().get(0).getImg5thumb() != null && !car.getData().get(0).getImg5thumb().equals("")) {
											img4 = car.getData().get(0).getImg5thumb();
											add5.setVisibility(View.VISIBLE);
											//加载图片
											ImageLoader.getInstance().displayImage(car.getData().get(0).getImg5thumb(), add4, option);
											if (car.getData().get(0).getImg6thumb() != null && !car.getData().get(0).getImg6thumb().equals("")) {
												img5 = car.getData().get(0).getImg6thumb();
												//加载图片
												ImageLoader.getInstance().displayImage(car.getData().get(0).getImg6thumb(), add5, option);
											}
										}
									}
								}
							}
						}

					}else {
						Toast.makeText(SendCarActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();	
					}

				}
			});
			try {
				Map<String, String> param = new HashMap<String, String>();
				param.put("carSourID", ID);
				String carSourceDetail = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourDetail";
				detail.postRequest(carSourceDetail, param);						
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Posts the edited form with the listing ID, using the same keys as publish() apart from
	 * IsCustomColor. On the exact message "修改成功" it returns to CarLibActivity; otherwise it shows
	 * the server's message, or "修改失败" when the reply cannot be parsed.
	 */
	public void alter() {
		if(NetWorkUtils.isConnected(SendCarActivity.this)){
			HttpClientUtil alter = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson = new Gson();
					BaseEntity car = gson.fromJson(result, BaseEntity.class);
					if (car != null && car.getMsg().equals("修改成功")) {
						Intent intent = new Intent(SendCarActivity.this,CarLibActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_in);
						finish();
						Toast.makeText(SendCarActivity.this, car.getMsg(), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(SendCarActivity.this, car != null ? car.getMsg() : "修改失败", Toast.LENGTH_SHORT).show();
					}

				}
			});
			try {
				String alterCar = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=UpdateCar";
				Map<String, String> param = new HashMap<String, String>();
				param.put("ID", ID);
				// title has no assignment anywhere in this class, so this puts null into the map.
				param.put("Title", title);
				param.put("CarsTypeName", modelName);
				param.put("CarsTypeID", MID);
				param.put("CarsName", audiName);
				param.put("CarsID", audiID);
				param.put("BrandName", brandName);
				param.put("BrandID", brandID);
				param.put("Price", money);
				param.put("InsideColor", inColor);
				param.put("OutsideColor", outColor);
				param.put("SourceTypeID", normsID);
				param.put("SourceTypeName", normss);
				param.put("IsSpecialOffer", special);
				// configuration is the value read from the EditText when send was pressed.
				param.put("Config", configuration);
				param.put("Remark", "");
				param.put("CarLocationID", cityID);
				param.put("CarLocationName", cityName);
				param.put("SaleLocationID", "");
				param.put("SaleLocationName", "");
				param.put("UserID", SPManager.getString(SendCarActivity.this, "uid", null));
				param.put("Img1", img);
				param.put("Img2", img1);
				param.put("Img3", img2);
				param.put("Img4", img3);
				param.put("Img5", img4);
				param.put("Img6", img5);
				alter.postRequest(alterCar, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(SendCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
}
