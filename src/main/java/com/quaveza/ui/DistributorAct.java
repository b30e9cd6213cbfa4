/*
 * Lists local dealers for a car brand that the user picks first on a car selection screen.
 * onCreate builds an empty list and adapter, hands them to the refresh layout, and immediately
 * starts SelectCarActivity for a result. onActivityResult stores the chosen car id and starts the
 * first refresh, or closes the screen when no car comes back. onRefresh and onLoad set the page
 * counter and call getDist. getDist resolves the city, saves it, and posts Dealer.GetList; the
 * parsed reply returns through onResult. doBind and doCall act on one dealer row.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.quaveza.Db.DbHelper;
import com.quaveza.R;
import com.quaveza.adapter.DistAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.bean.Dist;
import com.quaveza.bean.NumberBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.DistCarParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 当地经销商
 */
public class DistributorAct extends BaseActivity implements View.OnClickListener,
		IHttpResListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	/**
	 * Sent as page_number. Reset to 1 on refresh and increased by one on each load-more; the
	 * current value is also handed to Iutil.handleWorkData with every reply.
	 */
	private int page = 1;
	private List<Dist> dsts;

	/**
	 * Number of dealers requested per page.
	 */
	private int pageSize = 20;
	private DistAdapter adapter;
	/**
	 * Sent as brand_id. Starts as "1" and is replaced by the id of the car returned from the
	 * selection screen.
	 */
	private String id = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_dist);
		super.onCreate(savedInstanceState);
		// The same list instance is shared by the adapter and by handleWorkData, so replacing it
		// would disconnect the adapter from later results.
		dsts = new ArrayList<Dist>();
		initHeader(this, "返回", "当地经销商", "", this);
		adapter = new DistAdapter(dsts, this);
		initFreshLayout(this, this, this, adapter);
		// 进入时先选车型，因为获取经销商需要品牌id
		SelectCarActivity.launch(this, Iconstant.CODE_ACT_RESULT);

	}

	// 获取经销商
	private void getDist(final String id) {
		Iutil.checkCity(new Iutil.CityLocListener() {

			@Override
			public void cityOk(String pro, String city) {
				// The city argument is stored under "citychild" and the province argument under
				// "city", each with its own commit.
				sp.edit().putString("citychild", city).commit();
				sp.edit().putString("city", pro).commit();

				IParams p = new IParams();
				p.put("brand_id", id);
				p.put("city", Iutil.formatCity(city));
				p.put("page_size", pageSize);
				p.put("page_number", page);
				// This activity is passed as the listener, so the parsed Dealer.GetList reply
				// arrives in onResult.
				OkhttpUtil.exexute("Dealer.GetList", p,
						new DistCarParse(DistributorAct.this, -1));

			}
		}, this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;

		default:
			break;
		}

	}

	public void doBind(final Dist dist) {
		Iutil.getConfirmDialog(this, new Iutil.IDialogClickLister() {

			@Override
			public void itemClick(int pos) {
				// Only position 1 of the confirm dialog counts as confirmation; any other choice
				// stores nothing and leaves the screen open.
				if (pos == 1) {
					// The binding is recorded on the device: the service number is saved under
					// "mdist" and as a NumberBean in the database. The number is then dialled and
					// the screen closes.
					sp.edit().putString("mdist", dist.getService_number())
							.commit();
					DbHelper.getInstance(DistributorAct.this).save(
							new NumberBean(dist.getService_number(), dist.getName()));
					Iutil.doCallPhone(dist.getService_number(),
							DistributorAct.this);
					finish();
				}

			}
		}, "确定绑定该经销商?");

	}

	public void doCall(Dist dist) {
		// Dials only when the dealer has a non-empty service number; otherwise the tap does
		// nothing.
		if (!TextUtils.isEmpty(dist.getService_number()))
			Iutil.doCallPhone(dist.getService_number(), this);
	}

	public static void launch(Context mContext) {
		mContext.startActivity(new Intent(mContext, DistributorAct.class));

	}

	@Override
	public void onResult(BaseParse.IData result) {

		// Every Dealer.GetList reply, whether for the first page or a later one, goes through this
		// single call with the current page value.
		Iutil.handleWorkData(result, dsts, adapter, page, mSwipeLayout);
	}

	private void doBindDist(final Dist dist) {
		IParams p = new IParams();
		p.put("", dist.getId());
		OkhttpUtil.exexute("Dealer.Bind", p, new BaseParse(new IHttpResListener() {

			@Override
			public void onResult(BaseParse.IData result) {

				// Both the transport code and the ret field must report success before the dealer
				// is stored and dialled and the screen closes.
				if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {

					sp.edit().putString("mdist", dist.getService_number())
							.commit();

					Iutil.doCallPhone(dist.getService_number(),
							DistributorAct.this);
					finish();
				}

			}
		}) {

			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// Runs the shared base parsing on the raw reply before the default parseJson fills
				// the rest.
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == Activity.RESULT_OK) {
			CarRetrieveBean car = (CarRetrieveBean) data
					.getSerializableExtra("car");
			// If the car extra is missing, id keeps its previous value and no load starts.
			if (car != null) {
				id = car.getId();
			
				// The first load starts only here, once a brand id is known.
				Iutil.firstFresh(mSwipeLayout, this);
			}
		} else {
			// Any other request code or result, such as a cancelled car selection, closes this
			// screen.
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoad() {
		// For example, after page 1 is shown, a load-more requests page 2 with the same brand id.
		page += 1;
		getDist(id);
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes a pull-to-refresh fetch the first page again.
		page = 1;
		getDist(id);
	}

}
