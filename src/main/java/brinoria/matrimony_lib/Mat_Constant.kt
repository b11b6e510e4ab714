package brinoria.matrimony_lib

/** Preference keys of the member's plan (Mat_SharedPreference). */
object Mat_Constant {

    /**
     * Renaming a key orphans the value stored under the old name.
     */
    const val details_available = "details_available"
    const val get_m_plans = "get_m_plans"
}
