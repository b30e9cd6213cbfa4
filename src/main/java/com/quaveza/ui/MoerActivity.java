/*
 * Shows a grid of eight service categories plus a back image that closes the screen. Each cell
 * pairs an icon from moer_img with a label from strName, matched by index. onCreate wires the
 * views through GetMoerInfo, which builds the grid through GetMoerGrid. Tapping a cell opens
 * SelectPhoneActivity with the cell position shifted by 4.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.quaveza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多页面
 */
public class MoerActivity extends Activity implements View.OnClickListener {

	private GridView mgrid_moer;//GridView
	private ImageView mimg_moer_back;
    /**
     * Paired by index with moer_img; the grid loop runs over moer_img.length, so this array must
     * be at least as long.
     */
    private String[] strName={"生活急救","党政公益","银行机构","消费维权","保险服务","快递物流","电脑售后","网络客服"};
    
    /**
     * 8个图像
     */
    private int[] moer_img = new int[]{R.drawable.special5,R.drawable.center6,R.drawable.bank7,
    		R.drawable.complaint8,R.drawable.lifeinsurance9,R.drawable.express10,R.drawable.phone11,R.drawable.network12};
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moer);
		
		//获得布局控件
		GetMoerInfo();
	}
	/**
	 * 获得布局控件
	 */
	List<Map<String, Object>> contents = new ArrayList<>();
	private void GetMoerInfo() {
		mimg_moer_back = (ImageView)findViewById(R.id.img_moer_back);//返回按钮
		mgrid_moer = (GridView)findViewById(R.id.grid_moer);//GridView
		mimg_moer_back.setOnClickListener(this);//设置监听
		GetMoerGrid();
	}
	/**
	 * GridView的设置
	 */
	private void GetMoerGrid() {
		mgrid_moer.setSelector(new ColorDrawable(Color.TRANSPARENT));//拖动时item背景色为透明
		// contents is a field that is only appended to, so this loop is meant to run once per
		// activity.
		for (int i = 0; i < moer_img.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// SimpleAdapter binds an Integer value to an ImageView as a drawable resource id.
			map.put("PIC", moer_img[i]);
			map.put("strName", strName[i]);
			contents.add(map);
		}
		SimpleAdapter adapter=new SimpleAdapter(this,contents,
				R.layout.moer_griditem, new String[]{"PIC","strName"},
				new int[]{R.id.img_moer_item,R.id.tv_name});
		mgrid_moer.setAdapter(adapter);
		mgrid_moer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 7 become 4 to 11; for example, the third cell (position 2) passes
				// 6.
				SelectPhoneActivity.launch(MoerActivity.this, position+4);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_moer_back:
			finish();
			break;
		}
	}

}
