/*
 * The context string resources are looked up in, and the parsing of a locale name such as "de" or
 * "pt_BR".
 */
package localization

import android.content.Context
import java.util.Locale

class Translator(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun parseLocale(name: String): Locale = Locale.forLanguageTag(name.replace('_', '-'))
    }
}
