/*
 * Lists one group of public service phone numbers. The group is chosen from the fragment's "type"
 * and "etype" arguments, and tapping a row dials it. The number table is a set of static
 * "name|number" arrays, and numbers() picks one of them. onCreateView splits each entry into a map
 * row for a SimpleAdapter. The click handler reads the number back from the same rows list by
 * position.
 */
package com.quaveza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quaveza.R;
import com.quaveza.util.Iutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of public service numbers: the directory named by the "type" argument (4 生活急救 ...
 * 11 网络客服) and, for banks (6) and insurers (8), the "etype" half (1 bank head offices / life
 * insurers, 2 credit-card centres / property insurers). Tapping a row dials it.
 */
public class ChoosePhoneFragment extends Fragment {

	/** Names and numbers per type and etype; entries are "name|number". */
	private static final String[] LIFE = { "匪警|110", "火警|119", "急救中心|120", "交通事故报警|122", "紧急求助|112",
			"天气预报|12121" };
	private static final String[] PUBLIC = { "市民服务热线|12345", "公安户政咨询|12389", "社会保障|12333", "环保举报|12369",
			"法律援助|12348", "青少年维权|12355" };
	private static final String[] BANK = { "中国工商银行|95588", "中国建设银行|95533", "中国农业银行|95599", "中国银行|95566",
			"交通银行|95559", "招商银行|95555" };
	private static final String[] CARD = { "工商银行信用卡|4006-695-588", "建设银行信用卡|400-820-0588",
			"农业银行信用卡|400-669-5599", "中国银行信用卡|400-669-5566", "招商银行信用卡|400-820-5555" };
	private static final String[] RIGHTS = { "消费者投诉|12315", "价格举报|12358", "质量监督|12365", "食品药品投诉|12331" };
	private static final String[] LIFE_INSURER = { "中国人寿|95519", "平安人寿|95511", "太平洋寿险|95500", "新华保险|95567",
			"泰康人寿|95522" };
	private static final String[] PROPERTY_INSURER = { "人保财险|95518", "平安财险|95512", "太平洋财险|95500",
			"大地保险|95590", "中华联合|95585" };
	private static final String[] EXPRESS = { "邮政EMS|11183", "顺丰速运|95338", "圆通速递|95554", "申通快递|95543",
			"中通快递|95311", "韵达快递|95546" };
	private static final String[] COMPUTER = { "联想|400-990-8888", "戴尔|400-884-6800", "惠普|400-820-2255",
			"华硕|400-600-6655", "宏碁|400-700-1000" };
	private static final String[] NETWORK = { "中国移动|10086", "中国联通|10010", "中国电信|10000", "腾讯客服|0755-83765566" };

	private ListView list;
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	/**
	 * The etype value is only checked for types 6 and 8. A value of 2 picks the second list, and
	 * any other value, including a missing argument read as 0, picks the first. Type 4 and any
	 * unknown type fall to the default emergency list.
	 */
	static String[] numbers(int type, int etype) {
		switch (type) {
		case 5:
			return PUBLIC;
		case 6:
			return etype == 2 ? CARD : BANK;
		case 7:
			return RIGHTS;
		case 8:
			return etype == 2 ? PROPERTY_INSURER : LIFE_INSURER;
		case 9:
			return EXPRESS;
		case 10:
			return COMPUTER;
		case 11:
			return NETWORK;
		default:
			return LIFE;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_choose_phone, container, false);
		list = (ListView) view.findViewById(R.id.lv_phone);
		// The fragment must be created with arguments, because getArguments() is used without a
		// null check.
		Bundle args = getArguments();
		for (String entry : numbers(args.getInt("type"), args.getInt("etype"))) {
			// split takes a regex, so the bar is escaped. The number stays a string with any
			// dashes, for example "400-820-0588".
			String[] parts = entry.split("\\|");
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", parts[0]);
			row.put("num", parts[1]);
			rows.add(row);
		}
		list.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.choose_phone_item,
				new String[] { "name", "num" }, new int[] { R.id.tv_name, R.id.tv_num }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The number is looked up in rows by the tapped position, which matches the
				// adapter's order, and passed to Iutil.doCallPhone.
				Iutil.doCallPhone((String) rows.get(position).get("num"), getActivity());
			}
		});
		return view;
	}
}
