/*
 * Lists names under sticky first-letter headers and reports the tapped name to an optional
 * listener. setData builds a section index from the first character of each non-empty spelling;
 * getSections and getPositionForSection read that index. Headers do not use the index: getHeaderId
 * and bindHeader read each row's spelling directly.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.kingnew.nongdashi.R;

public class HanziIndexAdapter extends ItemEvents<HanziAndSpellBean> implements StickyRecyclerHeadersAdapter {
    private OnNameSelectListener listener;
    private Context context;

    public HanziIndexAdapter(Context context) {
        this.context = context;
    }

    //字母分组

    private List<String> letters=new ArrayList<>();
    /**
     * First row index for each first character; spellings "an", "ao", "bo" give a→0 and b→2. Keys
     * are raw characters, so digits and upper-case letters get keys of their own.
     */
    private HashMap<String, Integer> letterPositions=new HashMap<>();

    public int getPositionForSection(char letter) {
        // Returns -1 when no row's spelling starts with the given character.
        return letterPositions.containsKey(letter+"")?letterPositions.get(letter+""):-1;
    }
    /**
     * Section id from item i's own first spelling character, whatever the order of calls, so
     * "an", "ao", "bo" give 'a', 'a', 'b'. Indexes outside the list return -1. Every item that is
     * asked for needs a non-empty spelling, because charAt(0) throws on an empty one.
     */
    @Override
    public long getHeaderId(int i) {
        if (i>=0&&i<=data.size()-1){
            return data.get(i).getSpell().charAt(0);
        }else {
            return -1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, final HanziAndSpellBean bean) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder vh= (ItemViewHolder) holder;
            vh.nameView.setText(bean.getName());
            // This adapter does not use the shared row layout's action button.
            vh.actionButton.setVisibility(View.GONE);

            // A new listener is set on each bind, so a recycled row reports the name it now shows.
            // With no listener set, a tap does nothing.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onNameSelected(bean.getName());
                    }
                }
            });
        }
    }

    public void bindHeader(HeaderViewHolder holder,int position){
        // Shows the same character that getHeaderId uses. The position must be valid and its
        // spelling non-empty.
        holder.titleView.setText(data.get(position).getSpell().charAt(0)+"");
    }

    public interface OnNameSelectListener {
        void onNameSelected(String name);
    }

    public void setOnNameSelectListener(OnNameSelectListener listener) {
        this.listener = listener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup viewGroup){
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head,viewGroup,false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_secondlist,parent,false);
        return new ItemViewHolder(view);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        Button actionButton;
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_text_addcropcategory_list);
            actionButton = (Button) itemView.findViewById(R.id.addcategory_or_cancel);
        }
    }

    @Override
    public void setData(List<HanziAndSpellBean> data) {
        super.setData(data);
        letters=new ArrayList<>();
        letterPositions=new HashMap<>();
        for (int i = 0; i <data.size() ; i++) {
            HanziAndSpellBean bean=data.get(i);
            // A row with an empty or null spelling is left out of the index but still shown. Later
            // rows keep their real positions, so their indexes are not shifted.
            if (!TextUtils.isEmpty(bean.getSpell())){
                String letter=bean.getSpell().substring(0,1);
                if (!letters.contains(letter)){
                    letters.add(letter);
                }
                if (!letterPositions.containsKey(letter)){
                    letterPositions.put(letter,i);
                }
            }

        }

    }

    /**
     * Returns characters in order of first appearance, without sorting or folding non-letters, or
     * null when no row had a spelling.
     */
    public String[] getSections(){
        if(CollectionUtils.isEmpty(letters)){
            return null;
        }else{
            String[] strings = new String[letters.size()];
            letters.toArray(strings);
            return strings;
        }
    }


}
