// Stand-in for the player library's viewport click listener (tv.danmaku.biliplayerv2.service.business): what hears a
// click on the video's viewport. The TV player's controllers accept one and call nothing on it.
package tv.danmaku.biliplayerv2.service.business

interface IViewportClickListener
