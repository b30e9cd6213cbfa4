/*
 * Turns a banner response into a list of ADBean entries. It reads msg and code from the top-level
 * object into data, then walks its data array, keeping each element's img and to_url strings. The
 * raw text and data then go on to the base parseJson.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.ADBean;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanerParse extends BaseParse {

	public BanerParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			JSONObject obj = new JSONObject(rs);
			String tip = JsonUtils.getJsonString(obj, "msg");
			int code = JsonUtils.getJsonInt(obj, "code");
			data.tip=tip;
			data.code = code;
			JSONArray ja = JsonUtils.getJsonArray(obj, "data");
			List<ADBean> ads = new ArrayList<ADBean>();
			for(int i=0;i<ja.length();i++){
				JSONObject jo = ja.getJSONObject(i);
				ADBean ad=new ADBean();
				// The id is only the element's position as text, so the first banner gets "0" and
				// the third gets "2".
				ad.setId(i+"");
				ad.setImgUrl(JsonUtils.getJsonString(jo, "img"));
				ad.setToUrl(JsonUtils.getJsonString(jo, "to_url"));
				ads.add(ad);
			}
             data.result=ads;//返回数据
		} catch (Exception e) {
			// Any failure replaces the tip with this fixed text, even when msg was already read,
			// and data.result stays as it was.
			data.tip = "服务器异常,请稍后再试";
			e.printStackTrace();
		}
		return super.parseJson(rs, data);
	}

}
