/*
 * Lays out goods two per row, so each list row shows two consecutive entries of the flat goods
 * list. getCount halves the list size, rounding up, and getView turns a row number into the flat
 * indexes 2*row and 2*row+1. setData and setDataRright then fill the left and right cells from
 * those entries. A tap on a cell's comment view passes the flat index back to the fragment's
 * findSimilar, and a tap on the right cell opens that goods' detail screen. The list is held by
 * reference, so a caller that changes it must call notifyDataSetChanged.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.button.fragments.Lifanmall_fragment;
import com.quaveza.ui.GoodsDetailActivity;
import com.quaveza.util.Iutil;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
    private List<Goods> list;
    private Context mContext;
    private Lifanmall_fragment fg;

    public HotGoodsAdapter(List<Goods> list, Context mContext,Lifanmall_fragment fg) {
        this.list = list;
        this.mContext = mContext;
        this.fg=fg;
    }

    @Override
    public int getCount() {
        // Counts the rows needed at two items each, rounded up: 5 goods give 5/2+1 = 3 rows and 4
        // goods give 2. A null list gives 0 rows, so getView, which reads list.size() without a
        // null check, is not reached for it.
        return list == null ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.hot_goods_item, null);
            holder.priceLeft = (TextView) convertView.findViewById(R.id.tv_price_left);
            holder.priceRight = (TextView) convertView.findViewById(R.id.tv_price_right);
            holder.nameLeft = (TextView) convertView.findViewById(R.id.tv_name_left);
            holder.nameRight = (TextView) convertView.findViewById(R.id.tv_name_right);
            holder.commLeft = (TextView) convertView.findViewById(R.id.tv_comment_left);
            holder.commRight = (TextView) convertView.findViewById(R.id.tv_comment_right);
            holder.picLeft = (ImageView) convertView.findViewById(R.id.iv_pic_left);
            holder.picRight = (ImageView) convertView.findViewById(R.id.iv_pic_right);
            holder.rlLeft = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            // The holder is stored under a resource-id key, so the getTag call below must pass the
            // same R.string.app_name key to get it back.
            convertView.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.app_name);
        }
        final int leftPos=position*2;
        final int rightPos=position*2+1;

        // True only for the last row of an odd-sized list. With 5 goods, row 2 gives 2*2+1 = 5, so
        // only index 4 exists and the right cell is hidden. INVISIBLE keeps the cell's space, so
        // the left cell keeps its width.
        if (position * 2 + 1 == list.size()) {
            holder.rlRight.setVisibility(View.INVISIBLE);
            setData(list.get(leftPos), holder,leftPos);
        } else {
            // Visibility is reset on every bind because a recycled row may be one that was hidden
            // as a last row.
            holder.rlRight.setVisibility(View.VISIBLE);
            setData(list.get(leftPos), holder,leftPos);
            setDataRright(list.get(rightPos), holder,rightPos);
        }
        return convertView;
    }

    private void setData(Goods goods, ViewHolder holder,final int leftPos) {
        Iutil.loadImgUrl(mContext, goods.getImg(), holder.picLeft);
        holder.nameLeft.setText(goods.getName());
        holder.priceLeft.setText("￥" + goods.getPrice());
        holder.commLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leftPos is the index in the flat goods list, not the row position the list view
                // passed in.
                fg.findSimilar(leftPos);
            }
        });
    }

    private void setDataRright(final Goods goods, ViewHolder holder,final int rightPos) {
        Iutil.loadImgUrl(mContext, goods.getImg(), holder.picRight);
        holder.nameRight.setText(goods.getName());
        holder.priceRight.setText("￥" + goods.getPrice());
        holder.commRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fg.findSimilar(rightPos);
            }
        });
        // a tap on the row opens its left goods; the right cell opens its own
        holder.rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the right-hand goods captured when this row was
                // bound.
                GoodsDetailActivity.launch(goods, mContext);
            }
        });
    }

    //    内部类
    class ViewHolder {
        TextView priceLeft;
        TextView priceRight;
        TextView nameLeft;
        TextView nameRight;
        TextView commLeft;
        TextView commRight;
        ImageView picLeft;
        ImageView picRight;
        RelativeLayout rlLeft;
        RelativeLayout rlRight;

    }
}
