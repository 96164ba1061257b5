/*
 * Results screen shown after the game pages. It gets a PlayGameViewModel from the same factory
 * with the hosting activity and observes its end LiveData. When a result arrives it shows the
 * returned image and score, with a background picked from the score range. The back button
 * finishes the hosting activity. initViews must assign the view model before onActivityCreated
 * subscribes, or that call throws UninitializedPropertyAccessException.
 */
package com.brarenor.learn.style.ui.playgame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.offline.R;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class PlayGameEndFragment extends BaseFragment {

    private final Lazy sdvBookPicLazy$delegate;

    private final Lazy btnBackLazy$delegate;

    private final Lazy tvScoreLazy$delegate;

    /**
     * Assigned in initViews; onActivityCreated and restartGame throw
     * UninitializedPropertyAccessException while it is null.
     */
    private PlayGameViewModel playGameViewModel;

    private HashMap viewCache;

    static final KProperty[] Companion = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameEndFragment.class), "sdvBookPic", "getSdvBookPic()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameEndFragment.class), "btnBack", "getBtnBack()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameEndFragment.class), "tvScore", "getTvScore()Landroid/widget/TextView;")) };

    public static final PlayGameEndFragment.Factory Companion2 = new PlayGameEndFragment.Factory((DefaultConstructorMarker)null);

    private final SimpleDraweeView getSdvBookPic() {
        return (SimpleDraweeView)this.sdvBookPicLazy$delegate.getValue();
    }

    private final Button getBtnBack() {
        return (Button)this.btnBackLazy$delegate.getValue();
    }

    private final TextView getTvScore() {
        return (TextView)this.tvScoreLazy$delegate.getValue();
    }

    /**
     * The end screen reads nothing from its arguments; newInstance passes an empty bundle.
     */
    public void initParams() {
    }

    /**
     * Uses the hosting activity for the view model, so calling this while detached throws a
     * NullPointerException.
     */
    public void initViews() {
        PlayGameViewModel.PlayGameViewModelFactory factory = PlayGameViewModel.factory;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.playGameViewModel = factory.create(activity);
    }

    public int getLayoutId() {
        return R.layout.yjr_learn_style_frg_play_game_end;
    }

    /**
     * Back closes the whole hosting activity, not just this fragment; withActivity supplies the
     * activity to the callback.
     */
    public void initEvents() {
        this.getBtnBack().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                FragmentUiKt.withActivity(PlayGameEndFragment.this, (Function1)(new Function1() {
                    public Object invoke(Object activity) {
                        this.invoke((FragmentActivity)activity);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull FragmentActivity act) {
                        Intrinsics.checkParameterIsNotNull(act, "act");
                        act.finish();
                    }
                }));
            }
        }));
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Delegates to the view model's reset; requires initViews to have run first.
     */
    public final void restartGame() {
        PlayGameViewModel viewModel = this.playGameViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayGameViewModel");
        }

        viewModel.reset();
    }

    public final void onReturnHome() {
    }

    /**
     * Subscribes with this fragment as lifecycle owner, so updates are delivered only while its
     * lifecycle allows.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PlayGameViewModel viewModel = this.playGameViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayGameViewModel");
        }

        viewModel.getEndLiveData().observe((LifecycleOwner)this, (Observer)(new Observer<ArchData<ApiHomeworkEnd>>() {
            public final void onChanged(ArchData<ApiHomeworkEnd> result) {
                // The result goes through handleResult; the third argument is the success handler
                // that receives the ApiHomeworkEnd.
                BaseFragment.handleResult$default(PlayGameEndFragment.this, result, (Function1)null, (Function1)(new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((ApiHomeworkEnd)value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull ApiHomeworkEnd it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PlayGameEndFragment.this.getSdvBookPic().setImageURI(it.getImage());
                        // The score is shown as plain digits, for example 75 becomes "75".
                        PlayGameEndFragment.this.getTvScore().setText((CharSequence)String.valueOf(it.getScore()));
                        int score = it.getScore();
                        // Inclusive ranges: 0–59, 60–79 and 80–100 each get their own drawable, so
                        // 75 takes the 60–79 background. A negative score or one above 100 matches
                        // no branch and keeps the previous background.
                        if (0 <= score && 59 >= score) {
                            PlayGameEndFragment.this.getTvScore().setBackgroundResource(R.drawable.yjr_learn_style_ic_score_0_59);
                        } else if (60 <= score && 79 >= score) {
                            PlayGameEndFragment.this.getTvScore().setBackgroundResource(R.drawable.yjr_learn_style_ic_score_60_79);
                        } else if (80 <= score && 100 >= score) {
                            PlayGameEndFragment.this.getTvScore().setBackgroundResource(R.drawable.yjr_learn_style_ic_score_80_100);
                        }

                    }
                }), 2, (Object)null);
            }
        }));
    }

    /**
     * Registers lazy lookups for the picture, back button and score view; each findView runs on
     * the first getter call, after the layout exists.
     */
    public PlayGameEndFragment() {
        this.sdvBookPicLazy$delegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.findSdvBookPic();
            }

            public final SimpleDraweeView findSdvBookPic() {
                return (SimpleDraweeView)findView(R.id.sdvBookPic);
            }
        }));
        this.btnBackLazy$delegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.findBtnBack();
            }

            public final Button findBtnBack() {
                return (Button)findView(R.id.btnBack);
            }
        }));
        this.tvScoreLazy$delegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.findTvScore();
            }

            public final TextView findTvScore() {
                return (TextView)findView(R.id.tvScore);
            }
        }));
    }

    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final PlayGameEndFragment newInstance() {
            Bundle bundle = new Bundle();
            PlayGameEndFragment fragment = new PlayGameEndFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
