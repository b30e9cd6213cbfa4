/*
 * Lets the user search goods by keyword, page through the results and re-sort them. A category id
 * passed to launch, or picked from the popup menu, fills the search box with a fixed keyword.
 * onRefresh and onLoad both call doSearchByKey, which sends the keyword, the page and the three
 * sort flags to Search.Goods. Replies come back through onResult and are handed to
 * Iutil.handleWorkData together with list and adapter. page, the sort flags and the search text
 * are shared state read at send time, so each caller sets them before it triggers a fetch.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.KindsAdapter;
import com.quaveza.adapter.SortGoodsAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Goods;
import com.quaveza.bean.Kinds;
import com.quaveza.malbum.ActivityUtil;
import com.quaveza.parse.ShopSearchParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, HTTP-result, pull-to-refresh, load-more and list-item listener, so every
 * callback lands in this one object and works on the same fields.
 */
public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener, IHttpResListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
	/**
	 * 1-based page sent as page_number; onRefresh and the category popup reset it to 1, and onLoad
	 * adds 1 before each fetch.
	 */
	private int page = 1;
	/**
	 * The adapter was built over this same instance; onResult passes it to Iutil.handleWorkData,
	 * and onItemClick indexes it by row position.
	 */
	private List<Goods> list;
	private EditText etSearch;
	private TextView tvAlreadyBuy, tvComment, tvCount, tvPrice;
	private SortGoodsAdapter adapter;
	/**
	 * Category id from the launch intent or the popup; it stays null when none is given, which
	 * suppresses the automatic first load.
	 */
	private String id;
	/**
	 * Sort flags, each 1 or 2: setStyle flips one per tap on its tab, and doSearchByKey sends all
	 * three as they stand, so a flag toggled earlier keeps its value after another tab is chosen.
	 */
	private int price = 1, sales_volume = 1, composite = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_goods_search);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.iv_menu).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.et_search);
		tvAlreadyBuy = (TextView) findViewById(R.id.tv_sort_alr_buy);
		tvAlreadyBuy.setOnClickListener(this);
		tvComment = (TextView) findViewById(R.id.tv_sort_comment);
		tvComment.setOnClickListener(this);
		tvCount = (TextView) findViewById(R.id.tv_sort_count);
		tvCount.setOnClickListener(this);
		tvPrice = (TextView) findViewById(R.id.tv_sort_price);
		tvPrice.setOnClickListener(this);
		list = new ArrayList<Goods>();
		adapter = new SortGoodsAdapter(list, this);
		// Passes this activity three times along with the adapter; mListView and mSwipeLayout,
		// used below, are inherited from BaseActivity.
		initFreshLayout(this, this, this, adapter);
		// Only a non-empty "id" extra triggers an automatic first load (below, once its keyword is
		// set). Without one, id stays null and nothing loads until the user taps search.
		String idstr = getIntent().getStringExtra("id");
		if(!TextUtils.isEmpty(idstr)){
			id = idstr;
		}
		mListView.setOnItemClickListener(this);
		
		
		// The id-to-keyword pairs match the entries in showPopWindow's menu: id "4" sets 美容 here,
		// and the 美容 menu entry carries "4". An id outside 1 to 5 still passes the null check
		// below but leaves the box empty.
		if ("1".equals(id)) {
			etSearch.setText("电器");
		} else if ("2".equals(id)) {
			etSearch.setText("内饰");

		} else if ("3".equals(id)) {
			etSearch.setText("外饰");

		} else if ("4".equals(id)) {
			etSearch.setText("美容");

		} else if ("5".equals(id)) {
			etSearch.setText("户外");
		}
		// the first load reads the keyword set just above
		if (id != null)
			Iutil.firstFresh(mSwipeLayout, this);
		
		
	}

	/**
	 * Starts the screen with the category id as the "id" extra; a null or empty id opens it
	 * without an automatic search.
	 */
	public static void launch(Context mContext, String id) {
		Intent inent = new Intent(mContext, GoodsSearchActivity.class);
		inent.putExtra("id", id);
		mContext.startActivity(inent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.iv_menu:
			showPopWindow();
			break;
		case R.id.iv_search:
			// Searches again with whatever is in the text box; the sort flags are left unchanged.
			Iutil.firstFresh(mSwipeLayout, this);
			
			break;
		case R.id.tv_sort_alr_buy:
			setStyle(1);
			break;
		case R.id.tv_sort_comment:
			setStyle(2);
			break;
		case R.id.tv_sort_count:
			setStyle(3);
			break;
		case R.id.tv_sort_price:
			setStyle(4);
			break;
		}
	}

	/**
	 * @param i
	 *            1 tvAlreadyBuy, 2 tvComment, 3 tvCount, 4 tvPrice
	 */
	private void setStyle(int i) {
		// Highlights the tapped tab with blue text and a blue arrow and greys out the other three,
		// then flips that tab's flag: 2 flips composite, 3 sales_volume and 4 price, while 1 only
		// restyles. Since price starts at 1, the first tap on the price tab sends price=2 and the
		// second sends price=1.
		if (i == 1) {
			tvAlreadyBuy.setTextColor(getResources().getColor(R.color.blue_ed));
			tvComment.setTextColor(getResources().getColor(R.color.black_888));
			tvCount.setTextColor(getResources().getColor(R.color.black_888));
			tvPrice.setTextColor(getResources().getColor(R.color.black_888));
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_right_blu);
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or the arrow would have no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAlreadyBuy.setCompoundDrawables(null, null, drawable, null);
			Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_righ_gray);
			// The grey arrow takes the blue arrow's minimum size so all four tab arrows match; one
			// grey instance is shared by the three inactive tabs.
			drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvComment.setCompoundDrawables(null, null, drawable2, null);
			tvCount.setCompoundDrawables(null, null, drawable2, null);
			tvPrice.setCompoundDrawables(null, null, drawable2, null);

		} else if (i == 2) {
			tvComment
					.setTextColor(getResources().getColor(R.color.blue_ed));
			tvAlreadyBuy.setTextColor(getResources()
					.getColor(R.color.black_888));
			tvCount.setTextColor(getResources().getColor(R.color.black_888));
			tvPrice.setTextColor(getResources().getColor(R.color.black_888));
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_right_blu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvComment.setCompoundDrawables(null, null, drawable, null);
			Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_righ_gray);
			drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvAlreadyBuy.setCompoundDrawables(null, null, drawable2, null);
			tvCount.setCompoundDrawables(null, null, drawable2, null);
			tvPrice.setCompoundDrawables(null, null, drawable2, null);
			composite = composite == 1 ? 2 : 1;
		} else if (i == 3) {
			tvCount.setTextColor(getResources().getColor(R.color.blue_ed));
			tvComment.setTextColor(getResources()
					.getColor(R.color.black_888));
			tvAlreadyBuy.setTextColor(getResources().getColor(R.color.black_888));
			tvPrice.setTextColor(getResources().getColor(R.color.black_888));
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_right_blu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvCount.setCompoundDrawables(null, null, drawable, null);
			Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_righ_gray);
			drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvComment.setCompoundDrawables(null, null, drawable2, null);
			tvAlreadyBuy.setCompoundDrawables(null, null, drawable2, null);
			tvPrice.setCompoundDrawables(null, null, drawable2, null);
			sales_volume = sales_volume == 1 ? 2 : 1;
		} else if (i == 4) {
			tvPrice.setTextColor(getResources().getColor(R.color.blue_ed));
			tvComment.setTextColor(getResources()
					.getColor(R.color.black_888));
			tvCount.setTextColor(getResources().getColor(R.color.black_888));
		    tvAlreadyBuy.setTextColor(getResources().getColor(R.color.black_888));
			Drawable drawable = getResources().getDrawable(
					R.drawable.arrow_right_blu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvPrice.setCompoundDrawables(null, null, drawable, null);
			Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_righ_gray);
			drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tvComment.setCompoundDrawables(null, null, drawable2, null);
			tvCount.setCompoundDrawables(null, null, drawable2, null);
			tvAlreadyBuy.setCompoundDrawables(null, null, drawable2, null);
			price = price == 1 ? 2 : 1;
		}
		// Reloads for every tab, including tab 1, which changes no flag.
		Iutil.firstFresh(mSwipeLayout, this);
	}

	/**
	 * 弹出选择窗口
	 * 
	 */
	private void showPopWindow() {
		// Screen width and status bar height are used below to place the popup just under the top
		// bar, near the right edge.
		int mScreenWidth = ActivityUtil.getScreenPixel(this).widthPixels;
		int mScreenHeight = ActivityUtil.getScreenPixel(this).heightPixels;
		int mStateBarHeight = ActivityUtil.getStatusBarHeight(this);
		View popView = View.inflate(this, R.layout.pop_kinds, null);
		// 创建popwindow对象，指定宽高
		final PopupWindow popMenu = new PopupWindow(popView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popMenu.setAnimationStyle(R.style.popupWindowAnimation);// 设置弹出动画
		// An empty background drawable, together with setOutsideTouchable, lets a tap outside
		// dismiss the window on older Android releases, where a PopupWindow without a background
		// ignores outside touches.
		popMenu.setBackgroundDrawable(new BitmapDrawable());
		popMenu.setFocusable(true);// 获取焦点，点击屏幕其他位置时，窗口消失
		popMenu.setOutsideTouchable(true);// 可点击外部
		
		ListView lv = (ListView) popView.findViewById(R.id.lv_kinds);
		// Each entry holds a display name, an icon and a category id; the list order differs from
		// the id order, but each name keeps the same id as the mapping in initViews.
		final List<Kinds> kds = new ArrayList<Kinds>();
		kds.add(new Kinds("电器", R.drawable.icon_1,"1"));
		kds.add(new Kinds("美容", R.drawable.icon_2,"4"));
		kds.add(new Kinds("内饰", R.drawable.icon_3,"2"));
		kds.add(new Kinds("外饰", R.drawable.icon_4,"3"));
		kds.add(new Kinds("户外", R.drawable.icon_5,"5"));
		KindsAdapter adapter = new KindsAdapter(kds, this);
		lv.setAdapter(adapter);
		// 选择分类后按该分类重新搜索
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				popMenu.dismiss();
				// Both the id and the visible keyword are updated; doSearchByKey reads the keyword
				// from etSearch, so the box must be filled before firstFresh.
				GoodsSearchActivity.this.id = kds.get(pos).getCatgory();
				etSearch.setText(kds.get(pos).getName());
				page = 1;
				Iutil.firstFresh(mSwipeLayout, GoodsSearchActivity.this);
				
			}
		});

		popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity to undo the 0.5 dimming applied before showing; this runs
				// for both item taps and outside taps.
				backgroundAlpha(1f);
			}
		});
		backgroundAlpha(0.5f);// 使背景变成灰色
		View root = findViewById(R.id.rel_top_app);
		// With NO_GRAVITY these are absolute coordinates: x is the screen width minus dip2px(120)
		// and y is the status bar height plus dip2px(50). On a 1080-pixel-wide screen where
		// dip2px(120) is 360, x is 720.
		popMenu.showAtLocation(root, Gravity.NO_GRAVITY, mScreenWidth
				- Iutil.dip2px(this, 120), mStateBarHeight
				+ Iutil.dip2px(this, 50));

	}

	private void doSearch() {
		IParams p = new IParams();
		p.put("good_category", id);
		p.put("page_size", 10);
		p.put("page_number", page);
		OkhttpUtil.exexute("Good.GetSortedList", p,
				new ShopSearchParse(this));
	}
	
	/**
	 * Builds a keyword search from the trimmed text box plus the page and all three sort flags;
	 * ShopSearchParse is given this activity, and onResult matches the reply by the action name
	 * Search.Goods.
	 */
	private void doSearchByKey() {
		IParams p = new IParams();
		String key = etSearch.getText().toString().trim();
		// Blank or whitespace-only input sends nothing, so the spinner is stopped here: no
		// request, and therefore no reply, will follow to stop it.
		if(TextUtils.isEmpty(key)){
			ToastUtil.showToast(this, "请输入搜索关键字");
			mSwipeLayout.setRefreshing(false);
		}else{
			p.put("keyword", key);
			p.put("page_size", 10);
			p.put("page_number", page);
			p.put("composite", composite);
			p.put("sales_volume", sales_volume);
			p.put("price", price);
			OkhttpUtil.exexute("Search.Goods", p,
					new ShopSearchParse(this));
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Dims or restores the whole activity window through its alpha attribute: 0.5 while the
		// popup is open, 1 afterwards.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onResult(BaseParse.IData result) {
		// Both actions get the same handling with the current page; replies with any other action
		// are ignored.
		if ("Good.GetSortedList".equals(result.action)) {
			Iutil.handleWorkData(result, list, adapter, page,
					mSwipeLayout);
		}else if ("Search.Goods".equals(result.action)) {
			Iutil.handleWorkData(result, list, adapter, page,
					mSwipeLayout);
		}
	}

	@Override
	public void onLoad() {
		// Advances before the request, for example from 1 to 2; with a blank keyword no request
		// goes out, but page stays advanced.
		page++;
		doSearchByKey();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 with the current keyword and sort flags.
		page = 1;
		doSearchByKey();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes list directly and opens the detail screen for that goods item.
		GoodsDetailActivity.launch(list.get(pos), this);
	}
}
