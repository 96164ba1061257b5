/*
 * Shows and edits a child's profile: avatar, gender, nickname, birthday and address, each laid out
 * as a SettingItemLayout row. The shared ProfileViewModel is fetched in initViews, and
 * onActivityCreated observes its user data. Each emission is cached in appUserData, refreshes
 * every row and the tip text, and rebinds the birthday row's click. The click handlers in
 * initEvents read the child id and gender from that cache and send single-field updates through
 * updateChildInfo$default. A gallery pick comes back through onActivityResult, which uploads the
 * compressed image and reports progress on the QMUI progress bar.
 */
package com.brarenor.user.ui.childinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.widget.SettingItemLayout;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.ui.activity.ChooseAddressActivity;
import com.orhanobut.logger.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.List;

public final class ChildInfoFragment extends DelegateFragment {
   /**
    * Single shared Factory. Its newInstance builds a fragment with an empty argument Bundle.
    */
   public static final ChildInfoFragment.Factory factory = new ChildInfoFragment.Factory(null);
   /**
    * Each view delegate is set up in the constructor. Its lambda runs findView only on first
    * access, and later accesses reuse that result.
    */
   private final Lazy avatarItem$delegate;
   private final Lazy genderItem$delegate;
   private final Lazy nicknameItem$delegate;
   private final Lazy birthdayItem$delegate;
   private final Lazy addressItem$delegate;
   private final Lazy progressBar$delegate;
   private final Lazy infoTip$delegate;
   /**
    * Assigned in initViews from ProfileViewModel.Companion.get with the host activity. The
    * observer in onActivityCreated and every update call read it.
    */
   private ProfileViewModel userVM;
   /**
    * Latest non-null user data pushed by the view model's observer. It stays null until the first
    * emission, and the gender and birthday handlers take the child id from it.
    */
   private AppUserData appUserData;
   private HashMap viewCache54;

   /**
    * Called on every user-data emission. Replacing the click each time means the dialog always
    * opens at the most recently stored birthday.
    */
   private final void showBirthdayPicker(final Long birthday) {
      this.getBirthdayItem().setClick(new Function0() {
         @Override
         public Object invoke() {
            DateTime dtNow;
            // With a stored birthday the dialog starts there; without one it starts from the value
            // of DateTime.now().
            if(birthday != null) {
               long millis = birthday.longValue();
               dtNow = new DateTime(millis);
            } else {
               dtNow = DateTime.now();
            }

            Context context = ChildInfoFragment.this.getContext();

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
               @Override
               public final void onDateSet(DatePicker picker, int year, int month, int day) {
                  ProfileViewModel viewModel = ChildInfoFragment.this.userVM;
                  AppUserData userData = ChildInfoFragment.this.appUserData;
                  Long childId = null;
                  if(userData != null) {
                     childId = userData.getChildId();
                  }

                  // DatePicker months start at zero and Joda months at one, hence month + 1. For
                  // example, picker values 2020, 0, 15 become DateTime(2020, 1, 15, 0, 0, 0),
                  // midnight in the default zone, and that instant's millis are sent.
                  long birthdayMillis = new DateTime(year, month + 1, day, 0, 0, 0).getMillis();
                  // mask 46: only the child id and the birthday are passed, the rest keep their defaults
                  ProfileViewModel.updateChildInfo$default(viewModel, (int)childId.longValue(), null, null, 0, birthdayMillis, null, 46, null).observe(ChildInfoFragment.this, new Observer<ArchData<String>>() {
                     @Override
                     public final void onChanged(ArchData<String> result) {
                        // The trailing mask 2 leaves the second argument at its default. Only the
                        // success callback is supplied, and it shows a success toast.
                        BaseFragment.handleResult$default(ChildInfoFragment.this, result, null, new Function1() {
                           @Override
                           public Object invoke(Object message) {
                              FragmentUiKt.showLongToast(ChildInfoFragment.this, "生日修改成功");
                              return Unit.INSTANCE;
                           }
                        }, 2, null);
                     }
                  });
               }
            };
            (new DatePickerDialog(context, listener, dtNow.getYear(), dtNow.getMonthOfYear() - 1, dtNow.getDayOfMonth())).show();
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Progress is reset to 0 before the appUserData check, so the bar clears even when no upload
    * starts.
    */
   private final void uploadAvatar(String path) {
      this.getProgressBar().setProgress(0);
      if(this.appUserData == null) {
         return;
      }

      ProfileViewModel viewModel = this.userVM;
      AppUserData userData = this.appUserData;
      Long childId = null;
      if(userData != null) {
         childId = userData.getChildId();
      }

      // The returned stream carries pairs. The second value is either a percentage or one of the
      // two sentinel values handled below.
      viewModel.uploadAvatar(childId.longValue(), path, false).observe(this, new Observer<Pair<String, Integer>>() {
         @Override
         public final void onChanged(Pair<String, Integer> pair) {
            if(pair == null) {
               return;
            }

            // Integer.MIN_VALUE and Integer.MAX_VALUE carry a message in the first value; anything else is the progress
            if(Integer.MIN_VALUE == ((Number)pair.getSecond()).intValue()) {
               FragmentUiKt.showToast(ChildInfoFragment.this, pair.getFirst());
               return;
            }

            if(Integer.MAX_VALUE == ((Number)pair.getSecond()).intValue()) {
               FragmentUiKt.showLongToast(ChildInfoFragment.this, pair.getFirst());
               return;
            }

            // An ordinary value moves the bar with animation, so repeated emissions step it
            // forward.
            ChildInfoFragment.this.getProgressBar().setProgress(((Number)pair.getSecond()).intValue(), true);
         }
      });
   }

   /**
    * Each getter below only forces its lazy delegate, so the view lookup happens once per fragment
    * instance.
    */
   private final SettingItemLayout getAvatarItem() {
      return (SettingItemLayout)this.avatarItem$delegate.getValue();
   }

   private final SettingItemLayout getGenderItem() {
      return (SettingItemLayout)this.genderItem$delegate.getValue();
   }

   private final SettingItemLayout getNicknameItem() {
      return (SettingItemLayout)this.nicknameItem$delegate.getValue();
   }

   private final SettingItemLayout getBirthdayItem() {
      return (SettingItemLayout)this.birthdayItem$delegate.getValue();
   }

   private final SettingItemLayout getAddressItem() {
      return (SettingItemLayout)this.addressItem$delegate.getValue();
   }

   private final QMUIProgressBar getProgressBar() {
      return (QMUIProgressBar)this.progressBar$delegate.getValue();
   }

   private final TextView getInfoTip() {
      return (TextView)this.infoTip$delegate.getValue();
   }

   @Override
   public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
      // No extra handling; results from started fragments go straight to the base class.
      super.onFragmentResult(requestCode, resultCode, data);
   }

   @Override
   public void initParams() {
   }

   @Override
   public void initViews() {
      ProfileViewModel.Companion companion = ProfileViewModel.Companion;
      FragmentActivity activity = this.getActivity();
      // The view model is keyed on the activity, so other fragments in the same activity that
      // fetch it the same way receive the same instance and user data.
      this.userVM = companion.get(activity);
   }

   @Override
   public int getLayoutId() {
      return R.layout.yjr_user_frg_child_info;
   }

   @Override
   public void initEvents() {
      ViewClickKt.onViewClick(this.getNicknameItem(), new Function0() {
         @Override
         public Object invoke() {
            // Nickname editing happens in a separate fragment; this screen only sees the result
            // through the next user-data emission.
            ChildInfoFragment.this.startFragment(UpdateChildNameFragment.Companion.newInstance(false));
            return Unit.INSTANCE;
         }
      });
      ViewClickKt.onViewClick(this.getAvatarItem(), new Function0() {
         @Override
         public Object invoke() {
            // Opens the gallery for exactly one image, cropped to a 1:1 square and compressed.
            // Request code 188 ties the result to the matching branch in onActivityResult, which
            // reads the compressed path.
            PictureSelector.create(ChildInfoFragment.this).openGallery(PictureMimeType.ofImage()).theme(R.style.yjr_pub_picture_default_style).maxSelectNum(1).enableCrop(true).compress(true).withAspectRatio(1, 1).forResult(188);
            return Unit.INSTANCE;
         }
      });
      ViewClickKt.onViewClick(this.getGenderItem(), new Function0() {
         @Override
         public Object invoke() {
            // Index 0 and 1 map to gender codes 1 and 2 through which + 1, matching the codes the
            // observer turns back into these labels.
            String[] display = new String[]{"男", "女"};
            FragmentActivity activity = ChildInfoFragment.this.getActivity();
            Context context = activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AppUserData userData = ChildInfoFragment.this.appUserData;
            // Without loaded user data there is no current gender or child id, so no dialog is
            // shown.
            if(userData == null) {
               return Unit.INSTANCE;
            }
            Integer gender = null;
            if(userData != null) {
               gender = userData.getChildGender();
            }

            // The pre-checked index is gender - 1. A stored 2 checks index 1, and a stored 0 gives
            // -1, which AlertDialog treats as nothing checked.
            builder.setSingleChoiceItems(display, gender.intValue() - 1, new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(final DialogInterface dialog, int which) {
                  // Only the two listed indices trigger an update.
                  if(which == 0 || 1 == which) {
                     ProfileViewModel viewModel = ChildInfoFragment.this.userVM;
                     AppUserData currentData = ChildInfoFragment.this.appUserData;
                     Long childId = null;
                     if(currentData != null) {
                        childId = currentData.getChildId();
                     }

                     // mask 54: only the child id and the gender are passed, the rest keep their defaults
                     ProfileViewModel.updateChildInfo$default(viewModel, (int)childId.longValue(), null, null, which + 1, 0L, null, 54, null).observe(ChildInfoFragment.this, new Observer<ArchData<String>>() {
                        @Override
                        public final void onChanged(ArchData<String> result) {
                           BaseFragment.handleResult$default(ChildInfoFragment.this, result, null, new Function1() {
                              @Override
                              public Object invoke(Object message) {
                                 FragmentUiKt.showLongToast(ChildInfoFragment.this, "性别修改成功");
                                 // The dialog is dismissed only in the success callback, so a
                                 // failed update leaves it open for another choice.
                                 dialog.dismiss();
                                 return Unit.INSTANCE;
                              }
                           }, 2, null);
                        }
                     });
                  }

               }
            }).create().show();
            return Unit.INSTANCE;
         }
      });
      ViewClickKt.onViewClick(this.getAddressItem(), new Function0() {
         @Override
         public Object invoke() {
            // withActivity hands the lambda the host activity, which
            // ChooseAddressActivity.Companion.start needs as an Activity.
            FragmentUiKt.withActivity(ChildInfoFragment.this, new Function1() {
               @Override
               public Object invoke(Object activity) {
                  ChooseAddressActivity.Companion.start((Activity)activity);
                  return Unit.INSTANCE;
               }
            });
            return Unit.INSTANCE;
         }
      });
   }

   @Override
   public void clearViewCache() {
      // Only clears the map when it exists. onDestroyView calls this after the base teardown.
      if(this.viewCache54 != null) {
         this.viewCache54.clear();
      }

   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ProfileViewModel viewModel = this.userVM;

      // This observer is the only place appUserData is written. It depends on initViews having
      // already set userVM.
      viewModel.getUserData().observe(this, new Observer<AppUserData>() {
         @Override
         public final void onChanged(AppUserData it) {
            if(it == null) {
               return;
            }

            ChildInfoFragment.this.appUserData = it;
            TextView infoTip;
            String tip;
            // The completion flag alone picks which of the two fixed tip texts is shown.
            if(it.getChildComplete()) {
               infoTip = ChildInfoFragment.this.getInfoTip();
               tip = "宝贝信息已完善，在“学习计划”页面领取体验课";
            } else {
               infoTip = ChildInfoFragment.this.getInfoTip();
               tip = "完善宝贝信息，即可免费领取3天体验课";
            }

            infoTip.setText(tip);
            ChildInfoFragment.this.getAvatarItem().setPicUrl(it.getChildAvatar());
            // Codes 1 and 2 set a gender label. Any other value, such as 0, shows a placeholder
            // hint instead.
            switch(it.getChildGender()) {
            case 1:
               ChildInfoFragment.this.getGenderItem().setContent("男");
               break;
            case 2:
               ChildInfoFragment.this.getGenderItem().setContent("女");
               break;
            default:
               ChildInfoFragment.this.getGenderItem().setTipContent("请选择");
            }

            // Each optional field shows its value when present and otherwise a placeholder through
            // setTipContent.
            if(it.getChildNickname() != null) {
               ChildInfoFragment.this.getNicknameItem().setContent(it.getChildNickname());
            } else {
               ChildInfoFragment.this.getNicknameItem().setTipContent("请填写");
            }

            if(it.getChildBirthday() != null) {
               SettingItemLayout birthdayItem = ChildInfoFragment.this.getBirthdayItem();
               // Stored millis are formatted in the default zone, so midnight on 15 January 2020
               // displays as "2020-01-15".
               String birthdayText = (new DateTime(it.getChildBirthday().longValue())).toString("yyyy-MM-dd");
               birthdayItem.setContent(birthdayText);
            } else {
               ChildInfoFragment.this.getBirthdayItem().setTipContent("请选择");
            }

            if(it.getChildAddress() != null) {
               ChildInfoFragment.this.getAddressItem().setContent(it.getChildAddress());
            } else {
               ChildInfoFragment.this.getAddressItem().setTipContent("请选择");
            }

            // Rebinding here passes the newest birthday, or null, to the dialog's starting date.
            ChildInfoFragment.this.showBirthdayPicker(it.getChildBirthday());
         }
      });
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cancelled results are ignored for every request code.
      if(resultCode == Activity.RESULT_OK) {
         // Request code 1 only logs the returned address and 188 handles the picked image. Any
         // other code is ignored.
         if(requestCode != 1) {
            if(requestCode == 188) {
               List selectList = PictureSelector.obtainMultipleResult(data);
               // Logs the whole selection as JSON through Gson.
               Logger.d((new StringBuilder()).append("data=").append((new Gson()).toJson(selectList)).toString());
               // Anything other than exactly one item, the limit set by maxSelectNum(1), is
               // ignored.
               if(1 == selectList.size()) {
                  Object first = selectList.get(0);
                  String compressPath = ((LocalMedia)first).getCompressPath();
                  this.uploadAvatar(compressPath);
                  SettingItemLayout avatarItem = this.getAvatarItem();
                  Object selected = selectList.get(0);
                  String picUrl = (new StringBuilder()).append("file://").append(((LocalMedia)selected).getCompressPath()).toString();
                  avatarItem.setPicUrl(picUrl);
               }
            }
         } else {
            // Only logs the "address" extra, or null when no Intent came back; the rows are not
            // updated from it here.
            Logger.d((new StringBuilder()).append("onActivityResult = ").append(data != null ? data.getStringExtra("address") : null).toString());
         }

      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The view cache is cleared after the base class has torn down the view.
      this.clearViewCache();
   }

   public ChildInfoFragment() {
      this.avatarItem$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (SettingItemLayout)ChildInfoFragment.this.findView(R.id.itemChangeAvatar);
         }
      });
      this.genderItem$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (SettingItemLayout)ChildInfoFragment.this.findView(R.id.itemChildGender);
         }
      });
      this.nicknameItem$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (SettingItemLayout)ChildInfoFragment.this.findView(R.id.itemChildNickname);
         }
      });
      this.birthdayItem$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (SettingItemLayout)ChildInfoFragment.this.findView(R.id.itemChildBirthday);
         }
      });
      this.addressItem$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (SettingItemLayout)ChildInfoFragment.this.findView(R.id.itemChildAddress);
         }
      });
      this.progressBar$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (QMUIProgressBar)ChildInfoFragment.this.findView(R.id.qmuiProgressBar);
         }
      });
      this.infoTip$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return (TextView)ChildInfoFragment.this.findView(R.id.tvInfoTip);
         }
      });
   }

   /**
    * Both constructors are non-public to outside callers, and the public one needs a
    * DefaultConstructorMarker, so the static field is the usual way to reach newInstance.
    */
   public static final class Factory {
      public final ChildInfoFragment newInstance() {
         Bundle args = new Bundle();
         ChildInfoFragment fragment = new ChildInfoFragment();
         fragment.setArguments(args);
         return fragment;
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
