/*
 * Builds a list of Dist entries from the list array returned by Iutil.parseBases, copying id,
 * name, address, service and emergency numbers, and coordinate as strings. Any exception is
 * swallowed, leaving data.result as it was, and the base parseJson always runs last.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.Dist;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistCarParse extends BaseParse {

	/**
	 * The cantip value is handed unchanged to the base constructor.
	 */
	public DistCarParse(IHttpResListener listener, int cantip) {
		super(listener, cantip);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<Dist> dists = new ArrayList<Dist>();
			JSONObject ob = Iutil.parseBases(rs, data);
			JSONArray ja = ob.getJSONArray("list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				Dist dist = new Dist();
				dist.setId(JsonUtils.getJsonString(obj, "id"));
				dist.setName(JsonUtils.getJsonString(obj, "name"));
				dist.setAddress(JsonUtils.getJsonString(obj, "address"));
				dist.setService_number(JsonUtils.getJsonString(obj,
						"service_number"));
				dist.setEmergency_number(JsonUtils.getJsonString(obj,
						"emergency_number"));
				// The coordinate is kept as the raw string; nothing here splits it into numbers.
				dist.setCoordinate(JsonUtils.getJsonString(obj,
						"coordinate"));
				dists.add(dist);
			}
			data.result = dists;
		} catch (Exception e) {
		}
		return super.parseJson(rs, data);
	}

}
