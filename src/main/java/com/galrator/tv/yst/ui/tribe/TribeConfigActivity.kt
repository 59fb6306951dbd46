package com.galrator.tv.yst.ui.tribe

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BundleCallback
import app.core.LogFacade
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.lib.tribe.runtime.TribeApi
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.ActivityTribeConfigBinding

/**
 * The tribe config page (route /tribe): lists the bundles the tribe runtime has, and fetches and installs
 * the bundle named in the type field through the app's bundle manager (LogFacade -> FawkesBundleManager).
 */
class TribeConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTribeConfigBinding
    private val adapter = BundleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTribeConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        adapter.refresh()
        binding.tribeInstall.setOnClickListener { install() }
    }

    private fun install() {
        val name = binding.tribeBundleType.text.toString().trim()
        if (name.isEmpty()) {
            ToastHelper.showToastShort(this, R.string.tribe_bundle_name_empty)
            return
        }
        LogFacade.click(name, object : BundleCallback {
            override fun onSuccess() = runOnUiThread {
                adapter.refresh()
                ToastHelper.showToastShort(this@TribeConfigActivity, getString(R.string.tribe_install_success, name))
            }

            override fun onProgress(downloaded: Long, total: Long, percent: Int, speed: Long) {}

            override fun onError(error: Throwable?) = runOnUiThread {
                ToastHelper.showToastShort(this@TribeConfigActivity, getString(R.string.tribe_install_failed, name))
            }
        })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    private class BundleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var bundles: List<BundleInfo> = emptyList()

        fun refresh() {
            bundles = TribeApi.bundles.allBundles.values.toList()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bundle = bundles[position]
            (holder.itemView as TextView).text = "${bundle.name}: ${bundle.versionCode}-${bundle.versionName}"
        }

        override fun getItemCount() = bundles.size
    }
}
