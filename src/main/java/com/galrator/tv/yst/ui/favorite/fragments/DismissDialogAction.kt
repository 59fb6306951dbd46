/*
 * Reusable dialog button action that only dismisses the dialog it receives.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import android.view.View
import com.galrator.tv.yst.widget.TvDialog

internal object DismissDialogAction : (TvDialog, View) -> Unit {
    override fun invoke(dialog: TvDialog, view: View) {
        dialog.dismiss()
    }
}
