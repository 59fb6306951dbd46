package app.core

import java.util.Random

object Sampler
{
    private val random:Random=Random();

    // true with a probability of about 1 / sampleRate
    @JvmStatic
    fun isSampled(sampleRate:Int):Boolean
    {
        return sampleRate>0 && random.nextInt().rem(sampleRate)==0
    }
}
