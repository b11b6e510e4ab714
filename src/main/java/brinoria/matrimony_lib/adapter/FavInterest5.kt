package brinoria.matrimony_lib.adapter

/**
 * Made a favourite from the heart's row, which keeps a note the profile had.
 */
class FavInterest5(holder: Mat_Extra_Adapter.MovieHolder, position: Int) : FavInterest4(holder, position) {
    /**
     * Keeps favNotes, so a note made before stays on the profile.
     */
    override fun clears_note(): Boolean {
        return false
    }
}
