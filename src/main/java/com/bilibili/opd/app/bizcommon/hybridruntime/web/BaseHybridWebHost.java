/*
 * Serves as the abstract base for hybrid web page hosts. As a HostEventListener it hands every
 * incoming PvInfo, together with itself, to HostEventDispatcher. Subclasses must supply the
 * hosting activity and the page configuration.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.core.HostEventDispatcher;
import app.core.HostEventListener;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridHostBase;
import app.core.HybridPage;
import app.core.PvInfo;

/**
 * Hybrid 页面宿主的基类
 */
public abstract class BaseHybridWebHost extends HybridHostBase implements HostEventListener {

    /**
     * Only passes the context on to HybridHostBase; this class keeps no state of its own.
     */
    public BaseHybridWebHost(Context context) {
        super(context);
    }

    /**
     * @param pvInfo 上报携带的数据
     */
    @Override
    public void onHostEvent(PvInfo pvInfo) {
        HostEventDispatcher.dispatchEvent(
                this,
                pvInfo
        );
    }
    
    /**
     * 获得 {@link AppCompatActivity} 的实例
     */
    public abstract AppCompatActivity getActivity();

    /**
     * 获得这个页面的配置
     */
    public abstract HybridPage.KeyEventThrower getPageConfig();
}
