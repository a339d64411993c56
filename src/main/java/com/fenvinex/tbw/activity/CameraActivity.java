/*
 * One button toggles recording, and a null recorder means idle. The first tap builds and starts a
 * MediaRecorder that writes to a temp file under FormatUtil.path. The second tap stops it, passes
 * the file to FormatUtil.videoRename and finishes with the result.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.util.FormatUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 录制视频：点"开始录制"开始，点"停止录制"结束。录好的文件经FormatUtil.videoRename改名到FormatUtil.path，
 * 以RESULT_OK返回目录VideoPath和文件名FileName。
 */
@ContentView(R.layout.activity_camera)
public class CameraActivity extends BaseActivity {

	@ViewInject(R.id.camera_surface)
	private SurfaceView surfaceView;
	@ViewInject(R.id.camera_record)
	private Button recordBt;

	private MediaRecorder recorder;
	private File recFile;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_record:
			if (recorder == null) {
				startRecord();
			} else {
				stopRecord();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		recordBt.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	private void startRecord() {
		try {
			File dir = new File(FormatUtil.path);
			dir.mkdirs();
			// createTempFile always creates a new file with a unique name that starts with rec and
			// ends with .mp4, so repeated recordings do not overwrite one another before renaming.
			recFile = File.createTempFile("rec", ".mp4", dir);
			recorder = new MediaRecorder();
			// MediaRecorder needs the sources first, then the output format, then the encoders,
			// then the output file; calling them in another order makes the setters or prepare
			// throw.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setOutputFile(recFile.getAbsolutePath());
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			recordBt.setText("停止录制");
		} catch (Exception e) {
			// On any failure the half-built recorder is released and set to null, so the next tap
			// runs startRecord again instead of stopRecord.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			Toast.makeText(this, "无法录制视频", Toast.LENGTH_SHORT).show();
		}
	}

	private void stopRecord() {
		recorder.stop();
		recorder.release();
		recorder = null;
		FormatUtil.videoRename(recFile, this);
		Intent data = new Intent();
		data.putExtra("VideoPath", FormatUtil.path);
		data.putExtra("FileName", FormatUtil.fileName);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		// 录制中退出时释放录像机
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}
}
