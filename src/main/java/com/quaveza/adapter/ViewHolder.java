/*
 * Holds one row's views: five texts, two buttons, a container and an image, reachable only within
 * this package.
 */
package com.quaveza.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	TextView txt_name;
	TextView txt_adderss;
	TextView txt_server;
	TextView txt_sos;
	TextView txt_juli;
	Button btn_lookmap;
	Button btn_callphone;
	LinearLayout lin_viewist;
	ImageView img_xiasanjiao;
}
