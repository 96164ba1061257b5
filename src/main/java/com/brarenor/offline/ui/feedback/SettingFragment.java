/*
 * Builds a settings screen that opens an About page, shows and clears the cache size, opens the
 * app's store listing, checks for updates, and switches between logging out and logging in. Views
 * are looked up lazily from the frg_setting layout, and click handlers are attached in initEvents.
 * The CacheViewModel is taken from the host activity in initViews and is read by observeViewModel
 * and by the clear-cache confirmation, so initViews must run before either of them or they throw
 * for an uninitialized cacheVM. Login state picks the visible button in onResume, and after a
 * logout succeeds relayoutButtons swaps the two buttons.
 */
package com.brarenor.offline.ui.feedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.j.o;
import androidx.lifecycle.Observer;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.AlertButton;
import com.brarenor.base.helper.AlertDialogConfig;
import com.brarenor.base.helper.DialogUtils;
import com.brarenor.base.ui.BaseFragmentKt;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.widget.SettingItemLayout;
import com.brarenor.b.upgrade.UpgradeManager;
import com.brarenor.offline.R;
import com.brarenor.offline.viewmodel.CacheViewModel;
import com.brarenor.user.LoginManager;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.ui.activity.LoginActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingFragment extends DelegateFragment {

  /**
   * Shared entry point for building instances, so callers write
   * SettingFragment.Companion.create().
   */
  public static final Factory Companion = new Factory();

  public static final class Factory {
    private Factory() {
    }

    /**
     * Attaches an empty arguments Bundle; initParams reads nothing from it.
     */
    public final SettingFragment create() {
      Bundle bundle = new Bundle();
      SettingFragment fragment = new SettingFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

  }

  /**
   * Each view is found on the first call to its getter and then kept by the Lazy, so the getters
   * must not run before the layout has been created.
   */
  private final Lazy itemAboutUs$delegate = LazyKt.lazy(new Function0<View>() {
    @Override
    public View invoke() {
      return SettingFragment.this.findView(R.id.itemAboutUs);
    }
  });
  private final Lazy itemClearCache$delegate = LazyKt.lazy(new Function0<SettingItemLayout>() {
    @Override
    public SettingItemLayout invoke() {
      return (SettingItemLayout) SettingFragment.this.findView(R.id.itemClearCache);
    }
  });
  private final Lazy itemReviewToUs$delegate = LazyKt.lazy(new Function0<View>() {
    @Override
    public View invoke() {
      return SettingFragment.this.findView(R.id.itemReviewToUs);
    }
  });
  private final Lazy itemCheckUpdate$delegate = LazyKt.lazy(new Function0<View>() {
    @Override
    public View invoke() {
      return SettingFragment.this.findView(R.id.itemCheckUpdate);
    }
  });
  private final Lazy btnSubmit$delegate = LazyKt.lazy(new Function0<Button>() {
    @Override
    public Button invoke() {
      return (Button) SettingFragment.this.findView(R.id.btnSubmit);
    }
  });
  private final Lazy btnLogin$delegate = LazyKt.lazy(new Function0<Button>() {
    @Override
    public Button invoke() {
      return (Button) SettingFragment.this.findView(R.id.btnLogin);
    }
  });
  private final Lazy rootView$delegate = LazyKt.lazy(new Function0<ConstraintLayout>() {
    @Override
    public ConstraintLayout invoke() {
      return (ConstraintLayout) SettingFragment.this.findView(R.id.rootView);
    }
  });
  /**
   * Set only in initViews; every read checks it for null and throws an uninitialized-property
   * exception.
   */
  private CacheViewModel cacheVM;
  private HashMap viewCache;

  private final View getItemAboutUs() {
    Lazy lazy = this.itemAboutUs$delegate;
    return (View) lazy.getValue();
  }

  private final SettingItemLayout getItemClearCache() {
    Lazy lazy = this.itemClearCache$delegate;
    return (SettingItemLayout) lazy.getValue();
  }

  private final View getItemReviewToUs() {
    Lazy lazy = this.itemReviewToUs$delegate;
    return (View) lazy.getValue();
  }

  private final View getItemCheckUpdate() {
    Lazy lazy = this.itemCheckUpdate$delegate;
    return (View) lazy.getValue();
  }

  private final Button getBtnSubmit() {
    Lazy lazy = this.btnSubmit$delegate;
    return (Button) lazy.getValue();
  }

  private final Button getBtnLogin() {
    Lazy lazy = this.btnLogin$delegate;
    return (Button) lazy.getValue();
  }

  private final ConstraintLayout getRootView() {
    Lazy lazy = this.rootView$delegate;
    return (ConstraintLayout) lazy.getValue();
  }

  /**
   * Shows a loading message, then observes the logout LiveData of the activity-scoped
   * ProfileViewModel for as long as this fragment's lifecycle lasts.
   */
  private final void logout() {
    showLoading("退出中");
    ProfileViewModel.Companion companion = ProfileViewModel.Companion;
    FragmentActivity activity = getActivity();
    // With no attached activity this throws a NullPointerException, so logout only works while the
    // fragment is attached.
    if (activity == null) {
      Intrinsics.throwNpe();
    }
    companion.get(activity).logout().observe(this, new Observer<ArchData<String>>() {
      @Override
      public void onChanged(ArchData<String> data) {
        // Loading is hidden on every emission, whether it reports success or failure.
        hideLoading();
        // In the Kotlin default-argument bridge, the mask 2 means the parameter passed as null
        // takes its default. Only the success callback, which calls relayoutButtons, is given
        // here.
        FragmentUiKt.handleArchData$default(SettingFragment.this, data, null, new Function1<String, Unit>() {
          @Override
          public Unit invoke(String it) {
            relayoutButtons();
            return Unit.INSTANCE;
          }
        }, 2, null);
      }
    });
  }

  /**
   * Called from onActivityCreated, which runs after initViews has set cacheVM.
   */
  private final void observeViewModel() {
    CacheViewModel cacheViewModel = this.cacheVM;
    if (cacheViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("cacheVM");
    }
    // Each emitted size string is shown as the content text of the clear-cache item. This observer
    // is also the only place in this screen that hides the loading shown by the clear-cache
    // confirmation.
    cacheViewModel.loadCacheSize().observe(this, new Observer<String>() {
      @Override
      public void onChanged(String size) {
        hideLoading();
        // A null emission keeps the size text that was shown before.
        if (size != null) {
          getItemClearCache().setContent(size);
        }
      }
    });
    BaseFragmentKt.withActivity(this, new Function1<FragmentActivity, Unit>() {
      @Override
      public Unit invoke(FragmentActivity it) {
        it.getCacheDir();
        it.getExternalCacheDir();
        return Unit.INSTANCE;
      }
    });
  }

  /** Hides the logout button and shows the login button in its place. */
  private final void relayoutButtons() {
    androidx.constraintlayout.widget.e_2 constraintSet = new androidx.constraintlayout.widget.e_2();
    constraintSet.a(getRootView());
    o.a((ViewGroup) getRootView());
    constraintSet.a(R.id.btnSubmit, 4);
    constraintSet.a(R.id.btnLogin, 0);
    constraintSet.b(getRootView());
  }

  /**
   * No fragment arguments are read, which matches the empty Bundle from create.
   */
  @Override
  public void initParams() {
  }

  @Override
  public void initViews() {
    CacheViewModel.Companion companion = CacheViewModel.Companion;
    FragmentActivity activity = getActivity();
    if (activity == null) {
      Intrinsics.throwNpe();
    }
    // Scoped to the activity, so other screens in the same activity that obtain it this way share
    // this instance.
    this.cacheVM = companion.obtain(activity);
  }

  @Override
  public int getLayoutId() {
    return R.layout.frg_setting;
  }

  @Override
  public void initEvents() {
    getItemAboutUs().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Pushes the About page using the base fragment's start navigation.
        start(AboutUsFragment.Companion.newInstance());
      }
    });
    com.facebook.imagepipeline.f.j imagePipelineFactory = com.facebook.drawee.a.a.c_2.a();
    com.facebook.c.b.i mainFileCache = imagePipelineFactory.g();
    mainFileCache.a();
    // Asks for confirmation before clearing. The positive button starts the clear and dismisses
    // the dialog. The negative callback does nothing.
    getItemClearCache().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
          Intrinsics.throwNpe();
        }
        DialogUtils.alert(activity, new Function1<AlertDialogConfig, Unit>() {
          @Override
          public Unit invoke(AlertDialogConfig config) {
            config.setTitle(getString(R.string.dia_title_clear_cache));
            config.setMessage(getString(R.string.dia_message_clear_cache));
            config.positiveButton(new Function1<AlertButton, Unit>() {
              @Override
              public Unit invoke(AlertButton button) {
                button.setText(getString(R.string.dia_pos_ok));
                button.onClick(new Function1<DialogInterface, Unit>() {
                  @Override
                  public Unit invoke(DialogInterface dialog) {
                    // Loading stays visible until loadCacheSize next emits.
                    showLoading("清理中");
                    CacheViewModel cacheViewModel = cacheVM;
                    if (cacheViewModel == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("cacheVM");
                    }
                    cacheViewModel.clearCache();
                    dialog.dismiss();
                    return Unit.INSTANCE;
                  }
                });
                return Unit.INSTANCE;
              }
            });
            config.negativeButton(new Function1<AlertButton, Unit>() {
              @Override
              public Unit invoke(AlertButton button) {
                button.setText(getString(R.string.dia_neg_cancel));
                button.onClick(new Function1<DialogInterface, Unit>() {
                  @Override
                  public Unit invoke(DialogInterface dialog) {
                    return Unit.INSTANCE;
                  }
                });
                return Unit.INSTANCE;
              }
            });
            return Unit.INSTANCE;
          }
        });
      }
    });
    getItemReviewToUs().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // startActivity throws when no installed app handles the market: scheme. The catch logs
        // the error and shows a toast, so the screen does not crash.
        try {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("market://details?id=com.brarenor.offline"));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          BaseFragmentKt.toast(SettingFragment.this, "打开应用商店失败");
        }
      }
    });
    getItemCheckUpdate().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Update checking is delegated to the shared UpgradeManager singleton.
        UpgradeManager.INSTANCE.checkUpdate();
      }
    });
    // Confirms before logging out. Only the positive button has a click action, and that action
    // calls logout.
    getBtnSubmit().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
          Intrinsics.throwNpe();
        }
        DialogUtils.alert(activity, new Function1<AlertDialogConfig, Unit>() {
          @Override
          public Unit invoke(AlertDialogConfig config) {
            config.setTitle("退出账号");
            config.setMessage("确定要退出账号吗？");
            config.positiveButton(new Function1<AlertButton, Unit>() {
              @Override
              public Unit invoke(AlertButton button) {
                button.setText("确定");
                button.onClick(new Function1<DialogInterface, Unit>() {
                  @Override
                  public Unit invoke(DialogInterface dialog) {
                    logout();
                    return Unit.INSTANCE;
                  }
                });
                return Unit.INSTANCE;
              }
            });
            config.negativeButton(new Function1<AlertButton, Unit>() {
              @Override
              public Unit invoke(AlertButton button) {
                button.setText("取消");
                return Unit.INSTANCE;
              }
            });
            return Unit.INSTANCE;
          }
        });
      }
    });
    // Opens LoginActivity. When the user comes back, onResume runs again and shows the button that
    // matches the new login state.
    getBtnLogin().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        LoginActivity.Companion companion = LoginActivity.Companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
          Intrinsics.throwNpe();
        }
        companion.start(activity);
      }
    });
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * The cache-size observer is registered here, after the activity exists and cacheVM has been
   * obtained.
   */
  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    observeViewModel();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view cache after the base class has torn down the view.
    clearViewCache();
  }

  /**
   * Reads the login state on every resume so the buttons are correct after leaving and coming
   * back. 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden button keeps its space in the
   * layout. A logged-in user sees the logout button, and anyone else sees the login button.
   */
  @Override
  public void onResume() {
    super.onResume();
    LoginManager loginManager = LoginManager.INSTANCE;
    if (loginManager.isLoggedIn()) {
      getBtnSubmit().setVisibility(0);
      getBtnLogin().setVisibility(4);
    } else {
      getBtnSubmit().setVisibility(4);
      getBtnLogin().setVisibility(0);
    }
  }
}
