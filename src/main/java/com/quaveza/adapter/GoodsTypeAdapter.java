/*
 * Shows a goods's specs in an expandable list. Each group is a spec's name, and its single child
 * row holds a grid of that spec's items, bound by GoosSelTypeAdapter. Tapping a grid cell makes
 * that item the spec's only selection, redraws the grid, and passes the selected items of all
 * specs to GoodsDetailFragment.changeKeys. Selection is kept in the items' isSelect flags.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Specs;
import com.quaveza.fragment.GoodsDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The specs of a goods: each spec's name over a grid of its items (GoosSelTypeAdapter). Tapping
 * an item chooses it within its spec, and the chosen items of all specs go to the fragment.
 */
public class GoodsTypeAdapter extends BaseExpandableListAdapter {
	private ArrayList<Specs> list;
	private Context mContext;
	private GoodsDetailFragment fg;

	public GoodsTypeAdapter(ArrayList<Specs> list, Context mContext, GoodsDetailFragment fg) {
		this.list = list;
		this.mContext = mContext;
		this.fg = fg;
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per spec: the grid itself, which is why getChild returns the spec's whole item
		// list.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getItems();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goods_type_group, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getSpec_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goods_type_child, null);
		}
		final ArrayList<Specs> items = list.get(groupPosition).getItems();
		GridView gv = (GridView) convertView.findViewById(R.id.gv_items);
		// A new grid adapter and click listener are made each time the child is bound. The
		// listener captures this spec's items only.
		final GoosSelTypeAdapter adapter = new GoosSelTypeAdapter(items, mContext);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Clears the other items of this spec and marks the tapped one; the choices in
				// other specs stay as they were.
				for (int i = 0; i < items.size(); i++) {
					items.get(i).setIsSelect(i == pos ? 1 : 0);
				}
				adapter.notifyDataSetChanged();
				fg.changeKeys(chosen());
			}
		});
		return convertView;
	}

	/** The chosen item of each spec that has one, in spec order. */
	private List<Specs> chosen() {
		List<Specs> keys = new ArrayList<Specs>();
		// For specs colour [red, blue] and size [S, M], tapping blue and then M yields [blue, M].
		// Specs without items are skipped, and any item already flagged 1 in the data counts too.
		for (Specs spec : list) {
			if (spec.getItems() == null) {
				continue;
			}
			for (Specs item : spec.getItems()) {
				if (item.getIsSelect() == 1) {
					keys.add(item);
				}
			}
		}
		return keys;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
