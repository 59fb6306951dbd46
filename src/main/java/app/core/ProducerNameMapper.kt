package app.core

/**
 * The origin code of the Fresco producer that ended a request, as getShapeCode reads it: 2 the
 * network, 3 the disk cache, 4 the encoded memory cache, 5 the bitmap memory cache, 1 any other.
 */
object ProducerNameMapper {
    fun getCode(producerName: String?): Int = when (producerName) {
        "NetworkFetchProducer" -> 2
        "DiskCacheProducer", "PartialDiskCacheProducer" -> 3
        "EncodedMemoryCacheProducer" -> 4
        "BitmapMemoryCacheProducer", "BitmapMemoryCacheGetProducer" -> 5
        else -> 1
    }
}
