/*
 * Switches a view between shown and hidden; a hidden view keeps its layout space.
 */
package com.afollestad.materialdialogs.files.visibility

import android.view.View

internal fun <T : View> T.setVisible(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
