/*
 * Sends a ShareData through the WX open SDK. On each call, share creates and registers a fresh
 * IWXAPI, stores it in a static field shared by all callers, and then picks the image or web page
 * path by data type. Both paths build a media message, attach a JPEG thumbnail compressed from the
 * bitmap, tag the request with a timestamped transaction and map the scene before sending.
 */
package com.brarenor.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public final class WxShareHelper {

    private static IWXAPI api;
    public static final WxShareHelper INSTANCE = new WxShareHelper();

    private WxShareHelper() {}

    /**
     * Translates the app's scene enum into the SDK's request scene value; a constant without a
     * case throws IllegalStateException.
     */
    private int toWxScene(ShareScene scene) {
        switch (scene) {
            case WX_SCENE_SESSION:
                return SendMessageToWX.Req.WXSceneSession;
            case WX_SCENE_TIMELINE:
                return SendMessageToWX.Req.WXSceneTimeline;
            default:
                throw new IllegalStateException();
        }
    }

    private String createTransaction(String prefix) {
        // Appends the current millisecond time to the prefix, so shareImage sends "img" followed
        // by the millis; a null prefix yields the millis alone.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    private void shareImage(IWXAPI wxApi, ShareData data) {
        WXImageObject imgObj = new WXImageObject(data.getBitmap());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The 50 by 50 thumbnail is scaled before the source bitmap is recycled, because scaling
        // needs its pixels. After this the caller's bitmap is unusable.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(data.getBitmap(), 50, 50, true);
        Bitmap bitmap = data.getBitmap();
        if (bitmap != null) {
            bitmap.recycle();
        }

        msg.thumbData = compressThumb(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("img");
        req.message = msg;
        req.scene = toWxScene(data.getScene());

        wxApi.sendReq(req);
    }

    private byte[] compressThumb(Bitmap thumbBmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 10 keeps the thumbnail bytes small, and recycling comes after compress
        // so the pixels are still present.
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 10, output);
        if (needRecycle) {
            thumbBmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void shareWebpage(IWXAPI wxApi, ShareData data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getWebUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Here the caller's bitmap is compressed directly, unscaled, and then recycled; without a
        // bitmap the message has no thumbnail.
        if (data.getBitmap() != null) {
            byte[] d = compressThumb(data.getBitmap(), true);
            Log.e("WeixinShare", "d.length = " + d.length);
            msg.thumbData = d;
        }
        msg.title = data.getWebTitle();
        msg.description = data.getWebDes();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = toWxScene(data.getScene());
        wxApi.sendReq(req);
    }

    public void share(Activity act, ShareData data) {
        api = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID", true);
        if (api != null) {
            api.registerApp("YOUR_WX_APP_ID");
        }

        switch (data.getDataType()) {
            case IMAGE: {
                IWXAPI wxApi = api;
                if (wxApi != null) {
                    shareImage(wxApi, data);
                }
                break;
            }

            case WEB: {
                IWXAPI wxApi = api;
                if (wxApi != null) {
                    shareWebpage(wxApi, data);
                }
                break;
            }

            default:
                break;
        }
    }

}
