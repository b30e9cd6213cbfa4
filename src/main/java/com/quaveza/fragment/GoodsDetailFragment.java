/*
 * Shows one product's details and a refreshable list under them. The list header holds an image
 * carousel, the name, price, origin and a collect star, and a popup lets the user pick specs and a
 * quantity. initData can run before or after onCreateView: without views it only stores the goods
 * and code, and onCreateView replays it. The stored code decides whether getList asks for comments
 * (0) or hot goods (1). Replies come back through onResult with the current page. Spec choices
 * reach changeKeys, and that key and the quantity text go with the add-to-cart call. Collect and
 * uncollect flip mGoods' flag and the star only after a successful reply.
 */
package com.quaveza.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.GoodsCommentAdapter;
import com.quaveza.adapter.GoodsTypeAdapter;
import com.quaveza.base.BaseFragment;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.ADBean;
import com.quaveza.bean.Goods;
import com.quaveza.bean.IComent;
import com.quaveza.bean.Specs;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.CommentParse;
import com.quaveza.parse.ShopHotParse;
import com.quaveza.ui.MoreCommentActivity;
import com.quaveza.ui.OrderActivity;
import com.quaveza.ui.ShopCarActiviy;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.GoodsBarnerVadapter;
import com.quaveza.widget.MViewPagerCount;
import com.quaveza.widget.RefreshLayout;
import com.quaveza.widget.ScorlListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情信息页面
 */
public class GoodsDetailFragment extends BaseFragment implements View.OnClickListener,IHttpResListener
  ,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener
{
	private LinearLayout llPop;
	private EditText etCount;
	private TextView tvAddCar;
	private TextView tvColl;
	private TextView tvBuy;
	private ExpandableListView lvTypes;
	private TextView tvConfrim;
	private TextView tvSlectspe;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvCount;
	private ImageView ivCollection;
	private TextView tvTicket;
	private TextView tvPec;
	private TextView tvComment;
	private ScorlListView slvComment;
	/**商品产地**/
	private TextView tvCity;
	/**选中规格的id组合,以"_"分隔**/
	private String keys = "";
	/**选中规格的名称组合,以","分隔**/
	private String keyNames = "";
	/**选择的数量**/
	private int count = 1;
	/**评论列表的适配器**/
	private GoodsCommentAdapter adapter;
	private List<IComent> list;
	private MViewPagerCount pager;
	/**图片减号**/
	private ImageButton ivMulus;
	/**图片加号**/
	private ImageButton ivAdd;
	
	private Goods mGoods;
	/**initData的code, 页面建好后再用**/
	private int code;
	/**当前页**/
	private int page = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.fg_detail, null);
		// initView must run before the replay below, because initData returns early while lvTypes
		// is still null.
		initView(view);
		// the goods may have come before this page was made
		if (mGoods != null)
			initData(mGoods, code);
		return view;
		
	}
	
	private void initView(View view)
	{
		list = new ArrayList<IComent>();
		adapter = new GoodsCommentAdapter(list, getActivity());
		// Passes this fragment as both refresh and load listener, so onRefresh and onLoad get
		// called. inflatHeader runs here as an argument, which fills the header fields initData
		// writes to.
		initFreshLayout(this, this, view, adapter,inflatHeader());
		
		
		view.findViewById(R.id.tv_chat).setOnClickListener(this);
		
		tvAddCar = (TextView) view.findViewById(R.id.tv_add_car);
		tvAddCar.setOnClickListener(this);
		
		
		tvColl = (TextView) view.findViewById(R.id.tv_coll);
		tvColl.setOnClickListener(this);
		view.findViewById(R.id.tv_shop_car).setOnClickListener(this);
		
		tvBuy = (TextView) view.findViewById(R.id.tv_buy);
		tvBuy.setOnClickListener(this);
		
		lvTypes = (ExpandableListView) view.findViewById(R.id.lv_goos_types);
		// Hides the default expand arrow; initData expands every group anyway, so it carries no
		// meaning here.
		lvTypes.setGroupIndicator(null);
		
		etCount = (EditText) view.findViewById(R.id.et_count);
		//清除数量输入框的焦点
		etCount.clearFocus();
		tvConfrim = (TextView) view.findViewById(R.id.tv_confirm);
		tvConfrim.setOnClickListener(this);
		
		ivAdd = (ImageButton) view.findViewById(R.id.iv_add);
		ivAdd.setOnClickListener(this);
		
		ivMulus = (ImageButton) view.findViewById(R.id.iv_mulas);
		ivMulus.setOnClickListener(this);
				
		llPop = (LinearLayout) view.findViewById(R.id.ll_pop);
		llPop.setOnClickListener(this);
		// Setting a listener makes ll_counts clickable, but onClick has no case for its id, so a
		// click there does nothing.
		view.findViewById(R.id.ll_counts).setOnClickListener(this);
		
	}
	/**列表头部:图片轮播与商品基本信息**/
	private View inflatHeader()
	{
		View view = View.inflate(getActivity(), R.layout.goods_detail_header, null);
		// rl_comment opens MoreCommentActivity for mGoods, so it needs initData to have run first.
		view.findViewById(R.id.rl_comment).setOnClickListener(this);
		pager = (MViewPagerCount) view.findViewById(R.id.vp);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		
		ivCollection = (ImageView) view.findViewById(R.id.iv_collection);
		ivCollection.setOnClickListener(this);
		
		
		tvPrice = (TextView) view.findViewById(R.id.tv_price);
		tvTicket = (TextView) view.findViewById(R.id.tv_ticket);
		tvCity = (TextView) view.findViewById(R.id.tv_city);
		tvSlectspe = (TextView) view.findViewById(R.id.tv_slect_spe);
		tvSlectspe.setOnClickListener(this);
		
		tvPec = (TextView) view.findViewById(R.id.tv_pec);
		tvComment = (TextView) view.findViewById(R.id.tv_comment);
		return view;
	}
	@Override
	public void onResume() 
	{
	
		super.onResume();
	}
	
	
	/**改变规格 key为各规格中选中的项**/
	public void changeKeys(List<Specs> key)
	{
		// Both strings are rebuilt from scratch on each call. For example, items with ids 3 and 7
		// named Red and L give keys "3_7" and keyNames "Red,L". An empty list leaves both empty.
		keys = "";
		keyNames = "";
		for (int i = 0; i < key.size(); i++)
		{
			keys += key.get(i).getSpec_item_id();
			keyNames += key.get(i).getSpec_item_name();
			if(i != key.size() - 1)
			{
				keys += "_";
				keyNames += ",";
			}
		}
		tvSlectspe.setText("选择规格    已选"+keyNames);
	}
	
	/***
	 * 赋值商品基本信息
	 *  code 为0表示需要请求评论信息,为1表示请求猜你喜欢
	 */
	public void initData(Goods goods,int code)
	{
		mGoods = goods;
		this.code = code;
		// The views don't exist yet; the goods and code are kept for onCreateView to replay.
		if (lvTypes == null)
			return;
		lvTypes.setAdapter(new GoodsTypeAdapter(goods.getSpecs(), getActivity(), this));
		// Right after setAdapter every group is collapsed, so getCount equals the number of
		// groups, and each one is expanded in turn.
		int groupCount = lvTypes.getCount();
		for (int i = 0; i < groupCount; i++)
		{
			lvTypes.expandGroup(i);
		}
		
		// a copy: the picture tab lists goods.getImgList() as it is
		ArrayList<ADBean> ads = new ArrayList<ADBean>(goods.getImgList());
		
		if(ads!= null && ads.size() > 0)
		{
			// With more than one image, a copy of the last image goes in front and a copy of the
			// first goes at the end so the pager can wrap. For example, [A,B,C] becomes
			// [C,A,B,C,A].
			if(ads.size() > 1)
			{
				//首尾各添加一个图片
				ADBean fir = ads.get(0);
				ADBean las = ads.get(ads.size()-1);
				ads.add(0, las);
				ads.add(fir);
			}
			pager.setAdapter(new GoodsBarnerVadapter(ads, getActivity(),pager));
			pager.relase();
			// Index 1 is the first real image after padding, for example A in [C,A,B,C,A].
			// initStart is given the padded size.
			pager.setCurrentItem(1);
			pager.initStart(getActivity(),tvCount,ads.size());
		}
		
		tvName.setText(goods.getName());
		tvPrice.setText("￥" + goods.getPrice());
		tvCity.setText(goods.getGoodsArea());
		if(goods.isBeCollected())
		{
			Drawable drawable = getResources().getDrawable(R.drawable.star_collectw2);
			// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
			// to its natural size first. The same two star drawables are used in doColl and
			// doRemoveColl.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvColl.setCompoundDrawables(null, drawable, null, null);
		}else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.star_collect);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvColl.setCompoundDrawables(null, drawable, null, null);
		}
		// Starts the first list request with the code and page stored on this fragment.
		getList();
	}
	/**请求商品评论信息或热门商品**/
	private void getList()
	{
		// A code other than 0 or 1 requests nothing, and the list stays empty.
		if(code == 0)
		{
			getComment();
		}else if(code == 1)
		{
			getHotShop();
		}
	}
	/**请求热门商品**/
	private void getHotShop()
	{
		IParams p = new IParams();
		p.put("page_size", 10);
		// The hot list is always page 1 with 10 items; onLoad never asks for more of it.
		p.put("page_number", 1);
		OkhttpUtil.exexute("Good.GetHotList", p, new ShopHotParse(this));
	}
	/**请求评论信息商品评论**/
	private void getComment()
	{
		IParams p = new IParams();
		p.put("goods_id", mGoods.getId());
		p.put("page_size", 10);
		// page starts at 1, is reset by onRefresh and is incremented by onLoad before each further
		// request.
		p.put("page_number", page);
		OkhttpUtil.exexute(URLResource.User.COMMENTGETLIST, p, new CommentParse(this));
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_confirm:
				llPop.setVisibility(View.GONE);
				
				break;
			case R.id.iv_add:
				// count has no upper bound here; only the minus button floors it.
				count ++;
				etCount.setText(count+"");
				break;
			case R.id.tv_buy:
				goOrderConfirm();
				break;
			case R.id.tv_coll:
				// tv_coll and iv_collection run the same toggle, chosen by mGoods' current
				// collected flag.
				if(mGoods.isBeCollected())
					doRemoveColl();
				else
					doColl();
				break;
			case R.id.tv_chat:
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
				try
				{
					// If no installed app handles this URI, ActivityNotFoundException is caught
					// and a toast is shown instead.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				}
				catch (ActivityNotFoundException e)
				{
					ToastUtil.showToast(getActivity(), "未安装聊天应用");
				}
				break;
			case R.id.tv_add_car:
				doAddCar();
				break;
			case R.id.tv_shop_car:
				ShopCarActiviy.launch(getActivity());
				break;
			case R.id.ll_pop:
				llPop.setVisibility(View.GONE);
				break;
			case R.id.iv_mulas:
				count --;
				if(count <= 0)
					count = 1;
				etCount.setText(count+"");
				break;
			case R.id.iv_collection:
				if(mGoods.isBeCollected())
					doRemoveColl();
				else
					doColl();
				
				break;
				
			case R.id.tv_slect_spe:
				llPop.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_comment:
				MoreCommentActivity.launch(getActivity(), mGoods.getId());
				break;
			
		}
		
	}
	/***购买订单页面***/
	private void goOrderConfirm()
	{
		OrderActivity.launch(getActivity());
		
	}
	private void doAddCar()
	{
		IParams p = new IParams();
		p.put("goods_id", mGoods.getId());
		p.put("spec_key", keys);
		// Sends the text now in etCount, not the count field, so a number typed by hand is what
		// goes to the cart.
		p.put("goods_number", etCount.getText().toString().trim());
		// Each request opens the progress dialog, and its listener closes it whether or not the
		// reply succeeded.
		mShowDialog();
		OkhttpUtil.exexute("Cart.AddGoods", p, new BaseParse(new IHttpResListener()
		{
				
			@Override
			public void onResult(BaseParse.IData result)
			{
				mDismissDialog();
				// Success needs both the transport code and the service code; any other reply just
				// closes the dialog.
				if(result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK)
				{
					ToastUtil.showToast(getActivity(), "加入购物车成功");
					
				}
				
			}
		})
		{
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data)
			{
				// Iutil.parseBase fills data from the raw reply before the base parser finishes
				// and hands it on.
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		});
		
	}
	
	
	private void doColl()
	{
		IParams p = new IParams();
		p.put("goods_id",mGoods.getId());
		mShowDialog();
		OkhttpUtil.exexute("Collect.AddGoods", p, new BaseParse(new IHttpResListener()
		{
			@Override
			public void onResult(BaseParse.IData result)
			{
				mDismissDialog();
				if(result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK)
				{
					mGoods.setBeCollected(true);
					// The collect_id saved here is what doRemoveColl later sends as collect_ids.
					mGoods.setCollect_id((String) result.result);
					Drawable drawable = getResources().getDrawable(R.drawable.star_collectw2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvColl.setCompoundDrawables(null, drawable, null, null);
				}
				
			}
		})
		{
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data)
			{
				// parseBase returns the reply's info object, which can be null. collect_id is read
				// only when it is present, so otherwise result stays unset.
				JSONObject info = Iutil.parseBase(rs, data);
				if (info != null)
					data.result = JsonUtils.getJsonString(info, "collect_id");
				return super.parseJson(rs, data);
			}
			
		});
	}
	private void doRemoveColl()
	{
		IParams p = new IParams();
		p.put("collect_ids",mGoods.getCollect_id());
		mShowDialog();
		OkhttpUtil.exexute("Collect.Remove", p, new BaseParse(new IHttpResListener()
		{
			@Override
			public void onResult(BaseParse.IData result)
			{
				mDismissDialog();
				// On success the flag goes back to false and the star returns to the empty icon;
				// the stored collect id is left as it is.
				if(result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK)
				{
					mGoods.setBeCollected(false);
					Drawable drawable = getResources().getDrawable(R.drawable.star_collect);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvColl.setCompoundDrawables(null, drawable, null, null);
				}
				
			}
		})
		{
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data)
			{
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
			
		});
		
	}
	@Override
	public void onResult(BaseParse.IData result)
	{
		// Only the comment and hot-list actions feed the shared list. Cart and collect replies go
		// to their own anonymous listeners.
		if("Good.GetHotList".equals(result.action) || URLResource.User.COMMENTGETLIST.equals(result.action))
		{
			// Hands the result, the shared list, the adapter, the current page and the refresh
			// layout to Iutil.handleWorkData.
			Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
		}
	}
	@Override
	public void onRefresh()
	{
		page = 1;
		// With no goods yet there is nothing to request, so the spinner is stopped right away.
		if(mGoods == null)
			mSwipeLayout.setRefreshing(false);
		else
			getList();
	}
	@Override
	public void onLoad()
	{
		//猜你喜欢只有第一页
		if(code == 0)
		{
			// The page is raised before the request, so getComment asks for the next page.
			page++;
			getComment();
		}
	}
	
	
	
	
}
