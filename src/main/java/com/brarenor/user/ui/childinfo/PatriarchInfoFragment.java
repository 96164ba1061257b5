/*
 * Shows the guardian's avatar, nickname and phone from ProfileViewModel's user data, and lets the
 * user change the nickname or the avatar. Each row widget is resolved through a Lazy field on
 * first access. initViews fetches the view model. initEvents sends a nickname tap to
 * UpdateChildNameFragment and an avatar tap to the picture selector. onActivityCreated observes
 * user data to fill the rows and keep userData. The picker result returns through
 * onActivityResult, which starts uploadAvatar and previews the local file. Upload failure,
 * completion and progress then arrive as Pair updates.
 */
package com.brarenor.user.ui.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.widget.SettingItemLayout;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;
import com.orhanobut.logger.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.yokeyword.fragmentation.ISupportFragment;

import java.util.HashMap;
import java.util.List;

/** 修改监护人信息 */
public final class PatriarchInfoFragment extends DelegateFragment {

    public static final Factory factory = new Factory();

    private ProfileViewModel userViewModel;
    /**
     * The most recent non-null user data. uploadAvatar reads its user id from here and returns
     * early while it is null.
     */
    private AppUserData userData;
    private HashMap viewCache;

    private final Lazy itemChangeAvatar;
    private final Lazy itemNickname;
    private final Lazy itemUserPhone;
    private final Lazy qmuiProgressBar;

    public PatriarchInfoFragment() {
        final class AvatarItemLookup extends Lambda implements Function0 {
            AvatarItemLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                return find();
            }

            public final SettingItemLayout find() {
                return (SettingItemLayout) PatriarchInfoFragment.this.findView(R.id.itemChangeAvatar);
            }
        }
        // Kotlin's lazy runs the lookup once, on the first getValue, and caches the view. The
        // three fields below work the same way.
        itemChangeAvatar = LazyKt.lazy((Function0) new AvatarItemLookup());
        final class NicknameItemLookup extends Lambda implements Function0 {
            NicknameItemLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                return find();
            }

            public final SettingItemLayout find() {
                return (SettingItemLayout) PatriarchInfoFragment.this.findView(R.id.itemNickname);
            }
        }
        itemNickname = LazyKt.lazy((Function0) new NicknameItemLookup());
        final class UserPhoneItemLookup extends Lambda implements Function0 {
            UserPhoneItemLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                return find();
            }

            public final SettingItemLayout find() {
                return (SettingItemLayout) PatriarchInfoFragment.this.findView(R.id.itemUserPhone);
            }
        }
        itemUserPhone = LazyKt.lazy((Function0) new UserPhoneItemLookup());
        final class ProgressBarLookup extends Lambda implements Function0 {
            ProgressBarLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                return find();
            }

            public final QMUIProgressBar find() {
                return (QMUIProgressBar) PatriarchInfoFragment.this.findView(R.id.qmuiProgressBar);
            }
        }
        qmuiProgressBar = LazyKt.lazy((Function0) new ProgressBarLookup());
    }

    private final SettingItemLayout getItemChangeAvatar() {
        return (SettingItemLayout)this.itemChangeAvatar.getValue();
    }

    private final SettingItemLayout getItemNickname() {
        return (SettingItemLayout)this.itemNickname.getValue();
    }

    private final SettingItemLayout getItemUserPhone() {
        return (SettingItemLayout)this.itemUserPhone.getValue();
    }

    private final QMUIProgressBar getProgressBar() {
        return (QMUIProgressBar)this.qmuiProgressBar.getValue();
    }

    public static final class Factory {
        private Factory() {}

        /**
         * Passes an empty Bundle, which is why initParams has nothing to read.
         */
        public final PatriarchInfoFragment newInstance() {
            Bundle bundle = new Bundle();
            PatriarchInfoFragment frg = new PatriarchInfoFragment();
            frg.setArguments(bundle);
            return frg;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_user_frg_patriarch_info;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initViews() {
        ProfileViewModel.Companion companion = ProfileViewModel.Companion;
        FragmentActivity activity = this.getActivity();
        if(activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // Must run before onActivityCreated and uploadAvatar, both of which throw while
        // userViewModel is unset.
        this.userViewModel = companion.get(activity);
    }

    @Override
    public void initEvents() {
        final class NicknameClick extends Lambda implements Function0 {
            NicknameClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                // Pushes the name editor onto this fragment stack.
                PatriarchInfoFragment.this.startFragment((ISupportFragment) UpdateChildNameFragment.Companion.newInstance(true));
            }
        }
        ViewClickKt.onViewClick((View)this.getItemNickname(), (Function0)(new NicknameClick()));
        final class AvatarClick extends Lambda implements Function0 {
            AvatarClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                // Picks one image from the gallery and crops it to a 1:1 square. Because compress
                // is on, onActivityResult reads the compressed path. The request code 188 is what
                // onActivityResult matches.
                PictureSelector.create((Fragment) PatriarchInfoFragment.this).openGallery(PictureMimeType.ofImage())
                        .theme(R.style.yjr_pub_picture_default_style).maxSelectNum(1).enableCrop(true)
                        .compress(true).withAspectRatio(1, 1).forResult(188);
            }
        }
        ViewClickKt.onViewClick((View)this.getItemChangeAvatar(), (Function0)(new AvatarClick()));
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProfileViewModel viewModel = this.userViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userVM");
        }
        // Null emissions are ignored, so the rows keep their last values.
        viewModel.getUserData().observe((LifecycleOwner)this, (Observer)(new Observer<AppUserData>() {
            @Override
            public final void onChanged(AppUserData it) {
                if(it == null) {
                    return;
                }

                PatriarchInfoFragment.this.userData = it;
                // A null or empty avatar or nickname is shown as "". The phone is passed through
                // unchanged.
                PatriarchInfoFragment.this.getItemChangeAvatar().setPicUrl(TextUtils.isEmpty((CharSequence)it.getUserAvatar())?"":(String)it.getUserAvatar());
                PatriarchInfoFragment.this.getItemNickname().setContent(TextUtils.isEmpty((CharSequence)it.getUserNickname())?"":(String)it.getUserNickname());
                PatriarchInfoFragment.this.getItemUserPhone().setContent((String)it.getUserPhone());
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 with exactly one selected item is handled;
        // any other result is ignored.
        if(resultCode == Activity.RESULT_OK) {
            if(188 == requestCode) {
                List selectList = PictureSelector.obtainMultipleResult(data);
                Logger.d("data=" + new Gson().toJson(selectList));
                if(1 == selectList.size()) {
                    Intrinsics.checkExpressionValueIsNotNull(selectList.get(0), "selectList[0]");
                    // The compressed file is used because the picker was opened with
                    // compress(true).
                    String path = ((LocalMedia)selectList.get(0)).getCompressPath();
                    Intrinsics.checkExpressionValueIsNotNull(path, "selectList[0].compressPath");
                    this.uploadAvatar(path);
                    SettingItemLayout avatarItem = this.getItemChangeAvatar();
                    Intrinsics.checkExpressionValueIsNotNull(selectList.get(0), "selectList[0]");
                    avatarItem.setPicUrl((new StringBuilder()).append("file://").append(((LocalMedia)selectList.get(0)).getCompressPath()).toString());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private final void uploadAvatar(String pic) {
        // The bar is reset to 0 even when the upload is then skipped because userData is missing.
        this.getProgressBar().setProgress(0);
        if(this.userData == null) {
            return;
        }

        ProfileViewModel viewModel = this.userViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userVM");
        }
        AppUserData data = this.userData;
        Long userId;
        if (data != null) {
            userId = data.getUserId();
        } else {
            userId = null;
        }
        // Throws if the user data has no user id.
        if(userId == null) {
            Intrinsics.throwNpe();
        }

        // Each emission pairs a message with a status code, observed with the fragment as owner.
        viewModel.uploadAvatar(userId.longValue(), pic, true).observe((LifecycleOwner)this, (Observer)(new Observer<Pair<String, Integer>>() {
            @Override
            public final void onChanged(Pair<String, Integer> it) {
                if(it == null) {
                    return;
                }

                // Integer.MIN_VALUE marks a failure, Integer.MAX_VALUE completion, anything else progress
                if(Integer.MIN_VALUE == ((Number)it.getSecond()).intValue()) {
                    FragmentUiKt.showToast(PatriarchInfoFragment.this, (String)it.getFirst());
                } else if(Integer.MAX_VALUE == ((Number)it.getSecond()).intValue()) {
                    FragmentUiKt.showLongToast(PatriarchInfoFragment.this, (String)it.getFirst());
                } else {
                    // Any other value is treated as a progress amount and shown with animation.
                    PatriarchInfoFragment.this.getProgressBar().setProgress(((Number)it.getSecond()).intValue(), true);
                }
            }
        }));
    }
}
