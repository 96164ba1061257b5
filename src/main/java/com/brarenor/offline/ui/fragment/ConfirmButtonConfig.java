package com.brarenor.offline.ui.fragment;

import com.brarenor.base.ext.DialogButton;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\f\n\u0000\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001*\u00020\u0002H\n¢\u0006\u0002\b\u0003"}, d2 = {"<anonymous>", "", "Lcom/brarenor/base/ext/DialogButton;", "invoke"}, k = 3, mv = {1, 1, 15})
final class ConfirmButtonConfig extends Lambda implements Function1 {
    public static final ConfirmButtonConfig INSTANCE = new ConfirmButtonConfig();

    ConfirmButtonConfig() {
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
        button.onClick(DismissDialogAction.INSTANCE);
    }
}
