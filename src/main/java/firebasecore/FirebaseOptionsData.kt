/*
 * A Firebase app's options as the Dart side sends and gets them (a list in field order), with
 * the app's custom setting.
 */
package firebasecore

class FirebaseOptionsData(
    @JvmField val apiKey: String?,
    @JvmField val applicationId: String?,
    @JvmField val databaseUrl: String?,
    @JvmField val gcmSenderId: String?,
    @JvmField val projectId: String?,
    @JvmField val storageBucket: String?,
    @JvmField val trackingId: String?,
    @JvmField val customSetting: String?
) {
    fun toList(): List<Any?> =
        listOf(apiKey, applicationId, databaseUrl, gcmSenderId, projectId, storageBucket, trackingId, customSetting)

    companion object {
        @JvmStatic
        fun fromList(list: List<*>) = FirebaseOptionsData(
            list[0] as String?, list[1] as String?, list[2] as String?, list[3] as String?,
            list[4] as String?, list[5] as String?, list[6] as String?, list[7] as String?
        )
    }
}

/** What initializeApp answers: the app's name and options. */
class InitializeResult(@JvmField val name: String, @JvmField val options: FirebaseOptionsData) {
    fun toList(): List<Any?> = listOf(name, options.toList())
}
