/*
 * Backs a list with one row per Aword entry. It inflates the aword_item layout and caches the
 * row's views in a ViewHolder, so recycled rows skip the findViewById lookups. The list is kept by
 * reference, and a null list counts as empty.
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
import com.quaveza.bean.Aword;

import java.util.List;

public class InsAdapter extends BaseAdapter {

    private List<Aword> list;
    private Context mContext;
    public InsAdapter(List<Aword> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView, which calls list.get without a null check, is
        // never reached for it.
        return list==null?0:list.size();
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
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext, R.layout.aword_item,null);
            holder.top1= (RelativeLayout) convertView.findViewById(R.id.rl_top1);
            holder.top2= (RelativeLayout) convertView.findViewById(R.id.rl_top2);
            holder.use1= (TextView) convertView.findViewById(R.id.tv_use1);
            holder.use2= (TextView) convertView.findViewById(R.id.tv_use2);
            holder.num= (TextView) convertView.findViewById(R.id.tv_num);
            holder.money= (TextView) convertView.findViewById(R.id.tv_money);
            holder.getSuc1= (ImageView) convertView.findViewById(R.id.iv_get_suc1);
            holder.bom= (ImageView) convertView.findViewById(R.id.iv_bom2);
            holder.getSuc2= (ImageView) convertView.findViewById(R.id.iv_get_suc2);

            // The tag is keyed, so the getTag call below must pass the same R.string.app_name key
            // to get the holder back.
            convertView.setTag(R.string.app_name,holder);
        }else {
            holder=(ViewHolder)convertView.getTag(R.string.app_name);
        }

        Aword aword=list.get(position);
        return convertView;
    }

    //    内部类
    class ViewHolder{
        /**
         * Holds the view references found once, when a row is first inflated; the holder lives as
         * long as the row view it is tagged on.
         */
        RelativeLayout top1;
        RelativeLayout top2;

        TextView use1;
        TextView use2;
        TextView num;
        TextView money;
        ImageView getSuc1;
        ImageView getSuc2;
        ImageView bom;
    }

}
