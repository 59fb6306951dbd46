// Stand-in for the dynamic-view SDK's model: the data of one dynamic-view card, which a recommend card
// (MainRecommendV3.Data.dynamicModel) keeps once its render job has run. Only the type is named by what is built
// so far; the SDK's constructor (template, data, ...) comes with the dynamic-view render path.
package com.bilibili.app.comm.dynamicview

class DynamicModel
