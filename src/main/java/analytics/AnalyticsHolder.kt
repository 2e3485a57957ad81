/*
 * Holds the analytics instance that plugin calls act on.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHolder(@JvmField val analytics: FirebaseAnalytics)
