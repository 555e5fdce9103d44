/*
 * Holds four padding values as an immutable value with field-by-field equality. ViewInsets
 * captures one from a view before any insets are applied, so inset listeners can add insets to
 * this original padding instead of to padding already changed by insets.
 */
package app.ui2

class InitialPadding(val left: Int,
                     val top: Int,
                     val right: Int,
                     val bottom: Int) {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is InitialPadding -> return false
            else -> {
                if (left != other.left) return false
                if (top != other.top) return false
                if (right != other.right) return false
                if (bottom != other.bottom) return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold as the other value classes. For (1, 2, 3, 4): 1 → 33 →
        // 1026 → 31810.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String = "InitialPadding(left=$left, top=$top, right=$right, bottom=$bottom)"
}
