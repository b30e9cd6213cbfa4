/*
 * Parses a comments reply into a list of IComent, one per element of data.list, gathering picture
 * URLs from each element's pics array. The list is stored in data.result before the base parse
 * runs. data.result is assigned only after the whole loop, so an exception partway leaves it as it
 * was.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.IComent;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments of a goods: data.list[] person, content, pics (picture URLs).
 */
public class CommentParse extends BaseParse {

	public CommentParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {
		try {
			List<IComent> list = new ArrayList<IComent>();
			JSONArray ja = Iutil.parseBases(rs, data).getJSONArray("list");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject obj = ja.getJSONObject(i);
				IComent ic = new IComent();
				ic.setPerson(JsonUtils.getJsonString(obj, "person"));
				ic.setContent(JsonUtils.getJsonString(obj, "content"));
				ArrayList<String> pics = new ArrayList<String>();
				JSONArray pa = JsonUtils.getJsonArray(obj, "pics");
				for (int j = 0; j < pa.length(); j++) {
					pics.add(pa.getString(j));
				}
				ic.setCmts(pics);
				list.add(ic);
			}
			data.result = list;
		} catch (Exception e) {
		}
		// The base parse runs whether or not the loop above succeeded.
		return super.parseJson(rs, data);
	}
}
