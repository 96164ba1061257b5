package com.brarenor.offline.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarenor.base.data.Resource;
import com.brarenor.base.ext.DialogButton;
import com.brarenor.base.ext.DialogExtKt;
import com.brarenor.base.ext.ImageExtKt;
import com.brarenor.base.ext.SimpleDialogClass;
import com.brarenor.base.ui.FragmentExtKt;
import com.brarenor.base.ui.YjrBaseFragment;
import com.brarenor.base.upload.UploadFileService;
import com.brarenor.base.utils.log.LogUploader;
import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.offline.R;
import com.brarenor.offline.viewmodel.FeedbackViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0p\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\0 62\u00020\u0001:\u00016B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u001a\u001a\u00020\u001bH\u0002J\u0012\u0010\u001c\u001a\u00020\u001b2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0016J\"\u0010\u001f\u001a\u00020\u001b2\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020!2\b\u0010#\u001a\u0004\u0018\u00010$H\u0016J\u0010\u0010%\u001a\u00020\u001b2\u0006\u0010&\u001a\u00020'H\u0016J\b\u0010(\u001a\u00020\u001bH\u0016J\b\u0010)\u001a\u00020\u001bH\u0016J\b\u0010*\u001a\u00020\u001bH\u0016J\b\u0010+\u001a\u00020!H\u0016J\b\u0010,\u001a\u00020\u001bH\u0016J\b\u0010-\u001a\u00020\u001bH\u0016J\b\u0010.\u001a\u00020\u001bH\u0016J\b\u0010/\u001a\u00020\u001bH\u0016J\b\u00100\u001a\u00020\u001bH\u0016J\b\u00101\u001a\u00020\u001bH\u0016J\b\u00102\u001a\u00020\u001bH\u0016J \u00103\u001a\u00020\u001b2\u0016\u00104\u001a\u0012\u0012\u0004\u0012\u0002050\u000fj\b\u0012\u0004\u0012\u000205`\u0010H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u000e\u001a\u0012\u0012\u0004\u0012\u00020\n0\u000fj\b\u0012\u0004\u0012\u00020\n`\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u0018\u001a\u0012\u0012\u0004\u0012\u00020\u00120\u000fj\b\u0012\u0004\u0012\u00020\u0012`\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0012X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u00067", d2 = {"Lcom/brarenor/offline/ui/fragment/FeedbackFragment;", "Lcom/brarenor/base/ui/YjrBaseFragment;", "()V", "btnSubmit", "Landroid/widget/Button;", "etContent", "Landroid/widget/EditText;", "feedbackVM", "Lcom/brarenor/offline/viewmodel/FeedbackViewModel;", "sdv1", "Lcom/facebook/drawee/view/SimpleDraweeView;", "sdv2", "sdv3", "sdv4", "sdvList", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "textView1", "Landroid/widget/TextView;", "textView2", "textView3", "textView4", "titleLayout", "Lcom/brarenor/base/widget/YjkTitleLayout;", "tvList", "tvTextNum", "initSelectPic", "", "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "onActivityResult", "requestCode", "", "resultCode", "data", "Landroid/content/Intent;", "onAttach", "context", "Landroid/content/Context;", "onCreateInitViewModel", "onCreateLoadArgumentsData", "onCreateViewBindView", "onCreateViewLayoutId", "onDestroy", "onDestroyView", "onDetach", "onPause", "onResume", "onStart", "onStop", "refreshShowAndClick", "selectPicFilePath", "", "Companion", "app_yjr_offline_release"}, k = 1, mv = {1, 1, 15})
public final class FeedbackFragment extends YjrBaseFragment {
    private HashMap _$_findViewCache;
    private Button btnSubmit;
    private EditText etContent;
    private FeedbackViewModel feedbackVM;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private YjkTitleLayout titleLayout;
    private TextView tvTextNum;
    private SimpleDraweeView sdv1;
    private SimpleDraweeView sdv2;
    private SimpleDraweeView sdv3;
    private SimpleDraweeView sdv4;

    private final ArrayList<TextView> tvList = new ArrayList<>();

    private final ArrayList<SimpleDraweeView> sdvList = new ArrayList<>();

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Button access$getBtnSubmit$p(FeedbackFragment fragment) {
        Button button = fragment.btnSubmit;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            throw null;
        }
        return button;
    }

    public static final void access$refreshShowAndClick(FeedbackFragment fragment, ArrayList list) {
        fragment.refreshShowAndClick(list);
    }

    public static final EditText access$getEtContent$p(FeedbackFragment fragment) {
        EditText editText = fragment.etContent;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
            throw null;
        }
        return editText;
    }

    public static final FeedbackViewModel access$getFeedbackVM$p(FeedbackFragment fragment) {
        FeedbackViewModel feedbackViewModel = fragment.feedbackVM;
        if (feedbackViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
            throw null;
        }
        return feedbackViewModel;
    }

    public static final YjkTitleLayout access$getTitleLayout$p(FeedbackFragment fragment) {
        YjkTitleLayout yjkTitleLayout = fragment.titleLayout;
        if (yjkTitleLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLayout");
            throw null;
        }
        return yjkTitleLayout;
    }

    public static final TextView access$getTvTextNum$p(FeedbackFragment fragment) {
        TextView textView = fragment.tvTextNum;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTextNum");
            throw null;
        }
        return textView;
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.frg_feedback;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreateInitViewModel() {
        FeedbackViewModel.Companion companion = FeedbackViewModel.Companion;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            this.feedbackVM = companion.obtain(activity);
            FeedbackViewModel feedbackViewModel = this.feedbackVM;
            if (feedbackViewModel != null) {
                feedbackViewModel.getPicFilePathsLiveData().observe(this, new Observer<ArrayList<String>>() {
                    @Override
                    public final void onChanged(ArrayList<String> list) {
                        if (list != null) {
                            FeedbackFragment.access$refreshShowAndClick(FeedbackFragment.this, list);
                        }
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onCreateLoadArgumentsData() {
    }

    @Override
    public void onCreateViewBindView() {
        this.titleLayout = (YjkTitleLayout) _$_findCachedViewById(R.id.titleLayout);
        this.etContent = (EditText) _$_findCachedViewById(R.id.etContent);
        this.tvTextNum = (TextView) _$_findCachedViewById(R.id.tvTextNum);
        this.btnSubmit = (Button) _$_findCachedViewById(R.id.btnSubmit);
        this.textView1 = (TextView) _$_findCachedViewById(R.id.v1);
        this.textView2 = (TextView) _$_findCachedViewById(R.id.v2);
        this.textView3 = (TextView) _$_findCachedViewById(R.id.v3);
        this.textView4 = (TextView) _$_findCachedViewById(R.id.v4);
        this.sdv1 = (SimpleDraweeView) _$_findCachedViewById(R.id.sdv1);
        this.sdv2 = (SimpleDraweeView) _$_findCachedViewById(R.id.sdv2);
        this.sdv3 = (SimpleDraweeView) _$_findCachedViewById(R.id.sdv3);
        this.sdv4 = (SimpleDraweeView) _$_findCachedViewById(R.id.sdv4);
        YjkTitleLayout yjkTitleLayout = this.titleLayout;
        if (yjkTitleLayout != null) {
            // Back action: ask for confirmation when text has been entered, otherwise leave directly
            @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"}, k = 3, mv = {1, 1, 15})
            final class BackAction extends Lambda implements Function0 {
                BackAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    handleBack();
                    return Unit.INSTANCE;
                }

                public final void handleBack() {
                    if (!TextUtils.isEmpty(FeedbackFragment.access$getEtContent$p(FeedbackFragment.this).getText().toString())) {
                        FragmentActivity activity = FeedbackFragment.this.getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                        @Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "", "Lcom/brarenor/base/ext/SimpleDialogClass;", "invoke"}, k = 3, mv = {1, 1, 15})
                        final class ExitConfirmDialog extends Lambda implements Function1 {
                            ExitConfirmDialog() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object obj) {
                                invoke((SimpleDialogClass) obj);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(SimpleDialogClass dialog) {
                                Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
                                dialog.title("提交提示");
                                dialog.message("确定暂不提交意见反馈吗？");
                                @Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "", "Lcom/brarenor/base/ext/DialogButton;", "invoke"}, k = 3, mv = {1, 1, 15})
                                final class ExitConfirmButton extends Lambda implements Function1 {
                                    ExitConfirmButton() {
                                        super(1);
                                    }

                                    @Override
                                    public Object invoke(Object obj) {
                                        invoke((DialogButton) obj);
                                        return Unit.INSTANCE;
                                    }

                                    public final void invoke(DialogButton button) {
                                        Intrinsics.checkParameterIsNotNull(button, "$receiver");
                                        button.text("确定");
                                        @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Landroid/content/DialogInterface;", "invoke"}, k = 3, mv = {1, 1, 15})
                                        final class ExitConfirmClick extends Lambda implements Function1 {
                                            ExitConfirmClick() {
                                                super(1);
                                            }

                                            @Override
                                            public Object invoke(Object obj) {
                                                invoke((DialogInterface) obj);
                                                return Unit.INSTANCE;
                                            }

                                            public final void invoke(DialogInterface it) {
                                                Intrinsics.checkParameterIsNotNull(it, "it");
                                                FragmentExtKt.withActivity(FeedbackFragment.this, ConfirmExitAction.INSTANCE);
                                            }
                                        }
                                        button.onClick(new ExitConfirmClick());
                                    }
                                }
                                dialog.confirmButton(new ExitConfirmButton());
                                dialog.cancelButton(CancelButtonConfig.INSTANCE);
                            }
                        }
                        DialogExtKt.showSimpleDialog(activity, new ExitConfirmDialog());
                    } else {
                        FragmentExtKt.withActivity(FeedbackFragment.this, ExitOnEmptyInput.INSTANCE);
                    }
                }
            }
            yjkTitleLayout.setBackActionClickListener(new BackAction());
            EditText editText = this.etContent;
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        FeedbackFragment.access$getTvTextNum$p(FeedbackFragment.this)
                                .setText(new StringBuilder()
                                .append(sequence != null ? Integer.valueOf(sequence.length()) : null).append("/500").toString());
                    }
                });
                Button button = this.btnSubmit;
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (TextUtils.isEmpty(FeedbackFragment.access$getEtContent$p(FeedbackFragment.this).getText().toString())) {
                                FragmentExtKt.toast(FeedbackFragment.this, "请输入文字内容");
                                return;
                            }
                            FeedbackFragment.access$getFeedbackVM$p(FeedbackFragment.this)
                                    .submitFeedback(FeedbackFragment.access$getEtContent$p(FeedbackFragment.this).getText().toString())
                                    .observe(FeedbackFragment.this, new Observer<Resource<String>>() {
                                @Override
                                public final void onChanged(Resource<String> resource) {
                                    final class SubmitSuccess extends Lambda implements Function1 {
                                        SubmitSuccess() {
                                            super(1);
                                        }

                                        @Override
                                        public Object invoke(Object obj) {
                                            invoke((String) obj);
                                            return Unit.INSTANCE;
                                        }

                                        public final void invoke(String it) {
                                            Intrinsics.checkParameterIsNotNull(it, "it");
                                            Activity activity = FeedbackFragment.this.getActivity();
                                            if (activity != null) {
                                                activity.startService(new Intent(FeedbackFragment.this.getActivity(),
                                                        UploadFileService.class));
                                            }
                                            Navigation.findNavController(FeedbackFragment.access$getBtnSubmit$p(FeedbackFragment.this))
                                                    .navigate(FeedbackFragmentDirections.actionSubmitSuccess());
                                        }
                                    }
                                    // Only the success callback is given; the second argument keeps its default
                                    YjrBaseFragment.handleResource$default(FeedbackFragment.this, resource, null, new SubmitSuccess(), 2, null);
                                }
                            });
                        }
                    });
                    Button button2 = this.btnSubmit;
                    if (button2 != null) {
                        // Long press on submit uploads the log and shows where it was stored
                        Disposable disposable = RxView.longClicks(button2).subscribe(new Consumer<Object>() {
                            @Override
                            public final void accept(Object o) {
                                LogUploader.INSTANCE.upload(new LogUploadCallback(FeedbackFragment.this));
                            }
                        });
                        Intrinsics.checkExpressionValueIsNotNull(disposable, "RxView.longClicks(btnSub…}\n            }\n        }");
                        addDisposable(disposable);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titleLayout");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FeedbackViewModel feedbackViewModel = this.feedbackVM;
        if (feedbackViewModel != null) {
            refreshShowAndClick(feedbackViewModel.getPicFilePaths());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.tvList.clear();
        this.sdvList.clear();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 188) {
            List obtainMultipleResult = PictureSelector.obtainMultipleResult(intent);
            if (obtainMultipleResult.size() != 0) {
                ArrayList arrayList = new ArrayList();
                Intrinsics.checkExpressionValueIsNotNull(obtainMultipleResult, "selectList");
                Iterator it = obtainMultipleResult.iterator();
                while (it.hasNext()) {
                    arrayList.add((LocalMedia) it.next());
                }
                FeedbackViewModel feedbackViewModel = this.feedbackVM;
                if (feedbackViewModel != null) {
                    feedbackViewModel.addSelectedMedia(arrayList);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private final void initSelectPic() {
        if (this.tvList.size() == 0) {
            ArrayList<TextView> arrayList = this.tvList;
            TextView textView = this.textView1;
            if (textView != null) {
                arrayList.add(textView);
                ArrayList<TextView> arrayList2 = this.tvList;
                TextView textView2 = this.textView2;
                if (textView2 != null) {
                    arrayList2.add(textView2);
                    ArrayList<TextView> arrayList3 = this.tvList;
                    TextView textView3 = this.textView3;
                    if (textView3 != null) {
                        arrayList3.add(textView3);
                        ArrayList<TextView> arrayList4 = this.tvList;
                        TextView textView4 = this.textView4;
                        if (textView4 != null) {
                            arrayList4.add(textView4);
                            ArrayList<SimpleDraweeView> arrayList5 = this.sdvList;
                            SimpleDraweeView simpleDraweeView = this.sdv1;
                            if (simpleDraweeView != null) {
                                arrayList5.add(simpleDraweeView);
                                ArrayList<SimpleDraweeView> arrayList6 = this.sdvList;
                                SimpleDraweeView simpleDraweeView2 = this.sdv2;
                                if (simpleDraweeView2 != null) {
                                    arrayList6.add(simpleDraweeView2);
                                    ArrayList<SimpleDraweeView> arrayList7 = this.sdvList;
                                    SimpleDraweeView simpleDraweeView3 = this.sdv3;
                                    if (simpleDraweeView3 != null) {
                                        arrayList7.add(simpleDraweeView3);
                                        ArrayList<SimpleDraweeView> arrayList8 = this.sdvList;
                                        SimpleDraweeView simpleDraweeView4 = this.sdv4;
                                        if (simpleDraweeView4 != null) {
                                            arrayList8.add(simpleDraweeView4);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sdv4");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("sdv3");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("sdv2");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("sdv1");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("textView4");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textView3");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("textView2");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textView1");
                throw null;
            }
        }
        Iterator it = this.sdvList.iterator();
        while (it.hasNext()) {
            SimpleDraweeView simpleDraweeView5 = (SimpleDraweeView) it.next();
            Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView5, "s");
            simpleDraweeView5.setVisibility(4);
            simpleDraweeView5.setClickable(false);
        }
        for (TextView textView5 : this.tvList) {
            Intrinsics.checkExpressionValueIsNotNull(textView5, "t");
            textView5.setVisibility(4);
            textView5.setClickable(false);
        }
    }

    private final void refreshShowAndClick(ArrayList<String> selectPicFilePath) {
        initSelectPic();
        int size = selectPicFilePath.size();
        for (int i = 0; i < size; i++) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.sdvList.get(i);
            Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView, "sdvList[i]");
            simpleDraweeView.setVisibility(0);
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) this.sdvList.get(i);
            Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView2, "sdvList[i]");
            ImageExtKt.loadUrl(simpleDraweeView2, "file://" + (String) selectPicFilePath.get(i));
            final int index = i;
            ((SimpleDraweeView) this.sdvList.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Navigation.findNavController(FeedbackFragment.access$getTitleLayout$p(FeedbackFragment.this))
                            .navigate(FeedbackFragmentDirections.actionPreviewPic((String) selectPicFilePath.get(index)));
                }
            });
            TextView textView = (TextView) this.tvList.get(i);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvList[i]");
            textView.setVisibility(0);
        }
        if (size != 4) {
            TextView textView2 = (TextView) this.tvList.get(size);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvList[count]");
            textView2.setVisibility(0);
            ((TextView) this.tvList.get(size)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PictureSelector.create(FeedbackFragment.this).openGallery(PictureMimeType.ofImage())
                            .theme(R.style.yjr_pub_picture_default_style).maxSelectNum(4 - size)
                            .compress(true).cropCompressQuality(50).minimumCompressSize(100).forResult(188);
                }
            });
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u00012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lkotlin/Pair;", "", "", "invoke"}, k = 3, mv = {1, 1, 15})
    static final class LogUploadCallback extends Lambda implements Function1 {
        final FeedbackFragment this$0;

        LogUploadCallback(FeedbackFragment feedbackFragment) {
            super(1);
            this.this$0 = feedbackFragment;
        }

        @Override
        public Object invoke(Object obj) {
            invoke((Pair<Boolean, String>) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(Pair<Boolean, String> pair) {
            Intrinsics.checkParameterIsNotNull(pair, "it");
            if (((Boolean) pair.getFirst()).booleanValue()) {
                Long childId = (Long) c.i.b.g_2.b("currentLoginChildId");
                FragmentActivity activity = this.this$0.getActivity();
                if (activity != null) {
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    DialogExtKt.showSimpleDialog(activity, new LogReportDialog(childId, pair));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            FragmentExtKt.toast(this.this$0, (String) pair.getSecond());
        }
    }
}
