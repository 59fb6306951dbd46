/*
 * Callback contract with one method receiving the clicked View.
 */
package app.core

import android.view.View

interface ViewClickListener {
    fun onClick(v: View)
}
