/*
 * Turns the list array from Iutil.parseBases into Goods entries with id, image, name and a double
 * price. Each entry starts with a count, so the list is ready for quantity changes. The base
 * parseJson runs afterwards in every case.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.Goods;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarParse extends BaseParse {

	public ShopCarParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<Goods> goodsList = new ArrayList<Goods>();
			JSONObject ob = Iutil.parseBases(rs, data);
			JSONArray ja = ob.getJSONArray("list");
			// Reaching this point forces code and ret to the success constants, replacing any
			// earlier values in data.
			data.code=Iconstant.CODE_IHTTP_OK;
			data.ret=Iconstant.CODE_HTTP_OK;
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				Goods goods = new Goods();
				goods.setId(JsonUtils.getJsonString(obj, "goods_id"));
				goods.setImg(JsonUtils.getJsonString(obj, "goods_img"));
				goods.setName(JsonUtils.getJsonString(obj, "goods_name"));
				goods.setPrice(JsonUtils.getJsonDouble(obj, "goods_price"));
				// Every entry starts at a count of 1, since no quantity field is read from the
				// response here.
				goods.setCount(1);
				goodsList.add(goods);
			}
			data.result = goodsList;
		} catch (Exception e) {
		}
		return super.parseJson(rs, data);
	}
}
