package brinoria.matrimony_lib.Interface

/**
 * Implemented by the activity that hosts the registration steps; the last step calls close()
 * once the profile has been sent.
 */
interface Mat_Close_Activity {
    /**
     * Called once the last step has sent the profile; it takes no result.
     */
    fun close()
}
