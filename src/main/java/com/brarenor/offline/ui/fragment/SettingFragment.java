/*
 * Settings screen that shows and clears the cache size, logs out, and links to about, store
 * review, update check, login and app preferences. cacheVM must be set by onCreateInitViewModel
 * before readCache or the clear-cache confirm action reads it, and the views must be bound by
 * onCreateViewBindView before onResume or showLogin touch them, otherwise an
 * uninitialized-property exception is thrown. Most click listeners build confirmation dialogs from
 * nested function objects passed to DialogExt.show. onActivityCreated starts observing the cache
 * size, whose values fill the clear-cache item and hide the loading indicator. onResume shows
 * either the logout button or the login button from UserManager's login state, and a finished
 * logout swaps them with an animated constraint change.
 */
package com.brarenor.offline.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.transition.TransitionManager;

import com.app.account.UserManager;
import com.app.account.viewmodel.LogoutViewModel;
import com.app.base.ext.DialogButton;
import com.app.base.ext.DialogExt;
import com.app.base.ext.SimpleDialogClass;
import com.app.base.model.Resource;

import com.brarenor.base.ui.FragmentUtils;
import com.brarenor.base.ui.YjrBaseFragment;
import com.brarenor.base.widget.SettingItemLayout;
import com.brarenor.offline.R;
import com.brarenor.offline.ui.activity.YjrPreferenceActivity;
import com.brarenor.offline.viewmodel.CacheViewModel;
import com.brarenor.third.jpush.JPushHelper;
import com.brarenor.user.ui.activity.LoginActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingFragment extends YjrBaseFragment {
    /**
     * Constraint root whose button visibilities showLogin rewrites.
     */
    private ConstraintLayout rootView;
    /**
     * Logout button, visible while logged in; its click opens the exit-account confirmation
     * dialog.
     */
    private Button btnSubmit;

    /**
     * Shown in place of btnSubmit when logged out; its click starts LoginActivity.
     */
    private Button btnLogin;
    private View itemAboutUs;
    /**
     * Its content text displays the latest cache size string emitted by cacheVM.
     */
    private SettingItemLayout itemClearCache;
    private View itemReviewToUs;
    private View itemCheckUpdate;
    private View itemAppConfig;


    /**
     * Set in onCreateInitViewModel from the host activity; readCache and the clear-cache confirm
     * action both read it and throw if it is still null.
     */
    private CacheViewModel cacheVM;

    static {
        // Creates and discards a Companion when the class loads; the companion holds no state.
        new Companion(null);
    }

    /**
     * Shows a logging-out loading indicator, then observes the LogoutViewModel fetched for the
     * host activity, with this fragment as lifecycle owner; each result unregisters push, hides
     * the indicator and hands the resource to handleResource.
     */
    private void exitAccount() {
        showLoading("退出中");
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached; throwNpe then raises
        // NullPointerException rather than continuing with a null activity.
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        LogoutViewModel vmLogout = LogoutViewModel.instance.get(activity);
        vmLogout.getLogoutResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public final void onChanged(Resource<String> resource) {
                FragmentActivity currentActivity = SettingFragment.this.getActivity();
                // The observer can fire when no activity is attached, so push logout is skipped in
                // that case instead of failing.
                if (currentActivity != null) {
                    JPushHelper.instance.logoutPush(currentActivity);
                }

                SettingFragment.this.hideLoading();

                // String callback given to handleResource as its third argument; it ignores the
                // value and swaps the buttons through showLogin.
                final class ShowLoginOnSuccess extends Lambda implements Function1 {
                    ShowLoginOnSuccess() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        this.invoke((String) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        SettingFragment.this.showLogin();
                    }
                }
                // The mask 2 lets the second parameter take its default value.
                YjrBaseFragment.handleResource$default(SettingFragment.this, resource, null, new ShowLoginOnSuccess(), 2, null);
            }
        });
    }

    /**
     * Lookup map emptied by clearViewCache when it is non-null.
     */
    private HashMap viewCache;

    /**
     * Subscribes to cacheVM's cache size with this fragment as lifecycle owner, then runs
     * ClearCacheDirsAction against the host activity through FragmentUtils.withActivity.
     */
    private final void readCache() {
        CacheViewModel viewModel = cacheVM;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cacheVM");
        }

        viewModel.getCacheSize().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                // Every emission, including null, calls hideLoading; the clear-cache confirm
                // action shows a loading indicator but never hides it itself, so it relies on this
                // observer.
                SettingFragment.this.hideLoading();
                // A null size leaves the item's previous content in place.
                if (it != null) {
                    SettingFragment.getItemClearCache(SettingFragment.this).setContent(it);
                }

            }
        });
        FragmentUtils.withActivity(this, ClearCacheDirsAction.INSTANCE);
    }

    /**
     * Moves from the logged-in layout to the logged-out one: clones rootView's current constraints
     * so only the two button visibilities change, marks btnSubmit INVISIBLE (4) and btnLogin
     * VISIBLE (0), then applies the set.
     */
    private final void showLogin() {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = this.rootView;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        constraintSet.clone(layout);
        layout = this.rootView;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        // Must come before applyTo; begun afterwards, the visibility change would appear at once
        // without animation.
        TransitionManager.beginDelayedTransition(layout);
        constraintSet.setVisibility(R.id.btnSubmit, 4);
        constraintSet.setVisibility(R.id.btnLogin, 0);
        layout = this.rootView;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        constraintSet.applyTo(layout);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onCreateInitViewModel() {
        CacheViewModel.Companion companion = CacheViewModel.Companion;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.cacheVM = companion.get(activity);
    }

    @Override
    public void onCreateLoadArgumentsData() {
    }

    @Override
    public void onCreateViewBindView() {
        this.itemAboutUs = this.findViewById(R.id.itemAboutUs);
        // Typed as SettingItemLayout because readCache's observer writes the size through
        // setContent.
        this.itemClearCache = (SettingItemLayout) this.findViewById(R.id.itemClearCache);
        this.itemReviewToUs = this.findViewById(R.id.itemReviewToUs);
        this.itemCheckUpdate = this.findViewById(R.id.itemCheckUpdate);
        this.itemAppConfig = this.findViewById(R.id.itemAppConfig);
        btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
        this.btnLogin = (Button) this.findViewById(R.id.btnLogin);
        this.rootView = (ConstraintLayout) this.findViewById(R.id.rootView);
        View aboutUsView = this.itemAboutUs;
        if (aboutUsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAboutUs");
        }

        aboutUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // findNavController searches up from the clicked item's view for a NavController
                // and throws IllegalStateException if none is found.
                Navigation.findNavController(SettingFragment.getItemAboutUs(SettingFragment.this)).navigate(AboutUsDirections.toAboutUs());
            }
        });
        FrameLayout clearCacheView = (FrameLayout) this.itemClearCache;
        if (clearCacheView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemClearCache");
        }

        // Opens a confirmation dialog on the host activity; nothing is cleared until its positive
        // button is pressed.
        clearCacheView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

                // Builder run by DialogExt.show: sets title and message from string resources and
                // attaches the positive and negative button builders.
                final class ClearCacheDialogInit extends Lambda implements Function1 {
                    ClearCacheDialogInit() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        this.invoke((SimpleDialogClass) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(SimpleDialogClass dialog) {
                        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
                        dialog.setTitle(SettingFragment.this.getString(R.string.dia_title_clear_cache));
                        dialog.setMessage(SettingFragment.this.getString(R.string.dia_message_clear_cache));

                        final class ClearCachePositiveButton extends Lambda implements Function1 {
                            ClearCachePositiveButton() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object value) {
                                this.invoke((DialogButton) value);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(DialogButton button) {
                                Intrinsics.checkParameterIsNotNull(button, "$receiver");
                                button.setText(SettingFragment.this.getString(R.string.dia_pos_ok));

                                // Shows the 清理中 loading indicator, starts clearing through
                                // getCacheVM, which throws if cacheVM is unset, and dismisses the
                                // dialog last.
                                final class ClearCacheConfirmAction extends Lambda implements Function1 {
                                    ClearCacheConfirmAction() {
                                        super(1);
                                    }

                                    @Override
                                    public Object invoke(Object value) {
                                        this.invoke((DialogInterface) value);
                                        return Unit.INSTANCE;
                                    }

                                    public final void invoke(DialogInterface it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        SettingFragment.this.showLoading("清理中");
                                        SettingFragment.getCacheVM(SettingFragment.this).clearCache();
                                        it.dismiss();
                                    }
                                }
                                button.setOnClick(new ClearCacheConfirmAction());
                            }
                        }
                        dialog.setPositiveButton(new ClearCachePositiveButton());

                        final class ClearCacheNegativeButton extends Lambda implements Function1 {
                            ClearCacheNegativeButton() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object value) {
                                this.invoke((DialogButton) value);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(DialogButton button) {
                                Intrinsics.checkParameterIsNotNull(button, "$receiver");
                                button.setText(SettingFragment.this.getString(R.string.dia_neg_cancel));
                                // The cancel click runs DialogDismissNoOp, so this button changes
                                // no state of its own.
                                button.setOnClick(DialogDismissNoOp.INSTANCE);
                            }
                        }
                        dialog.setNegativeButton(new ClearCacheNegativeButton());
                    }
                }
                DialogExt.show(activity, new ClearCacheDialogInit());
            }
        });
        View itemView = this.itemReviewToUs;
        if (itemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemReviewToUs");
        }

        // Sends an ACTION_VIEW intent for this app's store details page; if no installed app
        // handles it, startActivity throws ActivityNotFoundException, which is caught, logged and
        // reported to the user as a toast.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.brarenor.offline"));
                    SettingFragment.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    FragmentUtils.toast(SettingFragment.this, "打开应用商店失败");
                }
            }
        });
        itemView = this.itemCheckUpdate;
        if (itemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemCheckUpdate");
        }

        // One stateless listener instance shared by every click.
        itemView.setOnClickListener(CheckUpdateClickListener.INSTANCE);
        Button button = btnSubmit;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
        }
        // Asks for confirmation before logging out; only the positive button reaches exitAccount.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

                final class ExitAccountDialogInit extends Lambda implements Function1 {
                    ExitAccountDialogInit() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        this.invoke((SimpleDialogClass) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(SimpleDialogClass dialog) {
                        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
                        dialog.setTitle("退出账号");
                        dialog.setMessage("确定要退出账号吗？");

                        final class ExitAccountPositiveButton extends Lambda implements Function1 {
                            ExitAccountPositiveButton() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object value) {
                                this.invoke((DialogButton) value);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(DialogButton positiveButton) {
                                Intrinsics.checkParameterIsNotNull(positiveButton, "$receiver");
                                positiveButton.setText("确定");

                                // Runs exitAccount through the static invokeExitAccount bridge;
                                // unlike the clear-cache confirm action, it does not call dismiss.
                                final class ExitAccountConfirmAction extends Lambda implements Function1 {
                                    ExitAccountConfirmAction() {
                                        super(1);
                                    }

                                    @Override
                                    public Object invoke(Object value) {
                                        this.invoke((DialogInterface) value);
                                        return Unit.INSTANCE;
                                    }

                                    public final void invoke(DialogInterface it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        SettingFragment.invokeExitAccount(SettingFragment.this);
                                    }
                                }
                                positiveButton.setOnClick(new ExitAccountConfirmAction());
                            }
                        }
                        dialog.setPositiveButton(new ExitAccountPositiveButton());
                        // Reuses the shared CancelButtonAction, which only sets the button text
                        // and attaches no click callback.
                        dialog.setNegativeButton(CancelButtonAction.INSTANCE);
                    }
                }
                DialogExt.show(activity, new ExitAccountDialogInit());
            }
        });
        button = this.btnLogin;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
        }

        // Launches LoginActivity; on return onResume runs again and re-reads the login state to
        // pick the visible button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity.Companion companion = LoginActivity.Companion;
                FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                companion.start(activity);
            }
        });
        View appConfigView = this.itemAppConfig;
        if (appConfigView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAppConfig");
        }

        appConfigView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                YjrPreferenceActivity.Companion companion = YjrPreferenceActivity.Companion;
                // requireContext throws IllegalStateException when the fragment is not attached
                // instead of returning null.
                Context context = SettingFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                companion.start(context);
            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.frg_setting;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.readCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.instance.isLogin()) {
            Button submitButton = btnSubmit;
            if (submitButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            }

            submitButton.setVisibility(0);
            Button loginButton = this.btnLogin;
            if (loginButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
            }

            loginButton.setVisibility(4);
        } else {
            Button submitButton = btnSubmit;
            if (submitButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            }

            submitButton.setVisibility(4);
            Button loginButton = this.btnLogin;
            if (loginButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
            }

            loginButton.setVisibility(0);
        }

    }

    /**
     * Static accessors used by the listeners and dialog callbacks; each throws
     * UninitializedPropertyAccessException if its field has not been assigned yet.
     */
    public static final CacheViewModel getCacheVM(SettingFragment fragment) {
        CacheViewModel viewModel = fragment.cacheVM;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cacheVM");
        }

        return viewModel;
    }

    public static final View getItemAboutUs(SettingFragment fragment) {
        View view = fragment.itemAboutUs;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAboutUs");
        }

        return view;
    }

    public static final SettingItemLayout getItemClearCache(SettingFragment fragment) {
        SettingItemLayout layout = fragment.itemClearCache;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemClearCache");
        }

        return layout;
    }

    /**
     * Static bridge that the exit-account confirm action calls to reach exitAccount.
     */
    public static final void invokeExitAccount(SettingFragment whatThe) {
        whatThe.exitAccount();
    }

    /**
     * Same kind of static bridge, forwarding to showLogin.
     */
    public static final void invokeShowLogin(SettingFragment whatThe) {
        whatThe.showLogin();
    }

    /**
     * Companion with no members beyond its constructors; the DefaultConstructorMarker overload
     * only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
