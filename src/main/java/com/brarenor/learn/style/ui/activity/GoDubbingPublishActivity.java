/*
 * Submits a finished dubbing and then shows it with its share options. Each resume before a result
 * arrives shows a loading dialog and asks the view model to submit the record for dubbingId and
 * the audio path read from the intent. The observer registered in onCreate takes the outcome and
 * marks the data as loaded so later resumes don't submit again. On success it resets this
 * dubbing's stored settings rows on an IO thread, fills the name, cover, overview and avatar
 * views, and wires the two WeChat share buttons and the open-work button.
 */
package com.brarenor.learn.style.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.model.DubbingEndBean;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.viewmodel.DubbingEndViewModel;
import com.brarenor.share.ShareData;
import com.brarenor.share.ShareScene;
import com.brarenor.share.WxShareHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 配音秀完成及发布页面
 */
public final class GoDubbingPublishActivity extends BaseActivity {
    /**
     * Extra keys written by Launcher.start and read in initWithBundle; both sides must use the
     * same constants or the values arrive as defaults.
     */
    private static final String PARAM_DUBBING_RESULT_PATH = "dubbingResultPath";
    private static final String PARAM_DUBBING_ID = "dubbingId";
    public static final Launcher launcher = new Launcher();

    private DubbingEndViewModel publishViewModel;
    /**
     * Set on the first delivered result, whether it succeeded or failed, because it is set before
     * handleResult; onResume checks it so that returning to this page, for example after sharing,
     * does not submit the record a second time.
     */
    private boolean dataLoaded;
    private long dubbingId;
    private String dubbingResultPath = "";

    public static final class Launcher {
        private Launcher(){

        }

        /**
         * The only place that puts both extras; the preview page passes the loaded result's
         * dubbing audio as dubbingResultPath.
         */
        public final void start(Context context,long dubbingId,String dubbingResultPath){
            Intent intent = new Intent(context,GoDubbingPublishActivity.class);
            intent.putExtra(PARAM_DUBBING_RESULT_PATH,dubbingResultPath);
            intent.putExtra(PARAM_DUBBING_ID,dubbingId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_act_go_dubbing_share;
    }

    @Override
    public void initData() {
        publishViewModel = DubbingEndViewModel.Companion.getViewModel(this);
    }

    @Override
    public void initWithBundle(Bundle intent) {
        // A missing extra gives 0, which is then submitted as the dubbing id.
        dubbingId = getIntent().getLongExtra(PARAM_DUBBING_ID,0);
        String rp = getIntent().getStringExtra(PARAM_DUBBING_RESULT_PATH);
        // Replaces the "" default, so the field is null when the extra is absent.
        dubbingResultPath = rp;
    }

    @Override
    public void initView() {
        // Leaves by finishing only this page; the pages that led here were already finished by the
        // preview page.
        addDisposable(DebouncedClickKt.debounceClicks(findViewById(StyleResources.Id.btnGoMainPage),
                () -> {
                    finish();
                    return Unit.INSTANCE;
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initData having set publishViewModel by the time super.onCreate returns. The
        // observer is tied to this activity's lifecycle, so results arrive only while it is
        // started.
        publishViewModel.observeEndResult().observe(this, archData -> {
            // Closes the "发布中" dialog for both outcomes before handleResult picks the success
            // path.
            dismissLoading();
            dataLoaded = true;
            handleResult(archData, new Function1<DubbingEndBean, Unit>() {
                @Override
                public Unit invoke(DubbingEndBean dubbingEndBean) {
                    handle(dubbingEndBean);
                    return Unit.INSTANCE;
                }

                public final void handle(DubbingEndBean res) {
                    // The settings reset runs on an IO thread and the views below are filled
                    // without waiting for it; the second callback takes no action.
                    RxSubscribeKt.subscribeOnIo(emitter -> {
                        List<SettingEntity> settingList = AppDatabase.Companion.settingDao().getByDubbingId(dubbingId);
                        if(settingList != null){
                            for(SettingEntity setting : settingList){
                                setting.resetDefaults();
                                AppDatabase.Companion.settingDao().update(setting);
                            }
                        }
                    }, it -> {});
                    TextView tvChildName = (TextView) findViewById(StyleResources.Id.tvChildName);
                    tvChildName.setText(res.getNickname());
                    SimpleDraweeView sdvCover = (SimpleDraweeView) findViewById(StyleResources.Id.sdvCover);
                    sdvCover.setImageURI(res.getImage());
                    TextView tvStarText = (TextView) findViewById(StyleResources.Id.tvStarText);
                    tvStarText.setText(res.getOverview());
                    SimpleDraweeView sdvChildAvatar = (SimpleDraweeView) findViewById(StyleResources.Id.sdvChildAvatar);
                    sdvChildAvatar.setImageURI(res.getAvatar());
                    // Session scene sends to a single chat, while the button below uses the
                    // timeline scene; both share the same url, title, subtitle and bundled icon,
                    // decoded again on each tap.
                    addDisposable(DebouncedClickKt.debounceClicks(findViewById(StyleResources.Id.imavShare2Friend),
                            () -> {
                                WxShareHelper.INSTANCE.share(GoDubbingPublishActivity.this, ShareData.Companion.create(
                                        ShareScene.WX_SCENE_SESSION,
                                        res.getUrl(),
                                        res.getTitle(),
                                        res.getSubtitle(),
                                        BitmapFactory.decodeResource(getResources(), StyleResources.DrawableResources.yjr_pub_ic_share)
                                ));
                                return Unit.INSTANCE;
                            })
                    );
                    addDisposable(DebouncedClickKt.debounceClicks(findViewById(StyleResources.Id.imavShare2WeChatFriends),
                            () -> {
                                WxShareHelper.INSTANCE.share(GoDubbingPublishActivity.this, ShareData.Companion.create(
                                        ShareScene.WX_SCENE_TIMELINE,
                                        res.getUrl(),
                                        res.getTitle(),
                                        res.getSubtitle(),
                                        BitmapFactory.decodeResource(getResources(), StyleResources.DrawableResources.yjr_pub_ic_share)
                                ));
                                return Unit.INSTANCE;
                            })
                    );
                    addDisposable(DebouncedClickKt.debounceClicks(findViewById(StyleResources.Id.btnGoWork),
                            () -> {
                                // Opens the published work by the id from the submit result, then
                                // closes this page so back does not return here.
                                ARouter.getInstance().build("/learnFree/dubbingWork")
                                        .withLong("dubbingWorkId",res.getId())
                                        .navigation();
                                finish();
                                return Unit.INSTANCE;
                            })
                    );
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: first resume with dataLoaded false shows the dialog and submits; once the
        // observer sets dataLoaded to true, later resumes skip both.
        if (!dataLoaded) {
            showLoading("发布中",false);
            publishViewModel.submitRecord(dubbingId,dubbingResultPath);
        }
    }

}
