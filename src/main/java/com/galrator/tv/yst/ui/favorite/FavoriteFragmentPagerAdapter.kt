/*
 * Maps a folder list to one page fragment per folder, for a FragmentSwitcher that shows pages in
 * the given container. setFolders supplies the list, and getCount, createFragment and getPageTitle
 * all index into it by page position. Each folder's fid picks the fragment class and the Bundle
 * arguments it gets, and the shared VideoFavoriteCallback goes only to the watch-later and
 * ordinary folder fragments. With no folders the adapter still reports one page with a default
 * title, but it creates no fragment for that page.
 */
package com.galrator.tv.yst.ui.favorite

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.FragmentSwitcher
import com.galrator.tv.yst.ui.favorite.fragments.BangumiFavoriteFragmentV2
import com.galrator.tv.yst.ui.favorite.fragments.CollectionFragment
import com.galrator.tv.yst.ui.favorite.fragments.VideoFavoriteFragmentV3
import com.galrator.tv.yst.ui.favorite.fragments.WatchLaterFragment
import com.galrator.tv.yst.ui.favorite.revision.FolderInfo

class FavoriteFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    @IdRes containerViewId: Int,
    val callback: VideoFavoriteFragmentV3.VideoFavoriteCallback
) : FragmentSwitcher(fragmentManager, containerViewId) {

    /**
     * Starts empty until setFolders is called, and an empty list makes the adapter report a single
     * placeholder page.
     */
    private var folders: MutableList<FolderInfo> = mutableListOf()

    override fun getCount(): Int {
        return if (folders.size > 0) folders.size else 1
    }

    override fun createFragment(position: Int): Fragment? {
        // This matches the placeholder page that getCount reports for an empty list, so position 0
        // never indexes into the empty list.
        if (folders.isEmpty()) return null
        val args = Bundle()
        val folder = folders[position]
        // fid -2 and -4 both open BangumiFavoriteFragmentV2 and differ only in bundle_key_type 1
        // or 2. -8 and -16 each get their own fragment, and any other fid is treated as an
        // ordinary folder with its id, fid and name.
        return when (folder.fid) {
            -2L -> {
                args.putInt("bundle_key_type", 1)
                args.putString("folder_name", folder.name)
                BangumiFavoriteFragmentV2.newInstance(args)
            }

            -4L -> {
                args.putInt("bundle_key_type", 2)
                args.putString("folder_name", folder.name)
                BangumiFavoriteFragmentV2.newInstance(args)
            }

            -8L -> {
                args.putLong("folder_id", folder.id)
                args.putLong("folder_fid", folder.fid)
                args.putString("folder_name", folder.name)
                WatchLaterFragment.create(args, callback)
            }

            -16L -> {
                args.putString("folder_name", folder.name)
                CollectionFragment.newInstance(args)
            }

            else -> {
                args.putLong("folder_id", folder.id)
                args.putLong("folder_fid", folder.fid)
                args.putString("folder_name", folder.name)
                VideoFavoriteFragmentV3.newInstance(args, callback)
            }
        }
    }

    fun getPageTitle(position: Int): CharSequence {
        return if (folders.size > 0) {
            return folders[position].name
        } else {
            TvUtils.getString(R.string.default_favorite_folder)
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * here. It does not rebuild any page.
     */
    fun setFolders(datas: MutableList<FolderInfo>) {
        this.folders = datas
    }
}
