/*
 * Binds the activity's annotated view fields to the views of an inflated layout, and later clears
 * them again. bind asks the ButterKnife finder for each id inside source, casts the view to the
 * field's declared type and assigns it. The quoted description names the field in the error raised
 * when a required view is missing from the layout. The barcode image also gets a click listener
 * that forwards to the activity's onClick. unbind reverses bind by setting every bound field back
 * to null, so the two methods must cover the same fields.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;

import me.kingnew.nongdashi.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * writes fields declared on GoodsitemAddActivity.
 */
public class GoodsitemAddActivity$$ViewBinder<T extends GoodsitemAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once the content view exists. Each findRequiredView call fails at once if its id is
     * absent, so a layout that drops any of these views stops binding at the first missing one
     * instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every assignment follows one pattern: look the view up by id within source, then
        // castView converts it to the field type and reports the field name if the view's class
        // does not fit.
        target.idBtnback = finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'"), R.id.id_btnback, "field 'idBtnback'");
        target.actionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
        target.goodsname = finder.castView((View) finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'"), R.id.goodsname, "field 'goodsname'");
        target.addPublicGoods = finder.castView((View) finder.findRequiredView(source, R.id.add_public_goods, "field 'addPublicGoods'"), R.id.add_public_goods, "field 'addPublicGoods'");
        target.categoryid = finder.castView((View) finder.findRequiredView(source, R.id.categoryid, "field 'categoryid'"), R.id.categoryid, "field 'categoryid'");
        target.categoryidimg = finder.castView((View) finder.findRequiredView(source, R.id.categoryidimg, "field 'categoryidimg'"), R.id.categoryidimg, "field 'categoryidimg'");
        target.categoryidll = finder.castView((View) finder.findRequiredView(source, R.id.categoryidll, "field 'categoryidll'"), R.id.categoryidll, "field 'categoryidll'");
        target.baozhuangtext = finder.castView((View) finder.findRequiredView(source, R.id.baozhuangtext, "field 'baozhuangtext'"), R.id.baozhuangtext, "field 'baozhuangtext'");
        target.packingQuantity = finder.castView((View) finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantity'"), R.id.packingQuantity, "field 'packingQuantity'");
        target.accessoryUnit = finder.castView((View) finder.findRequiredView(source, R.id.accessoryUnit, "field 'accessoryUnit'"), R.id.accessoryUnit, "field 'accessoryUnit'");
        target.accessoryUnitText = finder.castView((View) finder.findRequiredView(source, R.id.accessoryUnitText, "field 'accessoryUnitText'"), R.id.accessoryUnitText, "field 'accessoryUnitText'");
        target.accessoryUnitEdit = finder.castView((View) finder.findRequiredView(source, R.id.accessoryUnitEdit, "field 'accessoryUnitEdit'"), R.id.accessoryUnitEdit, "field 'accessoryUnitEdit'");
        target.gangtext = finder.castView((View) finder.findRequiredView(source, R.id.gangtext, "field 'gangtext'"), R.id.gangtext, "field 'gangtext'");
        target.primaryUnit = finder.castView((View) finder.findRequiredView(source, R.id.primaryUnit, "field 'primaryUnit'"), R.id.primaryUnit, "field 'primaryUnit'");
        target.primaryUnitText = finder.castView((View) finder.findRequiredView(source, R.id.primaryUnitText, "field 'primaryUnitText'"), R.id.primaryUnitText, "field 'primaryUnitText'");
        target.primaryUnitEdit = finder.castView((View) finder.findRequiredView(source, R.id.primaryUnitEdit, "field 'primaryUnitEdit'"), R.id.primaryUnitEdit, "field 'primaryUnitEdit'");
        target.salesprimaryUnit = finder.castView((View) finder.findRequiredView(source, R.id.salesprimaryUnit, "field 'salesprimaryUnit'"), R.id.salesprimaryUnit, "field 'salesprimaryUnit'");
        target.salesGuidancePrice = finder.castView((View) finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'salesGuidancePrice'"), R.id.salesGuidancePrice, "field 'salesGuidancePrice'");
        target.manufacturer = finder.castView((View) finder.findRequiredView(source, R.id.manufacturer, "field 'manufacturer'"), R.id.manufacturer, "field 'manufacturer'");
        target.description = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.oneImage = finder.castView((View) finder.findRequiredView(source, R.id.oneImage, "field 'oneImage'"), R.id.oneImage, "field 'oneImage'");
        target.twoImage = finder.castView((View) finder.findRequiredView(source, R.id.twoImage, "field 'twoImage'"), R.id.twoImage, "field 'twoImage'");
        target.threeImage = finder.castView((View) finder.findRequiredView(source, R.id.threeImage, "field 'threeImage'"), R.id.threeImage, "field 'threeImage'");
        target.imageViewCollector = finder.castView((View) finder.findRequiredView(source, R.id.imageview_collector, "field 'imageViewCollector'"), R.id.imageview_collector, "field 'imageViewCollector'");
        target.goodsTgBtn = finder.castView((View) finder.findRequiredView(source, R.id.goods_tg_btn, "field 'goodsTgBtn'"), R.id.goods_tg_btn, "field 'goodsTgBtn'");
        target.goodsitemsave = finder.castView((View) finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsave'"), R.id.goodsitemsave, "field 'goodsitemsave'");
        target.goodsitemsaveandadd = finder.castView((View) finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'"), R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
        target.btnAddPublicgoods = finder.castView((View) finder.findRequiredView(source, R.id.btn_add_publicgoods, "field 'btnAddPublicgoods'"), R.id.btn_add_publicgoods, "field 'btnAddPublicgoods'");
        target.yindao_id = finder.castView((View) finder.findRequiredView(source, R.id.yindao_id, "field 'yindao_id'"), R.id.yindao_id, "field 'yindao_id'");
        target.buttonYindao = finder.castView((View) finder.findRequiredView(source, R.id.button_yindao, "field 'buttonYindao'"), R.id.button_yindao, "field 'buttonYindao'");
        target.disableTipTv = finder.castView((View) finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'"), R.id.disable_tip_tv, "field 'disableTipTv'");
        target.enableLl = finder.castView((View) finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'"), R.id.enable_ll, "field 'enableLl'");
        target.barcodeNameEt = finder.castView((View) finder.findRequiredView(source, R.id.barcode_name_et, "field 'barcodeNameEt'"), R.id.barcode_name_et, "field 'barcodeNameEt'");
        // A local is kept because the barcode view is used twice: once for the field and once to
        // attach the click listener.
        View view;
        // The description names both the field and the method, so a missing view reports that the
        // onClick hook could not be attached either.
        view = (View) finder.findRequiredView(source, R.id.barcode_iv, "field 'barcodeIv' and method 'onClick'");
        target.barcodeIv = finder.castView(view, R.id.barcode_iv, "field 'barcodeIv'");
        // DebouncingOnClickListener passes a tap to doClick and ignores further taps until the
        // main thread runs its re-enable step, so a quick double tap opens the scanner once. The
        // activity's own listener setup does not register this view, so this is the path from the
        // barcode icon to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on so the activity's switch on its id routes the tap
                // to the scanner branch.
                target.onClick(v);
            }
        });
        target.qrcodeEt = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_et, "field 'qrcodeEt'"), R.id.qrcode_et, "field 'qrcodeEt'");
        // The divider is kept as a plain View, so only the lookup step applies and no cast is
        // needed.
        target.qrcodeLlDivider = (View) finder.findRequiredView(source, R.id.qrcode_ll_divider, "field 'qrcodeLlDivider'");
        target.qrcodeLl = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_ll, "field 'qrcodeLl'"), R.id.qrcode_ll, "field 'qrcodeLl'");
    }

    /**
     * Clears every reference that bind set; the views themselves and the listener attached to the
     * barcode icon are left untouched.
     */
    @Override
    public void unbind(T target) {
        // Follows the same order as bind. A field added to bind needs a matching null here, or the
        // activity keeps the old view after unbinding.
        target.idBtnback = null;
        target.actionbarTitle = null;
        target.goodsname = null;
        target.addPublicGoods = null;
        target.categoryid = null;
        target.categoryidimg = null;
        target.categoryidll = null;
        target.baozhuangtext = null;
        target.packingQuantity = null;
        target.accessoryUnit = null;
        target.accessoryUnitText = null;
        target.accessoryUnitEdit = null;
        target.gangtext = null;
        target.primaryUnit = null;
        target.primaryUnitText = null;
        target.primaryUnitEdit = null;
        target.salesprimaryUnit = null;
        target.salesGuidancePrice = null;
        target.manufacturer = null;
        target.description = null;
        target.oneImage = null;
        target.twoImage = null;
        target.threeImage = null;
        target.imageViewCollector = null;
        target.goodsTgBtn = null;
        target.goodsitemsave = null;
        target.goodsitemsaveandadd = null;
        target.btnAddPublicgoods = null;
        target.yindao_id = null;
        target.buttonYindao = null;
        target.disableTipTv = null;
        target.enableLl = null;
        target.barcodeNameEt = null;
        target.barcodeIv = null;
        target.qrcodeEt = null;
        target.qrcodeLlDivider = null;
        target.qrcodeLl = null;
    }
}
