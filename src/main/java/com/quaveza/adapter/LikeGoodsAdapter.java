/*
 * Shows liked goods two per row: each list row shows flat entries 2*row and 2*row+1 in a left and
 * a right cell, each with image, name and price. getCount halves the list size, rounding up.
 * getView maps the row to those indexes and hides the right cell on the last row of an odd-sized
 * list. setData and setDataRright then fill the two cells. The goods list is held by reference, so
 * the caller must call notifyDataSetChanged after changing it.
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
import com.quaveza.ui.GoodsLikeActivity;
import com.quaveza.util.Iutil;

import java.util.List;

/**
 * 喜欢的列表
 */
public class LikeGoodsAdapter extends BaseAdapter {
    private List<Goods> list;
    private Context mContext;

    /**
     * Takes a GoodsLikeActivity but keeps it only as a Context for inflation and image loading.
     */
    public LikeGoodsAdapter(List<Goods> list, GoodsLikeActivity mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // 7 liked goods give 7/2+1 = 4 rows and 6 give 3. A null list gives 0, so getView never
        // runs against it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.like_goods_item, null);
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
            // same R.string.app_name key.
            convertView.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.app_name);
        }
        int leftPos = position * 2;
        int rightPos = position * 2 + 1;

        // True only for the last row of an odd-sized list. With 7 goods, row 3 gives 3*2+1 = 7, so
        // only index 6 exists, and the right cell is made INVISIBLE so it keeps its space.
        if (position * 2 + 1 == list.size()) {
            holder.rlRight.setVisibility(View.INVISIBLE);
            setData(list.get(leftPos), holder, leftPos);
        } else {
            // Visibility is reset on each bind, since the recycled row may be one that was hidden.
            holder.rlRight.setVisibility(View.VISIBLE);
            setData(list.get(leftPos), holder, leftPos);
            setDataRright(list.get(rightPos), holder, rightPos);
        }
        return convertView;
    }

    private void setData(Goods goods, ViewHolder holder, int leftPos) {
        Iutil.loadImgUrl(mContext, goods.getImg(), holder.picLeft);
        holder.nameLeft.setText(goods.getName());
        // The price is shown with a currency sign in front of the value from getPrice.
        holder.priceLeft.setText("￥" + goods.getPrice());
        holder.commLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setDataRright(Goods goods, ViewHolder holder, int rightPos) {
        Iutil.loadImgUrl(mContext, goods.getImg(), holder.picRight);
        holder.nameRight.setText(goods.getName());
        holder.priceRight.setText("￥" + goods.getPrice());
        holder.commRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
