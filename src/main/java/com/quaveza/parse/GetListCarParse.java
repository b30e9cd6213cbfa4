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

	/**
	 * Maps the full vehicle record: brand, vin, plate number with its separate prefix, department,
	 * model and engine number, all as strings.
	 */
	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<CarRetrieveBean> carList = new ArrayList<CarRetrieveBean>();
			JSONObject ob = Iutil.parseBases(rs, data);
			JSONArray ja = ob.getJSONArray("list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				CarRetrieveBean car = new CarRetrieveBean();
				String id = JsonUtils.getJsonString(obj, "id");
				car.setId(id);
				String brand = JsonUtils.getJsonString(obj, "brand");
				car.setBrand(brand);
				String vin = JsonUtils.getJsonString(obj, "vin");
				car.setVin(vin);
				String plate_number = JsonUtils
						.getJsonString(obj, "plate_number");
				car.setPlate_number(plate_number);
				String plate_number_prefix = JsonUtils.getJsonString(obj,
						"plate_number_prefix");
				car.setPlate_number_prefix(plate_number_prefix);
				String department = JsonUtils.getJsonString(obj, "department");
				car.setDepartment(department);
				String model = JsonUtils.getJsonString(obj, "model");
				car.setModel(model);
				String engine_number = JsonUtils.getJsonString(obj, "engine_number");
				car.setEngine_number(engine_number);
				// logo is stored through setIcon, the same slot the other car parsers fill from
				// "logo".
				String logo = JsonUtils.getJsonString(obj, "logo");
				car.setIcon(logo);
				carList.add(car);
			}
			data.result = carList;
		} catch (Exception e) {
		}
		return super.parseJson(rs, data);
	}
}
