/*
 * Renders product comments, each with the commenter, the text, a star rating on the app's own
 * RatingBar, and up to three pictures. The number of entries in getCmts decides how many of the
 * three image views are visible and filled through Iutil.loadImgUrl.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.IComent;
import com.quaveza.util.Iutil;
import com.quaveza.view.RatingBar;

import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter{

	private List<IComent> list;
	private Context mContext;

	public GoodsCommentAdapter(List<IComent> list, Context mContext) {
		this.list = list;
		this.mContext=mContext;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.goods_comment_item, null);
			holder.rtb=(RatingBar) convertView.findViewById(R.id.rtb_comment);
			holder.person=(TextView) convertView.findViewById(R.id.tv_comm_person);
			holder.content=(TextView) convertView.findViewById(R.id.tv_comm_content);
			holder.pic1=(ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.pic2=(ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.pic3=(ImageView) convertView.findViewById(R.id.iv_pic3);
			
			// Stored under a resource-id key; the recycle branch reads it back with that key.
			convertView.setTag(R.string.app_name, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		IComent comment=list.get(position);
		holder.content.setText(comment.getContent());
		holder.person.setText(comment.getPerson());
		holder.rtb.setStar(comment.getStar());
		// All three visibilities are set in every branch because rows are recycled; otherwise a
		// row that last showed three pictures would keep them. Example: two entries show pic1 and
		// pic2 and hide pic3.
		if(comment.getCmts().size()==0){
			holder.pic1.setVisibility(View.GONE);
			holder.pic2.setVisibility(View.GONE);
			holder.pic3.setVisibility(View.GONE);
		}else if(comment.getCmts().size()==1){
			holder.pic1.setVisibility(View.VISIBLE);
			holder.pic2.setVisibility(View.GONE);
			holder.pic3.setVisibility(View.GONE);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(0), holder.pic1);
		}else if(comment.getCmts().size()==2){
			holder.pic1.setVisibility(View.VISIBLE);
			holder.pic2.setVisibility(View.VISIBLE);
			holder.pic3.setVisibility(View.GONE);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(0), holder.pic1);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(1), holder.pic2);
		}else{
			holder.pic1.setVisibility(View.VISIBLE);
			holder.pic2.setVisibility(View.VISIBLE);
			holder.pic3.setVisibility(View.VISIBLE);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(0), holder.pic1);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(1), holder.pic2);
			Iutil.loadImgUrl(mContext, comment.getCmts().get(2), holder.pic3);
		}
		return convertView;
	}
	
	
	class ViewHolder{
		TextView person,content;
		RatingBar rtb;
		ImageView pic1,pic2,pic3;
	}
}
