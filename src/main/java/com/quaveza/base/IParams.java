/*
 * Serializable String-to-Object map; serializing it requires every value to be serializable too.
 */
package com.quaveza.base;

import java.io.Serializable;
import java.util.HashMap;

public class IParams extends HashMap<String, Object> implements Serializable {
	private static final long serialVersionUID = 1L;

}
