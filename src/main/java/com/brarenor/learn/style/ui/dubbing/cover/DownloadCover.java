/*
 * Download progress overlay for the player that stays hidden until a group value arrives. A
 * "downloadChangeData" value carrying DownloadCoverData makes the view visible and refreshes its
 * label and progress bar, and a "downloadDone" value hides it again. The listener is registered on
 * bind, and filterKeys limits delivery to these two keys.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.brarenor.offline.R;

public final class DownloadCover extends BaseCover implements IReceiverGroup.OnGroupValueUpdateListener {
    
    private MaterialButton btnExit;
    
    private TextView tvDownloadText;
    
    private QMUIProgressBar proBarDownload;
    
    public DownloadCover(Context context) {
        super(context);
    }
    
    @Override
    protected View onCreateCoverView(Context context) {
        View rootView = View.inflate(context, R.layout.yjr_learn_style_layout_dubbing_play_video_download_cover, null);
        btnExit = rootView.findViewById(R.id.btnExit);
        tvDownloadText = rootView.findViewById(R.id.tvDownloadText);
        proBarDownload = rootView.findViewById(R.id.proBarDownload);
        // The view starts at zero progress and GONE, so nothing shows until the first download
        // update arrives.
        proBarDownload.setProgress(0, false);
        rootView.setVisibility(View.GONE);
        return rootView;
    }
    
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Registering here, once the cover is bound to a receiver group, is what makes
        // onValueUpdate fire for the keys listed in filterKeys.
        getGroupValue().registerOnGroupValueUpdateListener((IReceiverGroup.OnGroupValueUpdateListener) this);
    }
    
    @Override
    public String[] filterKeys() {
        return new String[]{
                "downloadChangeData",
                "downloadDone"
        };
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onValueUpdate(String key, Object value) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        switch (key){
            case "downloadChangeData":
                // Values of any other type are ignored and leave the cover as it was.
                if(value instanceof DownloadCoverData){
                    getView().setVisibility(View.VISIBLE);
                    DownloadCoverData data = (DownloadCoverData) value;
                    // For num 3 and count 10 the label reads the prefix followed by "3/10".
                    tvDownloadText.setText("资源下载："+data.getNum()+"/"+data.getCount());
                    // Updates animate here, unlike the reset done without animation at creation.
                    proBarDownload.setProgress(data.getProgressPercentage(), true);
                }
                break;
            case "downloadDone":
                getView().setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
    
    }
    
    @Override
    public void onErrorEvent(int code, Bundle bundle) {
    
    }
    
    @Override
    public void onReceiverEvent(int code, Bundle bundle) {
    
    }
}
