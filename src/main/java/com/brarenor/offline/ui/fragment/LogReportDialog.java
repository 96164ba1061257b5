package com.brarenor.offline.ui.fragment;

import com.brarenor.base.ext.SimpleDialogClass;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\f\n\u0000\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001*\u00020\u0002H\n¢\u0006\u0002\b\u0003"}, d2 = {"<anonymous>", "", "Lcom/brarenor/base/ext/SimpleDialogClass;", "invoke"}, k = 3, mv = {1, 1, 15})
final class LogReportDialog extends Lambda implements Function1 {
    final Long $childId;
    final Pair $logInfo;

    LogReportDialog(Long l, Pair pair) {
        super(1);
        this.$childId = l;
        this.$logInfo = pair;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SimpleDialogClass) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(SimpleDialogClass dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        dialog.title("日志提示");
        dialog.message("感觉反馈\n\n宝宝ID: " + this.$childId + "\n日志文件：" + StringsKt.replace(StringsKt.replace((String) this.$logInfo.getSecond(), "https://files.example/enjoy/app/prod/children/debug/log/", "", false), "https://files.example/enjoy/app/dev/children/debug/log/", "", false) + "\n\n请截屏发给反馈人员");
        dialog.confirmButton(ConfirmButtonConfig.INSTANCE);
        dialog.cancelButton(CancelLogButtonConfig.INSTANCE);
    }
}
