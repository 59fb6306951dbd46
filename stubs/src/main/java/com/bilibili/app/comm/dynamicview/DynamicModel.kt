// Stand-in for the dynamic-view SDK's model: the data of one dynamic-view card, which a recommend card
// (MainRecommendV3.Data.dynamicModel) keeps once its render job has run. It holds the card's template and module id
// as the renders read them; the rest of the SDK's constructor (data, flags, extra uri params) comes with the
// dynamic-view render path.
package com.bilibili.app.comm.dynamicview

import com.bilibili.app.comm.dynamicview.template.DynamicTemplate

class DynamicModel(val template: DynamicTemplate, val moduleId: String?)
