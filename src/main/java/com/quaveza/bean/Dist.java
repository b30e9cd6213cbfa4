package com.quaveza.bean;

/**
 * A local dealer of Dealer.GetList: the same record as DealerBean, read through plain accessor
 * names.
 */
public class Dist extends DealerBean {

	public String getId() {
		return getDeale_id();
	}

	public void setId(String id) {
		setDeale_id(id);
	}

	public String getName() {
		return getDeale_name();
	}

	public void setName(String name) {
		setDeale_name(name);
	}

	public String getAddress() {
		return getDeale_address();
	}

	public void setAddress(String address) {
		setDeale_address(address);
	}
}
