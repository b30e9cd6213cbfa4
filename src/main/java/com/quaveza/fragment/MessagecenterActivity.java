/*
 * Wallet screen with a grid of six shortcut icons and a balance panel that can be masked or
 * revealed. onCreate loads frag_discuss, fills the grid through getGrid, and wires the back,
 * recharge, eye icon and rel_yd clicks to onClick. The screen starts in the masked state. The
 * grid's click position selects the target screen, and balanceShown records which of the two
 * balance states is showing, so each eye tap switches to the other.
 */
package com.quaveza.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.ui.Balance_RechargeActivity;
import com.quaveza.ui.Balance_of_PaymentsAct;
import com.quaveza.ui.CouponActivity;
import com.quaveza.ui.PaymentsettingsActivity;
import com.quaveza.ui.VipHubActivity;
import com.quaveza.ui.WalletYunDouAct;
import com.quaveza.ui.WithdrawalsActivity;
import com.quaveza.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagecenterActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private MyGridView qb_grid;
	/**
	 * The icon order here sets the grid order, and onItemClick maps positions 0 to 5 to screens in
	 * this same order, so adding or moving an icon means changing both.
	 */
	private int[] btmap = {R.drawable.img_qb_yecz, R.drawable.img_qb_fx,
			R.drawable.img_qb_xfq, R.drawable.img_membcenter,
			R.drawable.gredit_degree, R.drawable.img_qb_kjzf };
	private ImageView mwallet_back;
	/**
	 * Grid data, one map per icon under the key PIC. getGrid only appends, so each further call
	 * would add another six entries.
	 */
	List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	private ImageView img_y;
	private TextView txt_dd, txt_money;

	private boolean balanceShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_discuss);
		getGrid();
		qb_grid.setVisibility(View.VISIBLE);
		findViewById(R.id.wallet_back).setOnClickListener(this);
		img_y = (ImageView) findViewById(R.id.img_y);
		img_y.setOnClickListener(this);
		findViewById(R.id.img_rest).setOnClickListener(this);
		img_y.setImageResource(R.drawable.qianyan);
		
		txt_dd = (TextView) findViewById(R.id.txt_dd);
		txt_money = (TextView) findViewById(R.id.txt_money);
		// The starting state is masked with rel_yd hidden, which matches balanceShown being false.
		txt_money.setText(" * * * *");
		balanceShown = false;
		findViewById(R.id.rel_yd).setVisibility(View.GONE);
		findViewById(R.id.rel_yd).setOnClickListener(this);

	}

	/**
	 * Must run after setContentView because it looks up qb_grid. SimpleAdapter puts each PIC
	 * drawable id into the img_btmap ImageView of a qb_grid_item row.
	 */
	public void getGrid() {
		qb_grid = (MyGridView) findViewById(R.id.qb_grid);

		for (int i = 0; i < btmap.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("PIC", btmap[i]);
			contents.add(map);

		}
		SimpleAdapter adapter = new SimpleAdapter(this, contents,
				R.layout.qb_grid_item, new String[] { "PIC" },
				new int[] { R.id.img_btmap });
		qb_grid.setAdapter(adapter);
		qb_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping the first icon gives position 0 and opens
				// Balance_RechargeActivity with 1, while the img_rest button opens it with 2.
				switch (position) {
				case 0:
					Balance_RechargeActivity.launch(MessagecenterActivity.this, 1);
					break;
				case 1:
					WithdrawalsActivity.launch(MessagecenterActivity.this);
					break;
				case 2:
					CouponActivity.launch(MessagecenterActivity.this);
					break;
				case 3:
					VipHubActivity.lunch(MessagecenterActivity.this);
					break;
				case 4:
					PaymentsettingsActivity.launch(MessagecenterActivity.this);
					break;
				case 5:
					Balance_of_PaymentsAct.launch(MessagecenterActivity.this);
					break;
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_back:
			finish();
			break;
		case R.id.img_rest:
			Balance_RechargeActivity.launch(this, 2);
			break;
		case R.id.img_y:
			// Each tap switches between the revealed and masked states and flips balanceShown.
			if(!balanceShown){
				findViewById(R.id.rel_yd).setVisibility(View.VISIBLE);
				img_y.setImageResource(R.drawable.qianyan_zhen);
				txt_money.setText("￥00.00");
				txt_money.setTextSize(30f);
				txt_dd.setText("0云豆");
				balanceShown = true;
			}else{
				findViewById(R.id.rel_yd).setVisibility(View.GONE);
				img_y.setImageResource(R.drawable.qianyan);
				txt_money.setText(" * * * *");
				balanceShown = false;
			}
			break;
		case R.id.rel_yd:
			WalletYunDouAct.lunch(this);
			break;
			
		}
	}
}
