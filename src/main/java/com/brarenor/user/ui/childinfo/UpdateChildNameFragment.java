/*
 * Lets the user edit either the parent's or the child's name on one screen, chosen by a boolean
 * passed through the fragment arguments. newInstance stores the flag, initParams reads it back,
 * and initViews fetches the ProfileViewModel that onActivityCreated then observes to fill the
 * field with the current name and keep the latest AppUserData. initEvents wires a clear button,
 * keeps the OK button enabled only while the field has text, and runs SubmitAction on click.
 * SubmitAction sends the name through the view model and, on a result, shows a toast and goes
 * back.
 */
package com.brarenor.user.ui.childinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateChildNameFragment extends DelegateFragment {

    // true edits the parent's name, false the child's name
    private boolean isUser = true;
    // cache of looked-up views, cleared when the view is destroyed
    private HashMap viewCache;

    /**
     * Fetched in initViews through the activity; it must be set before onActivityCreated and
     * before any submit, since both dereference it without a null check.
     */
    private ProfileViewModel userViewModel;
    /**
     * Holds the latest emission from the user data observer and is null until the first one
     * arrives; the child branch of submitName needs it for the child id.
     */
    private AppUserData userData;

    /**
     * Each view is looked up only on first access, so the first call must come after the layout is
     * inflated.
     */
    private final Lazy<ImageView> imavClear = LazyKt.lazy(new Function0<ImageView>() {
        @Override
        public ImageView invoke() {
            return (ImageView) findView(R.id.imavClear);
        }
    });
    private final Lazy<EditText> etChildName = LazyKt.lazy(new Function0<EditText>() {
        @Override
        public EditText invoke() {
            return (EditText) findView(R.id.etChildName);
        }
    });
    private final Lazy<Button> btnOk = LazyKt.lazy(new Function0<Button>() {
        @Override
        public Button invoke() {
            return (Button) findView(R.id.btnOk);
        }
    });

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The key "isUser" must match the one read in initParams, or the flag falls back to its
         * default.
         */
        public final UpdateChildNameFragment newInstance(boolean isUser) {
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("isUser", isUser);
            UpdateChildNameFragment localUpdateChildNameFragment = new UpdateChildNameFragment();
            localUpdateChildNameFragment.setArguments(localBundle);
            return localUpdateChildNameFragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker paramDefaultConstructorMarker) {
            this();
        }
    }

    private ImageView getImavClear() {
        return imavClear.getValue();
    }

    private EditText getEtChildName() {
        return etChildName.getValue();
    }

    private Button getBtnOk() {
        return btnOk.getValue();
    }

    @Override
    public void initParams() {
        // A missing key yields true, so without arguments from newInstance the parent's name is
        // edited.
        isUser = getArguments().getBoolean("isUser", true);
    }

    @Override
    public void initViews() {
        ProfileViewModel.Companion companion = ProfileViewModel.Companion;
        // The view model is looked up with the hosting activity rather than this fragment.
        userViewModel = companion.get(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_user_frg_update_child_name;
    }

    @Override
    public void initEvents() {
        // Setting empty text also fires the textChanges subscription below, so clearing disables
        // the OK button.
        getImavClear().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                getEtChildName().setText("");
            }
        });
        // RxTextView.textChanges emits the current text as soon as it subscribes, so the button
        // state is correct from the start, not only after the first keystroke.
        Disposable disposable = RxTextView.textChanges(getEtChildName()).subscribe(
                new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence it) {
                Button button;
                // Null or "" disables the button and greys it; "A" enables it and switches to the
                // highlight colour.
                if (TextUtils.isEmpty(it)) {
                    button = getBtnOk();
                    button.setEnabled(false);
                    button = getBtnOk();
                    button.setTextColor(ContextCompat.getColor(getActivity(),
                            R.color.yjr_pub_text_gray_999));
                } else {
                    button = getBtnOk();
                    button.setEnabled(true);
                    button = getBtnOk();
                    button.setTextColor(ContextCompat.getColor(getActivity(),
                            R.color.yjr_pub_main_highlight));
                }
            }
        });
        // Both subscriptions go to addDisposable so they can be disposed together with the
        // fragment's other disposables.
        addDisposable(disposable);
        // SubmitAction.invoke runs on each click of the OK button.
        disposable = ViewClickKt.onViewClick(getBtnOk(), new SubmitAction());
        addDisposable(disposable);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hint asks for the parent's name when isUser is true and for the child's name
        // otherwise.
        if (isUser) {
            getEtChildName().setHint("请修改家长姓名");
        } else {
            getEtChildName().setHint("请修改小孩姓名");
        }

        // Observing with the fragment as owner ties delivery to its lifecycle; each new emission
        // rewrites the field, overwriting any text the user has typed.
        userViewModel.getUserData().observe(this, new Observer<AppUserData>() {
            @Override
            public void onChanged(AppUserData it) {
                userData = it;
                if (it != null) {
                    // A null emission still clears userData but leaves the field untouched.
                    getEtChildName().setText(isUser ? it.getUserNickname() : it.getChildNickname());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here lets stale views be dropped once the view hierarchy is gone.
        this.clearViewCache();
    }

    /**
     * Adapts the click callback, a Function0 returning Unit, to submitName.
     */
    private final class SubmitAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.submitName();
            return Unit.INSTANCE;
        }

        public final void submitName() {

            String name = UpdateChildNameFragment.this.getEtChildName().getText().toString();
            // Only an empty string is rejected: "  " passes this check and is sent as the new
            // name.
            if (TextUtils.isEmpty(name)) {
                FragmentUiKt.showToast(UpdateChildNameFragment.this, "修改的名字不可以为空");
            } else {
                LiveData liveData;
                LifecycleOwner owner;
                Observer observer;
                if (UpdateChildNameFragment.this.isUser) {
                    // The mask 1 leaves the first parameter at its default, so only the new name
                    // is passed for the parent.
                    liveData = ProfileViewModel.saveUserInfo$default(UpdateChildNameFragment.this.userViewModel, null, name, 1, null);
                    owner = UpdateChildNameFragment.this;
                    // Each click builds a fresh observer for the LiveData returned by this call.
                    observer = new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> it) {
                            // The mask 2 leaves the second argument at its default; the third is
                            // the callback that reports success and leaves the screen.
                            BaseFragment.handleResult$default(UpdateChildNameFragment.this, it, null, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String value) {
                                    this.onParentNameSaved(value);
                                    return Unit.INSTANCE;
                                }

                                public final void onParentNameSaved(String it) {
                                    FragmentUiKt.showLongToast(UpdateChildNameFragment.this, "修改成功");
                                    // getActivity can be null if the fragment is already detached
                                    // when the result arrives, so back navigation is skipped then.
                                    FragmentActivity activity = UpdateChildNameFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.onBackPressed();
                                    }

                                }
                            }, 2, null);
                        }
                    };
                } else {
                    // The mask 58 (binary 111010) leaves parameters 2, 4, 5 and 6 at their
                    // defaults, so only the child id and the new name are sent. Without
                    // userData nothing is sent. The long id is narrowed to int.
                    if (UpdateChildNameFragment.this.userData == null) {
                        // Returning here shows no message, so a click before user data has loaded
                        // does nothing visible.
                        return;
                    }
                    liveData = ProfileViewModel.updateChildInfo$default(UpdateChildNameFragment.this.userViewModel, (int) UpdateChildNameFragment.this.userData.getChildId(), null, name, 0, 0L, null, 58, null);
                    owner = UpdateChildNameFragment.this;
                    observer = new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> it) {
                            BaseFragment.handleResult$default(UpdateChildNameFragment.this, it, null, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String value) {
                                    this.onChildNameSaved(value);
                                    return Unit.INSTANCE;
                                }

                                public final void onChildNameSaved(String it) {
                                    // Same success handling as the parent branch: a long toast,
                                    // then a back press on the activity if it is still attached.
                                    FragmentUiKt.showLongToast(UpdateChildNameFragment.this, "修改成功");
                                    FragmentActivity activity = UpdateChildNameFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.onBackPressed();
                                    }

                                }
                            }, 2, null);
                        }
                    };
                }

                // Registration happens once per click, so repeated clicks each send a request and
                // each attach their own observer.
                liveData.observe(owner, observer);
            }

        }
    }
}
