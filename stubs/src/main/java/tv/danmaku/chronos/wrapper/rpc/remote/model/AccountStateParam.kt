// Stand-in for the interactive overlay's RPC models (tv.danmaku.chronos.wrapper.rpc.remote.model): the account state
// sent to the overlay when it changes.
package tv.danmaku.chronos.wrapper.rpc.remote.model

import androidx.annotation.Keep

@Keep
class AccountStateParam
