package brinoria.matrimony_lib.adapter

/**
 * The unfavourite question of the heart's row closed either way.
 */
class FavDismiss5(holder: Mat_Extra_Adapter.MovieHolder) : FavDismiss4(holder)
