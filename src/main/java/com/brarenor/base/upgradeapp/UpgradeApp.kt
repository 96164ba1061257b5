/*
 * Asks the repository for an upgrade and shows the update dialog for it; with no upgrade, it runs
 * tip.
 */
package com.brarenor.base.upgradeapp

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

object UpgradeApp {

    fun check(act: FragmentActivity?, tip: () -> Unit = {}) {
        UpgradeAppRepository.appUpgrade { upgrade ->
            (upgrade != null) checkIf {
                // A null activity, or one not yet STARTED, drops the upgrade without showing
                // anything, and tip is not called either.
                if (act == null) return@checkIf
                if (!act.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@checkIf
                UpdateDialog.Builder(act, upgrade!!).show()
            } ifNot {
                tip()
            }
        }

    }
}
