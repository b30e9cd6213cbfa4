/*
 * Turns each element of the list array from Iutil.parseBases into a CarRetrieveBean carrying
 * registration details: brand, vin, plate number and its prefix, department, model, engine number,
 * and logo as icon. No name or pinyin value is set here, unlike the list parsers that read name.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetListCarParse extends BaseParse {

	public GetListCarParse(IHttpResListener listener) {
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
				car.setBrand(JsonUtils.getJsonString(obj, "brand"));
				car.setVin(JsonUtils.getJsonString(obj, "vin"));
				car.setPlate_number(JsonUtils
						.getJsonString(obj, "plate_number"));
				// The plate prefix is stored apart from plate_number, and both stay plain strings.
				car.setPlate_number_prefix(JsonUtils.getJsonString(obj,
						"plate_number_prefix"));
				car.setDepartment(JsonUtils.getJsonString(obj, "department"));
				car.setModel(JsonUtils.getJsonString(obj, "model"));
				car.setEngine_number(JsonUtils.getJsonString(obj, "engine_number"));
				car.setIcon(JsonUtils.getJsonString(obj, "logo"));
				carList.add(car);
			}
			// Only a fully parsed list is published. On any exception the catch is empty, so
			// neither result nor tip changes here.
			data.result = carList;
		} catch (Exception e) {
		}
		return super.parseJson(rs, data);
	}
}
