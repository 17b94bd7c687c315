/*
 * Lists goods from DataManager and queries again on every change to the search text. The user
 * picks goods into selectedList, one by one through the adapter or all at once. The generate
 * button asks for storage permission, then a LoadingTask draws one PNG label per picked good into
 * Pictures/barcode and asks the media scanner to index each file. Labels combine the name, a spec
 * line, the bar image from BarcodeImageActivity and the code under it, and a toast reports whether
 * every file was saved.
 */
package com.example.kingnew.other.barcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myadapter.BarcodeGoodsItemAdapter;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.text.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

/**
 * 生成条码标签：勾选在用的商品，每个商品画一张标签（名称、规格、CODE_128 条码和编码）存到相册。
 */
public class GenerateBarcodeActivity extends BaseActivity implements View.OnClickListener {
    private List<GoodsItemBean> goods = new ArrayList<>();
    private List<GoodsItemBean> selectedList = new ArrayList<>();
    private BarcodeGoodsItemAdapter adapter;
    private EditText searchEt;
    private ImageView selectAllIv;
    private Button generateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_barcode);
        searchEt = (EditText) findViewById(R.id.search_et);
        selectAllIv = (ImageView) findViewById(R.id.select_all_iv);
        generateBtn = (Button) findViewById(R.id.generate_btn);
        for (int id : new int[]{R.id.id_btnback, R.id.select_all_ll, R.id.generate_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // The adapter receives selectedList itself, along with the select-all icon and the
        // generate button.
        adapter = new BarcodeGoodsItemAdapter(mContext, selectedList, selectAllIv, false, generateBtn);
        RecyclerView rv = (RecyclerView) findViewById(R.id.goods_rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadGoods();
            }
        });
        loadGoods();
    }

    private void loadGoods() {
        // Runs for the initial load and again after every edit, with the trimmed search text.
        // goods then holds only the matching items.
        goods = DataManager.getInstance(mContext).queryGoods(false, searchEt.getText().toString().trim());
        adapter.setData(goods);
        // A new list resets the select-all icon to unselected, even if items from it are still in
        // selectedList.
        selectAllIv.setImageResource(R.drawable.ic_radio_nor1);
    }

    private void refreshButton() {
        generateBtn.setEnabled(!selectedList.isEmpty());
        // The button is grey and disabled with nothing selected, otherwise it is in the theme
        // colour, and its text shows the count.
        generateBtn.setBackgroundColor(getResources().getColor(selectedList.isEmpty() ? R.color.list_text_gray_color : R.color.the_theme_color));
        generateBtn.setText("生成条码标签并保存至相册(" + selectedList.size() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.select_all_ll:
                // all is true only when the shown list is non-empty and fully selected; then the
                // tap clears the selection. Otherwise the selection becomes exactly the shown
                // goods. Example: 3 goods shown, 2 of them selected, 1 selected item hidden by the
                // search. The result is those 3 selected and the hidden one dropped.
                boolean all = !goods.isEmpty() && selectedList.containsAll(goods);
                selectedList.clear();
                if (!all) {
                    selectedList.addAll(goods);
                }
                selectAllIv.setImageResource(all ? R.drawable.ic_radio_nor1 : R.drawable.ic_radio_sel);
                adapter.notifyDataSetChanged();
                refreshButton();
                break;
            case R.id.generate_btn:
                // Labels are written only after the storage permission is granted; a refusal only
                // shows a toast.
                requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveLabels();
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        ErrorMessageHelper.showToast(mContext, "没有存储权限，无法保存图片");
                    }
                });
                break;
        }
    }

    private void saveLabels() {
        // A snapshot, so selection changes while the task runs do not alter which labels are
        // saved.
        final List<GoodsItemBean> items = new ArrayList<>(selectedList);
        new LoadingTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "barcode");
                dir.mkdirs();
                int saved = 0;
                for (GoodsItemBean item : items) {
                    try {
                        // The file name comes from the item id, so generating a label again
                        // overwrites the earlier file.
                        File file = new File(dir, "barcode_" + item.getItemId() + ".png");
                        Bitmap label = drawLabel(item);
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            label.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                        // The scan broadcast makes the new picture show up in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        saved++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return saved;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The success text appears only if every item saved. An empty snapshot gives 0 ==
                // 0 and so reports 0 labels saved.
                ErrorMessageHelper.showToast(mContext, (Integer) result == items.size() ? "已保存" + result + "张条码标签到相册" : "部分条码标签保存失败");
            }
        }.execute();
    }

    private Bitmap drawLabel(GoodsItemBean item) throws Exception {
        String code = BarcodeImageActivity.getDisplayCode(item);
        Bitmap bars = BarcodeImageActivity.createBarcodeBitmap(code);
        // Without a packing quantity the line shows the primary unit, or the not-filled text.
        // Otherwise it shows the formatted quantity followed by accessory unit/primary unit.
        String spec = TextUtils.isEmpty(item.getPackingQuantity()) ? "型号: " + (TextUtils.isEmpty(item.getPrimaryUnit()) ? "未填写" : item.getPrimaryUnit())
                : "规格: " + TextHelper.formatUpTo4Decimals(item.getPackingQuantity()) + " " + item.getAccessoryUnit() + "/" + item.getPrimaryUnit();
        // 40 px margins on each side. The name baseline is at 60, the spec at 110, the bars start
        // at 140, and the code baseline is 50 px below them. Bars of 600x150 give a 680x370 label
        // with the code at y 340.
        Bitmap label = Bitmap.createBitmap(bars.getWidth() + 80, bars.getHeight() + 220, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText("名称: " + item.getName(), 40, 60, paint);
        canvas.drawText(spec, 40, 110, paint);
        canvas.drawBitmap(bars, 40, 140, null);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(code, label.getWidth() / 2, bars.getHeight() + 190, paint);
        return label;
    }
}
