/*
 * Shows saved phone numbers in a grid, where tapping an entry calls that number, and lets the user
 * add more through AddNumDialog. initData loads the list from InumberDao and opens the add dialog
 * straight away when nothing is saved. Numbers added in the dialog reach this screen through
 * InumChangeListener, which appends them to nums, the same list the adapter holds. The header's
 * right button toggles the adapter between normal and delete mode.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.Db.InumberDao;
import com.quaveza.R;
import com.quaveza.adapter.GrideAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.Inumber;
import com.quaveza.util.Iutil;
import com.quaveza.widget.AddNumDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加号码
 */
public class AddNumActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivAdd;
    private GridView lvNums;
    private List<Inumber> nums;
    private GrideAdapter adapter;
    private AddNumDialog dialog;
    private TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_add_num);
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData fills nums and notifies the
        // adapter, both of which initViews creates.
        initViews();
        initHeader(this, "返回", "添加号码", "编辑", this);
        initData();
    }

    private void initData() {
        List<Inumber> saved = new InumberDao().getList();
        if (saved.size() == 0) {
            showDia();
        } else {
            // The contents are replaced rather than the list object itself, because the adapter
            // holds this same nums instance.
            nums.clear();
            nums.addAll(saved);
            adapter.notifyDataSetChanged();
        }
    }

    private void showDia() {

        // The dialog and its listener are built once and reused on later taps of the add icon.
        if (dialog == null) {
            dialog = new AddNumDialog(this);
            dialog.setDataChanged(new InumChangeListener() {

                @Override
                public void changed(Inumber inu) {
                    nums.add(inu);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        dialog.show();
    }

    private void initViews() {
        right = (TextView) findViewById(R.id.tv_top_bar_right);
        ImageView ivBgs = (ImageView) findViewById(R.id.iv_bg);
        Iutil.setBgs(this, R.drawable.bx, ivBgs);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        lvNums = (GridView) findViewById(R.id.lv_nums);
        nums = new ArrayList<>();

        adapter = new GrideAdapter(nums, this);
        lvNums.setAdapter(adapter);
        lvNums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                Iutil.doCallPhone(nums.get(pos).getNum(), AddNumActivity.this);

            }
        });
    }

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, AddNumActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_bar_left:
                finish();
                break;
            case R.id.iv_add:
                showDia();
                break;
            case R.id.tv_top_bar_right:
                // The label doubles as the state: the edit label switches the adapter to delete
                // mode 1 and shows the done label, and the done label switches it back to 0.
                if ("编辑".equals(right.getText().toString().trim())) {
                    right.setText("完成");
                    adapter.setDele(1);
                } else {
                    right.setText("编辑");
                    adapter.setDele(0);
                }
                break;
        }
    }

    /**
     * 添加了新的号码
     */
    public interface InumChangeListener {
        /**
         * Set on AddNumDialog in showDia; this screen's handler appends the number and refreshes
         * the grid.
         */
        public void changed(Inumber inu);
    }
}
