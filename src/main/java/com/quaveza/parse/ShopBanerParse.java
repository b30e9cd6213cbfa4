/*
 * Turns the list array from Iutil.parseBases into ADBean banners, using ad_id as id, ad_link as
 * target, and ad_code as the image URL. data.result is set only after the whole loop.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.ADBean;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopBanerParse extends BaseParse {

	public ShopBanerParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			JSONArray ja = JsonUtils.getJsonArray(Iutil.parseBases(rs, data), "list");
			
            ArrayList<ADBean> ads = new ArrayList<ADBean>();
			for(int i=0;i<ja.length();i++){
				JSONObject jo = ja.getJSONObject(i);
				ADBean ad=new ADBean();
				ad.setId(JsonUtils.getJsonString(jo, "ad_id"));
				ad.setToUrl(JsonUtils.getJsonString(jo, "ad_link"));
				String ad_code = JsonUtils.getJsonString(jo, "ad_code");
				ad.setImgUrl(ad_code);
				ads.add(ad);
			}
             data.result=ads;//返回数据
		} catch (Exception e) {
			// Any failure replaces the tip with this fixed text, even one already set, and prints
			// the stack trace.
			data.tip = "服务器异常,请稍后再试";
			e.printStackTrace();
		}
		return super.parseJson(rs, data);
	}

}
