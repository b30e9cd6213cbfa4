/*
 * Lets the user pick one of two values and returns it to the calling activity. launch starts this
 * screen for a result, and each choice calls setDataResult, which puts the value under the
 * "content" extra with RESULT_OK and then finishes. Cancel finishes without setting a result, so
 * the caller receives the default cancelled result. onResume and onPause report this screen's
 * lifecycle to MobclickAgent.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class RegSexActivity extends BaseActivity implements View.OnClickListener{
	private TextView cancle;
    private TextView man;
    private TextView woman;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_sex);	
		initViews();
	}
	/**
	 * 
	 * @param context 必须是前一个Act
	 * @param requestCode 返回码 
	 */
	public static void  launch(Activity context, int requestCode){
		Intent intent = new Intent(context, RegSexActivity.class);
		// requestCode comes back to the caller's onActivityResult, so the caller can tell this
		// result apart from others.
		context.startActivityForResult(intent, requestCode);
	}
	
	//初始化控件
	private void initViews() {
		cancle = (TextView) findViewById(R.id.tv_cancle);
		cancle.setOnClickListener(this);
		
		man = (TextView) findViewById(R.id.tv_sex_man);
		man.setOnClickListener(this);
		
		woman = (TextView) findViewById(R.id.tv_sex_woman);
		woman.setOnClickListener(this);
	}
	
	//设置监听
	@Override
	public void onClick(View view) {
	 switch (view.getId()) {
			case R.id.tv_cancle:
				finish();
				break;
			case R.id.tv_sex_man:
				setDataResult("男");
				break;
			case R.id.tv_sex_woman:
				setDataResult("女");
				break;
			}
		}
	
	//把数据返回到上个界面的方法
	private void setDataResult(String string){
		Intent intent = new Intent();
		intent.putExtra("content", string);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
