/*
 * Holds shared string constants for a topic name and a registration flag.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

object Config {
    const val TOPIC_GLOBAL = "global"

    const val REGISTRATION_COMPLETE = "registrationComplete"
}
