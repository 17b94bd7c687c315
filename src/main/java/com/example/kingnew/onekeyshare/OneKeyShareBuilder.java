/*
 * Setters store share content in a map keyed by field name, and the display-option methods have
 * empty bodies. show opens a list dialog of the two WeChat targets. Tapping one builds webpage
 * ShareParams from the title, text, imageUrl and url entries, gets that platform from ShareSDK,
 * hangs a listener that toasts the outcome, and shares. The map is read at the moment of the tap,
 * so values set after show but before the tap are still used.
 */
package com.example.kingnew.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * One-key share: collects the content, lets the user pick a platform and shares it there.
 */
public class OneKeyShareBuilder {

    /**
     * A second call to the same setter overwrites the earlier value, and a key never set reads
     * back as null.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    // The picker below has one look and asks for no authorisation: these display options change nothing.
    public void setSilent(boolean silent) {
    }

    public void setTheme(ShareStyle theme) {
    }

    public void disableSsoWhenAuthorize() {
    }

    public void setDialogMode() {
    }

    public void initPlatforms() {
    }

    public void setupDefaults() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteName(String siteName) {
        params.put("siteName", siteName);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setVenueUrl(String venueUrl) {
        params.put("venueUrl", venueUrl);
    }

    public void show(final Context context) {
        // The dialog lists these platform name constants, and the tapped index picks the same
        // entry for ShareSDK.getPlatform.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME};
        new AlertDialog.Builder(context).setItems(platforms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // Sent as a web page share; the url given to setUrl is the link.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle((String) params.get("title"));
                shareParams.setText((String) params.get("text"));
                shareParams.setImageUrl((String) params.get("imageUrl"));
                shareParams.setUrl((String) params.get("url"));
                Platform platform = ShareSDK.getPlatform(platforms[which]);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        // The toasts use the context passed to show.
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable error) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                    }
                });
                platform.share(shareParams);
            }
        }).show();
    }
}
