/*
 * A single icon in the home page's bottom row. The arguments set which image it shows and, through
 * pos, what a tap does. Taps for pos 0 and 2 dial a number, pos 1, 4 and 5 open another screen,
 * and pos 1 first checks login. Pos 3 dials a traffic-management line for a province. The province
 * comes from the saved "city" value, or from a location lookup when the network is up, or else
 * from a city-choosing dialog. A HashMap from province name to number is built by initNums, and
 * doCalls looks the province up there.
 */
package com.quaveza.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quaveza.R;
import com.quaveza.base.BaseFragment;
import com.quaveza.constant.Iconstant;
import com.quaveza.ui.AddNumActivity;
import com.quaveza.ui.CarChang_JIuYuan;
import com.quaveza.ui.MoerActivity;
import com.quaveza.ui.MyInsurance;
import com.quaveza.util.Iutil;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页底部各项
 */
public class HomeBomFragment extends BaseFragment implements View.OnClickListener 
{
	
	private int pos;
	private Map<String, String> map = null;
	/**获取地址位置次数**/
	private int flag = 0;
	/**重新选择城市的dialog**/
	private Dialog cityDdialog = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.fg_home_bom, null);
		init(view);
		return view;
	}
	
	private void init(View view)
	{
		// The arguments must carry "pos" and "resId"; without any arguments getArguments returns
		// null and this line throws.
		pos = getArguments().getInt("pos");
		int id = getArguments().getInt("resId");
		ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
		icon.setImageResource(id);
		icon.setOnClickListener(this);
		// Only the pos 3 icon needs the number map, so it is built up front only there; doCalls
		// also builds it on demand.
		if(pos == 3)
		{
			initNums();
		}
	}
	/**重新选择城**/
	private void chooseCity()
	{
		cityDdialog = Iutil.showCityDialog(getActivity(), new Iutil.IDialogClickLister()
		{
			@Override
			public void itemClick(int pos)
			{
				// The chosen name is saved under "city", so later taps go straight to doCalls
				// without the dialog or a location lookup.
				String city = Iconstant.CITYS[pos];
				sp.edit().putString("city", city).commit();
				doCalls(city);
			}
		});
		
	}
	private void initNums()
	{
		// Keys are province names as doCalls receives them. A name with no entry gives null from
		// get.
		map = new HashMap<String, String>();
		map.put("北京","010122");
		map.put("天津","022110");
		map.put("河北","031112122");
		map.put("山西","035196122");
		map.put("内蒙古","047112122");
		map.put("辽宁","02496199");
		map.put("吉林","043112122");
		map.put("黑龙江","045112122");
		map.put("上海","021110");
		map.put("江苏","025110");
		map.put("浙江","057112122");
		map.put("安徽","055196566");
		map.put("福建","059112122");
		map.put("江西","079112122");
		map.put("山东","053112122");
		map.put("河南","037112122");
		map.put("湖北","02712122");
		map.put("湖南","073112122");
		map.put("广东","020110");
		map.put("广西","077112122");
		map.put("海南","089868835027");
		map.put("重庆","02312122");
		map.put("四川","02812122");
		map.put("贵州","085112122");
		map.put("云南","087196122");
		map.put("西藏","0891110");
		map.put("陕西","02912122");
		map.put("青海","097112122");
		map.put("甘肃","093196969");
		map.put("宁夏","095196958");
		map.put("新疆","099412122");
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_icon:
				doClick();
				break;
			
		}
		
	}
	/**各个icon点击事件**/
	private void doClick()
	{
		
		switch (pos)
		{
			/***
			 * 投保
			 */
			case 0:
				// An empty value means no number has been bound yet, so the user is sent to
				// MyInsurance first.
				String num = sp.getString("tel_num_bind", "");
				if(TextUtils.isEmpty(num))
				{
					Intent myIntent = new Intent(getActivity(), MyInsurance.class);
					// Started from the activity, so the result goes to the activity's
					// onActivityResult, not this fragment's.
					getActivity().startActivityForResult(myIntent, Iconstant.CODE_ACT_RESULT);
				}else
				{
					Iutil.doCallPhone(num,getActivity());
				}
				break;
			/***拖车与救援***/
			case 1:
				if(Iutil.isLogin(sp, getActivity()))
				{
					Intent carcIntent = new Intent(getActivity(), CarChang_JIuYuan.class); 
					startActivity(carcIntent);
				}
				break;
			/**道路救援**/
			case 2:
				
				Iutil.doCallPhone("122", getActivity());
				break;
			/**交通管理**/
			case 3:
				// This is the value written by chooseCity.
				String city = sp.getString("city", "");
				if(!TextUtils.isEmpty(city))
				{
					doCalls(city);
				}else
				{
					/**获取地址位置**/
					//先判断是否有网络,有网络获取位置否则直接显示城市选择界面
					if(Iutil.isNetWorkVisible())
					{
						doTraficPhone();
					}else
					{
						chooseCity();
					}
				}
				break;
			/**车改与外迁**/
			case 4:
				Intent mmoerIntent = new Intent(getActivity(), MoerActivity.class); 
				getActivity().startActivity(mmoerIntent);
				break;
				
			/**增值服务**/
			case 5:
				AddNumActivity.launch(getActivity());
				break;
		}
		
		
	}
	/**拨打各个市交通管理热线**/
	private void doCalls(String province)
	{
		if(map == null)
		{
			initNums();
			// Both branches place the same call; the null check only makes sure the map exists
			// before get.
			Iutil.doCallPhone(map.get(province), getActivity());

		}else
		{
			Iutil.doCallPhone(map.get(province), getActivity());

		}
		
	}
	private void doTraficPhone()
	{
		// flag is reset so that exactly one call can follow this lookup.
		flag = 0;
		Iutil.location(new BDLocationListener()
		{
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				if(location != null)
				{
					String province = location.getProvince();
					// The listener may fire more than once; only the first non-empty province
					// places a call, and later fixes are ignored.
					if(!TextUtils.isEmpty(province) && flag == 0)
					{
						flag++;
						// The name is passed through Iutil.formatCity, and the formatted name is
						// what doCalls looks up in map.
						province = Iutil.formatCity(province);
						doCalls(province);
					}
				}
				
			}
		});
		
	}

}
