package lazy

class ItemMeasureState {
    var index = 0
    var timestamp = b2.k_2.b.a()
    val items = mutableListOf<MeasuredItem>()

    /**
     * The constructor always sets index, and items starts empty.
     */
    constructor(index: Int) {
        this.index = index
    }
}
