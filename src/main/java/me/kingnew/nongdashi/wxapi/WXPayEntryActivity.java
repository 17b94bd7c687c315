/*
 * Receives the outcome of a WeChat SDK payment. handleIntent passes the launching or a later
 * intent to onResp, which posts a pay response's error code, as a decimal string, in a
 * MessageEvent on the default EventBus and then closes the screen.
 */
package me.kingnew.nongdashi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.kingnew.javabean.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay result: WeChat opens this activity after a PayReq; the result code ("0" paid, "-1"
 * failed, "-2" cancelled) is posted as a MessageEvent to the paying screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // When handleIntent returns false no callback is expected, so the activity closes at once
        // instead of staying open as an empty screen.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the delivery being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted, e.g. errCode -2 becomes "-2". Any other type is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode)));
        }
        // Finishing here, for every response type, is what closes the screen after the SDK calls
        // back.
        finish();
    }
}
