/*
 * Click action for a TvDialog that dismisses the given dialog and ignores the clicked view.
 */
package com.galrator.tv.yst.ui.main

import android.view.View
import com.galrator.tv.yst.widget.TvDialog

internal object DismissDialogAction : (TvDialog, View) -> Unit {
    override fun invoke(
        dialog: TvDialog,
        view: View,
    ) {
        dialog.dismiss()
    }
}
