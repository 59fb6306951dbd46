/*
 * Shows EnvItem entries in a RecyclerView. The list is given through create() as a plain field,
 * not as arguments. The Adapter sorts entries into link and switch lists and adds one section per
 * non-empty list, links first. Each holder binds its item by the index within its section. Switch
 * rows read their state from the item's probe when bound and write it back on tap.
 */
package com.bilibili.bilienv

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.ui.BaseFragment
import tv.danmaku.bili.widget.recycler.DividerDecoration
import tv.danmaku.bili.widget.section.adapter.BaseAdapter
import tv.danmaku.bili.widget.section.adapter.BaseSectionAdapter
import tv.danmaku.bili.widget.section.holder.BaseViewHolder

class BiliEnvFragment : BaseFragment() {

    private var targetUri: String? = null

    /**
     * Set in onCreateView and read in onViewCreated, which runs after it.
     */
    private var recyclerView: RecyclerView? = null

    private var modules: List<EnvItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bili_env, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Without create() (for example after the fragment is restored), modules is null here and
        // the list is shown empty.
        val adapter = Adapter(modules.orEmpty())
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(DividerDecoration(R.color.divider))
        // Posted so that focus is requested after the first layout, when rows exist; with an empty
        // list getChildAt gives null and nothing happens.
        recyclerView?.post {
            val childAt = recyclerView?.getChildAt(0)
            childAt?.requestFocus()
        }
    }

    class Adapter(moduleList: List<EnvItem>) : BaseSectionAdapter() {
        private val linkItems: MutableList<LinkItem> = mutableListOf()
        private val switchItems: MutableList<SwitchItem> = mutableListOf()

        init {
            // Entries that are neither LinkItem nor SwitchItem, such as a plain EnvItem, are
            // dropped.
            for (b in moduleList) {
                when(b) {
                    is LinkItem -> linkItems.add(b)
                    is SwitchItem -> switchItems.add(b)
                }
            }
        }

        /**
         * With the activity's list of one switch and two links, positions 0 and 1 are link rows
         * and position 2 is the switch row.
         */
        override fun buildSections(sectionBuilder: BaseSectionAdapter.SectionBuilder?) {
            if (linkItems.isNotEmpty()) sectionBuilder?.addSimpleSection(linkItems.size, ITEM_TYPE_BUTTON)
            if (switchItems.isNotEmpty()) sectionBuilder?.addSimpleSection(switchItems.size, SwitchViewHolder.TYPE)
        }

        override fun bindItemView(holder: BaseViewHolder?, position: Int, itemView: View?) {
            // The index is relative to the section. For example, adapter position 2 in that list
            // gives 0, which indexes switchItems.
            val h = getPositionInSection(position)
            if (holder is CustomViewHolder) {
                holder.bind(linkItems[h])
            } else if (holder is SwitchViewHolder) {
                holder.bind(switchItems[h])
            }
        }

        /**
         * A null parent or an unknown view type yields no holder.
         */
        override fun createItemView(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
            var holder: BaseViewHolder? = null
            if (parent != null) {
                when(viewType) {
                    ITEM_TYPE_BUTTON -> holder = CustomViewHolder.create(parent, this)
                    SwitchViewHolder.TYPE -> holder = SwitchViewHolder.create(parent, this)
                }
            }
            return holder
        }

        companion object {
            /**
             * Kept different from SwitchViewHolder.TYPE (1) so createItemView can tell the two row
             * kinds apart.
             */
            private const val ITEM_TYPE_BUTTON = 2
        }
    }

    class SwitchViewHolder(itemView: View, adapter: BaseAdapter) : BaseViewHolder(itemView, adapter) {
        private var item: SwitchItem? = null
        /**
         * Local copy of the switch state, refreshed from the probe on every bind.
         */
        private var checked = false

        /**
         * These ids must exist in settings_list_item_switch, or building the holder throws.
         */
        private val descView: TextView = itemView.findViewById(R.id.env_switch_desc)!!
        private val switcher: SwitchCompat = itemView.findViewById(R.id.env_switcher)!!
        private val root: RelativeLayout = itemView.findViewById(R.id.switch_root)!!

        fun bind(data: SwitchItem) {
            item = data
            descView.text = data.desc
            checked = data.switchHandler.isEnabled(itemView.context)
            switcher.isChecked = checked
        }

        init {
            // The whole row handles the tap: it flips the state, shows it, then lets the probe
            // apply it. When nothing is bound yet, only the visible switch changes.
            root.setOnClickListener {
                checked = !checked
                switcher.isChecked = checked
                item?.switchHandler?.applyTo(it.context, checked)
            }
        }

        companion object {
            const val TYPE = 1

            fun create(parent: ViewGroup, adapter: BaseAdapter): BaseViewHolder {
                return SwitchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item_switch, parent, false), adapter)
            }
        }
    }

    class CustomViewHolder(itemView: View, adapter: BaseAdapter) : BaseViewHolder(itemView, adapter) {

        /**
         * The id must exist in settings_list_item_custom, or building the holder throws.
         */
        private val descView: TextView = itemView.findViewById(R.id.config_desc)!!
        private var item: LinkItem? = null

        /**
         * The item is kept for the click listener set up in init.
         */
        fun bind(data: LinkItem) {
            item = data
            descView.text = data.desc
        }

        companion object {
            fun create(parent: ViewGroup, adapter: BaseAdapter): BaseViewHolder {
                return CustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item_custom, parent, false), adapter)
            }
        }

        init {
            descView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The key is only read here; nothing is opened with it.
                    item?.key
                }
            })
        }
    }

    companion object {

        /**
         * targetUri is stored percent-decoded. Both fields are set only here, so they are not kept
         * when the system recreates the fragment.
         */
        fun create(targetUri: String?, moduleList: List<EnvItem>): BiliEnvFragment {
            val fragment = BiliEnvFragment()
            fragment.targetUri = Uri.decode(targetUri)
            fragment.modules = moduleList
            return fragment
        }
    }
}
