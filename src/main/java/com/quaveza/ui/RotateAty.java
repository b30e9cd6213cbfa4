/*
 * Runs a shake-to-claim screen. The accelerometer listener watches for a sudden change in
 * acceleration; on a shake it unregisters itself, vibrates, and posts message 0 to the handler.
 * The handler plays a frame animation for two seconds, then calls doRotate to send the
 * Balance.ReceiveInsuranceCashback request and registers the listener again unless the page is
 * stopped. The response code decides which dialog appears, and the list of Aword items parsed from
 * the response is handed to the award dialog.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.BaseParse.IData;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Aword;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.AreadyDialog;
import com.quaveza.widget.AwordDialog;
import com.quaveza.widget.GoBuyDialog;
import com.quaveza.widget.NoneDialog;
import com.quaveza.widget.RotateDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RotateAty extends BaseActivity implements SensorEventListener,
		View.OnClickListener {
	/**
	 * The old fields hold the previous reading and x, y, z hold the absolute change from it; an
	 * oldX of zero means no baseline has been taken yet.
	 */
	float oldX, oldY, oldZ, x, y, z; // 当前加速度传感器数据存储

	private SensorManager manager;
	private Vibrator vibrator;
	private AnimationDrawable animationDrawable;
	private boolean isRotateOk;
	/** Set from onStop until onResume, which registers the listener again itself. */
	private boolean isStop;
	private TextView textView;
	private ImageView gif;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Message 0 starts the rote frame animation and schedules message 2 after 2000 ms,
			// which stops it and sends the request.
			case 0:
				gif.setImageResource(R.anim.rote);
				animationDrawable = (AnimationDrawable) gif.getDrawable();
				animationDrawable.start();
				sendEmptyMessageDelayed(2, 2000);
				break;
			case 2:
				if (animationDrawable != null && animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				doRotate();
				// The listener is registered again only after the request has started, so a new
				// shake cannot trigger until then; a stopped page leaves it to onResume.
				if (!isStop)
					manager.registerListener(RotateAty.this,
						manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
				break;
			case 3:
				textView.setVisibility(View.GONE);
				break;
			}
		};
	};
	
	private void doRotate() {
		IParams params = new IParams();
		// The progress dialog shown here is dismissed first thing in onResult, whatever code comes
		// back.
		mShowDialog();
		OkhttpUtil.exexute("Balance.ReceiveInsuranceCashback", params, new BaseParse(new IHttpResListener() {
			
			@Override
			public void onResult(IData result) {
				mDismissDialog();
				// Codes 0 to 3 each pick a dialog, and any other code falls back to NoneDialog;
				// every branch checks isFinishing so no dialog is opened over an activity that is
				// closing.
				if (result.code == 0) {
					// result.result holds the list that parseJson below built from the info array.
					List<Aword> awords = (List<Aword>) result.result;
					if (! isFinishing()) {
						new AwordDialog(RotateAty.this,awords).show();
					}
				}else if (result.code == 1) {
					if (! isFinishing()) {
						new NoneDialog(RotateAty.this).show();
					}
				}else if (result.code == 2) {
					if (! isFinishing()) {
						new AreadyDialog(RotateAty.this).show();
					}
				}else if (result.code == 3) {
					if (! isFinishing()) {						
						new GoBuyDialog(RotateAty.this).show();
					}
				}else {
					if (! isFinishing()) {
						new NoneDialog(RotateAty.this).show();
					}
				}
			}
		}) {
			@Override
			public IData parseJson(String json, IData data) {
				try {
					// One Aword is built per element of the info array, with money and
					// policy_number read as strings. A JSONException is only logged, which leaves
					// data.result unset by this step; super.parseJson runs in either case.
					JSONObject obj = Iutil.parseBases(json, data);
					JSONArray ary = JsonUtils.getJsonArray(obj, "info");
					List<Aword> awords = new ArrayList<Aword>();
					for (int i = 0; i < ary.length(); i++) {
						Aword aword = new Aword();
						JSONObject object = ary.getJSONObject(i);
						aword.setMoney(JsonUtils.getJsonString(object, "money"));
						aword.setNum(JsonUtils.getJsonString(object, "policy_number"));
						awords.add(aword);
					}
					data.result = awords;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return super.parseJson(json, data);
			}
			
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rotate);
		manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		initHeader(this, "" , "摇一摇", "" , this);
		gif = (ImageView) findViewById(R.id.iv_gif);
		findViewById(R.id.tv_gz).setOnClickListener(this);
		findViewById(R.id.tv_my_crash).setOnClickListener(this);
	}

		public static void launch(Context ctx) {
			ctx.startActivity(new Intent(ctx, RotateAty.class));
		}

	@Override
	protected void onResume() {
		super.onResume();
		isStop = false;
		// 注册重力加速度感应监听
		manager.registerListener(this,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStop = true;
		// 停止重力加速度监听
		manager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		// A zero oldX means this is the first reading since start or since the last shake. The
		// baseline is then taken from this reading, so the change computed below is zero.
		if (oldX == 00) {// 表明为第一次运行
			oldX = values[0];
			oldY = values[1];
			oldZ = values[2];
		}
		// 计算当前加速度改变值
		x = Math.abs(oldX - values[0]);
		y = Math.abs(oldY - values[1]);
		z = Math.abs(oldZ - values[2]);
		// 当前加速度修改为上次加速度
		oldX = values[0];
		oldY = values[1];
		oldZ = values[2];
		// A change above 10 on any axis between two consecutive readings counts as a shake; for
		// example, y moving from 2.0 to 13.5 gives 11.5 and triggers it, while 2.0 to 11.0 gives
		// 9.0 and does not.
		if (x > 10 || y > 10 || z > 10) {
			// Clearing oldX makes the first reading after the listener is registered again start a
			// fresh baseline, instead of comparing against the pre-shake value.
			oldX = 00;
			isRotateOk = false;
			// Unregistering stops further shakes from posting more messages until the handler
			// registers the listener again after doRotate has started.
			manager.unregisterListener(this);// 注销监听
			vibrator.vibrate(200);// 加速度达到一定值后，振动提醒一次
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_gz:
			RotateDialog rotateDialog = new RotateDialog(RotateAty.this,1);
			rotateDialog.show();
			break;
		case R.id.tv_my_crash:
			MyCashActivity.launch(this);
			break;
		}
	}

}
