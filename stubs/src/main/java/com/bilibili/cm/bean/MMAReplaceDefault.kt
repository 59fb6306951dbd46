// Stand-in for the ad SDK's default replacement values of monitor links (com.bilibili.cm.bean.MMAReplaceDefault);
// AdSdk's config holds none. The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.bean

class MMAReplaceDefault
