package com.brarenor.base.helper;

public final class AlertDialogConfig {

    private String title;

    public final String getTitle() {
        return title;
    }

    /**
     * Configures the positive button of the dialog shown by {@link DialogUtils#showAlertDialog}
     */
    public final void setPositiveBtn(kotlin.jvm.functions.Function1<? super AlertButton, kotlin.Unit> positiveBtn) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(positiveBtn, "positiveBtn");
        AlertButton alertButton = new AlertButton();
        positiveBtn.invoke(alertButton);
        this.positiveBtn = alertButton;
    }

    /**
     * Title of the dialog shown by {@link DialogUtils#showAlertDialog}, skipped when empty
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    private String message;

    public final String getMessage() {
        return message;
    }

    /**
     * Configures the negative button of the dialog shown by {@link DialogUtils#showAlertDialog};
     * the dialog is dismissed before its click runs
     */
    public final void setNegativeBtn(kotlin.jvm.functions.Function1<? super AlertButton, kotlin.Unit> negativeBtn) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(negativeBtn, "negativeBtn");
        AlertButton alertButton = new AlertButton();
        negativeBtn.invoke(alertButton);
        this.negativeBtn = alertButton;
    }

    /**
     * {@link DialogUtils#showAlertDialog}的对话框内容，为空时不显示
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    private AlertButton positiveBtn = new AlertButton();

    public final AlertButton getPositiveBtn() {
        return positiveBtn;
    }

    private AlertButton negativeBtn = new AlertButton();

    public final AlertButton getNegativeBtn() {
        return negativeBtn;
    }
}
