package com.galrator.tv.yst.player.facade.menu

class PlayerMenuPagerAdapter : PageViewPagerAdapter<MenuPanel>() {

    override fun getCount() = items.size

    val items = mutableListOf<MenuPanel>()

    override fun getPageItem(position: Int): MenuPanel {
        return items[position]
    }

    override fun isPositionOutOfRange(position: Int): Boolean {
        // Only the upper bound is checked, against the current list size.
        return items == null || position >= items.size
    }

    /**
     * Replaces all pages; because of POSITION_NONE, every page view is rebuilt. The old pages are
     * hidden first, as the pager only hides the page at the old position of the new list.
     */
    fun replaceItems(tabList: List<MenuPanel>) {
        items.forEach { it.setSelected(false) }
        items.clear()
        items += tabList
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return items[position].title
    }


}
