/*
 * Two-level photo picker on one screen. loadBuckets queries MediaStore once for all images, newest
 * first, and groups them by album name into ImageBucket objects. The album ListView and the image
 * GridView share this activity as item click listener and are told apart by parent. Picking an
 * album swaps the grid's list and hides the album list. Tapping a grid cell toggles
 * ImageItem.isSelected and keeps the selected path list in step. Finish appends those paths to
 * Bimp.drr and closes the screen.
 */
package com.fenvinex.tbw.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.image.ImageBucket;
import com.fenvinex.tbw.activity.image.ImageItem;
import com.fenvinex.tbw.bean.Bimp;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：先列出相册，点相册显示其中的图片，点图片选中/取消，"完成"把选中图片的路径放进Bimp.drr后返回。
 */
@ContentView(R.layout.activity_image_bucket)
public class TestPicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.bucket_list)
	private ListView bucketList;
	@ViewInject(R.id.image_grid)
	private GridView imageGrid;
	@ViewInject(R.id.image_finish)
	private Button finishBt;

	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Image paths in the order they were chosen: a path is added when its item becomes selected
	 * and removed when it becomes unselected.
	 */
	private List<String> selected = new ArrayList<String>();
	private BucketAdapter bucketAdapter = new BucketAdapter();
	private GridAdapter gridAdapter = new GridAdapter();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_finish:
			// Appends rather than replaces, so paths already in Bimp.drr stay ahead of this batch.
			Bimp.drr.addAll(selected);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		finishBt.setOnClickListener(this);
		bucketList.setOnItemClickListener(this);
		imageGrid.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		loadBuckets();
		bucketList.setAdapter(bucketAdapter);
		imageGrid.setAdapter(gridAdapter);
	}

	/** 按相册分组读取手机里的图片 */
	private void loadBuckets() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		// LinkedHashMap keeps albums in the order their first image appears in the newest-first
		// cursor. For example, if the newest photo is in Camera and the next in Screenshots,
		// Camera is listed first.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			// Column indexes follow the projection: 0 is _ID, 1 is DATA (the file path) and 2 is
			// BUCKET_DISPLAY_NAME.
			String name = cursor.getString(2);
			ImageBucket bucket = map.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(name, bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			bucket.imageList.add(item);
			bucket.count++;
		}
		cursor.close();
		buckets.addAll(map.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == bucketList) {
			// images points at the album's own list, so isSelected flags set here stay on the
			// ImageItem objects when the user goes back and reopens the album.
			images = buckets.get(position).imageList;
			gridAdapter.notifyDataSetChanged();
			bucketList.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
		} else {
			ImageItem item = images.get(position);
			item.isSelected = !item.isSelected;
			if (item.isSelected) {
				selected.add(item.imagePath);
			} else {
				// remove(Object) drops the first entry equal to this path.
				selected.remove(item.imagePath);
			}
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// 在图片页时返回相册列表
		if (imageGrid.getVisibility() == View.VISIBLE) {
			imageGrid.setVisibility(View.GONE);
			bucketList.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
			}
			ImageBucket bucket = buckets.get(position);
			((TextView) convertView.findViewById(R.id.bucket_name)).setText(bucket.bucketName);
			((TextView) convertView.findViewById(R.id.bucket_count)).setText(bucket.count + "张");
			// Uses the first, newest image as the album cover. Every bucket has at least one
			// image, because a bucket is created only while an image row is being read.
			ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath,
					(ImageView) convertView.findViewById(R.id.bucket_image));
			return convertView;
		}
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
			}
			ImageItem item = images.get(position);
			ImageLoader.getInstance().displayImage("file://" + item.imagePath,
					(ImageView) convertView.findViewById(R.id.grid_image));
			// Visibility is set both ways because a recycled cell may still show the mark from the
			// item it showed before.
			convertView.findViewById(R.id.grid_selected).setVisibility(
					item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
