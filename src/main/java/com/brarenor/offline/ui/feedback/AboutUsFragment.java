/*
 * Shows an about screen whose version label is set to a fixed string once the activity is created.
 * The base DelegateFragment drives the lifecycle hooks, and the init hooks here do nothing. A lazy
 * holder can resolve the version label through findChildView on first access. onDestroyView clears
 * the view cache after the base teardown has run.
 */
package com.brarenor.offline.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarenor.base.ui.DelegateFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AboutUsFragment extends DelegateFragment {
    // Metadata of the lazily bound view properties
    static final KProperty[] delegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AboutUsFragment.class), "tvAppVersion", "getTvAppVersion()Landroid/widget/TextView;"))};
    public static final AboutUsFragment.Companion Companion = new AboutUsFragment.Companion((DefaultConstructorMarker)null);
    private HashMap viewCache48;
    /**
     * Kotlin's default lazy runs TvAppVersionLazy at most once per fragment instance, on the first
     * getValue, and keeps the result. Because the lookup goes through findChildView, the first
     * access must come after the layout has been inflated.
     */
    private final Lazy tvAppVersionHolder;

    public AboutUsFragment() {
        tvAppVersionHolder = LazyKt.lazy((Function0)(new AboutUsFragment.TvAppVersionLazy()));
    }


    /**
     * Returns the cached label, and the first call runs the lookup; delegates[0] is the metadata
     * entry for this property.
     */
    private final TextView getTvAppVersion() {
        Lazy holder = tvAppVersionHolder;
        KProperty property = delegates[0];
        return (TextView) holder.getValue();
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return com.brarenor.offline.R.layout.frg_about_us;
    }

    @Override
    public void initEvents() {
    }

    /**
     * Empties the view cache only if one was ever created, so calling this before any lookup does
     * nothing.
     */
    @Override
    public void clearViewCache()
    {
        HashMap cache = this.viewCache48;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the layout exists before the lookup. The version text is a
        // fixed literal, not read from the package.
        ((TextView) findChildView(this, com.brarenor.offline.R.id.tvAppVersion)).setText("1.7.4");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that no cached views from the destroyed hierarchy are
        // kept.
        this.clearViewCache();
    }

    // Lets the lazy view lookups reach the base fragment's view finder
    public static final View findChildView(AboutUsFragment $this, int vid) {
        return $this.findView(vid);
    }

    public static final class Companion {

        /**
         * Builds the fragment with an empty argument bundle; none of its methods read any
         * argument.
         */
        public final AboutUsFragment newInstance() {
            Bundle bundle = new Bundle();
            AboutUsFragment fragment = new AboutUsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Supplies the lazy value: invoke returns the view found under R.id.tvAppVersion, cast to
     * TextView without a type check, so a view of another type throws ClassCastException at first
     * access.
     */
    final class TvAppVersionLazy extends Lambda implements Function0 {

        public final TextView getTvAppVersion() {
            View view = findChildView(AboutUsFragment.this, com.brarenor.offline.R.id.tvAppVersion);
            return (TextView) view;
        }

        @Override
        public Object invoke() {
            return (Object)this.getTvAppVersion();
        }

        TvAppVersionLazy() {
            // Arity 0 matches the no-argument Function0 contract that LazyKt.lazy calls.
            super(0);
        }
    }
}
