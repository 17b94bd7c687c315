/*
 * Shows search results and, when one is tapped, fetches its detail and opens the detail screen.
 * The listener comes in through the constructor and is told just before the screen starts. A
 * tapped row stays disabled until the request answers, whether it fails or succeeds.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.SearchDetailBean;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.other.cha.ChaMessageActivity;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.adapter.ItemEvents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.kingnew.nongdashi.R;

public class SearchResultAdapter extends ItemEvents<SearchResponseBean.DataBean.ListBean> {
    private Context context;
    private OnDetailReadyListener listener;

    public SearchResultAdapter(Context context,OnDetailReadyListener listener){
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, final SearchResponseBean.DataBean.ListBean item) {
        if (holder instanceof SearchViewHolder){
            final SearchViewHolder vh= (SearchViewHolder) holder;
            vh.registrationView.setText(item.getRegistry());
            vh.productionView.setText(item.getName());
            vh.manufacturerView.setText(item.getCompany_name());

            // The row is disabled once the request is issued, so further taps on it are ignored
            // until a callback enables it again.
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDetail(item.getId(),vh.itemLayout);
                    vh.itemLayout.setEnabled(false);
                }
            });
        }
    }

    /**
     * Receives the layout from the holder, so the enable calls act on whatever result that holder
     * shows when the answer arrives.
     */
    private void requestDetail(String id, final LinearLayout itemLayout) {
        ApiClients.getChaDetail(id, new CommonOkhttpReqListener() {
            @Override
            public void onError(String mes) {
                Log.i("cj","onRequestDetail onError: mes = "+mes);
                // Shows a fixed message; mes goes only to the log.
                ErrorMessageHelper.showToast(context,"获取失败");
                itemLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                // The whole body is parsed as a SearchDetailBean. Only status "0" opens the detail
                // screen; any other status shows the server's msg as a toast.
                SearchDetailBean bean = new Gson().fromJson(response,new TypeToken<SearchDetailBean>(){}.getType());
                if (bean.getStatus().equals("0")){
                    listener.onDetailReady();
                    // The raw response string is passed along with the type, so the started screen
                    // gets the full body and not the parsed bean. It is started from the context
                    // given to the constructor.
                    Intent intent = new Intent(context, ChaMessageActivity.class);
                    intent.putExtra("type", bean.getData().getType());
                    intent.putExtra("response", response);
                    context.startActivity(intent);
                    itemLayout.setEnabled(true);
                }else {
                    ErrorMessageHelper.showToast(context,bean.getMsg());
                    itemLayout.setEnabled(true);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(view);
    }

    class SearchViewHolder extends BaseViewHolder {
        TextView registrationView;
        TextView productionView;
        TextView manufacturerView;
        LinearLayout itemLayout;
        public SearchViewHolder(View itemView) {
            super(itemView);
            registrationView= (TextView) itemView.findViewById(R.id.tv_registration);
            productionView= (TextView) itemView.findViewById(R.id.tv_production);
            manufacturerView= (TextView) itemView.findViewById(R.id.tv_manufacturer);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.item_recycler);
        }
    }

    public interface OnDetailReadyListener{
        void onDetailReady();
    }
}
