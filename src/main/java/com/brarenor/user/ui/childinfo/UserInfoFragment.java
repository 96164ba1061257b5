/*
 * Shows the signed-in parent's and child's profile summaries and opens their detail screens or
 * avatar previews. `initViews` obtains the shared `ProfileViewModel` from the host activity. Each
 * time the fragment becomes visible, it re-subscribes to the view model's user data result. Each
 * delivered `AppUserData` is stored in `userData` and fills both cards: avatars, nicknames with
 * fixed fallbacks, phone, child age or a prompt, and completion flags. Click handlers read the
 * stored `userData`, so the avatar previews stay inert until the first delivery.
 */
package com.brarenor.user.ui.childinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.widget.AvatarPreviewDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.yokeyword.fragmentation.ISupportFragment;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.ReadableInstant;
import org.joda.time.Years;

/**
 * 用户信息-尊亲信息
 */
public final class UserInfoFragment extends DelegateFragment {

  /**
   * Each view reference below is resolved through `findView` on its first `getValue()` and then
   * kept by the lazy holder for later calls. An access before the layout exists resolves whatever
   * `findView` returns at that moment, and that result is cached.
   */
  private final Lazy vPatriarchInfoBg$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return findView(R.id.vPatriarchInfoBg);
    }
  });
  private final Lazy sdvUserAvatar$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (SimpleDraweeView) findView(R.id.sdvUserAvatar);
    }
  });
  private final Lazy tvUserText1$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (TextView) findView(R.id.tvUserText1);
    }
  });
  private final Lazy tvUserText2$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (TextView) findView(R.id.tvUserText2);
    }
  });
  private final Lazy vChildInfoBg$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return findView(R.id.vChildInfoBg);
    }
  });
  private final Lazy sdvChildAvatar$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (SimpleDraweeView) findView(R.id.sdvChildAvatar);
    }
  });
  private final Lazy tvChildText1$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (TextView) findView(R.id.tvChildText1);
    }
  });
  private final Lazy tvChildText2$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (TextView) findView(R.id.tvChildText2);
    }
  });
  /**
   * Completion badges; their drawable is swapped between the done and not-done images on every
   * data delivery.
   */
  private final Lazy imavUserInfoDoneFlag$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (ImageView) findView(R.id.imavUserInfoDoneFlag);
    }
  });
  private final Lazy imavChildInfoDoneFlag$delegate = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      return (ImageView) findView(R.id.imavChildInfoDoneFlag);
    }
  });
  /**
   * Assigned in `initViews` and read in `onSupportVisible`; reading it while still unset throws an
   * uninitialized-property exception named "userVM".
   */
  private ProfileViewModel userViewModel;
  /**
   * Null until the first data callback runs; the avatar click handlers skip all work while it is
   * null.
   */
  private AppUserData userData;


  /**
   * Holds the creation entry point; the private constructor leaves the static `factory` field as
   * its only instance.
   */
  public static final class Factory {

    private Factory() {
    }

    /**
     * The argument bundle is empty, so the fragment needs no launch parameters.
     */
    public final UserInfoFragment newInstance() {
      Bundle args = new Bundle();

      UserInfoFragment fragment = new UserInfoFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }


  /**
   * Used as `UserInfoFragment.factory.newInstance()`, the same pattern this class uses to open the
   * two detail fragments.
   */
  public static final Factory factory = new Factory();


  @Override
  public int getLayoutId() {
    return R.layout.yjr_user_frg_new_user_info;
  }

  /**
   * No arguments are read.
   */
  @Override
  public void initParams() {
  }

  /**
   * Needs an attached activity: a null activity goes to Intrinsics.throwNpe(). The view model is obtained
   * with the activity as argument, not this fragment.
   */
  @Override
  public void initViews() {
    ProfileViewModel.Companion companion = ProfileViewModel.Companion;
    FragmentActivity activity = this.getActivity();
    if (activity == null) {
      Intrinsics.throwNpe();
    }

    this.userViewModel = companion.get(activity);
  }

  /**
   * The two card backgrounds use plain clicks. The two avatars use debounced clicks whose
   * subscriptions go to `addDisposable`, so they are tied to this fragment's disposable handling.
   */
  @Override
  public void initEvents() {


    ViewClickKt.onViewClick(this.getVPatriarchInfoBg(), new PatriarchInfoClick());

    ViewClickKt
        .onViewClick(this.getVChildInfoBg(), new ChildInfoClick());
    this.addDisposable(DebouncedClickKt
        .debounceClicks(this.getSdvUserAvatar(), new UserAvatarClick()));

    this.addDisposable(DebouncedClickKt
        .debounceClicks(this.getSdvChildAvatar(), new ChildAvatarClick()));
  }

  /**
   * Has no body, so the call from `onDestroyView` changes no state here.
   */
  @Override
  public void clearViewCache() {


  }

  /**
   * Runs on every return to visibility, so the observer is rebuilt each time rather than once in
   * `initViews`.
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    ProfileViewModel viewModel = this.userViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userVM");
    }

    // Dropping this fragment's earlier observers first keeps repeated visibility changes from
    // stacking several observers that would all update the views.
    viewModel.getUserDataResult().removeObservers(this);
    viewModel.getUserDataResult().observe(this, new Observer<ArchData<AppUserData>>() {
      @Override
      public final void onChanged(ArchData<AppUserData> result) {
        // The result wrapper is handed to the base class with a callback. The views are only
        // touched when that callback is called with an `AppUserData`.
        BaseFragment
            .handleResult$default(UserInfoFragment.this, result, null,
                new Function1() {
                  @Override
                  public Object invoke(Object value) {
                    this.invoke((AppUserData) value);
                    return Unit.INSTANCE;
                  }

                  public final void invoke(AppUserData it) {
                    // Stored before any view update so the avatar click handlers see the same
                    // record shown on screen.
                    UserInfoFragment.this.userData = it;
                    UserInfoFragment.this.getSdvUserAvatar()
                        .setImageURI(it.getUserAvatar());
                    // An empty or null nickname shows a fixed placeholder label instead; the child
                    // nickname below follows the same rule.
                    UserInfoFragment.this.getTvUserText1().setText((CharSequence) (TextUtils
                        .isEmpty((CharSequence) it.getUserNickname()) ? (CharSequence) "家长昵称"
                        : (CharSequence) it.getUserNickname()));
                    // String concatenation turns a null phone into the text "null" after the
                    // prefix.
                    UserInfoFragment.this.getTvUserText2()
                        .setText((CharSequence) ("手机号码：" + it.getUserPhone()));
                    // The flag is true → the done image, false → the not-done image; the child
                    // badge below uses the same pair.
                    UserInfoFragment.this.getImavUserInfoDoneFlag().setImageResource(
                        it.getUserComplete() ? R.drawable.yjr_user_ic_user_info_done_1
                            : R.drawable.yjr_user_ic_user_info_done_0);
                    UserInfoFragment.this.getSdvChildAvatar()
                        .setImageURI(it.getChildAvatar());
                    UserInfoFragment.this.getTvChildText1().setText((CharSequence) (TextUtils
                        .isEmpty((CharSequence) it.getChildNickname()) ? (CharSequence) "宝贝昵称"
                        : (CharSequence) it.getChildNickname()));
                    TextView view;
                    // Without a birthday there is no age to show, so the line carries a fixed
                    // prompt text instead.
                    if (it.getChildBirthday() == null) {
                      view = UserInfoFragment.this.getTvChildText2();
                      view
                          .setText((CharSequence) "完善个人信息，免费领取体验课");
                    } else {
                      view = UserInfoFragment.this.getTvChildText2();
                      view
                          .setText((CharSequence) UserInfoFragment.this
                              .formatChildAge(it.getChildBirthday().longValue()));
                    }

                    UserInfoFragment.this.getImavChildInfoDoneFlag().setImageResource(
                        it.getChildComplete() ? R.drawable.yjr_user_ic_user_info_done_1
                            : R.drawable.yjr_user_ic_user_info_done_0);
                  }
                }, 2, null);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  /**
   * All getters below only cast the lazily resolved view to its widget type.
   */
  private final View getVPatriarchInfoBg() {
    return (View) this.vPatriarchInfoBg$delegate.getValue();
  }

  private final SimpleDraweeView getSdvUserAvatar() {
    return (SimpleDraweeView) this.sdvUserAvatar$delegate.getValue();
  }

  private final TextView getTvUserText1() {
    return (TextView) this.tvUserText1$delegate.getValue();
  }

  private final TextView getTvUserText2() {
    return (TextView) this.tvUserText2$delegate.getValue();
  }

  private final View getVChildInfoBg() {
    return (View) this.vChildInfoBg$delegate.getValue();
  }

  private final SimpleDraweeView getSdvChildAvatar() {
    return (SimpleDraweeView) this.sdvChildAvatar$delegate.getValue();
  }

  private final TextView getTvChildText1() {
    return (TextView) this.tvChildText1$delegate.getValue();
  }

  private final TextView getTvChildText2() {
    return (TextView) this.tvChildText2$delegate.getValue();
  }

  private final ImageView getImavUserInfoDoneFlag() {
    return (ImageView) this.imavUserInfoDoneFlag$delegate.getValue();
  }

  private final ImageView getImavChildInfoDoneFlag() {
    return (ImageView) this.imavChildInfoDoneFlag$delegate.getValue();
  }

  /**
   * The birthday is treated as epoch milliseconds, and the age is measured against the clock at
   * call time. Example: a birthday 29 whole months before now gives 2 years and 29 months, shown
   * as "2岁5个月". The label stays as set until the next data delivery.
   */
  private final String formatChildAge(long birthday) {
    DateTime birthTime = new DateTime(birthday);
    DateTime nowTime = DateTime.now();

    return this.formatAgeText((ReadableInstant) birthTime, (ReadableInstant) nowTime);
  }

  /**
   * Builds the age label from two counts: the year part is dropped when years.getYears() is 0, and only
   * months.getMonths() % 12 is shown. Example: years.getYears() = 2, months.getMonths() = 29 gives "2岁5个月"; years.getYears() =
   * 0, months.getMonths() = 7 gives "7个月". Java's % keeps the sign, so a negative month count yields a
   * negative month figure.
   */
  private final String formatAgeText(ReadableInstant birth, ReadableInstant now) {
    Years years = Years.yearsBetween(birth, now);
    Months months = Months.monthsBetween(birth, now);
    String yearText;
    if (years.getYears() != 0) {
      yearText = years.getYears() + "岁";
    } else {
      yearText = "";
    }

    return yearText + months.getMonths() % 12 + "个月";
  }

  /**
   * Plain click handler for the parent card; each click pushes a new `PatriarchInfoFragment` onto
   * the fragment stack.
   */
  final class PatriarchInfoClick extends Lambda implements Function0 {

    PatriarchInfoClick() {
      super(0);
    }

    @Override
    public Object invoke() {
      this.onClick();
      return Unit.INSTANCE;
    }


    public final void onClick() {
      startFragment((ISupportFragment) PatriarchInfoFragment.factory.newInstance());
    }
  }

  /**
   * Same shape as the parent card handler, but it opens a new `ChildInfoFragment`.
   */
  final class ChildInfoClick extends Lambda implements Function0 {

    public final void onClick() {
      startFragment((ISupportFragment) ChildInfoFragment.factory.newInstance());
    }

    ChildInfoClick() {
      super(0);
    }

    @Override
    public Object invoke() {
      this.onClick();
      return Unit.INSTANCE;
    }

  }

  /**
   * Opens a preview of the parent avatar. It does nothing before the first user data has arrived.
   * After that, a null activity or a null avatar URL goes to Intrinsics.throwNpe() instead of opening the
   * dialog.
   */
  final class UserAvatarClick extends Lambda implements Function0 {

    public final void onClick() {
      if (UserInfoFragment.this.userData != null) {
        Context context = (Context) UserInfoFragment.this.getActivity();
        if (context == null) {
          Intrinsics.throwNpe();
        }

        AppUserData data = UserInfoFragment.this.userData;
        if (data == null) {
          Intrinsics.throwNpe();
        }

        String avatar = data.getUserAvatar();
        if (avatar == null) {
          Intrinsics.throwNpe();
        }

        new AvatarPreviewDialog(context, avatar).show();
      }

    }

    UserAvatarClick() {
      super(0);
    }

    @Override
    public Object invoke() {
      this.onClick();
      return Unit.INSTANCE;
    }
  }

  /**
   * Mirrors `UserAvatarClick` but previews the child's avatar URL, with the same null checks and
   * the same no-op before data arrives.
   */
  final class ChildAvatarClick extends Lambda implements Function0 {

    public final void onClick() {
      if (UserInfoFragment.this.userData != null) {
        Context context = (Context) UserInfoFragment.this.getActivity();
        if (context == null) {
          Intrinsics.throwNpe();
        }

        AppUserData data = UserInfoFragment.this.userData;
        if (data == null) {
          Intrinsics.throwNpe();
        }

        String avatar = data.getChildAvatar();
        if (avatar == null) {
          Intrinsics.throwNpe();
        }

        // Builds a new dialog on every accepted click; the debounce set up in `initEvents` limits
        // rapid repeats.
        new AvatarPreviewDialog(context, avatar).show();
      }

    }

    ChildAvatarClick() {
      super(0);
    }

    @Override
    public Object invoke() {
      this.onClick();
      return Unit.INSTANCE;
    }
  }

}
