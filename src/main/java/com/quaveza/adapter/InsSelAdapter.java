/*
 * Lists offer packages as rows of content text plus an action view. The action view's label,
 * background and click action follow the entry's type. Tapping the claim action on a type-1 entry
 * records it as the chosen index, marks it type 0 and resets the rest to 1. doPackage later sends
 * that choice to the server together with an insurance id. On success it asks the owning
 * MyInsDetialAct to reload through getPackage. The list is shared by reference and is changed in
 * place by those taps.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Aword;
import com.quaveza.constant.Iconstant;
import com.quaveza.ui.MyInsDetialAct;
import com.quaveza.ui.RotateAty;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;

import java.util.List;

public class InsSelAdapter extends BaseAdapter {

    private List<Aword> list;
    private MyInsDetialAct mContext;

    public InsSelAdapter(List<Aword> list, MyInsDetialAct mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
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
            convertView=View.inflate(mContext, R.layout.ins_sel_item,null);
            holder.left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.right = (TextView) convertView.findViewById(R.id.tv_right);

            convertView.setTag(R.string.app_name,holder);
        }else {
            holder = (ViewHolder)convertView.getTag(R.string.app_name);
        }

        Aword aword=list.get(position);
        holder.left.setText(aword.getContent());
        // Type 0 marks the selected entry. Its listener is cleared so that a recycled view does
        // not keep a previous entry's action.
        if (aword.getType()==0){
            holder.right.setText("已选");
            holder.right.setBackgroundResource(R.drawable.bl_bg);
            holder.right.setOnClickListener(null);
        }else if (aword.getType()==3){


            // Type 3 splits on the id: entry "1" opens the RotateAty screen, and any other id
            // opens MainActivity with argument 1.
            if ("1".equals(aword.getId())){
                holder.right.setText("领取返现");
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RotateAty.launch(mContext);
                    }
                });
            }else {
                holder.right.setText("去使用");
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.launch(mContext,1);
                    }
                });
            }
            holder.right.setBackgroundResource(R.drawable.bl_bg);
        }else if (aword.getType()==2){
            holder.right.setText("继续投保");
            holder.right.setBackgroundResource(R.drawable.bl_bg);
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Iutil.launch(mContext);
                }
            });
        }else if (aword.getType()==1) {
            holder.right.setText("领取");
            holder.right.setBackgroundResource(R.drawable.gr_bg);
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chosenPos is the only record of the choice that doPackage reads. An entry
                    // that arrives at type 0 from the data never sets it; only a tap here does.
                    chosenPos=position;
                    // Every other entry is set to type 1 whatever its previous type, so entries of
                    // type 2 or 3 also become claimable rows.
                    for (int i = 0; i <list.size() ; i++) {
                        if (i==position){
                            list.get(i).setType(0);
                        }else {
                            list.get(i).setType(1);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        // No branch matches other type values, so for those the action view keeps the text,
        // background and listener left by the row it was recycled from.
        return convertView;
    }
    /**
     * -1 means no package has been chosen yet. The value stays at the last tapped index until
     * another type-1 tap.
     */
    private int chosenPos=-1;
    public void doPackage(String pid){
        if (chosenPos==-1){
            ToastUtil.popoToast("请选择套餐");
            return;
        }
        IParams p=new IParams();
        p.put("insurance_id",pid);
        // chosenPos indexes the current list, so the list must not shrink between the choice and
        // this call.
        p.put("package_id",list.get(chosenPos).getId());
        OkhttpUtil.exexute("Package.ChooseInsurancePackage", p, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Success is reported only when both the transport code and the parsed ret match
                // their OK constants.
                if (result.code==Iconstant.CODE_IHTTP_OK&&result.ret==Iconstant.CODE_HTTP_OK){
                    ToastUtil.popoToast("选择优惠套餐成功");
                    mContext.getPackage();
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // Iutil.parseBase runs on the raw response before the base class's parseJson,
                // which produces the returned data.
                Iutil.parseBase(rs,data);

                return super.parseJson(rs, data);
            }
        });

    }
    //    内部类
    class ViewHolder{
        TextView left;
        TextView right;
    }

}
