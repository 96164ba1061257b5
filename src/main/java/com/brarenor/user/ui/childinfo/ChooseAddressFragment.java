/*
 * Shows one level of an area hierarchy as a list; a tap on a leaf saves the picked address to the
 * child's profile. Each level is its own instance, built by Factory with a title. In
 * onActivityCreated it loads the AddressDraft for that title from the activity-scoped
 * ChooseAddressViewModel, copies the draft's areas into areaList and registers AddressAdapter with
 * a click handler. Tapping an area that has children pushes a new instance whose title is the path
 * so far. Tapping a leaf fills the city or the district in the draft and calls updateAddress,
 * which also needs the userData observed from ProfileViewModel. Both view models are fetched in
 * initViews and must be set before onActivityCreated reads them, or an uninitialized-property
 * exception is thrown.
 */
package com.brarenor.user.ui.childinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.offline.R;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.bean.AreaBean;
import com.brarenor.user.profile.AddressDraft;
import com.brarenor.user.profile.ChooseAddressViewModel;
import com.brarenor.user.profile.ProfileViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.yokeyword.fragmentation.ISupportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 填写所在城市 家庭住址
 */
public final class ChooseAddressFragment extends DelegateFragment {

    public static final Factory factory = new Factory();

    /**
     * Key passed to loadAddress and the start of the titles given to child levels. It is set from
     * the arguments in initParams.
     */
    private String title = "";
    /**
     * Read from the arguments in initParams, and 1 when the key is absent.
     */
    private int level = 1;
    private ProfileViewModel userVM;
    private ChooseAddressViewModel chooseAddressVM;
    private AppUserData userData;
    private MultiTypeAdapter areaAdapter = new MultiTypeAdapter();
    /**
     * This is the same Items object that initEvents hands to areaAdapter. Changes made to it in
     * place only appear after notifyDataSetChanged.
     */
    private Items areaList = new Items();
    /**
     * Holds the most recent non-null draft delivered by loadAddress and is null until one arrives.
     * Every access below checks it for null.
     */
    private AddressDraft addressDraft;
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    private HashMap viewCache;

    private final Lazy recyclerView;

    public ChooseAddressFragment() {
        final class RecyclerViewLookup extends Lambda implements Function0 {
            RecyclerViewLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                return find();
            }

            public final RecyclerView find() {
                return (RecyclerView) ChooseAddressFragment.this.findView(R.id.recyclerView);
            }
        }
        // Kotlin's lazy runs the lookup once, on the first getValue, and caches the result.
        recyclerView = LazyKt.lazy((Function0) new RecyclerViewLookup());
    }

    /**
     * Calls findView on every use rather than reading the lazy field.
     */
    private final RecyclerView getRecyclerView() {
        return (RecyclerView) findView(R.id.recyclerView);
    }

    /**
     * Sends the address string to the child's profile. It returns without a request while
     * userData, or its child id, has not arrived yet. It throws if userVM was never set.
     */
    private final void updateAddress(String address) {
        ProfileViewModel userVM = this.userVM;
        if (userVM == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userVM");
        }
        AppUserData data = userData;
        Long childId;
        if (data != null) {
            childId = data.getChildId();
        } else {
            childId = null;
        }
        if (childId == null) {
            return;
        }
        // The child id is narrowed to int. The result is observed with the fragment as lifecycle
        // owner.
        ProfileViewModel.updateChildInfo$default(userVM, (int) childId.longValue(), null, null, 0, 0L, address, 30, null)
                .observe((LifecycleOwner) this, (Observer) new Observer<ArchData<String>>() {
                    @Override
                    public final void onChanged(ArchData<String> result) {
                        // Only a saved address is reported and closes the screen; a failure shows
                        // its message and leaves the chooser open.
                        BaseFragment.handleResult$default(ChooseAddressFragment.this, result, null, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String saved) {
                                FragmentUiKt.showLongToast(ChooseAddressFragment.this, "地址修改成功");
                                // Finishes the host activity, which closes every stacked level at
                                // once.
                                FragmentUiKt.withActivity(ChooseAddressFragment.this, (Function1) FinishActivityFunction.INSTANCE);
                                return Unit.INSTANCE;
                            }
                        }, 2, null);
                    }
                });
    }

    public static final class Factory {
        private Factory() {}

        /**
         * Kotlin default-argument bridge. Mask bit 1 resets title to "" and bit 2 resets level to
         * 1. For example, mask 2 keeps the given title and forces level 1, as the click handler
         * uses it. The marker is ignored.
         */
        public static ChooseAddressFragment newInstance$default(Factory factory, String title, int level, int mask, Object marker) {
            if ((mask & 1) != 0) {
                title = "";
            }

            if ((mask & 2) != 0) {
                level = 1;
            }

            return factory.newInstance(title, level);
        }

        /**
         * Stores the values in a Bundle so they come back in initParams, including after the
         * fragment is recreated.
         */
        public final ChooseAddressFragment newInstance(String title, int level) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("level", level);
            ChooseAddressFragment fragment = new ChooseAddressFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_user_frg_choose_address;
    }

    @Override
    public void initParams() {
        Bundle arguments = this.getArguments();
        String titleArg;
        if (arguments != null) {
            titleArg = arguments.getString("title");
        } else {
            titleArg = null;
        }

        // A missing arguments Bundle or a missing "title" key throws here, so every instance must
        // come from Factory.
        if (titleArg == null) {
            Intrinsics.throwNpe();
        }

        this.title = titleArg;
        Bundle levelArguments = this.getArguments();
        Integer levelArg;
        if (levelArguments != null) {
            // Falls back to 1 when the key is absent. Only a null Bundle reaches the throw below.
            levelArg = Integer.valueOf(levelArguments.getInt("level", 1));
        } else {
            levelArg = null;
        }

        if (levelArg == null) {
            Intrinsics.throwNpe();
        }

        this.level = levelArg.intValue();
    }

    @Override
    public void initViews() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        // Scoped to the activity, so all stacked levels in that activity share one
        // ChooseAddressViewModel.
        ViewModel viewModel = ViewModelProviders.of(activity).get(ChooseAddressViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…essViewModel::class.java)");
        this.chooseAddressVM = (ChooseAddressViewModel) viewModel;
        ProfileViewModel.Companion companion = ProfileViewModel.Companion;
        FragmentActivity hostActivity = this.getActivity();
        if (hostActivity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(hostActivity, "activity!!");
        this.userVM = companion.get(hostActivity);
    }

    @Override
    public void initEvents() {
        // The adapter gets areaList by reference. Later draft deliveries refill that list, which
        // is shown after notifyDataSetChanged.
        this.getRecyclerView().setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this.getActivity())));
        this.getRecyclerView().setAdapter((RecyclerView.Adapter) this.areaAdapter);
        this.areaAdapter.setItems((List) this.areaList);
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
        ProfileViewModel userVM = this.userVM;
        if (userVM == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userVM");
        }
        LiveData<AppUserData> data = userVM.getUserData();
        LifecycleOwner owner = (LifecycleOwner) this;
        data.observe(owner, (Observer) new Observer<AppUserData>() {
            @Override
            public final void onChanged(AppUserData it) {
                // Null values are stored too, and updateAddress then skips saving.
                ChooseAddressFragment.this.userData = it;
            }
        });

        // Worked cases, with P, C and D as area names. If the draft has an empty province, tapping
        // a parent named X opens a level titled "X". If the draft has province P and no city,
        // tapping a parent C opens "P C". A leaf tapped while the city is empty sets the city to C
        // and saves "P C". A leaf tapped while the city is set and the district is empty sets the
        // district to D and saves "P C D". A tap that matches none of these does nothing.
        final class AreaClick extends Lambda implements Function1 {
            AreaClick() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onAreaSelected((AreaBean) o);
                return Unit.INSTANCE;
            }

            public final void onAreaSelected(AreaBean selectArea) {
                Intrinsics.checkParameterIsNotNull(selectArea, "selectArea");
                // Only a null child list counts as a leaf. An empty but non-null list still opens
                // a further level.
                ArrayList<AreaBean> area = selectArea.getArea();
                if (area == null) {
                    // Leaf area: fill the first empty of city and district, then save the address
                    if (TextUtils.isEmpty((CharSequence) (addressDraft != null ? addressDraft.getCity() : null))) {
                        if (addressDraft != null) {
                            addressDraft.setCity(selectArea.getName());
                        }
                        ChooseAddressFragment.this.updateAddress(new StringBuilder()
                                .append(addressDraft != null ? addressDraft.getProvince() : null).append(' ')
                                .append(addressDraft != null ? addressDraft.getCity() : null).toString());
                        return;
                    }

                    if (TextUtils.isEmpty((CharSequence) (addressDraft != null ? addressDraft.getDistrict() : null))) {
                        if (addressDraft != null) {
                            addressDraft.setDistrict(selectArea.getName());
                        }
                        // Reached only when the city is already set. If the district is also set,
                        // the tap has no effect.
                        ChooseAddressFragment.this.updateAddress(new StringBuilder()
                                .append(addressDraft != null ? addressDraft.getProvince() : null).append(' ')
                                .append(addressDraft != null ? addressDraft.getCity() : null).append(' ')
                                .append(addressDraft != null ? addressDraft.getDistrict() : null).toString());
                    }
                } else {
                    // Area with children: open the next level, titled with the path so far
                    if (TextUtils.isEmpty((CharSequence) (addressDraft != null ? addressDraft.getProvince() : null))) {
                        // Mask 2 discards the 0 passed for level, so the new level gets level 1
                        // and the area name as its title.
                        ChooseAddressFragment.this.startFragment((ISupportFragment) Factory.newInstance$default(
                                ChooseAddressFragment.factory, selectArea.getName(), 0, 2, null));
                        return;
                    }

                    // A parent tapped while both province and city are filled falls through both
                    // checks and nothing happens.
                    if (TextUtils.isEmpty((CharSequence) (addressDraft != null ? addressDraft.getCity() : null))) {
                        StringBuilder builder = new StringBuilder();
                        ChooseAddressFragment.this.startFragment((ISupportFragment) Factory.newInstance$default(
                                ChooseAddressFragment.factory,
                                builder.append(addressDraft != null ? addressDraft.getProvince() : null).append(' ')
                                        .append(selectArea.getName()).toString(), 0, 2, null));
                    }
                }
            }
        }

        // The binder is registered before the draft is loaded, so the adapter can render AreaBean
        // rows when notifyDataSetChanged runs.
        this.areaAdapter.register(AreaBean.class, (ItemViewBinder) (new AddressAdapter((Function1) new AreaClick())));
        ChooseAddressViewModel chooseAddressVM = this.chooseAddressVM;
        if (chooseAddressVM == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chooseAddressVM");
        }

        // The draft is looked up by this level's title. Null drafts are ignored, and each draft's
        // items replace the contents of areaList.
        chooseAddressVM.loadAddress(this.title).observe(getViewLifecycleOwner(), (Observer) new Observer<AddressDraft>() {
            @Override
            public final void onChanged(AddressDraft draft) {
                if (draft == null) {
                    return;
                }
                ChooseAddressFragment.this.addressDraft = draft;
                ArrayList<AreaBean> list = draft.getAreaList();
                ChooseAddressFragment.this.areaList.clear();
                if (list != null) {
                    for (AreaBean item : list) {
                        ChooseAddressFragment.this.areaList.add(item);
                    }
                }
                // Needed because areaList was changed in place and the adapter is not told
                // otherwise.
                ChooseAddressFragment.this.areaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
