/*
 * Lets the user pick a new background image by camera or gallery, shows it in the add view, and
 * returns it to the caller as a Bitmap extra when confirmed. A tap on the add view opens a
 * two-item chooser. The camera branch starts request 5 here, and the gallery branch goes through
 * CropUtils. onActivityResult takes the returned "data" bitmap, stores it in the bitmap field and,
 * on every second counted result, also writes it out as a JPEG on external storage.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.util.CropUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

@ContentView(R.layout.activity_background)
public class ChangeBackgroundActivity extends BaseActivity {
	@ViewInject(R.id.background_back)
	private LinearLayout back;

	@ViewInject(R.id.background_sure)
	private TextView sure;

	@ViewInject(R.id.background_add)
	private ImageView add;

	/**
	 * Latest image received in onActivityResult; null until one arrives, and put as-is into the
	 * result bundle on confirm.
	 */
	private Bitmap bitmap;

	/**
	 * Used as the result code passed to setResult on confirm, not as a request code.
	 */
	private static final int bitmaps = 1;

	private File tempFile;

	private boolean flag = false;

	private AlertDialog dialog;

	/**
	 * Counts camera and crop results (request codes 5 and 4) but not gallery results (code 3); an
	 * even count triggers saving the bitmap to a file.
	 */
	private int number = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.background_back:
			onBackPressed();
			break;
		// Reuses the launching Intent to carry the bitmap back, then closes the screen with the
		// slide animation.
		case R.id.background_sure:
			Intent intent = getIntent();
			Bundle b = new Bundle();
			b.putParcelable("bitmap", bitmap);
			intent.putExtras(b);
			setResult(bitmaps, intent);
			onBackPressed();
			break;
		case R.id.background_add:
			getDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		add.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void getDialog() {
		// The dialog is built once and reused, and the isShowing check keeps a second tap from
		// showing it again while it is open.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								flag = false;
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intent, 5);
							} else {
								flag = true;
								CropUtils.getInstance().selectPicture(ChangeBackgroundActivity.this);

							}
						}
					}).create();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 选取图片并裁剪
	 */
	public void ImageScale() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		intent.putExtra("output", Uri.fromFile(tempFile));
		intent.putExtra("crop", "true");
		startActivityForResult(intent, 3);

	}

	/**
	 * 系统拍照
	 */
	public void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的拍照功能
		startActivityForResult(intent, 5);
	}

	protected void doCropPhoto(Bitmap data) {
		Intent intent = getCropImageIntent(data);
		startActivityForResult(intent, 4);
	}

	public Intent getCropImageIntent(Bitmap data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("data", data);
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, so the previous bitmap stays in place.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 3:
			case 4:
				break;
			// The camera thumbnail is handed to CropUtils, and then the same thumbnail also goes
			// through the display and save steps below.
			case 5:
				Bitmap camera_photo = (Bitmap) data.getParcelableExtra("data");
				CropUtils.getInstance().cutPhotographPicture(this, camera_photo);

				break;
			default:
				return;
		}

		Bitmap camera_picked_photo = (Bitmap) data.getParcelableExtra("data");
		add.setImageBitmap(camera_picked_photo);
		bitmap = (Bitmap) data.getParcelableExtra("data");
		add.setImageBitmap(bitmap);

		// 相册选的图不计入拍照、裁剪的次数，拍照后仍是裁剪的图存为缓存文件
		if (requestCode == 3) {
			return;
		}
		// Example: a photo taken (code 5) makes number 1, so no file is written; the crop result
		// that follows (code 4) makes it 2, so the image is saved in a tiaobanwang folder under a
		// name built from the current time in milliseconds.
		number++;
		if ((number % 2) == 0) {
			File tempFiles = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "tiaobanwang" + "/");
			if (!tempFiles.exists()) {
				tempFiles.mkdir();
			}
			File tempFiles1 = new File(tempFiles.getAbsolutePath() + "/"
					                           + Calendar.getInstance()
					                                                .getTimeInMillis()
					                           + ".jpg");

			// The stream is closed in finally whether or not compress succeeded; the toast with
			// the file path appears only when compress returns true.
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(tempFiles1);
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
					Toast.makeText(this, "已生成缓存文件，等待上传！文件位置："
							                     + tempFiles1.getAbsolutePath(),
							Toast.LENGTH_LONG).show();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
