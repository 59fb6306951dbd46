package com.galrator.tv.yst.ui.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

/**
 * The number pad of the phone sign-in, four keys a row: 1 to 9, 0, then clear and delete. A key
 * press goes to the target.
 */
class NumKeyPadAdapter(
    private val context: Context,
    private val target: NumberInputTarget
) : RecyclerView.Adapter<NumKeyPadAdapter.KeyHolder>() {

    private val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
        context.getString(R.string.login_key_clear), context.getString(R.string.login_key_delete))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_login_key_pad, parent, false)
        return KeyHolder(view)
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        holder.keyText.text = keys[position]
        holder.itemView.setOnClickListener {
            when (holder.bindingAdapterPosition) {
                CLEAR -> target.clearInput()
                DELETE -> target.deleteDigit()
                RecyclerView.NO_POSITION -> Unit
                else -> target.appendDigit(keys[holder.bindingAdapterPosition])
            }
        }
    }

    override fun getItemCount(): Int = keys.size

    class KeyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyText: TextView = itemView.findViewById(R.id.tv_key)!!
    }

    companion object {
        private const val CLEAR = 10
        private const val DELETE = 11
    }
}
