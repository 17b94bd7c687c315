/*
 * Lists records, each a map of display values, under sticky date headers. Callers pass in grouped
 * wrappers; addSections and appendSections flatten their items in order and hand them to setData
 * or addData. The sticky-header library asks getHeaderId for each position and draws one header
 * per run of equal ids. That header is built by onCreateHeaderViewHolder and filled by
 * onBindHeaderViewHolder from the row's "date". onBindItem copies optional map keys into the row
 * views.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

/*商品出库详情的适配*/
public class DetailAdapter extends ItemEvents<Map<String, Object>> implements StickyRecyclerHeadersAdapter {

    private LayoutInflater inflater;

    private Context context;

    //灰色/黑色颜色
    private int grayColor;
    private int normalColor;
    /**
     * Opaque ARGB literal used for the info line of rows that do not show the yichexiao image.
     */
    private int infoColor;

    public DetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        grayColor = context.getResources().getColor(R.color.list_text_gray_color);
        normalColor = context.getResources().getColor(R.color.list_text_normal_color);
        infoColor = 0xff999999;
    }

    /** ----------数据加载方法---------- */
    /**
     * 初始化数据
     *
     * @param dataList 分组后的数据
     */
    public void addSections(List<ItemListWrapper> dataList) {
        // A null or empty list is ignored and leaves the current data unchanged. Otherwise the
        // wrappers' items are joined in list order and passed to setData.
        if (dataList != null && dataList.size() > 0) {
            List<Map<String, Object>> dataMaps = new ArrayList<>();
            for (ItemListWrapper wrapper : dataList) {
                dataMaps.addAll(wrapper.getItems());
            }

            setData(dataMaps);
        }
    }

    /**
     * 补充数据
     *
     * @param dataList 分组后的数据
     */
    public void appendSections(List<ItemListWrapper> dataList) {
        // Same flattening as addSections, but the joined items go to addData instead of setData.
        if (dataList != null && dataList.size() > 0) {
            List<Map<String, Object>> dataMaps = new ArrayList<>();
            for (ItemListWrapper wrapper : dataList) {
                dataMaps.addAll(wrapper.getItems());
            }

           addData(dataMaps);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.activity_goodsoutliststyle, parent, false));
    }

    @Override
    public void setData(List<Map<String, Object>> data) {
        super.setData(data);
    }

    /**
     * The header id of an item without a "date".
     */
    private int dateIndex = 0;

    /**
     * Items with the same "date" share a non-negative id derived from that date, whatever the order
     * of calls. Negative i or no items gives -1. A position past the end (the load-state footer)
     * shares the last item's id, so no header is drawn above it. No "date" key, or any exception,
     * gives dateIndex.
     */
    @Override
    public long getHeaderId(int i) {
        long index = dateIndex;

        if (i >= 0 && !CollectionUtils.isEmpty(data)) {
            try {
                if (i > data.size() - 1) {
                    // Recurses only one level, because the last index is in range and resolves in
                    // the else branch.
                    return getHeaderId(data.size() - 1);
                } else {
                    Map<String, Object> map = data.get(i);
                    if (map != null && map.containsKey("date")) {
                        // A null "date" value throws here and ends in the catch.
                        String date = map.get("date").toString();

                        // The mask keeps the low 31 bits, so the id is never negative; a hash of
                        // -5 becomes 2147483643.
                        index = date.hashCode() & 0x7fffffffL;
                    } else {
                        index = dateIndex;
                    }
                }

            } catch (Exception ex) {
                index = dateIndex;
            }
            //返回头部Id
            return index;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    /**
     * The cast requires holders made by onCreateHeaderViewHolder above.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindHeader((DetailAdapter.HeaderViewHolder) viewholder, i);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewholder, int i, Map<String, Object> map) {
        // Each key is optional and handled on its own, so an absent key leaves that view
        // unchanged. A present "totalAmount", "Name" or "orderDate" key with a null value throws
        // on toString.
        if (map != null) {

            // Unchecked cast: only holders created by onCreateItemViewHolder may reach this point.
            DetailAdapter.MyViewHolder myholder = (DetailAdapter.MyViewHolder) viewholder;

            if (map.containsKey("totalAmount")) {
                myholder.totalAmountTv.setText(map.get("totalAmount").toString());
            }

            if (map.containsKey("Name")) {
                myholder.nameTv.setText(map.get("Name").toString());
            }

            if (map.containsKey("orderDate")) {
                myholder.orderDateTv.setText(map.get("orderDate").toString());
            }

            // "show_pic" must hold an Integer drawable id, and it both sets the image and selects
            // the colors. The yichexiao image greys all four texts; any other image restores the
            // normal colors.
            if (map.containsKey("show_pic")) {
                myholder.picIv.setImageResource((int) map.get("show_pic"));
                if ((int) map.get("show_pic") == R.drawable.yichexiao) {
                    myholder.totalAmountTv.setTextColor(grayColor);
                    myholder.nameTv.setTextColor(grayColor);
                    myholder.orderDateTv.setTextColor(grayColor);
                    myholder.infoTv.setTextColor(grayColor);

                } else {
                    myholder.totalAmountTv.setTextColor(normalColor);
                    myholder.nameTv.setTextColor(normalColor);
                    myholder.orderDateTv.setTextColor(normalColor);
                    myholder.infoTv.setTextColor(infoColor);
                }
            }

            // Exactly one of the info line and the order date is shown. An absent, null or empty
            // goodsInfo shows the date; any non-empty text shows the info instead.
            String goodsInfo = "";

            if (map.containsKey("goodsInfo")) {
                if (map.get("goodsInfo") != null)
                    goodsInfo = map.get("goodsInfo").toString();
            }

            myholder.infoTv.setText(goodsInfo);

            if (TextUtils.isEmpty(goodsInfo)) {
                myholder.infoTv.setVisibility(View.GONE);
                myholder.orderDateTv.setVisibility(View.VISIBLE);
            } else {
                myholder.infoTv.setVisibility(View.VISIBLE);
                myholder.orderDateTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates item_company_head with the adapter's context. HeaderViewHolder expects that layout
     * to contain a TextView with id title.
     */
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Does nothing for a position at or past the end of data, or for a row without "date", so the
     * header keeps its previous text.
     */
    public void bindHeader(HeaderViewHolder headViewholder, int i) {
        if (data != null && data.size() > i) {
            Map<String, Object> map = data.get(i);
            if (map.containsKey("date")) {
                headViewholder.titleTv.setText(map.get("date").toString());
            }
        }
    }


    /** ----------ViewHolder---------- */

    class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        @Bind(R.id.totalAmount)
        TextView totalAmountTv;

        @Bind(R.id.item_subtitle_id)
        TextView orderDateTv;

        @Bind(R.id.item_title_id)
        TextView nameTv;

        @Bind(R.id.goods_item_info)
        TextView infoTv;

        @Bind(R.id.show_pic)
        ImageView picIv;

        @Bind(R.id.divider)
        View divider;

        /**
         * ButterKnife.bind must run before divider is used, because bind is what fills that field.
         */
        public MyViewHolder(View itemView1) {
            super(itemView1);
            ButterKnife.bind(this, itemView1);
            itemView = itemView1;
            divider.setVisibility(View.VISIBLE);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        HeaderViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title);
        }
    }
}
