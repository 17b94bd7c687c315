/*
 * Shows a list of category descriptions and keeps one row styled as selected: white background,
 * theme-colored text and a visible marker. Other rows get a gray background, 0xff333333 text and a
 * hidden marker. Selection is tracked in two places that must agree. selectedPosition drives
 * styling when rows are bound. selectedGroup is the row view last styled as selected, which a
 * click resets before it styles the new row. Clicks and the automatic selection of row 0 on the
 * first bind are both reported to OnCategorySelectedListener with the row's position.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SecondCategories;

import java.util.List;

import me.kingnew.nongdashi.R;

public class FirstCategoriesAdapter extends RecyclerView.Adapter<FirstCategoriesAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<SecondCategories> categories;
    /**
     * The row view last styled as selected. The click handler resets it through its children by
     * index: 0 must be the TextView and 1 the marker.
     */
    private ViewGroup selectedGroup;
    //当前选中项的位置
    private int selectedPosition=0;
    //是否是第一次添加默认选项
    private boolean firstHighlight=true;
    private OnCategorySelectedListener listener;

    /**
     * The listener is called from binding as well as from clicks, so it must be non-null before
     * the first row is bound.
     */
    public FirstCategoriesAdapter(Context context,List<SecondCategories> categories,OnCategorySelectedListener listener) {
        this.context=context;
        this.categories=categories;
        inflater=LayoutInflater.from(this.context);
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Sets all three style properties in both branches because recycled holders keep the previous
     * row's look. Example: with selectedPosition 0, binding position 3 gives a gray background,
     * 0xff333333 text and a GONE marker.
     */
    public void bindItem(MyViewHolder myViewHolder,int position){
        myViewHolder.tv.setText(categories.get(position).getDescription());
        if (position==selectedPosition){
            selectedGroup= (ViewGroup) myViewHolder.rootView;
            selectedGroup.setBackgroundColor(Color.WHITE);
            myViewHolder.tv.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            myViewHolder.sign.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.list_gray_color));
            myViewHolder.tv.setTextColor(0xff333333);
            myViewHolder.sign.setVisibility(View.GONE);
        }
        // Happens once per adapter. The first time a holder at layout position 0 is bound,
        // firstHighlight is cleared and the listener is told position 0 is selected, so the caller
        // gets an initial selection without a click.
        if (myViewHolder.getLayoutPosition()==0 && firstHighlight){
            selectedGroup= (ViewGroup) myViewHolder.rootView;
            //设置viewGroup的样式为点击的样式
            selectedGroup.setBackgroundColor(Color.WHITE);
            ((TextView)(selectedGroup.getChildAt(0))).setTextColor(context.getResources().getColor(R.color.the_theme_color));
            selectedGroup.getChildAt(1).setVisibility(View.VISIBLE);
            firstHighlight=false;
            listener.onCategorySelected(0);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        bindItem(myViewHolder,i);
    }

    /**
     * The second argument is the view type passed by onCreateViewHolder and plays no part in
     * inflation.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent,int position){
        View itemView = inflater.inflate(R.layout.item_categorieslist_first,parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * The click listener is attached once, when the holder is created. It reads getLayoutPosition
     * at click time, so it reports the row the holder currently shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_text_addcropcategory_list) TextView tv;
        @Bind(R.id.red_sign) View sign;
        View rootView;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;
            //给RootView设置监听事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a first click with no row styled yet, there is nothing to reset.
                    if (selectedGroup==null){
                        selectedGroup= (ViewGroup) v;
                    }else {
                        //改变上一次点击的viewGroup的样式为未选中的状态
                        ((TextView)(selectedGroup.getChildAt(0))).setTextColor(0xff333333);
                        selectedGroup.getChildAt(1).setVisibility(View.GONE);
                        //设置滑动列表颜色背景灰色
                        selectedGroup.setBackgroundColor(context.getResources().getColor(R.color.list_gray_color));
                        //赋值给本次点击的viewGroup
                        selectedGroup= (ViewGroup) v;
                    }
                    //设置viewGroup的样式为点击的样式
                    selectedGroup.setBackgroundColor(Color.WHITE);
                    ((TextView)(selectedGroup.getChildAt(0))).setTextColor(context.getResources().getColor(R.color.the_theme_color));
                    selectedGroup.getChildAt(1).setVisibility(View.VISIBLE);
                    //获取点击项的位置，并回传给监听方法
                    selectedPosition=getLayoutPosition();
                    listener.onCategorySelected(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Receives the position of the category row that became selected.
     */
    public interface OnCategorySelectedListener{
        void onCategorySelected(int position);
    }
}
