/*
 * Builds one Goods object for a product from the object Iutil.parseBase returns (the singular
 * form, not parseBases), reading its scalar fields directly. It then fills an image list of ADBean
 * entries and a two-level spec list, in which Specs serves both as a spec group and as each item
 * inside a group. The Goods reaches data.result only after all three parts succeed; any exception
 * leaves no result and sets no tip.
 */
package com.quaveza.parse;

import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.bean.ADBean;
import com.quaveza.bean.Goods;
import com.quaveza.bean.Specs;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailParse extends BaseParse {

	public GoodsDetailParse(IHttpResListener listener) {
		super(listener);
	}

	@Override
	public IData parseJson(String rs, IData data) {
		try {
			JSONObject obj = Iutil.parseBase(rs, data);
			Goods goods = new Goods();
			// be_collected is read as a boolean. collect_id and goods_stock stay strings, and
			// shop_price becomes a double.
			goods.setBeCollected(JsonUtils.getJsonBoolean(obj, "be_collected"));
			goods.setId(JsonUtils.getJsonString(obj, "goods_id"));
			goods.setName(JsonUtils.getJsonString(obj, "goods_name"));
			goods.setCollect_id(JsonUtils.getJsonString(obj, "collect_id"));
			goods.setStock(JsonUtils.getJsonString(obj, "goods_stock"));
			goods.setGoodsArea(JsonUtils.getJsonString(obj, "goods_area"));
			goods.setPrice(JsonUtils.getJsonDouble(obj, "shop_price"));
			
			JSONArray il = JsonUtils.getJsonArray(obj, "img_list");
			ArrayList<ADBean> imgs = new ArrayList<ADBean>();
			for(int i=0;i<il.length();i++){
				JSONObject ilo = il.getJSONObject(i);
				String url = JsonUtils.getJsonString(ilo, "image_url");
				// Image ids are the array positions as text, so the second image gets "1".
				imgs.add(new ADBean(i+"",url));
			}
			goods.setImgList(imgs);
			
			
			
			//specs
			JSONArray specsJa = JsonUtils.getJsonArray(obj, "specs");
			ArrayList<Specs> sps = new ArrayList<Specs>();
			for(int i =0;i<specsJa.length();i++){
				JSONObject spo = specsJa.getJSONObject(i);
				Specs sp = new Specs();
				sp.setSpec_id(JsonUtils.getJsonString(spo, "spec_id"));
				sp.setSpec_name(JsonUtils.getJsonString(spo, "spec_name"));
				//items
				JSONArray itja = JsonUtils.getJsonArray(spo, "spec_items");
				ArrayList<Specs> its = new ArrayList<Specs>();
				for(int j =0;j<itja.length();j++){
					JSONObject objItem = itja.getJSONObject(j);
					// An item Specs fills only the spec_item fields, and is_available is kept as
					// the raw string.
					Specs spi = new Specs();
					spi.setSpec_item_id(JsonUtils.getJsonString(objItem, "spec_item_id"));
                    spi.setSpec_item_name(JsonUtils.getJsonString(objItem, "spec_item_name"));
                    spi.setIs_available(JsonUtils.getJsonString(objItem, "is_available"));
                    
                    its.add(spi);
				}
				sp.setItems(its);
				sps.add(sp);
			}
			goods.setSpecs(sps);
			
			data.result = goods;

		} catch (Exception e) {
		}
		return super.parseJson(rs, data);
	}
}
