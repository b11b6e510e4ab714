package brinoria.matrimony_lib.Swaip

/** What a CardContainer tells as its cards are shown and swiped away. */
interface CardListener {
    fun onItemShow(position: Int, model: Any)
    fun onLeftSwipe(position: Int, model: Any)
    fun onRightSwipe(position: Int, model: Any)
    fun onSwipeCancel(position: Int, model: Any)
    /**
     * The last card was swiped away and no more remain.
     */
    fun onSwipeCompleted()
}
