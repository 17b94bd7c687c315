/*
 * Shows the three paper widths as a selectable grid and previews a sample receipt at the chosen
 * width. Selecting a width stores its index both in AppConfig.printSize and in the print
 * preferences, then rebuilds the preview. The preview is built by ReceiptBuilder, which is given
 * no width here and reads the current setting itself.
 */
package com.example.kingnew.user.print;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;

import java.util.ArrayList;

import me.kingnew.nongdashi.R;

/**
 * 小票样式：选择小票纸张宽度（保存为 printsize），并预览该宽度下的小票排版
 */
public class PrintNotesstyleActivity extends BaseActivity implements BillTypeAdapter.OnBillTypeSelectedListener {
    private TextView previewTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_notesstyle);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previewTv = (TextView) findViewById(R.id.preview_tv);
        ArrayList<BillTypeBean> types = new ArrayList<>();
        String[] sizes = {"58mm", "76mm", "80mm"};
        // printSize is the index into sizes, so 0, 1 and 2 stand for 58mm, 76mm and 80mm; any
        // other value leaves no width selected.
        for (int i = 0; i < sizes.length; i++) types.add(new BillTypeBean(sizes[i], i == AppConfig.printSize));
        BillTypeAdapter adapter = new BillTypeAdapter(mContext);
        adapter.setOnBillTypeSelectedListener(this);
        adapter.setData(types);
        RecyclerView printList = (RecyclerView) findViewById(R.id.print_list);
        printList.setLayoutManager(new GridLayoutManager(mContext, 3));
        printList.setAdapter(adapter);
        showPreview();
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean bean) {
        AppConfig.printSize = position;
        // commit writes the setting synchronously before the preview is redrawn.
        getSharedPreferences(Constants.PRINTPREFERENCES, Context.MODE_PRIVATE).edit().putInt("printsize", position).commit();
        showPreview();
    }

    // A sample sales receipt laid out by ReceiptBuilder for the current paper width.
    private void showPreview() {
        ReceiptBuilder builder = new ReceiptBuilder();
        StringBuffer sb = new StringBuffer();
        builder.appendCentered(AppConfig.storeName + "销售单据", false, sb);
        builder.appendBlankLines(1, sb);
        builder.appendDate(System.currentTimeMillis(), sb);
        builder.appendCentered("商品信息", true, sb);
        builder.appendHeader(false, sb);
        builder.appendSeparator(true, sb);
        // A fixed one-item order (2 × 120) whose total matches the 240.00 line below.
        builder.appendOrderItems(sb, "[{\"goodsName\":\"复合肥\",\"price\":\"120\",\"quantity\":\"2\",\"packingQuantity\":\"\",\"primaryUnit\":\"袋\"}]", false, false);
        builder.appendSeparator(true, sb);
        builder.appendAdaptive("合计金额:240.00 元", sb);
        builder.appendCentered("谢谢惠顾！", false, sb);
        previewTv.setText(sb);
    }
}
