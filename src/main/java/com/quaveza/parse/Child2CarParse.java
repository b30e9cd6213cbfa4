/*
 * Parses the same shape as the plain car list: each element of list becomes a CarRetrieveBean
 * holding id, logo as icon, name, and a pinyin form of the name from Iutil.getPinyinFirst.
 * data.result is set only once the loop completes, and the base parseJson is always called
 * afterwards.
 */
package com.quaveza.parse;

import android.text.TextUtils;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Child2CarParse extends BaseParse {

	public Child2CarParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<CarRetrieveBean> carList = new ArrayList<CarRetrieveBean>();
			JSONObject ob = Iutil.parseBases(rs, data);
			JSONArray ja = ob.getJSONArray("list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				CarRetrieveBean car = new CarRetrieveBean();
				car.setId(JsonUtils.getJsonString(obj, "id"));
				car.setIcon(JsonUtils.getJsonString(obj, "logo"));
				String name = JsonUtils.getJsonString(obj, "name");
				car.setName(name);
				car.setPinyinName(Iutil.getPinyinFirst(name));
				carList.add(car);
			}
			data.result = carList;
		} catch (Exception e) {
			// A tip already in data wins; the fixed error text only fills an empty one.
			if (TextUtils.isEmpty(data.tip)) {
				data.tip = "服务器异常,请稍后再试";
			}
		}
		return super.parseJson(rs, data);
	}
}
