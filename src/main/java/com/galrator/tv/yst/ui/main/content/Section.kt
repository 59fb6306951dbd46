/*
 * Turns a clicked content card into navigation inside the app. The main jump extension reads the
 * card's dataType and picks one route path. It fills extras that describe the target and the
 * click's source, then hands the request to BLRouter with the given Activity; some types instead
 * start a VIEW intent or call the Activity directly. Many branches then send a click event through
 * InfoEyesReportHelper. getArgs3 builds a card's report label with a similar type switch, and
 * MainHot.jump opens continuous play for a hot item.
 */
package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.ui.thirds.ExternalPageLauncher
import com.vallevan.lib.IMain
import com.vallevan.lib.R
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import java.util.HashMap
import org.json.JSONObject

/**
 * Builds the report label for this card from dataType. Types 0–2 use buildId(); 3, 4 and 6–10 pass
 * the id of the matching nested object through a fetch helper; any other value gives an empty
 * string. If that nested object is null, the safe call yields null and toString() turns it into
 * the text "null", which is passed on as the id.
 */
fun MainRecommendV3.Data.getArgs3(): String {
    return when (dataType) {
        0, 1, 2 -> buildId()
        3 -> InfoEyesReportHelper.fetchLayout(topic?.id.toString())
        4 -> InfoEyesReportHelper.fetchH5(activity?.id.toString())
        6 -> InfoEyesReportHelper.fetchMid(upInfo?.mid.toString())
        7 -> InfoEyesReportHelper.fetchPgcGo(pgcGoto?.category.toString())
        8 -> InfoEyesReportHelper.fetchUgcGo(ugcGoto?.category.toString())
        9 -> InfoEyesReportHelper.fetchAreaGo(regionGoto?.pageId.toString())
        10 -> InfoEyesReportHelper.fetchLive(live?.liveRoom.toString())
        else -> ""
    }
}

/**
 * Used only by the dataType 14 branch of jump. It fixes the resource to "area", passes null as the
 * second argument, and passes the contest cid and the type as text.
 */
private fun buildLiveFrom(cid: String, type: String): String {
    return InfoEyesReportHelper.generateLiveFrom("area", null, cid, type);
}

/**
 * Shorthand that always reports (report = true) and leaves every later parameter at its default.
 */
fun MainRecommendV3.Data.jump(act: Activity?, zoneId: Int, fromSpmid: String = "") {
    jump(act, zoneId, true, fromSpmid)
}

/**
 * Opens the page for this card. zoneId 0 means the home page; any other value is a region. Several
 * parameters matter only in some branches: autoPlay only for type 2, autoFullScreen only for types
 * 0, 1, 25 and 2, moreType only for 13, and index, moduleId and moduleName only for the continuous
 * shortcut below. report gates the event only in types 0/1/25, 2 and 11; other branches that
 * report do so whatever its value.
 */
fun MainRecommendV3.Data.jump(
    act: Activity?,
    zoneId: Int,
    report: Boolean,
    fromSpmid: String = "",
    autoPlay: Boolean = false,
    index: Int = 0,
    moduleId: Int = 0,
    moduleType : Int? = 0,
    moduleName: String? = null,
    autoFullScreen: Boolean = false,
    moreType : Int? = 0
){
    // With no Activity nothing is routed and nothing is reported.
    if (act == null) return
    // For example, zoneId 0 gives "home" and "tv_home_click", while zoneId 5 gives "area" and the
    // event id generateZoneType(5, true).
    val resource = if(zoneId != 0) "area" else "home"
    val eventId = if(zoneId == 0) "tv_home_click" else InfoEyesReportHelper.generateZoneType(zoneId, true)
    // Base tracking map. It is serialized as "from" only in dataType 3 and 4, after a layout, roll
    // or h5 key is added.
    val neuronArgs = HashMap<String,String>()
    neuronArgs["from"] = "in"
    neuronArgs["resource"] = if(zoneId == 0) "home" else "area"
    neuronArgs["id"] = zoneId.toString()

    // Checked before dataType: module type 20 with a non-empty cidList always opens region
    // continuous play and returns without sending any report.
    if (moduleType == 20 && !cidList.isNullOrEmpty()) {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("category_id", zoneId.toString())
                put("index", index.toString())
                put("module_id", moduleId.toString())
                put("from_spmid", fromSpmid)
                put("type", "region")
                put("name", moduleName ?: "")
            }.build(), act
        )
        return
    }

    // Read from the regionSceneCard JSON. Invalid JSON or a missing key makes the org.json calls
    // throw; the exception is caught and the id stays null. Route extras then carry an empty
    // string.
    var internalTrackId : String? = null
    try {
        val cardArgs = regionSceneCard
        if (!cardArgs.isNullOrEmpty()) {
            val card = JSONObject(cardArgs)
            internalTrackId = card.getString("internal_track_id")
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }

    // Each value selects one target. Any value without its own branch, including 10, 12 and 19–21,
    // falls through to the generic uri handling in else.
    when(dataType) {
        0,1,25 -> {
            // An empty fromSpmid falls back to this fixed region spmid.
            val spmid = if(TextUtils.isEmpty(fromSpmid)) "ott-platform.ott-region.0.0" else fromSpmid
            // The spmid is appended directly to the generated source string. This branch passes
            // false as the second argument; types 2 and 18 pass true.
            val from =  InfoEyesReportHelper.generateFrom(resource, false, seasonId.toString(), zoneId.toString()) + spmid
            //路由跳转
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                put("bundle_season_id", seasonId.toString())
                put("from", from)
                put("bundle_jump_ep_id", videoId.toString())
                put("regionid", zoneId.toString())
                put("internal_track_id", internalTrackId ?: "")
                // Only dataType 25 marks the playback as a class.
                put("bundle_is_class",if (dataType == 25) "true" else "false")
                if (autoFullScreen) {
                    put("bundle_full_play", "true")
                }
            }
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .build(), act)
            // This branch needs reportType 7 as well as report. It sends the fixed title "4" with
            // a season label instead of reportTitle.
            if(report && reportType == 7) {
                InfoEyesReportHelper.reportGeneral(
                    eventId,
                    "4",
                    InfoEyesReportHelper.fetchSid(seasonId.toString())
                )
            }
        }
        // Here seasonId is sent as an avid rather than as a season id. Auto play is passed through
        // as "true" or "false".
        2 -> {
            val spmid = if(TextUtils.isEmpty(fromSpmid)) "ott-platform.ott-region.0.0" else fromSpmid
            val from =  InfoEyesReportHelper.generateFrom(resource, true, seasonId.toString(), zoneId.toString()) + spmid
            //路由跳转
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                put("bundle_avid", seasonId.toString())
                put("from", from)
                put("bundle_jump_video_id", videoId.toString())
                put("regionid", zoneId.toString())
                put("bundle_auto_play", autoPlay.toString())
                if (autoFullScreen) {
                    put("bundle_full_play", "true")
                }
            }.build(), act)
            if(report) {
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, buildId())
            }
        }
        // Topic types 1 and 3 both open the topic page with a layout key. Type 2 opens the player
        // with a roll key. A null topic or any other topic type does nothing and sends no report.
        3 -> {
            //专题
            if(null != topic && topic!!.type == 1) {
                neuronArgs["layout"] = topic!!.id.toString()
                //启动活动
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/topic")).extras {
                    put("bundle_topic_id", topic!!.id.toString())
                    put("from", InfoEyesReportHelper.argsToJson(neuronArgs))
                }.build(), act)
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, InfoEyesReportHelper.fetchLayout(topic!!.id.toString()))
            }else if(null != topic && topic!!.type == 2) {
                //滚播图
                neuronArgs["roll"] = topic!!.id.toString()
                //跳转视频播放器
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                    put("bundle_topic_id", topic!!.id.toString())
                    put("from", InfoEyesReportHelper.argsToJson(neuronArgs))
                }.build(), act)
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, InfoEyesReportHelper.fetchRoll(topic!!.id.toString()))
            }else if(null != topic && topic!!.type == 3) {
                neuronArgs["layout"] = topic!!.id.toString()
                //启动活动
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/topic")).extras {
                    put("bundle_topic_id", topic!!.id.toString())
                    put("from", InfoEyesReportHelper.argsToJson(neuronArgs))
                }.build(), act)
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, InfoEyesReportHelper.fetchLayout(topic!!.id.toString()))
            }
        }
        // The web page opens only when a link exists. The report is still sent whenever activity
        // is non-null, even without a link.
        4 -> {
            if (null != activity) {
                if(null != activity!!.link) {
                    neuronArgs["h5"] = activity!!.id.toString()
                    BLRouter.routeTo(RouteRequest.Builder(schemeUri("/web_v2")).extras {
                        put("url", activity!!.link!!)
                        put("from", InfoEyesReportHelper.argsToJson(neuronArgs))
                    }.build(), act)
                }
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, InfoEyesReportHelper.fetchH5(activity!!.id.toString()))
            }
        }
        // Type 5 does nothing.
        5 -> {}
        6 -> {
            // When upInfo is null the elvis return ends the call, which is also where this branch
            // ends.
            upInfo?.run {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                    put("mid", mid.toString())
                    put("type", "up")
                }.build(), act)
                val label = InfoEyesReportHelper.fetchMid(mid.toString())
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, label)
            } ?: return
        }
        7 -> {
            //番剧跳转
            pgcGoto?.run {
                // Unlike the playback branches, no season id is passed, so the source string is
                // built from the resource and zone only.
                val from =  InfoEyesReportHelper.generateFrom(resource, false, null, zoneId.toString())
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/index")).extras {
                    put("bundle_cat_type", "1")
                    put("bundle_category", category.toString())
                    put("bundle_style_id", styleId.toString())
                    put("bundle_custom_style_id", customStyleId.toString())
                    put("bundle_from", from)
                }.build(), act)
                val label = InfoEyesReportHelper.fetchPgcGo(category.toString())
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, label)
            } ?: return
        }
        8 -> {
            ugcGoto?.run {
                // Same value as resource, computed again inside the run block.
                val zoneName = if(zoneId != 0) "area" else "home"
                val from =  InfoEyesReportHelper.generateFrom(zoneName,
                    false,
                    null,
                    zoneId.toString())
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/index")).extras {
                    put("bundle_cat_type", "2")
                    put("bundle_category", category.toString())
                    put("bundle_style_id",typeId.toString())
                    put("bundle_from", from)
                }.build(), act)
                val label = InfoEyesReportHelper.fetchUgcGo(category.toString())
                InfoEyesReportHelper.reportGeneral(eventId, reportTitle, label)
            } ?: return
        }
        9 -> {
            regionGoto?.run {
                // Works only when the Activity implements IMain; otherwise nothing happens and
                // nothing is reported. When the target page is the current zone, go2Top is also
                // called after switching.
                if (act is IMain) {
                    act.go2Fragment(pageId)
                    if(zoneId == pageId) {
                        act.go2Top()
                    }
                    val label = InfoEyesReportHelper.fetchAreaGo(pageId.toString())
                    InfoEyesReportHelper.reportGeneral(eventId, reportTitle, label)
                }
            } ?: return
        }
        11 -> {
            // 直播
            live?.run {
                // Shadows the outer resource with the same value.
                val resource = if(zoneId != 0) "area" else "home"
                val from =  InfoEyesReportHelper.generateLiveFrom(resource,liveRoom.toString(), null,zoneId.toString())
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/live/normal")).extras {
                    put("bundle_season_id", liveRoom.toString())
                    put("from", from)
                    put("BUNDLE_LIVE_NEURON_FROM","in")
                    put("BUNDLE_LIVE_NEURON_RESOURCE",resource)
                    put("BUNDLE_LIVE_NEURON_RESOURCE_ID",zoneId.toString())
                    put("BUNDLE_LIVE_NEURON_DRAWER_NAME",reportTitle ?: "")
                    // For example, zoneId 3 gives "ott-platform.ott-region.3.edition.all.click".
                    put("BUNDLE_LIVE_NEURON_SPMID_FROM","ott-platform.ott-region.$zoneId.edition.all.click")
                }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).build(), act)
                if(report) {
                    val label = InfoEyesReportHelper.fetchLive(liveRoom.toString())
                    InfoEyesReportHelper.reportGeneral(eventId, reportTitle, label)
                }
            } ?: return
        }
        13 -> {
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/bangumi/timetable")).extras {
                // moreType is nullable, so a null value arrives as the text "null". This branch
                // sends no report.
                put("moreType", moreType.toString())
            }.build(), act)
        }
        // Without modConStat a config error toast is shown. jumpTo 0 shows the server message, 1
        // opens the contest live page and 2 plays the replay. Any other jumpTo does nothing, and
        // none of these cases report.
        14 -> {
            val contestStat = contestDetail?.modConStat
            if (contestStat != null) {
                when(contestStat.jumpTo) {
                    0 -> {
                        TvToastHelper.showToastShort(act, contestStat.jumpMsg)
                    }
                    1 -> {
                        //跳转比赛页面
                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/eg/live")).extras {
                            put("bundle_season_id", contestDetail.cid.toString())
                            put("from", buildLiveFrom(contestDetail.cid.toString(),dataType.toString()))
                            put("BUNDLE_LIVE_NEURON_FROM","in")
                            put("BUNDLE_LIVE_NEURON_RESOURCE","area")
                            put("BUNDLE_LIVE_NEURON_RESOURCE_ID",contestDetail.cid.toString())
                            put("BUNDLE_LIVE_NEURON_DRAWER_NAME",title)
                        }.build(), act)
                    }
                    2 -> {
                        //播放回放
                        val aid = contestStat.ugcId
                        // A replay is opened only for a positive ugcId; zero or negative ids are
                        // ignored silently.
                        if (aid > 0) {
                            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                                put("bundle_avid", aid.toString())
                                put("from", buildLiveFrom(contestDetail.cid.toString(),dataType.toString()))
                            }.build(), act)
                        }
                    }
                }
            } else {
                TvToastHelper.showToastShort(act, act.getString(R.string.config_error))
            }
           }
        15 -> {
            // The Activity is passed wrapped in a WeakReference.
            ExternalPageLauncher.launch(this.externalPage, WeakReference(act))
        }
        16 -> {
            uri?.let {
                // A null uri skips the let block; a blank one returns. The uri is used unchanged
                // and fromSpmid travels only as an intent extra.
                if (it.isNullOrBlank()) return
                val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                intent.putExtra("from_spmid", fromSpmid)
                // setPackage limits resolution of the VIEW intent to activities of this app's own
                // package.
                intent.setPackage(act.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                act.startActivity(intent)
            }
        }
        17 -> {
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/smartchannel")).extras {
                put("arg_tag_id", seasonId.toString())
                put("from_spmid", fromSpmid)
            }.build(), act)
        }
        18 -> {
            // With a uri, tracking parameters are appended, joined with & when a query already
            // exists. For example, "page?a=1" with fromSpmid "s" and track id "t" becomes
            // "page?a=1&from_spmid=s&internal_track_id=t&spmid_from=s".
            if (!uri.isNullOrBlank()) {
                val jumUri = if (uri!!.contains("?")) {
                    "$uri&from_spmid=${fromSpmid}&internal_track_id=${internalTrackId}&spmid_from=${fromSpmid}"
                } else {
                    "$uri?from_spmid=${fromSpmid}&internal_track_id=${internalTrackId}&spmid_from=${fromSpmid}"
                }
                val intent = Intent("android.intent.action.VIEW", Uri.parse(jumUri))
                intent.putExtra("from_spmid", fromSpmid)
                intent.setPackage(act.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                act.startActivity(intent)
            } else {
                // Without a uri the serial is played in the player. A null serial turns its three
                // fields into the text "null".
                val spmid = if(TextUtils.isEmpty(fromSpmid)) "ott-platform.ott-region.0.0" else fromSpmid
                val from =  InfoEyesReportHelper.generateFrom(resource, true, seasonId.toString(), zoneId.toString()) + spmid

                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                    put("bundle_serial_id", seasonId.toString())
                    put("bundle_jump_video_id", serial?.jumpEp.toString())
                    put("bundle_cid", serial?.jumpCid.toString())
                    put("bundle_serial_type", serial?.jumpEpType.toString())
                    put("internal_track_id", internalTrackId ?: "")
                    put("from", from)
                }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(), act)
            }
        }
        22 -> {
            // The nested Bundle is passed as a single extra, in addition to the tag id and
            // fromSpmid.
            val bundle = Bundle()
            bundle.putBoolean("enable_cache", true)
            bundle.putBoolean("show_tag_list", false)
            bundle.putString("title", this.subTitle)
            bundle.putLong("aid", this.videoId)
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/smartchannel")).extras {
                put("arg_tag_id", seasonId.toString())
                put("from_spmid", fromSpmid)
                put("extra_bundle", bundle)
            }.build(), act)
        }
        23 -> {
            // Builds a one-element fastjson array such as [{"id":videoId,"type":23}]; type is
            // always 23 here because it is dataType.
            val jsonObject = com.alibaba.fastjson.JSONObject()
            jsonObject.put("id", videoId)
            jsonObject.put("type", dataType)
            val jsonArray = JSONArray()
            jsonArray.add(jsonObject)
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/seeEveryday"))
                    .extras {
                        put("top_seven", jsonArray.toJSONString())
                        put("fromoutside", "false")
                        put("from_spmid", fromSpmid)
                        put("title", subTitle)
                        put("internal_track_id", internalTrackId ?: "")
                    }
                .build(),
                act
            )
        }
        24 -> {
            // Opens the feed titled by subTitle, starting from this card's video id.
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/feed")).extras {
                put("title", subTitle)
                put("out_aid", videoId.toString())
                put("from_spmid", fromSpmid)
            }.build(), act)
        }
        else -> {
            // Same uri handling as type 18, except that without a uri only a parameter error toast
            // is shown.
            if (!uri.isNullOrBlank()) {
                val jumUri = if (uri!!.contains("?")) {
                    "$uri&from_spmid=${fromSpmid}&internal_track_id=${internalTrackId}&spmid_from=${fromSpmid}"
                } else {
                    "$uri?from_spmid=${fromSpmid}&internal_track_id=${internalTrackId}&spmid_from=${fromSpmid}"
                }
                val intent = Intent("android.intent.action.VIEW", Uri.parse(jumUri))
                intent.putExtra("from_spmid", fromSpmid)
                intent.setPackage(act.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                act.startActivity(intent)
            }else {
                ToastHelper.showToastShort(act, "参数异常！")
            }
        }
    }
}

/**
 * Does nothing for a null Activity or when getAid() returns null. The list position and spmid go
 * to continuous play as text, and no report is sent.
 */
fun MainHot.jump(act: Activity?, fromSpmid: String, index : Int) {
    if (act == null) return
    getAid()?.let {
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
            put("aid", it.toString())
            put("type", "hot")
            put("index", index.toString())
            put("from_spmid", fromSpmid)
        }.build(), act)
    }
}
