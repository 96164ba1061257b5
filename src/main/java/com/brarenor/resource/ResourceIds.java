/*
 * Holds Android string resource ids as int constants, grouped by resource type the way an R class
 * is.
 */
package com.brarenor.resource;

public final class ResourceIds {

    /**
     * String ids are the only resource type defined here.
     */
    public static final class StringIds {

        /**
         * Each value must equal the id in the packaged resource table, or a lookup returns other
         * text or fails. As static final int literals, these constants are inlined into calling
         * classes at compile time, so changing one requires recompiling those callers.
         */
        public static final int app_name = 2131689528;

        public static final int yjr_third_xffy_app_id = 2131689690;

        /**
         * Name prefixes group the ids that follow: network tips, notifications, toasts and upgrade
         * dialogs.
         */
        public static final int strNetworkTipsCancelBtn = 2131689633;

        public static final int strNetworkTipsConfirmBtn = 2131689634;

        public static final int strNetworkTipsMessage = 2131689635;

        public static final int strNetworkTipsTitle = 2131689636;

        public static final int strNotificationClickToContinue = 2131689637;

        public static final int strNotificationClickToInstall = 2131689638;

        public static final int strNotificationClickToRetry = 2131689639;

        public static final int strNotificationClickToView = 2131689640;

        public static final int strNotificationDownloadError = 2131689641;

        public static final int strNotificationDownloadSucc = 2131689642;

        public static final int strNotificationDownloading = 2131689643;

        public static final int strNotificationHaveNewVersion = 2131689644;

        public static final int strToastCheckUpgradeError = 2131689645;

        public static final int strToastCheckingUpgrade = 2131689646;

        public static final int strToastYourAreTheLatestVersion = 2131689647;

        public static final int strUpgradeDialogCancelBtn = 2131689648;

        public static final int strUpgradeDialogContinueBtn = 2131689649;

        public static final int strUpgradeDialogFeatureLabel = 2131689650;

        public static final int strUpgradeDialogFileSizeLabel = 2131689651;

        public static final int strUpgradeDialogInstallBtn = 2131689652;

        public static final int strUpgradeDialogRetryBtn = 2131689653;

        public static final int strUpgradeDialogUpdateTimeLabel = 2131689654;

        public static final int strUpgradeDialogUpgradeBtn = 2131689655;

        public static final int strUpgradeDialogVersionLabel = 2131689656;

    }
}
