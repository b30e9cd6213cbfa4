/*
 * Shows a fixed list of ten car-care tips, each with a picture and a title, and opens the matching
 * web page when a row is tapped. onCreate joins three parallel arrays (pictures, titles, links) by
 * index into beans. It passes them to a list adapter that reuses row views through a holder kept
 * in each view's tag, and it registers the activity as the row click listener. The back image
 * closes the screen.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 养护小常识
 *
 */
public class Vehicletool_yhxcs extends Activity implements AdapterView.OnItemClickListener{

    //返回
    @InjectView(R.id.txt_yhxcs_back)
    ImageView mtxt_yhxcs_back;

    //list列表
    @InjectView(R.id.list_yhcs)
    ListView mlist_yhcs;

    YhcsListAdapter yhcsListAdapter;

    /**
     * Holds the last bean built in onCreate's loop; each pass assigns a new object, so the list
     * holds ten distinct beans.
     */
    Yhcs_bean yhcs_bean;

    //初始化图片
    int[] yhcs_img = new int[]{
            R.drawable.cs_one, R.drawable.cs_two, R.drawable.cs_three,
            R.drawable.cs_si, R.drawable.cs_wu,R.drawable.chart1,
            R.drawable.chart2,R.drawable.chart3,R.drawable.chart4,R.drawable.chart5
    };

    //初始化文字
    String[] yhcs_str = new String[]{
            "夏季防晒常识", "油耗激增的缘由", "基本养护常识",
            "蓄电池保养常识", "雨季的配件保养", "车与机油的搭配",
            "每个季度爱车的保养项目", "女车主驾车秘笈","汽车养护始于脚","夏季用车小常识"
    };

    //链接
    String [] urls = new String[]{
            "http://content.example/maintain_knowledge/sun_block.html?app_id=3",
            "http://content.example/maintain_knowledge/fuel.html",
            "http://content.example/maintain_knowledge/maintain.html?app_id=3",
            "http://content.example/maintain_knowledge/battery.html",
            "http://content.example/maintain_knowledge/part.html",
            "http://content.example/maintain_knowledge/car_oil.html",
            "http://content.example/maintain_knowledge/quarter_item.html",
			"http://content.example/maintain_knowledge/wowan_driver.html",
			"http://content.example/maintain_knowledge/foot.html",
			"http://content.example/maintain_knowledge/summer.html?app_id=3"
    };

    /**
     * Rows in display order; row i matches index i in urls, which onItemClick relies on.
     */
    List<Yhcs_bean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicletool_yhxcs);
        // Must come after setContentView, because injection looks the views up in the layout just
        // set; without it mlist_yhcs would still be null when the adapter is set.
        ButterKnife.inject(this);


        //循环遍历
        for (int i = 0; i < yhcs_str.length; i++) {
            // The loop runs yhcs_str.length (10) times and indexes yhcs_img and urls with the same
            // i, so all three arrays need matching lengths.
            yhcs_bean = new Yhcs_bean();
            yhcs_bean.setImg_yhcs(yhcs_img[i]);
            yhcs_bean.setUrl(urls[i]);
            yhcs_bean.setYhcs_name(yhcs_str[i]);
            beans.add(yhcs_bean);
        }

        yhcsListAdapter = new YhcsListAdapter(this, beans);
        mlist_yhcs.setAdapter(yhcsListAdapter);
        //添加监听事件
        mlist_yhcs.setOnItemClickListener(this);
    }

    @OnClick({
            R.id.txt_yhxcs_back
    })
    void Onclick(View view) {
        // Only the back id is handled; any other id falls through with no effect.
        switch (view.getId()) {

            case R.id.txt_yhxcs_back:
                this.finish();
                break;
        }
    }

    /**
     * position is the row index, which equals the urls index because beans were built in array
     * order; tapping the second row opens the second link.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转页面
        AdverActivity.launch(Vehicletool_yhxcs.this,urls[position]);
    }


    /**
     * Backs the list with the bean list it is given; getItemId returns the position itself, so
     * item ids are simply row indexes.
     */
    class YhcsListAdapter extends BaseAdapter {
        Context mContext;
        List<Yhcs_bean> beans;

        //构造函数
        public YhcsListAdapter(Context mContext, List<Yhcs_bean> beans) {
            this.mContext = mContext;
            this.beans = beans;
        }


        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A null convertView means there is no recycled row: inflate one and cache its two
            // child views in a holder stored as the tag; otherwise the tag's holder saves the
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LinearLayout.inflate(mContext, R.layout.list_yhcs_item, null);
                holder.mimg_tu = (ImageView) convertView.findViewById(R.id.img_tu);
                holder.mtext_yscs_name = (TextView) convertView.findViewById(R.id.text_yscs_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both views are set on every call, recycled or not, so a reused row never keeps the
            // previous row's picture or title.
            holder.mimg_tu.setBackgroundResource(beans.get(position).getImg_yhcs());
            holder.mtext_yscs_name.setText(beans.get(position).getYhcs_name());
            return convertView;
        }
    }

    class ViewHolder {
        ImageView mimg_tu;
        TextView mtext_yscs_name;
    }

    /**
     * Pairs one row's drawable resource id, title and link.
     */
    class Yhcs_bean {
        String url;//URL
        int img_yhcs;
        String yhcs_name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getImg_yhcs() {
            return img_yhcs;
        }

        public void setImg_yhcs(int img_yhcs) {
            this.img_yhcs = img_yhcs;
        }

        public String getYhcs_name() {
            return yhcs_name;
        }

        public void setYhcs_name(String yhcs_name) {
            this.yhcs_name = yhcs_name;
        }
    }
}
