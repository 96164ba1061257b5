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
import com.brarenor.user.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.widget.ImagePreviewDialog;

import d.d.a.a_2;
import d.d.b.k;

import org.a.a.m;
import org.a.a.s;
import org.a.a.v;

/**
 * 用户信息-尊亲信息
 */
public final class UserInfoFragment extends DelegateFragment {

  private final d.b_2 vPatriarchInfoBg$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return findView(R.id.vPatriarchInfoBg);
    }
  });
  private final d.b_2 sdvUserAvatar$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (SimpleDraweeView) findView(R.id.sdvUserAvatar);
    }
  });
  private final d.b_2 tvUserText1$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (TextView) findView(R.id.tvUserText1);
    }
  });
  private final d.b_2 tvUserText2$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (TextView) findView(R.id.tvUserText2);
    }
  });
  private final d.b_2 vChildInfoBg$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return findView(R.id.vChildInfoBg);
    }
  });
  private final d.b_2 sdvChildAvatar$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (SimpleDraweeView) findView(R.id.sdvChildAvatar);
    }
  });
  private final d.b_2 tvChildText1$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (TextView) findView(R.id.tvChildText1);
    }
  });
  private final d.b_2 tvChildText2$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (TextView) findView(R.id.tvChildText2);
    }
  });
  private final d.b_2 imavUserInfoDoneFlag$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (ImageView) findView(R.id.imavUserInfoDoneFlag);
    }
  });
  private final d.b_2 imavChildInfoDoneFlag$delegate = d.c_2.a(new a_2() {
    @Override
    public Object a() {
      return (ImageView) findView(R.id.imavChildInfoDoneFlag);
    }
  });
  private ProfileViewModel userViewModel;
  /**
   * Stays null until the user data observer first delivers a value.
   */
  private AppUserData userData;


  public static final class Factory {

    private Factory() {
    }

    /**
     * Arguments are set to an empty Bundle, so this fragment takes no parameters.
     */
    public final UserInfoFragment newInstance() {
      Bundle args = new Bundle();

      UserInfoFragment fragment = new UserInfoFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }


  public static final Factory factory = new Factory();


  @Override
  public int getLayoutId() {
    return R.layout.yjr_user_frg_new_user_info;
  }

  @Override
  public void initParams() {
  }

  /**
   * Needs an attached activity: a null activity goes to d.d.b.j.a(). The view model is obtained
   * with the activity as argument, not this fragment.
   */
  @Override
  public void initViews() {
    ProfileViewModel.Companion companion = ProfileViewModel.Companion;
    FragmentActivity activity = this.getActivity();
    if (activity == null) {
      d.d.b.j.a();
    }

    this.userViewModel = companion.get(activity);
  }

  @Override
  public void initEvents() {


    ViewClickKt.onViewClick(this.getVPatriarchInfoBg(), new PatriarchInfoClick());

    ViewClickKt
        .onViewClick(this.getVChildInfoBg(), new ChildInfoClick());
    // Avatar taps go through debounceClicks, unlike the background taps above. The returned handle
    // is passed to addDisposable.
    this.addDisposable(DebouncedClickKt
        .debounceClicks(this.getSdvUserAvatar(), new UserAvatarClick()));

    this.addDisposable(DebouncedClickKt
        .debounceClicks(this.getSdvChildAvatar(), new ChildAvatarClick()));
  }

  @Override
  public void clearViewCache() {


  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    ProfileViewModel viewModel = this.userViewModel;
    if (viewModel == null) {
      d.d.b.j.b("userVM");
    }

    // The observer is bound to this fragment as lifecycle owner. It is registered on every
    // onSupportVisible, after initViews has set userViewModel.
    viewModel.getUserDataResult().observe(this, new Observer<ArchData<AppUserData>>() {
      @Override
      public final void onChanged(ArchData<AppUserData> result) {
        BaseFragment
            .handleResult$default(UserInfoFragment.this, result, null,
                new d.d.a.b_2() {
                  @Override
                  public Object a(Object value) {
                    this.invoke((AppUserData) value);
                    return d.m.a;
                  }

                  public final void invoke(AppUserData it) {
                    // Caches the latest data for the avatar click handlers, which do nothing until
                    // this has run at least once.
                    UserInfoFragment.this.userData = it;
                    UserInfoFragment.this.getSdvUserAvatar()
                        .setImageURI(it.getUserAvatar());
                    // An empty or null nickname shows a placeholder label instead of blank text;
                    // the child nickname below follows the same rule.
                    UserInfoFragment.this.getTvUserText1().setText((CharSequence) (TextUtils
                        .isEmpty((CharSequence) it.getUserNickname()) ? (CharSequence) "家长昵称"
                        : (CharSequence) it.getUserNickname()));
                    UserInfoFragment.this.getTvUserText2()
                        .setText((CharSequence) ("手机号码：" + it.getUserPhone()));
                    UserInfoFragment.this.getImavUserInfoDoneFlag().setImageResource(
                        it.getUserComplete() ? R.drawable.yjr_user_ic_user_info_done_1
                            : R.drawable.yjr_user_ic_user_info_done_0);
                    UserInfoFragment.this.getSdvChildAvatar()
                        .setImageURI(it.getChildAvatar());
                    UserInfoFragment.this.getTvChildText1().setText((CharSequence) (TextUtils
                        .isEmpty((CharSequence) it.getChildNickname()) ? (CharSequence) "宝贝昵称"
                        : (CharSequence) it.getChildNickname()));
                    TextView view;
                    // With no birthday, a prompt replaces the age line, so formatChildAge is never
                    // given a null.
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
    // clearViewCache is empty here, so this call has no effect beyond the superclass teardown.
    super.onDestroyView();
    this.clearViewCache();
  }

  private final View getVPatriarchInfoBg() {
    return (View) this.vPatriarchInfoBg$delegate.a();
  }

  private final SimpleDraweeView getSdvUserAvatar() {
    return (SimpleDraweeView) this.sdvUserAvatar$delegate.a();
  }

  private final TextView getTvUserText1() {
    return (TextView) this.tvUserText1$delegate.a();
  }

  private final TextView getTvUserText2() {
    return (TextView) this.tvUserText2$delegate.a();
  }

  private final View getVChildInfoBg() {
    return (View) this.vChildInfoBg$delegate.a();
  }

  private final SimpleDraweeView getSdvChildAvatar() {
    return (SimpleDraweeView) this.sdvChildAvatar$delegate.a();
  }

  private final TextView getTvChildText1() {
    return (TextView) this.tvChildText1$delegate.a();
  }

  private final TextView getTvChildText2() {
    return (TextView) this.tvChildText2$delegate.a();
  }

  private final ImageView getImavUserInfoDoneFlag() {
    return (ImageView) this.imavUserInfoDoneFlag$delegate.a();
  }

  private final ImageView getImavChildInfoDoneFlag() {
    return (ImageView) this.imavChildInfoDoneFlag$delegate.a();
  }

  /**
   * The current time is read on each call, so the age text changes only when the observer runs
   * this again.
   */
  private final String formatChildAge(long birthday) {
    org.a.a.b_2 birthTime = new org.a.a.b_2(birthday);
    org.a.a.b_2 nowTime = org.a.a.b_2.t_();

    return this.formatAgeText((s) birthTime, (s) nowTime);
  }

  /**
   * Builds the age label from two counts: the year part is dropped when years.c() is 0, and only
   * months.c() % 12 is shown. Example: years.c() = 2, months.c() = 29 gives "2岁5个月"; years.c() =
   * 0, months.c() = 7 gives "7个月". Java's % keeps the sign, so a negative month count yields a
   * negative month figure.
   */
  private final String formatAgeText(s birth, s now) {
    v years = v.a(birth, now);
    m months = m.a(birth, now);
    String yearText;
    if (years.c() != 0) {
      yearText = years.c() + "岁";
    } else {
      yearText = "";
    }

    return yearText + months.c() % 12 + "个月";
  }

  /**
   * Opens the parent detail screen; ChildInfoClick below does the same for the child screen.
   */
  final class PatriarchInfoClick extends k implements a_2 {

    PatriarchInfoClick() {
      super(0);
    }

    @Override
    public Object a() {
      this.invoke();
      return d.m.a;
    }


    public final void invoke() {
      startFragment((e.b.a.c_2) PatriarchInfoFragment.factory.newInstance());
    }
  }

  final class ChildInfoClick extends k implements a_2 {

    public final void invoke() {
      startFragment((e.b.a.c_2) ChildInfoFragment.factory.newInstance());
    }

    ChildInfoClick() {
      super(0);
    }

    @Override
    public Object a() {
      this.invoke();
      return d.m.a;
    }

  }

  /**
   * Opens a preview of the parent avatar. It does nothing before the first user data has arrived.
   * After that, a null activity or a null avatar URL goes to d.d.b.j.a() instead of opening the
   * dialog.
   */
  final class UserAvatarClick extends k implements a_2 {

    public final void invoke() {
      if (UserInfoFragment.this.userData != null) {
        Context context = (Context) UserInfoFragment.this.getActivity();
        if (context == null) {
          d.d.b.j.a();
        }

        AppUserData data = UserInfoFragment.this.userData;
        if (data == null) {
          d.d.b.j.a();
        }

        String avatar = data.getUserAvatar();
        if (avatar == null) {
          d.d.b.j.a();
        }

        new ImagePreviewDialog(context, avatar).show();
      }

    }

    UserAvatarClick() {
      super(0);
    }

    @Override
    public Object a() {
      this.invoke();
      return d.m.a;
    }
  }

  /**
   * Same as UserAvatarClick but for the child avatar URL.
   */
  final class ChildAvatarClick extends k implements a_2 {

    public final void invoke() {
      if (UserInfoFragment.this.userData != null) {
        Context context = (Context) UserInfoFragment.this.getActivity();
        if (context == null) {
          d.d.b.j.a();
        }

        AppUserData data = UserInfoFragment.this.userData;
        if (data == null) {
          d.d.b.j.a();
        }

        String avatar = data.getChildAvatar();
        if (avatar == null) {
          d.d.b.j.a();
        }

        new ImagePreviewDialog(context, avatar).show();
      }

    }

    ChildAvatarClick() {
      super(0);
    }

    @Override
    public Object a() {
      this.invoke();
      return d.m.a;
    }
  }

}
