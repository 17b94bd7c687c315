/*
 * Shows a confirm/cancel dialog fragment whose text, buttons and behaviour are set through setters
 * before it is shown. onCreateView only looks up the views. onViewCreated then applies the stored
 * settings to them, so a setter called after that point has no visible effect. Button clicks
 * report to a DialogCallback with the stored tag and position and then dismiss. Any other way the
 * view is destroyed without a button press, such as a tap on the blank area, ends in an onCancel
 * call from onDestroyView.
 */
package com.example.kingnew.util.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.util.DialogUtil;

import me.kingnew.nongdashi.R;

/**
 * 通用确认 or 取消 dialog
 */

public class CommonDialog extends BaseDialogFragment{
    /**
     * Used by dismissSafely to find the fragment when dismiss fails, so the dialog has to be shown
     * under this tag for that fallback to find it.
     */
    public static final String TAG2 = CommonDialog.class.getSimpleName();
    private String content;//提示内容
    private String contentFirst;
    private String title;//标题
    private Button okButton; //确定按钮
    private Button cancelButton; //取消按钮
    private LinearLayout btnLayout;
    private LinearLayout layout; //整个布局
    private View btnLine;
    private DialogCallback callback; //回调接口
    private String cancelText = ""; //取消按键文字
    private String okText = "";//确定按键文字
    private boolean layoutClickable = false; //窗口能否被点击
    private boolean okVisible = true;//是否存在确定键
    private boolean cancelVisible = true;//是否存在取消键
    private boolean backCancelable = false;//是否能使用后退键
    private boolean btnLayoutVisible = true;
    /**
     * Returned unchanged in every callback, so one callback can tell several dialogs apart; it
     * stays 0 unless setCallbackWithTag is used.
     */
    private int tag = 0;
    private int position;
    /**
     * Set by either button before its callback runs, so onDestroyView does not send a second
     * onCancel for the same dialog.
     */
    private boolean clicked = false;
    private TextView contentText;//dialog内容
    private TextView contentFirstText;
    private TextView titleText;
    private SpannableString contentSpannable;
    public static CommonDialog newInstance(){
        return new CommonDialog();
    }

    public void setContentSpannable(SpannableString contentSpannable) {
        this.contentSpannable = contentSpannable;
    }

    //无切换标签回调
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    //切换标签回调
    public void setCallbackWithTag(DialogCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    public void setContentFirst(String contentFirst) {
        this.contentFirst = contentFirst;
    }

    //隐藏取消按钮
    public void hideCancelButton(){
        cancelVisible= false;
    }

    public void setTitle(String title){
        this.title = title;
    }

    //dismiss失败时直接移除fragment
    public void dismissSafely() {
        try{
            CommonDialog.this.dismiss();
        }catch (Exception e){
            DialogUtil.removeFragment(getActivity().getSupportFragmentManager(),TAG2);
        }
    }
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_dialog_layout: //空白部分
                dismissSafely();
                break;
            case R.id.common_dialog_cancel://取消按钮
                clicked = true;
                // When the labels are swapped, with okText "取消" and cancelText "确定", the callbacks
                // swap too, so this cancel button reports onConfirm. Both texts default to "", so
                // without both setters this branch is never taken.
                if(okText.equals("取消")&&cancelText.equals("确定"))
                {
                    if(callback!=null){
                        callback.onConfirm(tag,position);
                    }
                }else
                {
                    if(callback!=null)
                    callback.onCancel(tag,position);
                }

                dismissSafely();
                break;
            case R.id.common_dialog_ok://确认按钮
                clicked = true;
                // Mirror of the cancel case: with the swapped labels, the OK button, which reads
                // 取消, reports onCancel.
                if(okText.equals("取消")&&cancelText.equals("确定"))
                {
                    if(callback!=null){
                        callback.onCancel(tag,position);
                    }
                }else {
                    if(callback!=null)
                    callback.onConfirm(tag,position);
                }
                dismissSafely();
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_dialog, container, true);
        layout = (LinearLayout) view.findViewById(R.id.common_dialog_layout);
        okButton = (Button) view.findViewById(R.id.common_dialog_ok);
        cancelButton = (Button) view.findViewById(R.id.common_dialog_cancel);
        titleText = (TextView) view.findViewById(R.id.common_dialog_title);
        contentText = (TextView) view.findViewById(R.id.common_dialog_content);
        btnLine = view.findViewById(R.id.common_dialog_btnLine);
        btnLayout = (LinearLayout) view.findViewById(R.id.common_dialog_btnLayout);
        contentFirstText = (TextView) view.findViewById(R.id.common_dialog_content_first);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (callback != null && !clicked) { //未点击按键就关闭时按取消回调
            callback.onCancel(tag, position);
        }
        super.onDestroyView();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // backCancelable defaults to false, so unless it is enabled the back key does not close
        // the dialog.
        setCancelable(backCancelable);
        if(btnLayoutVisible){
            btnLayout.setVisibility(View.VISIBLE);
        }else {
            btnLayout.setVisibility(View.GONE);
        }
        if(layoutClickable){ //点击空白处消失
            layout.setOnClickListener(this);
        }
        // The cancel block and the OK block both set btnLine, and the OK block runs last and has
        // the final say. The divider stays visible only when both buttons are shown. For example,
        // with the cancel button hidden and OK visible, the first block hides the line and the
        // cancel button, and the second hides the line again and wires OK.
        if(cancelVisible){//有取消按键
            cancelButton.setOnClickListener(this);
            if(!okVisible){//没有确定按键
                btnLine.setVisibility(View.GONE);
            }else {//两个按键都存在
                btnLine.setVisibility(View.VISIBLE);
            }
        }else{//隐藏取消按键
            btnLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        if(okVisible){//有确定按键
            if(!cancelVisible){//取消按键隐藏
                btnLine.setVisibility(View.GONE);
            }else {//把divider显示
                btnLine.setVisibility(View.VISIBLE);
            }
            okButton.setOnClickListener(this);
        }else{//隐藏确定按键
            btnLine.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }
        // Plain content takes priority; the spannable is used only when content is null or empty.
        if (!TextUtils.isEmpty(content)) { //设置dialog提示内容
            contentText.setText(content);
        }else if (contentSpannable != null && !TextUtils.isEmpty(contentSpannable.toString())){
            contentText.setText(contentSpannable);
        }
        // Empty texts keep the layout's own button labels.
        if (!TextUtils.isEmpty(cancelText)) { //设置dialog取消按键文字
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) { //设置dialog确认按键文字
            okButton.setText(okText);
        }
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        // The first content line is made visible only here, so it stays as the layout defines it
        // when contentFirst is empty.
        if(!TextUtils.isEmpty(contentFirst)){
            contentFirstText.setVisibility(View.VISIBLE);
            contentFirstText.setText(contentFirst);
        }
    }
    //dialog回调接口
    public interface DialogCallback {
        /**
         * Both methods receive the tag and position fields; onCancel also arrives from
         * onDestroyView when no button was pressed.
         */
        void onConfirm(int tag, int position);
        void onCancel(int tag, int position);
    }
}
