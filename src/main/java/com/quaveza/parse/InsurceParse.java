/*
 * Maps each element of the list array from Iutil.parseBases to a MyIns record with plate number,
 * insurance items, insurer name and creation time as strings. The list reaches data.result only
 * when every element parses; failures are swallowed and the base parseJson still runs.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.MyIns;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsurceParse extends BaseParse {

	public InsurceParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<MyIns> insList = new ArrayList<MyIns>();
			JSONObject ob = Iutil.parseBases(rs, data);
			JSONArray ja = ob.getJSONArray("list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				MyIns ins = new MyIns();
				ins.setId(JsonUtils.getJsonString(obj, "id"));
				ins.setVehicle_licence_plate_no(JsonUtils.getJsonString(obj, "vehicle_licence_plate_no"));
				ins.setInsurance_items(JsonUtils.getJsonString(obj, "insurance_items"));
				ins.setInsure_company_name(JsonUtils.getJsonString(obj, "insure_company_name"));
				ins.setCreate_time(JsonUtils.getJsonString(obj, "create_time"));
				// status comes from the boolean can_get_package, not from a field named status.
				ins.setStatus(JsonUtils.getJsonBoolean(obj, "can_get_package"));
				insList.add(ins);
			}
			data.result = insList;
		} catch (Exception e) {
			
		}
		return super.parseJson(rs, data);
	}

}
