/*
 * Drives the text and spinner of a pull-to-refresh header from the ptr library's UI callbacks. The
 * prepare, begin, complete and reset callbacks record a phase in state and show or hide the
 * progress image. Position changes then pick the tip text from that phase. The rotation animator
 * is built on the first refresh and reused afterwards.
 */
package ui.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import me.kingnew.nongdashi.R;

public class RefreshHeaderHandler implements PtrUIHandler {

    private TextView tipText;
    private ImageView progressImage;
    /**
     * Created lazily on the first refresh begin and kept for later refreshes.
     */
    private ObjectAnimator rotateAnimator;

    private Context context;

    // -1 reset, 0 pulling, 1 refreshing, 2 refresh complete
    private int state;

    public RefreshHeaderHandler(Context context, ViewGroup parent) {
        this.context = context;

        // With a non-null parent the layout is attached to it and the parent itself is returned,
        // so the lookups below search the whole parent.
        View refresher = LayoutInflater.from(context).inflate(R.layout.view_ptrrefresher, parent);

        progressImage = ((ImageView) refresher.findViewById(R.id.id_header_iv_img));
        tipText = ((TextView) refresher.findViewById(R.id.id_header_tv_tip));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // State starts as 0 by Java default, so drags before any callback get the pull texts; -1
        // leaves the text unchanged.
        switch (state) {
            case 0:
                // Below 1.2 shows the first pull text; at 1.2 or more shows the second.
                if (indicator.getCurrentPercent() < 1.2) {
                    tipText.setText("下拉可刷新");
                } else {
                    tipText.setText("松开立即刷新");
                }
                break;
            case 1:
                tipText.setText("数据加载中...");
                break;
            case 2:
                tipText.setText("请求到数据");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        state = 1;

        progressImage.setVisibility(View.VISIBLE);

        if (rotateAnimator==null) {
            rotateAnimator = ObjectAnimator.ofFloat(progressImage, "rotation", 0F, 360F );
            rotateAnimator.setDuration(500);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        // Avoids restarting the infinite rotation when it is already running.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressImage.setVisibility(View.GONE);
        state = 2;

        if (rotateAnimator!=null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressImage.setVisibility(View.GONE);
        state = 0;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressImage.setVisibility(View.GONE);
        state = -1;
    }
}
