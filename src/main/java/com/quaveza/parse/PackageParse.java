/*
 * Builds a list of Aword packages from two parts of the object Iutil.parseBases returns: a
 * selectedPackage object and an optionalPackages array. The selected one comes first, but only
 * when its package_id is non-empty; optional ones follow in array order.
 */
package com.quaveza.parse;

import android.text.TextUtils;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.Aword;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageParse extends BaseParse {

	public PackageParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {

		try {
			List<Aword> packages = new ArrayList<Aword>();
			JSONObject ob = Iutil.parseBases(rs, data);
			// Both keys must exist. A missing one makes getJSONObject or getJSONArray throw, the
			// catch is empty, and no list is stored.
			JSONObject  jo = ob.getJSONObject("selectedPackage");
			JSONArray  jao = ob.getJSONArray("optionalPackages");
			Aword selected = new Aword();
			selected.setType(0);
			String selectedId = JsonUtils.getJsonString(jo, "package_id");
			selected.setId(selectedId);
			selected.setContent(JsonUtils.getJsonString(jo, "content"));
			// The later setType call decides the value, so the selected entry carries type 3 and
			// optional ones carry type 1.
			selected.setType(3);
			if(!TextUtils.isEmpty(selectedId)){
				packages.add(selected);
			}
			for (int i = 0; i < jao.length(); i++) {
				JSONObject obj = jao.getJSONObject(i);
				Aword pkg = new Aword();
				pkg.setId(JsonUtils.getJsonString(obj, "package_id"));
				pkg.setContent(JsonUtils.getJsonString(obj, "content"));
				pkg.setType(1);
				packages.add(pkg);
			}
			data.result = packages;
		} catch (Exception e) {
			
		}
		return super.parseJson(rs, data);
	}

}
