/*
 * Shows one of three settings panels, chosen by the integer "item" extra that launch puts into the
 * Intent. The value 10 shows version info, 11 shows an about section whose rows open
 * AboutusActivity, and 12 shows general switches tied to a SlideButton. onCreate makes the chosen
 * container visible, hides the other two, sets the header title and then calls that panel's setup
 * method. The header and the about rows send their clicks to this activity's onClick, while the
 * switch rows send theirs to the slideButton field. Any other item value, including the -1
 * default, sets no header and leaves every container as the layout defines it.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.StringUtil;
import com.quaveza.view.SlideButton;

public class MySettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Panel selector read from the Intent. It is -1 when the extra is absent, which matches no
	 * case below.
	 */
	int mitem=0;
	private TextView txt_vson;
	private ImageView img_logo;
	private SlideButton slideButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mysetting_item);
		// Built in code rather than looked up in the layout. Both switch rows below hand their
		// clicks to this one instance and to whichever change listener it holds.
		slideButton=new SlideButton(this);
		mitem = getIntent().getIntExtra("item", -1);
		switch (mitem) {
		case 10:
		    initHeader(this, "", "版本信息", "", this);
		    findViewById(R.id.rel_10).setVisibility(View.VISIBLE);
	        findViewById(R.id.lin_11).setVisibility(View.GONE);
	        findViewById(R.id.lin_12).setVisibility(View.GONE);
		    getVersion_information();
			break;
		case 11:
		    initHeader(this, "", "关于我们", "", this);
		    findViewById(R.id.lin_11).setVisibility(View.VISIBLE);
		    findViewById(R.id.rel_10).setVisibility(View.GONE);
		    findViewById(R.id.lin_12).setVisibility(View.GONE);
            GetMY();
			break;
		case 12:
		    initHeader(this, "", "通用", "", this);
		    findViewById(R.id.lin_12).setVisibility(View.VISIBLE);
		    findViewById(R.id.lin_11).setVisibility(View.GONE);
		    findViewById(R.id.rel_10).setVisibility(View.GONE);
		    findViewById(R.id.currency_internet).setOnClickListener(slideButton);
		    findViewById(R.id.currency_position).setOnClickListener(slideButton);
		    // GetLin_12 switches on the id of the view it is given. A listener is registered only when
		    // that id is currency_internet or currency_position.
		    GetLin_12(findViewById(R.id.currency_internet));
			break;
		}
	}
	/**
	 * 版本信息
	 */
    public void getVersion_information(){
        // Fills the version panel: the text comes from StringUtil.getVersionName for this context,
        // and the logo is a fixed drawable.
        txt_vson=(TextView) findViewById(R.id.txt_vson);
        txt_vson.setText(StringUtil.getVersionName(this));
        img_logo=(ImageView) findViewById(R.id.img_logo);
        img_logo.setImageResource(R.drawable.car_login);
    }
    
    /**
     * Maps a switch row to a listener index: currency_internet gives 0 and currency_position gives
     * 1. Any other view installs nothing.
     */
    public void GetLin_12(View view){
        switch (view.getId()) {
        case R.id.currency_internet:
            setSlidListener(0);
            break;
        case R.id.currency_position:
            setSlidListener(1);
            break;
        }
    }
    
    /**
     * The anonymous listener captures index, and both branches do the same thing: they log under
     * "switchButton" and toast "开" when state is true or "关" when it is false.
     */
    public void setSlidListener(final int index){
        slideButton.setOnChangeListener (new SlideButton.OnChangeListener() {
        @Override
        public void onChange(SlideButton sb, boolean state) {
          switch(index){
            case 0:
                Log.d("switchButton", state ? "开" : "关");
                Toast.makeText(MySettingActivity.this, state ? "开" : "关", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Log.d("switchButton", state ? "开" : "关");
                Toast.makeText(MySettingActivity.this, state ? "开" : "关", Toast.LENGTH_SHORT).show();
                break;
            }
            }
        });
    }

    /**
     * 关于我们
     */
    public void GetMY(){
        // Sends the four about-section rows to onClick, which picks a distinct code for each one.
        findViewById(R.id.rel_appqrcode).setOnClickListener(this);
        findViewById(R.id.privacy_statement).setOnClickListener(this);
        findViewById(R.id.rel_yssms).setOnClickListener(this);
        findViewById(R.id.rel_qyqy).setOnClickListener(this);
    }
	/**
	 * Stores the panel number as "item"; onCreate reacts only to 10, 11 and 12.
	 */
	public static void launch(Context ctx,int item){
		Intent i=new Intent(ctx, MySettingActivity.class);
		i.putExtra("item", item);
		ctx.startActivity(i);
	}
	@Override
    public void onClick(View v) {
        // The top bar's left view closes the screen. Each about row passes its own fixed code
        // (111, 222, 333 or 444) to AboutusActivity.launch.
        switch (v.getId()) {
        case R.id.tv_top_bar_left:
            finish();
            break;
        case R.id.rel_appqrcode:
            AboutusActivity.launch(this,111);
            break;
        case R.id.rel_yssms:
            AboutusActivity.launch(this,333);
            break;
        case R.id.rel_qyqy:
            AboutusActivity.launch(this,444);
            break;
        case R.id.privacy_statement:
            AboutusActivity.launch(this,222);
            break;
        }
    }

}
