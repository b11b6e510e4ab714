package brinoria.matrimony_lib.adapter

/**
 * No longer a favourite, from the heart's row.
 */
class UnfavCallback5(holder: Mat_Extra_Adapter.MovieHolder, position: Int) : UnfavCallback4(holder, position)
